package constants;

/** A class literal value of an annotation argument (parameter type only). */
public class ClassLiteral {
}
