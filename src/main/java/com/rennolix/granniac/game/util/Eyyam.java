/*
 * Debug logger switched by a static flag that is off by default; when it is on, each message is
 * tagged with the simple name of the calling class.
 */
package com.rennolix.granniac.game.util;

import android.util.Log;

public class Eyyam {
    static boolean enabled = false;

    private Eyyam() {

    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setLoggingEnabled(boolean enabled) {
        Eyyam.enabled = enabled;
    }

    public static void log(String msg) {
        if (enabled) {
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Frame 3 is read as the caller of log, past the frames for the stack-trace call and
            // log itself; calling through a wrapper would shift this.
            String className = stackTrace[3].getClassName();
            if (className.contains(".")) {
                className = className.substring(className.lastIndexOf('.') + 1);
            }
            Log.d("Granniac", className + " -> " + msg);
        }
    }
}
