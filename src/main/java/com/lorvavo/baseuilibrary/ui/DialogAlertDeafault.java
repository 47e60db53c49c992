/*
 * A dialog that shows an icon and a message from a fixed layout and closes itself delayTime
 * milliseconds after being shown (1000 by default). Both show and dismiss post close on
 * iv_loading's queue instead of closing at once. close is the only path that reaches the platform
 * dismiss.
 */
package com.lorvavo.baseuilibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baseuilibrary.R;

public class DialogAlertDeafault extends Dialog {

    ImageView iv_loading;
    TextView tv_desc;
    /**
     * Milliseconds that both show and dismiss wait before closing; it is read when the close is
     * posted, so set it before calling show.
     */
    long delayTime = 1000;
    Context context;

    public DialogAlertDeafault(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public DialogAlertDeafault(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public long getDelayTime() {
        return delayTime;
    }

    /**
     * @param delayTime 延迟时间,默认1秒
     */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }


    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_alert_deafault, null);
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
            // The close is posted on the icon view's queue, so the dialog stays up for delayTime
            // after it appears without the caller dismissing it.
            iv_loading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            }, delayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls the base dismiss directly, because the overridden dismiss below only schedules another
     * delayed close.
     */
    private void close() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        iv_loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, delayTime);
    }

    /**
     * Shows the dialog first, then fills in the text and icon, so the content changes on a dialog
     * that is already on screen.
     */
    public void show(String msg, int resid) {
        show();
        tv_desc.setText(msg);
        iv_loading.setBackgroundResource(resid);
    }

    @Override
    public void cancel() {
        super.cancel();
    }


}
