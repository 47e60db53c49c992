/*
 * Binds the checkout activity's view fields. The constructor looks up each field's view by id
 * under a source view (the window's decor view by default) and assigns it with a type check,
 * throwing if a view is missing or has the wrong class. unbind() clears every field, and it works
 * only once.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.golf.R;

public class CashierTimingPlayActivty_ViewBinding implements Unbinder {
  private CashierTimingPlayActivty target;

  @UiThread
  public CashierTimingPlayActivty_ViewBinding(CashierTimingPlayActivty target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierTimingPlayActivty_ViewBinding(CashierTimingPlayActivty target, View source) {
    this.target = target;

    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_gan_count = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tv_gan_count'", TextView.class);
    target.bar_star = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'bar_star'", RatingBar.class);
    target.tv_booking_count = Utils.findRequiredViewAsType(source, R.id.tv_booking_count, "field 'tv_booking_count'", TextView.class);
    target.tvOutcity = Utils.findRequiredViewAsType(source, R.id.tv_outcity, "field 'tvOutcity'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tv_date_delay = Utils.findRequiredViewAsType(source, R.id.tv_date_delay, "field 'tv_date_delay'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierTimingPlayActivty target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to the views after unbinding.
    target.iv_header = null;
    target.tv_user_name = null;
    target.iv_gender = null;
    target.tv_gan_count = null;
    target.bar_star = null;
    target.tv_booking_count = null;
    target.tvOutcity = null;
    target.tvCourseName = null;
    target.tv_date_delay = null;
    target.tvPlayTime = null;
    target.tvAmount = null;
    target.ll_pay_type = null;
  }
}
