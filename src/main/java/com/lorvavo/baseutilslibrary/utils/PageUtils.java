package com.lorvavo.baseutilslibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the screen that declares an intent action (see PageActions), so modules can open each
 * other's screens without naming their classes.
 */
public class PageUtils {

    public static void startActivityByAction(Context context, String action, Bundle bundle) {
        startActivityByAction(context, action, bundle, null);
    }

    /**
     * flags, when given, are added to the intent.
     */
    public static void startActivityByAction(Context context, String action, Bundle bundle, Integer flags) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != null) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }
}
