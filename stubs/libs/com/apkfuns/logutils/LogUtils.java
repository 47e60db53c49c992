package com.apkfuns.logutils;

import android.util.Log;

/**
 * Replacement of apkfuns LogUtils (not served by Maven Central): writes the message to the
 * Android log. Written for this project.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
