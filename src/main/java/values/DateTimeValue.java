package values;

/** A date and time value of an expression. */
public class DateTimeValue {
}
