package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for JPush's JPushInterface (push service not rebuilt; not served by Maven Central):
 * setAlias keeps the alias of this device (read with getAlias; "" clears it) and answers the
 * callback with code 0 on the main thread. Written for this project.
 */
public class JPushInterface {
    private static volatile String alias;

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, newAlias, null);
                }
            }
        });
    }

    /** The alias last set, or null if none was set. */
    public static String getAlias() {
        return alias;
    }
}
