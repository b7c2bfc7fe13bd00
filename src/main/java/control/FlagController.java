/*
 * Stores one on/off flag per key in a mutable map.
 */
package control;

import java.util.HashMap;
import java.util.Map;

/** On/off flags by key. */
public class FlagController {
    public final Map<Object, Boolean> flags = new HashMap<>();

    public void setFlag(Object key, boolean on) {
        // An equal key overwrites its earlier flag.
        flags.put(key, on);
    }
}
