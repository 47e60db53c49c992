/*
 * Looks up six view fields of CashierActivityActivty by id in a root view and assigns them. unbind
 * clears them again.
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

public class CashierActivityActivty_ViewBinding implements Unbinder {
  private CashierActivityActivty target;

  @UiThread
  public CashierActivityActivty_ViewBinding(CashierActivityActivty target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivityActivty_ViewBinding(CashierActivityActivty target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or its view has another
    // type.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tv_play_time = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tv_play_time'", TextView.class);
    target.qv_count = Utils.findRequiredViewAsType(source, R.id.qv_count, "field 'qv_count'", QuantityView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierActivityActivty target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tv_play_time = null;
    target.qv_count = null;
    target.tvAmount = null;
    target.llPeople = null;
    target.ll_pay_type = null;
  }
}
