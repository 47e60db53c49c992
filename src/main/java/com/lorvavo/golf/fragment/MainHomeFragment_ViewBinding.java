/*
 * Butter Knife unbinder for MainHomeFragment. The constructor looks up eleven views in the given
 * root by id and stores each in the matching fragment field. unbind nulls those same eleven fields
 * and clears the target. Create it only after the layout is inflated, and call unbind once when
 * the view goes away, because a second call throws.
 */
package com.lorvavo.golf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
  private MainHomeFragment target;

  @UiThread
  public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
    // The target is kept only so unbind can reach the same fragment; it doubles as the "still
    // bound" flag.
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout or the view is not of
    // the given class; the quoted field name is used in that error, so a renamed layout id fails
    // at once rather than later.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.rl_location = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rl_location'", RelativeLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    target.iv_earth = Utils.findRequiredViewAsType(source, R.id.iv_earth, "field 'iv_earth'", ImageView.class);
    target.iv_tag_qiuchang = Utils.findRequiredViewAsType(source, R.id.iv_tag_qiuchang, "field 'iv_tag_qiuchang'", ImageView.class);
    target.iv_tag_lianxichang = Utils.findRequiredViewAsType(source, R.id.iv_tag_lianxichang, "field 'iv_tag_lianxichang'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its view without holding on to the old views.
    target.flContent = null;
    target.rl_search = null;
    target.rl_location = null;
    target.tvCity = null;
    target.llOne = null;
    target.llTwo = null;
    target.llThree = null;
    target.llFour = null;
    target.iv_earth = null;
    target.iv_tag_qiuchang = null;
    target.iv_tag_lianxichang = null;
  }
}
