// Stand-in for the host gateway's request context: the host sets the current one for its thread.
package kd.bos.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private String tenantId;
    private final Map<String, String> runningParams = new HashMap<>();

    public static RequestContext get() {
        return CURRENT.get();
    }

    public static void set(RequestContext context) {
        CURRENT.set(context);
    }
}
