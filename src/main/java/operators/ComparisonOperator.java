package operators;

/** A comparison operator; Dispatcher.compareWithOperator orders by its four subclasses. */
public class ComparisonOperator {
}
