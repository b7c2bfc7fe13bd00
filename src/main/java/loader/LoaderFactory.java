package loader;

/** Builds a loader, taking the loaders it delegates to from the registry. */
public interface LoaderFactory {
    Loader build(Registry registry);
}
