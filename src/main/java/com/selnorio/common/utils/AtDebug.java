package com.selnorio.common.utils;

/** Debug output, written to standard error when the system property atdebug is true. */
public class AtDebug {
    /** Whether debug output is written. */
    public static boolean DEBUG = Boolean.getBoolean("atdebug");

    /** @param message the message to write */
    public static void debug(String message) {
        if (DEBUG) {
            System.err.println(message);
        }
    }

    /** @param t the throwable whose stack trace is written */
    public static void debug(Throwable t) {
        if (DEBUG) {
            t.printStackTrace();
        }
    }
}
