// Stand-in for the host gateway's bank request context: the host sets the current one for its thread.
package kd.ebg.egf.common.context;

import lombok.Data;

@Data
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = new ThreadLocal<>();

    private String bankVersionID;
    private String bankLoginID;
    private Object reDevResult;
    private String processFlag;
    private Throwable exceptionMsg;

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public static void setContext(EBContext context) {
        CURRENT.set(context);
    }
}
