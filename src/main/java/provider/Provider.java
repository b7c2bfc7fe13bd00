/*
 * Supplies a value on demand through get(), typed only as Object.
 */
package provider;

public interface Provider {
    Object get();
}
