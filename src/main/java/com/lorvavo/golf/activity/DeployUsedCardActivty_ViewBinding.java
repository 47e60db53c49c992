/*
 * Binds seventeen view fields of DeployUsedCardActivty, including two EditText inputs for amount
 * and used times. The constructor looks each one up by id in one source view and stores it on the
 * target. unbind clears the target reference and then every bound field. After unbind the fields
 * read null, so code that touches them must run before it, and unbind must be called only once.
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

/**
 * Butter Knife binding for DeployUsedCardActivty, written by hand in the generated style.
 * It assigns the view fields from the layout and nulls them again in unbind.
 */
public class DeployUsedCardActivty_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards.
   */
  private DeployUsedCardActivty target;

  @UiThread
  public DeployUsedCardActivty_ViewBinding(DeployUsedCardActivty target) {
    // Binding from an activity searches the whole window by starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must exist in source with a matching class, or construction stops at the first
   * failure.
   */
  @UiThread
  public DeployUsedCardActivty_ViewBinding(DeployUsedCardActivty target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Requires an EditText or a subclass at this id; a plain TextView fails the type check.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    // The amount row container and its input are bound separately, so the activity can address the
    // row apart from the input.
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    // Container for the used-times input bound just after it.
    target.llUsedTimes = Utils.findRequiredViewAsType(source, R.id.ll_used_times, "field 'llUsedTimes'", LinearLayout.class);
    // Second EditText input, read by the activity as typed text.
    target.etUsedTimes = Utils.findRequiredViewAsType(source, R.id.et_used_times, "field 'etUsedTimes'", EditText.class);
    // Title and suffix labels that surround the used-times input are bound as TextViews.
    target.used_times_title = Utils.findRequiredViewAsType(source, R.id.used_times_title, "field 'used_times_title'", TextView.class);
    target.used_times_suff = Utils.findRequiredViewAsType(source, R.id.used_times_suff, "field 'used_times_suff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployUsedCardActivty target = this.target;
    // Guards against double unbinding by throwing once the target is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer references the activity.
    this.target = null;

    // Fields are nulled in the same order they were bound, releasing each view reference from the
    // activity.
    target.llType = null;
    target.tvType = null;
    target.llDate = null;
    target.tvDate = null;
    target.llContent = null;
    target.tvContent = null;
    target.etAmount = null;
    target.llAmount = null;
    target.tvDeploy = null;
    target.tvChengyijin = null;
    target.tvChengyijinAmount = null;
    target.tvChengyijinDesc = null;
    target.tvDeployValidDays = null;
    target.llUsedTimes = null;
    target.etUsedTimes = null;
    target.used_times_title = null;
    // The last of the seventeen fields; after this, none of the activity's bound views are
    // referenced from it.
    target.used_times_suff = null;
  }
}
