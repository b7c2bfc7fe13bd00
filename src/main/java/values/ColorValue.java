package values;

/** A colour value of an expression. */
public class ColorValue {
}
