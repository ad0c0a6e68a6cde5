package com.calravo.core;

/**
 * Global switches of the core library. The application sets the debug flag at start-up; the
 * library's debug output (Logger) is written only while it is on.
 */
public class CoreConfig {

    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
