package values;

/** A URL value of an expression. */
public class UrlValue {
}
