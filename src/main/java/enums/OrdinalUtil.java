package enums;

public final class OrdinalUtil {
    private OrdinalUtil() {
    }

    /** The ordinal of an enum constant. */
    public static int indexOf(Object constant) {
        return ((Enum<?>) constant).ordinal();
    }
}
