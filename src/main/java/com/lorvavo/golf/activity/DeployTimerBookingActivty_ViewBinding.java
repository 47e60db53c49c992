/*
 * Binds each @BindView field of DeployTimerBookingActivty to the view with the matching id, and on
 * unbind sets those fields back to null.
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

public class DeployTimerBookingActivty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which nulls it so a second unbind can be detected.
   */
  private DeployTimerBookingActivty target;

  @UiThread
  public DeployTimerBookingActivty_ViewBinding(DeployTimerBookingActivty target) {
    // The one-argument form searches the activity window's decor view, so every id has to be in
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeployTimerBookingActivty_ViewBinding(DeployTimerBookingActivty target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the view to the given class; the quoted
    // field name is used in the error it raises when the view is missing or of another type.
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.llPlayTime = Utils.findRequiredViewAsType(source, R.id.ll_play_time, "field 'llPlayTime'", LinearLayout.class);
    target.etPeopleUplimit = Utils.findRequiredViewAsType(source, R.id.et_people_uplimit, "field 'etPeopleUplimit'", EditText.class);
    target.llPeopleUplimit = Utils.findRequiredViewAsType(source, R.id.ll_people_uplimit, "field 'llPeopleUplimit'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.etGanChadian = Utils.findRequiredViewAsType(source, R.id.et_gan_chadian, "field 'etGanChadian'", EditText.class);
    target.llGanChadian = Utils.findRequiredViewAsType(source, R.id.ll_gan_chadian, "field 'llGanChadian'", LinearLayout.class);
    target.etSinglePeopleCost = Utils.findRequiredViewAsType(source, R.id.et_single_people_cost, "field 'etSinglePeopleCost'", EditText.class);
    target.llSinglePeopleCost = Utils.findRequiredViewAsType(source, R.id.ll_single_people_cost, "field 'llSinglePeopleCost'", LinearLayout.class);
    target.tvDeployValidDays = Utils.findRequiredViewAsType(source, R.id.tv_deploy_valid_days, "field 'tvDeployValidDays'", TextView.class);
    target.tvChengyijinAmount = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amount, "field 'tvChengyijinAmount'", TextView.class);
    target.tvChengyijin = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin, "field 'tvChengyijin'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployTimerBookingActivty target = this.target;
    // A second unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds the views after unbinding.
    target.tvPlayTime = null;
    target.llPlayTime = null;
    target.etPeopleUplimit = null;
    target.llPeopleUplimit = null;
    target.tvContent = null;
    target.llContent = null;
    target.etGanChadian = null;
    target.llGanChadian = null;
    target.etSinglePeopleCost = null;
    target.llSinglePeopleCost = null;
    target.tvDeployValidDays = null;
    target.tvChengyijinAmount = null;
    target.tvChengyijin = null;
    target.tvChengyijinDesc = null;
    target.tvDeploy = null;
  }
}
