package com.lorvavo.baseutilslibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvavo.baseutilslibrary.callback.ValueChangedListener;

/**
 * Small helpers shared by the screens.
 */
public class BaseUtils {

    private static long lastClickTime;
    private static long lastClickTime1;

    /**
     * The app's versionName, e.g. "1.0.3", or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when this call comes less than 500 ms after the previous one, so a second tap of a
     * double tap can be ignored.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        lastClickTime = time;
        return interval >= 0 && interval < 500;
    }

    /**
     * The same check with a clock of its own, so taps on tabs and on buttons don't hold each other
     * back.
     */
    public static synchronized boolean isFastDoubleClick1() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime1;
        lastClickTime1 = time;
        return interval >= 0 && interval < 500;
    }

    public static void hideInputMethod(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * The clear view (may be null) shows while the input holds text and empties it when tapped;
     * the listener (may be null) is told the text after each change.
     */
    public static void setClearAction(final EditText editText, final View clearView, final ValueChangedListener listener) {
        if (clearView != null) {
            clearView.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText("");
                }
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clearView != null) {
                    clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }
                if (listener != null) {
                    listener.onValueChanged(s.toString());
                }
            }
        });
    }

    /**
     * The bitmap scaled to newWidth x newHeight pixels.
     */
    public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
