/*
 * Marker subclass of ComparisonOperator with no members; only its type tells it apart.
 */
package operators;

public class LessOperator extends ComparisonOperator {
}
