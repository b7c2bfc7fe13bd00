package shared;

/** A property whose value a delegate keeps. */
public interface Property<T> {
}
