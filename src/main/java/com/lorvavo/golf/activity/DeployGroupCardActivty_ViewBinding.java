/*
 * Binds fourteen view fields of DeployGroupCardActivty. The constructor looks each one up by id in
 * a single source view, and unbind sets the same fields and the stored target to null. Bound
 * fields may be used only between construction and unbind, and each binding can be unbound once.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

/**
 * Butter Knife binding for DeployGroupCardActivty, written by hand in the generated style.
 * It assigns the view fields from the layout and nulls them again in unbind.
 */
public class DeployGroupCardActivty_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private DeployGroupCardActivty target;

  @UiThread
  public DeployGroupCardActivty_ViewBinding(DeployGroupCardActivty target) {
    // Binding from an activity searches the whole window by starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id below, so it is usually the root of the activity's inflated
   * layout or the decor view.
   */
  @UiThread
  public DeployGroupCardActivty_ViewBinding(DeployGroupCardActivty target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Each container and its text field are bound separately, so the activity can reach both the
    // row and its label.
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Bound without a class, so these three fields get plain View objects and any view type is
    // accepted.
    target.view_content1 = Utils.findRequiredView(source, R.id.view_content1, "field 'view_content1'");
    target.view_content2 = Utils.findRequiredView(source, R.id.view_content2, "field 'view_content2'");
    target.view_content3 = Utils.findRequiredView(source, R.id.view_content3, "field 'view_content3'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    // The description, label and amount views are three separate ids, each bound to its own field.
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    // The last lookup; if any earlier id is missing, the constructor throws before reaching it and
    // the binding is not completed.
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployGroupCardActivty target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer points at the activity.
    this.target = null;

    // Fields are cleared so the activity stops holding its views after unbind.
    target.tvType = null;
    target.llType = null;
    target.tvContent = null;
    target.llContent = null;
    target.view_content1 = null;
    target.view_content2 = null;
    target.view_content3 = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvDeployValidDays = null;
    target.tvChengyijinDesc = null;
    target.tvChengyijin = null;
    target.tvChengyijinAmount = null;
    // The last of the fourteen fields bound in the constructor.
    target.tvDeploy = null;
  }
}
