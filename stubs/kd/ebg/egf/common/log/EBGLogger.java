// Stand-in for the host gateway's logger, on java.util.logging.
package kd.ebg.egf.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger(Logger.getLogger("kd.ebg"));

    private final Logger logger;

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(Logger.getLogger(type.getName()));
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }
}
