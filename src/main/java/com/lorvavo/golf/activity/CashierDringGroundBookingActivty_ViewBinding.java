/*
 * Gives a CashierDringGroundBookingActivty its view fields from the layout and later takes them
 * back: construction fills every field at once, and a single unbind call empties them and ends the
 * binding.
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

/**
 * Butter Knife binding for CashierDringGroundBookingActivty, written by hand in the generated style.
 * It assigns the view fields from the layout and nulls them again in unbind.
 */
public class CashierDringGroundBookingActivty_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while bound; unbind sets it to null before it touches the fields, and
   * later calls check it.
   */
  private CashierDringGroundBookingActivty target;

  @UiThread
  public CashierDringGroundBookingActivty_ViewBinding(CashierDringGroundBookingActivty target) {
    // Uses the window's decor view as the search root, so this must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierDringGroundBookingActivty_ViewBinding(CashierDringGroundBookingActivty target, View source) {
    // If a later lookup throws, the fields assigned before it stay set on the target.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvDateDelay = Utils.findRequiredViewAsType(source, R.id.tv_date_delay, "field 'tvDateDelay'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
    target.llDateDelay = Utils.findRequiredViewAsType(source, R.id.ll_date_delay, "field 'llDateDelay'", LinearLayout.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    target.tvServiceCost = Utils.findRequiredViewAsType(source, R.id.tv_service_cost, "field 'tvServiceCost'", TextView.class);
    // qv_count must be a QuantityView and ll_pay_type a PayTypeLayout; a view of another class
    // under those ids makes the cast fail.
    target.qv_count = Utils.findRequiredViewAsType(source, R.id.qv_count, "field 'qv_count'", QuantityView.class);
    target.tv_single_cost = Utils.findRequiredViewAsType(source, R.id.tv_single_cost, "field 'tv_single_cost'", TextView.class);
    target.tv_service_note = Utils.findRequiredViewAsType(source, R.id.tv_service_note, "field 'tv_service_note'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierDringGroundBookingActivty target = this.target;
    // Once unbind has run, target is null and any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field nulled here is one the constructor set, so a new binding needs a line in both
    // lists.
    target.tvCourseName = null;
    target.tvPlayTime = null;
    target.tvDateDelay = null;
    target.tvAmount = null;
    target.ll_pay_type = null;
    target.llDateDelay = null;
    target.llPeople = null;
    target.tvServiceCost = null;
    target.qv_count = null;
    target.tv_single_cost = null;
    target.tv_service_note = null;
  }
}
