/*
 * Marker subclass of ComparisonOperator with no members; only its type tells it apart.
 */
package operators;

public class GreaterOrEqualOperator extends ComparisonOperator {
}
