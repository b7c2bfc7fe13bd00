/*
 * Joins strings with no separator; for example, concat("a", "b") gives "ab".
 */
package text;

/**
 * String helpers.
 */
public class TextUtil {

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
