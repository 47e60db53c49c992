/*
 * Butter Knife unbinder for RankingMainFragment's seven view fields, which the constructor fills
 * from the given root and unbind nulls again. Bind it after the layout is inflated and call unbind
 * exactly once.
 */
package com.lorvavo.golf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

/**
 * Binds the fragment's annotated view fields to views inside the given root.
 */
public class RankingMainFragment_ViewBinding implements Unbinder {
  private RankingMainFragment target;

  @UiThread
  public RankingMainFragment_ViewBinding(RankingMainFragment target, View source) {
    // The target is kept only for unbind, where clearing it marks the binding as spent.
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view has another type; the quoted
    // field name goes into that error.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitleMale = Utils.findRequiredViewAsType(source, R.id.tv_title_male, "field 'tvTitleMale'", TextView.class);
    target.tvTitleFemale = Utils.findRequiredViewAsType(source, R.id.tv_title_female, "field 'tvTitleFemale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingMainFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding its old views after they are gone.
    target.btnRight = null;
    target.tv_update_time = null;
    target.llOne = null;
    target.llTwo = null;
    target.tvRight = null;
    target.tvTitleMale = null;
    target.tvTitleFemale = null;
  }
}
