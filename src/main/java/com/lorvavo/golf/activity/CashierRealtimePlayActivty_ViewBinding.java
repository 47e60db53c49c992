/*
 * Binds the 13 view fields of CashierRealtimePlayActivty by resource id and clears them again on
 * unbind. The constructor looks up each view under a root view and casts it to the field's
 * declared type. unbind nulls the same fields so the views are not held after teardown. A second
 * unbind is rejected.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.golf.R;

public class CashierRealtimePlayActivty_ViewBinding implements Unbinder {
  private CashierRealtimePlayActivty target;

  /**
   * Uses the window's decor view as the root, so it has to run after the activity's content view
   * is set.
   */
  @UiThread public CashierRealtimePlayActivty_ViewBinding(CashierRealtimePlayActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public CashierRealtimePlayActivty_ViewBinding(CashierRealtimePlayActivty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_gan_count = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tv_gan_count'", TextView.class);
    target.bar_star = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'bar_star'", RatingBar.class);
    target.tv_booking_count = Utils.findRequiredViewAsType(source, R.id.tv_booking_count, "field 'tv_booking_count'", TextView.class);
    target.tvOutcity = Utils.findRequiredViewAsType(source, R.id.tv_outcity, "field 'tvOutcity'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvDateDelay = Utils.findRequiredViewAsType(source, R.id.tv_date_delay, "field 'tvDateDelay'", TextView.class);
    target.llDateDelay = Utils.findRequiredViewAsType(source, R.id.ll_date_delay, "field 'llDateDelay'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
  }

  /**
   * The target is nulled before the fields, so a second call hits the null check and throws
   * IllegalStateException.
   */
  @Override @CallSuper public void unbind() {
    CashierRealtimePlayActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field bound in the constructor; a view added there must also be nulled here.
    target.iv_header = null;
    target.tv_user_name = null;
    target.iv_gender = null;
    target.tv_gan_count = null;
    target.bar_star = null;
    target.tv_booking_count = null;
    target.tvOutcity = null;
    target.tvCourseName = null;
    target.tvPlayTime = null;
    target.tvDateDelay = null;
    target.llDateDelay = null;
    target.tvAmount = null;
    target.ll_pay_type = null;
  }
}
