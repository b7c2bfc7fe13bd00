package names;

/** Identifies a class (parameter type only). */
public class ClassIdentifier {
}
