/*
 * Maps each (model class, data class) pair to the factory that builds its loader.
 */
package loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loader factories by model class and data class. */
public class Registry {
    private final Map<List<Class<?>>, LoaderFactory> factories = new HashMap<>();

    public void add(Class<?> model, Class<?> data, LoaderFactory factory) {
        // Adding the same pair again replaces the earlier factory.
        factories.put(List.of(model, data), factory);
    }

    public Loader build(Class<?> model, Class<?> data) {
        // The factory gets this registry to build its delegates; an unregistered pair throws
        // NullPointerException.
        return factories.get(List.of(model, data)).build(this);
    }
}
