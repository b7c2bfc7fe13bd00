package app.dispatch;

import java.util.ArrayList;
import java.util.List;

/** What Dispatcher reads from a class header: version, multifile class name and string arrays. */
public class ClassHeaderData {
    public int[] version;
    public String multifileClassName;
    /** "data" and "filePartClassNames" entries. */
    public final List<String> data = new ArrayList<>();
    public final List<String> strings = new ArrayList<>();
}
