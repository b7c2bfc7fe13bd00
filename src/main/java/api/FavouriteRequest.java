package api;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the app's backend: the server URL, the named form fields and an optional file.
 * Empty fields are left out.
 */
public class FavouriteRequest {

    public static final String[] FIELDS = {"method", "page", "id", "cat_id", "text", "message", "user_id",
            "name", "email", "phone", "gender", "password", "rate", "type"};

    public final String url;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final File file;

    public FavouriteRequest(String url, String[] values, File file) {
        this.url = url;
        this.file = file;
        for (int i = 0; i < FIELDS.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                fields.put(FIELDS[i], values[i]);
            }
        }
    }
}
