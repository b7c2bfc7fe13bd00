package typefaces;

/** Where a typeface comes from (parameter type only). */
public class TypefaceSource {
}
