package errors;

/** A response declared to have a body came without one. */
public class NullBodyException extends RuntimeException {
    public NullBodyException(String message) {
        super(message);
    }
}
