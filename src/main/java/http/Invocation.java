package http;

import java.lang.reflect.Method;

/** The interface method whose call made a request. */
public class Invocation {
    public final Method method;

    public Invocation(Method method) {
        this.method = method;
    }
}
