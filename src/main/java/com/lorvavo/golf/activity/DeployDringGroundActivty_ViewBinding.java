/*
 * Binds and unbinds the thirteen annotated view fields of `DeployDringGroundActivty` for
 * ButterKnife. The `ButterKnife.bind(this)` call in the activity finds this class and calls its
 * constructor, which looks up each id under the source view and assigns it. `unbind` clears those
 * fields again and may run only once.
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

public class DeployDringGroundActivty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until `unbind`; null afterwards marks the binding as cleared.
   */
  private DeployDringGroundActivty target;

  @UiThread
  public DeployDringGroundActivty_ViewBinding(DeployDringGroundActivty target) {
    // The activity's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeployDringGroundActivty_ViewBinding(DeployDringGroundActivty target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name appears in the error message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.etKuangCount = Utils.findRequiredViewAsType(source, R.id.et_kuang_count, "field 'etKuangCount'", EditText.class);
    target.llKuangCount = Utils.findRequiredViewAsType(source, R.id.ll_kuang_count, "field 'llKuangCount'", LinearLayout.class);
    target.etSingleKuangCount = Utils.findRequiredViewAsType(source, R.id.et_single_kuang_count, "field 'etSingleKuangCount'", EditText.class);
    target.llSingleKuangCount = Utils.findRequiredViewAsType(source, R.id.ll_single_kuang_count, "field 'llSingleKuangCount'", LinearLayout.class);
    target.etSingleKuangAmount = Utils.findRequiredViewAsType(source, R.id.et_single_kuang_amount, "field 'etSingleKuangAmount'", EditText.class);
    target.llSingleKuangAmount = Utils.findRequiredViewAsType(source, R.id.ll_single_kuang_amount, "field 'llSingleKuangAmount'", LinearLayout.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployDringGroundActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.llContent = null;
    target.etKuangCount = null;
    target.llKuangCount = null;
    target.etSingleKuangCount = null;
    target.llSingleKuangCount = null;
    target.etSingleKuangAmount = null;
    target.llSingleKuangAmount = null;
    target.tvDeployValidDays = null;
    target.tvChengyijinAmount = null;
    target.tvChengyijin = null;
    target.tvChengyijinDesc = null;
    target.tvDeploy = null;
  }
}
