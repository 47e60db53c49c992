/*
 * Connects the fourteen view fields of MyFragment to views found by id inside the fragment's root
 * view, and disconnects them again. MyFragment creates this binding through ButterKnife.bind in
 * initViews and calls unbind from onDestroyView. Each lookup passes a description naming its
 * field, which is used in the error raised when a view is missing or has the wrong type.
 */
package com.lorvavo.golf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.ll_online = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'll_online'", LinearLayout.class);
    target.ll_offlie = Utils.findRequiredViewAsType(source, R.id.ll_offlie, "field 'll_offlie'", LinearLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_valid_date = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tv_valid_date'", TextView.class);
    target.ll_my_msg = Utils.findRequiredViewAsType(source, R.id.ll_my_msg, "field 'll_my_msg'", LinearLayout.class);
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    target.ll_my_attention = Utils.findRequiredViewAsType(source, R.id.ll_my_attention, "field 'll_my_attention'", LinearLayout.class);
    target.ll_my_jifen = Utils.findRequiredViewAsType(source, R.id.ll_my_jifen, "field 'll_my_jifen'", LinearLayout.class);
    target.ll_my_extra = Utils.findRequiredViewAsType(source, R.id.ll_my_extra, "field 'll_my_extra'", LinearLayout.class);
    target.tv_extra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tv_extra'", TextView.class);
    target.ll_tuijian_friend = Utils.findRequiredViewAsType(source, R.id.ll_tuijian_friend, "field 'll_tuijian_friend'", LinearLayout.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A null target means this binding was already released, so a second unbind fails fast instead
    // of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared; after that, the fragment's
    // bound views are all null until a new bind.
    this.target = null;

    target.ll_online = null;
    target.ll_offlie = null;
    target.iv_header = null;
    target.tv_username = null;
    target.tv_valid_date = null;
    target.ll_my_msg = null;
    target.tv_msg_count = null;
    target.ll_my_attention = null;
    target.ll_my_jifen = null;
    target.ll_my_extra = null;
    target.tv_extra = null;
    target.ll_tuijian_friend = null;
    target.ll_feedback = null;
    target.ll_setting = null;
  }
}
