package control;

/** Marks a TaggedHolder as bindable; declares nothing. */
public interface Binder {
}
