/*
 * Shows an update title and release notes with confirm and cancel buttons and reports the choice
 * through OnActionFinishedListener. setData fills the text and picks a forced mode, which hides
 * cancel and blocks the back key, or an optional mode. Cancel dismisses the dialog before
 * notifying; confirm only notifies, so the caller has to dismiss it.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvavo.commonui.R;

public class AppVersionDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    TextView tv_top_title;
    TextView tv_content;
    ScrollView sv_content;
    Button btn_cancel;
    Button btn_confirm;
    OnActionFinishedListener onActionFinishedListener;

    public AppVersionDialog(Context context) {
        super(context);
        init(context);
    }

    public AppVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected AppVersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Every constructor runs this; requestWindowFeature has to come before setContentView, and
     * looking the views up here lets setData be called before show.
     */
    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_version);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        sv_content = (ScrollView) findViewById(R.id.sv_content);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * Outside taps never cancel the dialog in either mode; only the cancel button and the back key
     * differ.
     */
    public void setData(String topTitle, String content, boolean isforce) {
        tv_top_title.setText(topTitle);
        tv_content.setText(content);
        if (isforce) {
            btn_cancel.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
            setCancelable(true);
        }
    }

    /**
     * Clicks are told apart by view id, so the layout must use btn_cancel and btn_confirm for
     * these two buttons.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            if (onActionFinishedListener != null)
                onActionFinishedListener.onActionCancel();
        } else if (v.getId() == R.id.btn_confirm) {
            if (onActionFinishedListener != null)
                onActionFinishedListener.onActionFinished();
        }
    }

    public OnActionFinishedListener getOnActionFinishedListener() {
        return onActionFinishedListener;
    }

    public void setOnActionFinishedListener(OnActionFinishedListener onActionFinishedListener) {
        this.onActionFinishedListener = onActionFinishedListener;
    }

    public interface OnActionFinishedListener {
        void onActionFinished();

        void onActionCancel();
    }
}
