package functions;

import evaluable.ValueType;

/** A declared function argument. */
public class ArgSpec {
    public final ValueType type;

    public ArgSpec(ValueType type) {
        this.type = type;
    }
}
