package playcore;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the review error codes and their anchors in the ReviewErrorCode reference page.
 */
public class ReviewErrorCodes {

    public static final HashMap<Integer, String> errorNames = new HashMap<>();
    public static final Map<Integer, String> errorAnchors = new HashMap<>();

    static {
        errorNames.put(-1, "The Play Store app is not installed or not the official version.");
        errorAnchors.put(-1, "PLAY_STORE_NOT_FOUND");
        errorNames.put(-2, "The request is not valid.");
        errorAnchors.put(-2, "INVALID_REQUEST");
        errorNames.put(-100, "Unknown error.");
        errorAnchors.put(-100, "INTERNAL_ERROR");
    }
}
