// Stand-in for the host gateway: running parameters of the current request, null when not set.
package kd.ebg.egf.common.context;

import kd.bos.context.RequestContext;

public class RequestContextUtils {
    public static String getRunningParam(String key) {
        return RequestContext.get().getRunningParams().get(key);
    }

    public static void setRunningParam(String key, String value) {
        RequestContext.get().getRunningParams().put(key, value);
    }
}
