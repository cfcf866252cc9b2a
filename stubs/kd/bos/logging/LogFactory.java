// Stand-in for the host platform (kd.bos): hands out loggers writing to java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        final Logger logger = Logger.getLogger(type.getName());
        return new Log() {
            @Override
            public void info(String msg) {
                logger.info(msg);
            }

            @Override
            public void info(String format, Object... args) {
                // The arguments go to java.util.logging, which fills only {0}-style placeholders,
                // not {}.
                logger.log(Level.INFO, format, args);
            }

            @Override
            public void error(String msg) {
                logger.severe(msg);
            }

            @Override
            public void error(String format, Object... args) {
                logger.log(Level.SEVERE, format, args);
            }
        };
    }
}
