/*
 * Looks up fifteen views of the activity's layout by resource id, assigns them to the activity's
 * fields, and sets those fields back to null on unbind. A binding is built either from the
 * activity alone, which searches its window's decor view, or from an explicit root view. Every
 * lookup requires the view to exist and to have the expected widget class. The target reference is
 * the only state the binding keeps, and it allows exactly one unbind.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class DeployRealtimeBookingActivty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings are already
   * gone.
   */
  private DeployRealtimeBookingActivty target;

  @UiThread
  public DeployRealtimeBookingActivty_ViewBinding(DeployRealtimeBookingActivty target) {
    // The whole window view tree is the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeployRealtimeBookingActivty_ViewBinding(DeployRealtimeBookingActivty target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so a layout edit that drops or retypes a view fails here at bind time.
    target.tvSupportToday = Utils.findRequiredViewAsType(source, R.id.tv_support_today, "field 'tvSupportToday'", TextView.class);
    target.llSupportToday = Utils.findRequiredViewAsType(source, R.id.ll_support_today, "field 'llSupportToday'", LinearLayout.class);
    target.etPeopleCount = Utils.findRequiredViewAsType(source, R.id.et_people_count, "field 'etPeopleCount'", EditText.class);
    target.llPeopleCount = Utils.findRequiredViewAsType(source, R.id.ll_people_count, "field 'llPeopleCount'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.etWorkdayPrice = Utils.findRequiredViewAsType(source, R.id.et_workday_price, "field 'etWorkdayPrice'", EditText.class);
    target.llWorkdayPrice = Utils.findRequiredViewAsType(source, R.id.ll_workday_price, "field 'llWorkdayPrice'", LinearLayout.class);
    target.etWeekendPrice = Utils.findRequiredViewAsType(source, R.id.et_weekend_price, "field 'etWeekendPrice'", EditText.class);
    target.llWeekendPrice = Utils.findRequiredViewAsType(source, R.id.ll_weekend_price, "field 'llWeekendPrice'", LinearLayout.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployRealtimeBookingActivty target = this.target;
    // A second call to unbind finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity even while the view fields are being reset.
    this.target = null;

    // Nulling each bound field lets the views be released with the window instead of being kept
    // alive through the activity.
    target.tvSupportToday = null;
    target.llSupportToday = null;
    target.etPeopleCount = null;
    target.llPeopleCount = null;
    target.tvContent = null;
    target.llContent = null;
    target.etWorkdayPrice = null;
    target.llWorkdayPrice = null;
    target.etWeekendPrice = null;
    target.llWeekendPrice = null;
    target.tvDeployValidDays = null;
    target.tvChengyijinAmount = null;
    target.tvChengyijin = null;
    target.tvChengyijinDesc = null;
    target.tvDeploy = null;
  }
}
