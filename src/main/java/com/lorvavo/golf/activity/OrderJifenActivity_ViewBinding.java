/*
 * Binds the six view fields of OrderJifenActivity by id, reading them from the window's decor view
 * unless another root view is given, and clears those same fields again on unbind.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class OrderJifenActivity_ViewBinding implements Unbinder {
    private OrderJifenActivity target;

    @UiThread
    public OrderJifenActivity_ViewBinding(OrderJifenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderJifenActivity_ViewBinding(OrderJifenActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source with the given view type; the quoted
        // field name is used in the error raised otherwise.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        target.tv_court_name = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tv_court_name'", TextView.class);
        target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
        target.iv_play_time_arraw=Utils.findRequiredViewAsType(source, R.id.iv_play_time_arraw, "field 'iv_play_time_arraw'", ImageView.class);
        target.ll_play_time=Utils.findRequiredViewAsType(source, R.id.ll_play_time, "field 'll_play_time'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderJifenActivity target = this.target;
        // unbind may run only once. The target reference is cleared first, so a second call throws
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.btnSubmit = null;
        target.tv_court_name = null;
        target.tvPlayTime = null;
        target.iv_play_time_arraw = null;
        target.ll_play_time = null;
    }
}
