package com.lorvavo.baseutilslibrary.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fits layouts drawn for a design screen (750 x 1334 pixels, see setSize) to the real screen.
 * Layout sizes, margins, paddings and text sizes are written as pixels of the design; auto()
 * rescales them: horizontal values by screen width / design width, vertical values by screen
 * height / design height, text by the width rate. Each view is to be scaled once.
 */
public class AutoUtils {

    private static float widthRate = 1f;
    private static float heightRate = 1f;

    /**
     * Screen pixels per design pixel for text (the width rate), e.g. 1.44 on a 1080 pixel wide
     * screen for a 750 pixel design.
     */
    public static float textPixelsRate = 1f;

    /**
     * Takes the screen size of act; with hasStatusBar the status bar's height is not counted as
     * room for the layout.
     */
    public static void setSize(Activity act, boolean hasStatusBar, int designWidth, int designHeight) {
        if (act == null || designWidth <= 0 || designHeight <= 0) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayHeight = dm.heightPixels;
        if (hasStatusBar) {
            displayHeight -= getStatusBarHeight(act);
        }
        widthRate = (float) dm.widthPixels / designWidth;
        heightRate = (float) displayHeight / designHeight;
        textPixelsRate = widthRate;
    }

    private static int getStatusBarHeight(Activity act) {
        int id = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? act.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Scales the activity's content view (call after setContentView).
     */
    public static void auto(Activity act) {
        View content = act.findViewById(android.R.id.content);
        if (content != null) {
            auto(content);
        }
    }

    /**
     * Scales view and every view inside it.
     */
    public static void auto(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = getDisplayWidthValue(lp.width);
            }
            if (lp.height > 0) {
                lp.height = getDisplayHeightValue(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = getDisplayWidthValue(mlp.leftMargin);
                mlp.rightMargin = getDisplayWidthValue(mlp.rightMargin);
                mlp.topMargin = getDisplayHeightValue(mlp.topMargin);
                mlp.bottomMargin = getDisplayHeightValue(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(getDisplayWidthValue(view.getPaddingLeft()), getDisplayHeightValue(view.getPaddingTop()),
                getDisplayWidthValue(view.getPaddingRight()), getDisplayHeightValue(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(textView.getTextSize()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                auto(group.getChildAt(i));
            }
        }
    }

    /**
     * Screen pixels for a text size in design pixels.
     */
    public static float getTextSize(float designPx) {
        return designPx * textPixelsRate;
    }

    /**
     * Screen pixels for a horizontal length in design pixels.
     */
    public static int getDisplayWidthValue(int designPx) {
        return scale(designPx, widthRate);
    }

    /**
     * Screen pixels for a vertical length in design pixels.
     */
    public static int getDisplayHeightValue(int designPx) {
        return scale(designPx, heightRate);
    }

    /**
     * A length that is not 0 stays at least one pixel, so thin lines keep showing.
     */
    private static int scale(int designPx, float rate) {
        int px = Math.round(designPx * rate);
        if (px == 0 && designPx != 0) {
            px = designPx > 0 ? 1 : -1;
        }
        return px;
    }
}
