package hooks;

/** Told when the hooked fragment is detached. */
public interface FragmentHook {
    void onDetached();
}
