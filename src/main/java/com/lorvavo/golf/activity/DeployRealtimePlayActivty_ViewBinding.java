/*
 * Binds ten views of the activity's layout, one of them a RecyclerView, to the activity's fields
 * by resource id, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one searches any given root. Each view must exist
 * with the stated class, and unbind may run only once.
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

public class DeployRealtimePlayActivty_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind clears it.
   */
  private DeployRealtimePlayActivty target;

  @UiThread
  public DeployRealtimePlayActivty_ViewBinding(DeployRealtimePlayActivty target) {
    // Requires the content view to be set already, since the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeployRealtimePlayActivty_ViewBinding(DeployRealtimePlayActivty target, View source) {
    this.target = target;

    // A missing id or a view of a different class makes this lookup throw, naming the field in the
    // message.
    target.tvOutcity = Utils.findRequiredViewAsType(source, R.id.tv_outcity, "field 'tvOutcity'", TextView.class);
    target.llOutcity = Utils.findRequiredViewAsType(source, R.id.ll_outcity, "field 'llOutcity'", LinearLayout.class);
    target.etCost = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'etCost'", EditText.class);
    target.llCost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'llCost'", LinearLayout.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
    // The list must be a RecyclerView in the layout, or binding fails here.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployRealtimePlayActivty target = this.target;
    // Throws on a repeated unbind because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views after unbind.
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
