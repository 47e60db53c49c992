/*
 * Binds twenty-one views of a DeployTourActivty to its fields by resource id and releases them in
 * unbind, using the same constructor and unbind pattern as the timer-play binding. The fields mix
 * text views, linear layouts, edit texts and two recycler views. The one-argument constructor
 * searches from the window's decor view; the two-argument one accepts any root. Construction
 * stores the target and assigns every field. Unbind releases the target and nulls each field in
 * the same order.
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

public class DeployTourActivty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; while null, any further unbind throws.
   */
  private DeployTourActivty target;

  @UiThread
  public DeployTourActivty_ViewBinding(DeployTourActivty target) {
    // The activity's content view must already be inflated, because every lookup below is required
    // and throws if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeployTourActivty_ViewBinding(DeployTourActivty target, View source) {
    // Stored before the lookups, so it is set even if a later lookup throws.
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvGoalCourt = Utils.findRequiredViewAsType(source, R.id.tv_goal_court, "field 'tvGoalCourt'", TextView.class);
    target.llGoalCourt = Utils.findRequiredViewAsType(source, R.id.ll_goal_court, "field 'llGoalCourt'", LinearLayout.class);
    target.tvPayballTime = Utils.findRequiredViewAsType(source, R.id.tv_payball_time, "field 'tvPayballTime'", TextView.class);
    target.llPayballTime = Utils.findRequiredViewAsType(source, R.id.ll_payball_time, "field 'llPayballTime'", LinearLayout.class);
    // Field names mix underscore and camel case; the quoted string must match the field name,
    // because it is what an error message reports.
    target.ll_people_count_limit = Utils.findRequiredViewAsType(source, R.id.ll_people_count_limit, "field 'll_people_count_limit'", LinearLayout.class);
    target.tv_people_count_limit = Utils.findRequiredViewAsType(source, R.id.tv_people_count_limit, "field 'tv_people_count_limit'", TextView.class);
    target.et_people_count = Utils.findRequiredViewAsType(source, R.id.et_people_count, "field 'et_people_count'", EditText.class);
    target.llPeopleCount = Utils.findRequiredViewAsType(source, R.id.ll_people_count, "field 'llPeopleCount'", LinearLayout.class);
    target.et_sigle_amount = Utils.findRequiredViewAsType(source, R.id.et_sigle_amount, "field 'et_sigle_amount'", EditText.class);
    target.llSigleAmount = Utils.findRequiredViewAsType(source, R.id.ll_sigle_amount, "field 'llSigleAmount'", LinearLayout.class);
    target.et_topic_title = Utils.findRequiredViewAsType(source, R.id.et_topic_title, "field 'et_topic_title'", EditText.class);
    target.etTripFix = Utils.findRequiredViewAsType(source, R.id.et_trip_fix, "field 'etTripFix'", EditText.class);
    target.etCostDesc = Utils.findRequiredViewAsType(source, R.id.et_cost_desc, "field 'etCostDesc'", EditText.class);
    target.etYudingDesc = Utils.findRequiredViewAsType(source, R.id.et_yuding_desc, "field 'etYudingDesc'", EditText.class);
    // A recycler view found here only receives the reference; its adapter and layout manager are
    // not set by this binding.
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'rvImageList'", RecyclerView.class);
    // Any view whose class differs from the one passed, such as an EditText at an id expected as a
    // TextView, makes the lookup throw rather than return.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvChengyijinDesc = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_desc, "field 'tvChengyijinDesc'", TextView.class);
    target.tvChengyijinAmout = Utils.findRequiredViewAsType(source, R.id.tv_chengyijin_amout, "field 'tvChengyijinAmout'", TextView.class);
    target.tvDeploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tvDeploy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeployTourActivty target = this.target;
    // Guards against double unbind; for example, unbind, then unbind again, throws
    // IllegalStateException on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These twenty-one assignments mirror the constructor one to one. Keep both lists in step when
    // a view is added or removed, or a reference stays held after unbind.
    target.tvCity = null;
    target.llCity = null;
    target.tvGoalCourt = null;
    target.llGoalCourt = null;
    target.tvPayballTime = null;
    target.llPayballTime = null;
    target.ll_people_count_limit = null;
    target.tv_people_count_limit = null;
    target.et_people_count = null;
    target.llPeopleCount = null;
    target.et_sigle_amount = null;
    target.llSigleAmount = null;
    target.et_topic_title = null;
    target.etTripFix = null;
    target.etCostDesc = null;
    target.etYudingDesc = null;
    target.rvImageList = null;
    target.tv1 = null;
    target.tvChengyijinDesc = null;
    target.tvChengyijinAmout = null;
    target.tvDeploy = null;
  }
}
