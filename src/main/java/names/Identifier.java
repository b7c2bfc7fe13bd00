/*
 * Wraps a simple name string; asString returns it unchanged.
 */
package names;

/** A simple name. */
public class Identifier {
    private final String name;

    public Identifier(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }
}
