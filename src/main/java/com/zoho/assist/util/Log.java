/*
 * Forwards each level to android.util.Log only while isDebugging is true; String.valueOf turns a
 * null message into the text "null" before it reaches the platform.
 */
package com.zoho.assist.util;

/** The SDK's logging: writes to the Android log while debugging is on. */
public class Log {
    /**
     * Public and mutable, so any code can silence all of this class's output at run time; it
     * starts on.
     */
    public static boolean isDebugging = true;

    public static void d(String tag, String msg) {
        if (isDebugging) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebugging) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebugging) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (isDebugging) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebugging) android.util.Log.w(tag, String.valueOf(msg));
    }
}
