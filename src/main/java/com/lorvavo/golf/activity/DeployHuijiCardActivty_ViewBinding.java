/*
 * Binds eighteen views from a DeployHuijiCardActivty layout into that activity's fields, and later
 * clears them. The constructor looks up each id under a source view and casts it to the declared
 * widget type. unbind sets the same fields back to null so the activity no longer holds the views.
 * unbind must come after binding and may run only once for each binder.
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

public class DeployHuijiCardActivty_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it; unbind uses the null value
   * to detect a second call.
   */
  private DeployHuijiCardActivty target;

  @UiThread
  public DeployHuijiCardActivty_ViewBinding(DeployHuijiCardActivty target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeployHuijiCardActivty_ViewBinding(DeployHuijiCardActivty target, View source) {
    this.target = target;

    // ButterKnife throws when an id is missing or its view is not the requested class, naming the
    // quoted field. A layout that lacks any of these ids therefore stops binding at that lookup.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.tvFuka = Utils.findRequiredViewAsType(source, R.id.tv_fuka, "field 'tvFuka'", TextView.class);
    target.llFuka = Utils.findRequiredViewAsType(source, R.id.ll_fuka, "field 'llFuka'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.etPaiPrice = Utils.findRequiredViewAsType(source, R.id.et_pai_price, "field 'etPaiPrice'", EditText.class);
    target.llPaiPrice = Utils.findRequiredViewAsType(source, R.id.ll_pai_price, "field 'llPaiPrice'", LinearLayout.class);
    target.etPlatPrice = Utils.findRequiredViewAsType(source, R.id.et_plat_price, "field 'etPlatPrice'", EditText.class);
    target.llPlatPrice = Utils.findRequiredViewAsType(source, R.id.ll_plat_price, "field 'llPlatPrice'", LinearLayout.class);
    target.etHuijiYearPrice = Utils.findRequiredViewAsType(source, R.id.et_huiji_year_price, "field 'etHuijiYearPrice'", EditText.class);
    target.llHuijiYearPrice = Utils.findRequiredViewAsType(source, R.id.ll_huiji_year_price, "field 'llHuijiYearPrice'", LinearLayout.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    target.tvDingjin = Utils.findRequiredViewAsType(source, R.id.tv_dingjin, "field 'tvDingjin'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployHuijiCardActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind fails on the check above
    // instead of running the clearing twice.
    this.target = null;

    // Clears the same fields the constructor binds; a field added to binding needs a matching line
    // here.
    target.tvType = null;
    target.llType = null;
    target.tvFuka = null;
    target.llFuka = null;
    target.tvContent = null;
    target.llContent = null;
    target.etPaiPrice = null;
    target.llPaiPrice = null;
    target.etPlatPrice = null;
    target.llPlatPrice = null;
    target.etHuijiYearPrice = null;
    target.llHuijiYearPrice = null;
    target.tvDeployValidDays = null;
    target.tvDingjin = null;
    target.tvChengyijinAmount = null;
    target.tvChengyijin = null;
    target.tvChengyijinDesc = null;
    target.tvDeploy = null;
  }
}
