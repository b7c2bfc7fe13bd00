/*
 * Callback interface that an annotation reader calls once per argument; two kinds return a further
 * visitor for the argument's contents.
 */
package metadata;

import constants.ClassLiteral;
import names.ClassIdentifier;
import names.Identifier;

/** Receives the arguments of an annotation as they are read. */
public interface ArgumentVisitor {
    void visitHeaderValue(Identifier name, Object value);

    void visitAnnotation(Identifier name, ClassLiteral value);

    void visitLocalVariable(Identifier name, ClassIdentifier enumClass, Identifier entryName);

    /**
     * Returns the visitor that receives the nested arguments.
     */
    ArgumentVisitor visitNestedClass(ClassIdentifier classId, Identifier name);

    /**
     * Returns the visitor that receives this array's elements.
     */
    ArrayValueVisitor visitFieldData(Identifier name);
}
