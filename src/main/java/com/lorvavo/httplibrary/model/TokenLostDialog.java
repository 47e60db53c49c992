/*
 * Builds a title-less dialog entirely in code: a white vertical layout with a centred message over
 * one full-width confirm button. Callers may replace the message with setMessage and register a
 * listener. A tap on the button first dismisses the dialog and only then calls the listener, if
 * one is set.
 */
package com.lorvavo.httplibrary.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user the login is gone; its one button closes it and runs the listener. The view is
 * built in code, as this library has no resources of its own.
 */
public class TokenLostDialog extends Dialog {

    /**
     * Kept as a field so setMessage can change the text after construction.
     */
    private TextView tv_message;
    private OnActionFinishedListener onActionFinishedListener;

    public TokenLostDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels for the screen's density, e.g. 16 × 2.0 = 32 px on an xhdpi
        // screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        tv_message = new TextView(context);
        tv_message.setTextColor(Color.parseColor("#333333"));
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setText("登录已失效,请重新登录");
        root.addView(tv_message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button btn_confirm = new Button(context);
        btn_confirm.setText("确定");
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read at tap time, so it may be set before or after show(); when
                // it is null, the button only closes the dialog.
                if (onActionFinishedListener != null) {
                    onActionFinishedListener.onActionFinished();
                }
            }
        });
        root.addView(btn_confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    public void setOnActionFinishedListener(OnActionFinishedListener onActionFinishedListener) {
        this.onActionFinishedListener = onActionFinishedListener;
    }

    public interface OnActionFinishedListener {
        void onActionFinished();
    }
}
