/*
 * Connects a CashieTourActivty's view fields to the views of its layout while it stays bound: a
 * constructor does all the lookups, and one later unbind call clears them and ends the binding.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.golf.R;

/**
 * Butter Knife binding for CashieTourActivty, written by hand in the generated style.
 * It assigns the view fields from the layout and nulls them again in unbind.
 */
public class CashieTourActivty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it first, so it also tells whether the
   * binding is still live.
   */
  private CashieTourActivty target;

  /**
   * Searches the activity's whole window through its decor view, so the content view must already
   * be set when this runs.
   */
  @UiThread
  public CashieTourActivty_ViewBinding(CashieTourActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that holds all eleven ids works as source; each lookup writes only its own
   * field, so their order does not matter.
   */
  @UiThread
  public CashieTourActivty_ViewBinding(CashieTourActivty target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_deploy_date = Utils.findRequiredViewAsType(source, R.id.tv_deploy_date, "field 'tv_deploy_date'", TextView.class);
    target.et_female_count = Utils.findRequiredViewAsType(source, R.id.et_female_count, "field 'et_female_count'", EditText.class);
    target.et_male_count = Utils.findRequiredViewAsType(source, R.id.et_male_count, "field 'et_male_count'", EditText.class);
    target.ll_people = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'll_people'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // The view under ll_pay_type has to be a PayTypeLayout or a subclass of it, or the typed
    // lookup fails.
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashieTourActivty target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvPlayTime = null;
    target.iv_header = null;
    target.tv_user_name = null;
    target.iv_gender = null;
    target.tv_deploy_date = null;
    target.et_female_count = null;
    target.et_male_count = null;
    target.ll_people = null;
    target.tvAmount = null;
    target.ll_pay_type = null;
  }
}
