/*
 * Marker subclass of ComparisonOperator with no members; only its type tells it apart.
 */
package operators;

public class LessOrEqualOperator extends ComparisonOperator {
}
