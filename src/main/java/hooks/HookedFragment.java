package hooks;

/** A fragment that a Dispatcher of kind 22 is hooked to (named in its toString). */
public class HookedFragment {
}
