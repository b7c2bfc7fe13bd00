package functions;

import java.util.List;

/** A function's declared arguments; the last one also covers any extra values. */
public class FunctionSpec {
    private final List<ArgSpec> args;

    public FunctionSpec(List<ArgSpec> args) {
        this.args = args;
    }

    public List<ArgSpec> getDeclaredArgs() {
        return args;
    }
}
