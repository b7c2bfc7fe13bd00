package metadata;

/** Receives the elements of an array argument, one call per element. */
public interface ArrayValueVisitor {
    void visitString(String value);
}
