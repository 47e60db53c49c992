/*
 * A loading dialog that plays a frame animation with a line of text and can then switch to a
 * success or failure icon and close itself. show and show(String) start the animation from the
 * loading1 drawable. onSuccessed and onDealFailed stop the animation, swap the icon, show the
 * dialog if it was hidden, and dismiss it either at once (empty message) or after 800 or 2000
 * milliseconds. dismiss and cancel both stop the animation along with the dialog.
 * createLoadingDialog is separate: it builds a plain styled Dialog from the same layout and uses
 * none of this state.
 */
package com.lorvavo.baseuilibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baseuilibrary.R;

public class DialogMedical extends Dialog {

    ImageView iv_loading;
    TextView tv_desc;
    /**
     * Set on each show and null until the first one, which is why every stop call checks it first.
     */
    AnimationDrawable animationDrawable;
    long delayTime = 1100;
    long delayTimeAlert = 800;
    long delayTimeAlertFailed = 2000;
    Context context;

    public DialogMedical(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public DialogMedical(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public long getDelayTime() {
        return delayTime;
    }

    /**
     * @param delayTime 延迟时间,默认1.1秒
     */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }


    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_define, null);
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.dialog_view);//加载布局
        iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
        tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        setCancelable(true);
        setContentView(layout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }


    @Override
    public void show() {
        try {
            super.show();
            tv_desc.setText("加载中...");
            // The background is reset on every show because onSuccessed or onDealFailed may have
            // replaced it with a static icon; the cast needs loading1 to be an animation drawable.
            iv_loading.setBackgroundResource(R.drawable.loading1);
            animationDrawable = (AnimationDrawable) iv_loading.getBackground();
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

    }

    /**
     * Calls the base show directly and falls back to the default text when msg is null or empty.
     */
    public void show(String msg) {
        super.show();
        if (TextUtils.isEmpty(msg)) {
            tv_desc.setText("加载中...");
        } else {
            tv_desc.setText(msg);
        }
        iv_loading.setBackgroundResource(R.drawable.loading1);
        animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
    }

    /**
     * Works whether or not the dialog is already up: it shows the dialog if hidden. With a null or
     * empty msg it clears the text and dismisses at once instead of waiting delayTimeAlertFailed.
     */
    public void onDealFailed(String msg) {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        iv_loading.setBackgroundResource(R.mipmap.icon_deal_failed);
        if (!isShowing()) {
            super.show();
        }

        if (TextUtils.isEmpty(msg)) {
            tv_desc.setText("");
            dismiss();
        } else {
            tv_desc.setText(msg);
            iv_loading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, delayTimeAlertFailed);
        }


    }

    /**
     * Same flow as onDealFailed, but with the success icon and the shorter delayTimeAlert of 800
     * ms.
     */
    public void onSuccessed(String msg) {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        iv_loading.setBackgroundResource(R.mipmap.icon_deal_successed);
        if (!isShowing()) {
            super.show();
        }
        if (TextUtils.isEmpty(msg)) {
            tv_desc.setText("");
            dismiss();
        } else {
            tv_desc.setText(msg);
            iv_loading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, delayTimeAlert);
        }

    }

    @Override
    public void cancel() {
        super.cancel();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }


    /**
     * Builds a separate plain Dialog with the loading_dialog style. msg replaces the layout's text
     * only when it is non-empty, and no animation is started.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_define, null);
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView view = (ImageView) v.findViewById(R.id.iv_loading);
        TextView tv = (TextView) v.findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
        }
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(layout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
}
