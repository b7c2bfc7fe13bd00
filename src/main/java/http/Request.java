package http;

import java.util.HashMap;
import java.util.Map;

/** An HTTP request with tags by type (e.g. the Invocation that made it). */
public class Request {
    public final Map<Class<?>, Object> tags = new HashMap<>();
}
