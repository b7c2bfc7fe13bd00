package evaluable;

/** An expression that computes its value with the given evaluator. */
public abstract class Expression {
    public abstract Object evaluate(Object evaluator) throws Exception;
}
