// Stands in for NoHttp's Logger: with debug on, the request queue logs each answer under the tag.
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(String message) {
        if (debug) Log.d(tag, message);
    }
}
