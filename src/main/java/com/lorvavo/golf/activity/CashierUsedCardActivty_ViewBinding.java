package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.golf.R;

/**
 * Butter Knife binding for CashierUsedCardActivty, written by hand in the generated style.
 * It assigns the view fields from the layout and nulls them again in unbind.
 */
public class CashierUsedCardActivty_ViewBinding implements Unbinder {
  private CashierUsedCardActivty target;

  @UiThread
  public CashierUsedCardActivty_ViewBinding(CashierUsedCardActivty target) {
    // Binding from an activity searches the whole window by starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierUsedCardActivty_ViewBinding(CashierUsedCardActivty target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.tv_times_title = Utils.findRequiredViewAsType(source, R.id.tv_times_title, "field 'tv_times_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierUsedCardActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValidDate = null;
    target.tvCourseName = null;
    target.tvAmount = null;
    target.ll_pay_type = null;
    target.tv_type_name = null;
    target.tv_times = null;
    target.tv_times_title = null;
  }
}
