/*
 * Connects each view field of CashierTimingBookingActivty to the view with its id found under a
 * root view. Each lookup is required and typed, so a missing view or wrong class fails during
 * construction. The one-argument constructor uses the activity window's decor view as root. unbind
 * clears the stored target first and then nulls every bound field, so a second call throws
 * IllegalStateException.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.componentlibrary.view.QuantityView;
import com.lorvavo.golf.R;

public class CashierTimingBookingActivty_ViewBinding implements Unbinder {
  private CashierTimingBookingActivty target;

  @UiThread
  public CashierTimingBookingActivty_ViewBinding(CashierTimingBookingActivty target) {
    // Uses the whole window as the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierTimingBookingActivty_ViewBinding(CashierTimingBookingActivty target,
      View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tv_chadian = Utils.findRequiredViewAsType(source, R.id.tv_chadian, "field 'tv_chadian'", TextView.class);
    target.tvPlayCost = Utils.findRequiredViewAsType(source, R.id.tv_play_cost, "field 'tvPlayCost'", TextView.class);
    target.qv_count = Utils.findRequiredViewAsType(source, R.id.qv_count, "field 'qv_count'", QuantityView.class);
    target.tvServiceCost = Utils.findRequiredViewAsType(source, R.id.tv_service_cost, "field 'tvServiceCost'", TextView.class);
    target.tv_service_note = Utils.findRequiredViewAsType(source, R.id.tv_service_note, "field 'tv_service_note'", TextView.class);
    target.tv_play_time = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tv_play_time'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierTimingBookingActivty target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields ensures any later unbind call fails instead of
    // touching the activity again.
    this.target = null;

    target.tvCourseName = null;
    target.tv_chadian = null;
    target.tvPlayCost = null;
    target.qv_count = null;
    target.tvServiceCost = null;
    target.tv_service_note = null;
    target.tv_play_time = null;
    target.tvAmount = null;
    target.llPeople = null;
    target.ll_pay_type = null;
  }
}
