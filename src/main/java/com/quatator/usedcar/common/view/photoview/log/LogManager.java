/*
 * Holds one static, replaceable Logger, initialised to a default and shared by every caller
 * through getLogger.
 */
package com.quatator.usedcar.common.view.photoview.log;

public final class LogManager {

    private static Logger logger = new LoggerDefault();


    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }

}
