/*
 * Looks up fourteen views by resource id under a root view and assigns them to fields of a
 * DeployTimerPlayActivty, then clears them again in unbind. The one-argument constructor passes
 * the activity window's decor view as that root to the two-argument constructor, which keeps the
 * target and fills each field. Unbind may run only once per instance.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class DeployTimerPlayActivty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private DeployTimerPlayActivty target;

  @UiThread
  public DeployTimerPlayActivty_ViewBinding(DeployTimerPlayActivty target) {
    // The decor view is the window's root, so every id in the activity's content is reachable from
    // it. The layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeployTimerPlayActivty_ViewBinding(DeployTimerPlayActivty target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing under source, or the view is not the given
    // class, the call throws an exception naming the quoted field. Removing or retyping any of
    // these ids in the layout therefore breaks construction.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvDateDelay = Utils.findRequiredViewAsType(source, R.id.tv_date_delay, "field 'tvDateDelay'", TextView.class);
    target.llDateDelay = Utils.findRequiredViewAsType(source, R.id.ll_date_delay, "field 'llDateDelay'", LinearLayout.class);
    target.tvOutcity = Utils.findRequiredViewAsType(source, R.id.tv_outcity, "field 'tvOutcity'", TextView.class);
    target.llOutcity = Utils.findRequiredViewAsType(source, R.id.ll_outcity, "field 'llOutcity'", LinearLayout.class);
    target.etCost = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'etCost'", EditText.class);
    target.llCost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'llCost'", LinearLayout.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployTimerPlayActivty target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so it keeps nothing alive after this call.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there must also be
    // added here, or the activity keeps that view after unbind. Reads after unbind see null.
    target.tvDate = null;
    target.llDate = null;
    target.tvDateDelay = null;
    target.llDateDelay = null;
    target.tvOutcity = null;
    target.llOutcity = null;
    target.etCost = null;
    target.llCost = null;
    target.tvDeployValidDays = null;
    target.tvChengyijinAmount = null;
    target.tvChengyijin = null;
    target.tvChengyijinDesc = null;
    target.tvDeploy = null;
    target.list = null;
  }
}
