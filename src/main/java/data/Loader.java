package data;

/**
 * Type of PostAdapter's loader slot; nothing in the app loads through it.
 */
public interface Loader {
}
