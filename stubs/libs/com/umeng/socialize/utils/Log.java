package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng social SDK's log helper (not served by Maven Central): writes to the
 * Android log. Written for this project.
 */
public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
