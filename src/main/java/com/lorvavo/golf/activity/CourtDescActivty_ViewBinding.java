/*
 * Finds the thirteen views that CourtDescActivty fills from its CourtInfo and assigns them to its
 * package-visible fields, then nulls those fields on unbind. Each lookup throws if the id is
 * missing from the layout or the view has another class. A layout change that drops or retypes one
 * of these views therefore fails at bind time, not later in buildUI.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtDescActivty_ViewBinding implements Unbinder {
  private CourtDescActivty target;

  @UiThread
  public CourtDescActivty_ViewBinding(CourtDescActivty target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourtDescActivty_ViewBinding(CourtDescActivty target, View source) {
    // Kept so that unbind can later clear the fields of this same activity.
    this.target = target;

    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCourtArea = Utils.findRequiredViewAsType(source, R.id.tv_court_area, "field 'tvCourtArea'", TextView.class);
    target.tvCourtGuolingCaozhong = Utils.findRequiredViewAsType(source, R.id.tv_court_guoling_caozhong, "field 'tvCourtGuolingCaozhong'", TextView.class);
    target.tvCourtData = Utils.findRequiredViewAsType(source, R.id.tv_court_data, "field 'tvCourtData'", TextView.class);
    target.tvCourtDesigner = Utils.findRequiredViewAsType(source, R.id.tv_court_designer, "field 'tvCourtDesigner'", TextView.class);
    target.tvCourtLineSize = Utils.findRequiredViewAsType(source, R.id.tv_court_line_size, "field 'tvCourtLineSize'", TextView.class);
    target.tvCourtLineCaozhong = Utils.findRequiredViewAsType(source, R.id.tv_court_line_caozhong, "field 'tvCourtLineCaozhong'", TextView.class);
    target.tvCourtMobile = Utils.findRequiredViewAsType(source, R.id.tv_court_mobile, "field 'tvCourtMobile'", TextView.class);
    // The call button is looked up as a LinearLayout, so in the layout it must be one or a
    // subclass of it.
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", LinearLayout.class);
    target.tvCourtDesc = Utils.findRequiredViewAsType(source, R.id.tv_court_desc, "field 'tvCourtDesc'", TextView.class);
    target.tvCourtDevice = Utils.findRequiredViewAsType(source, R.id.tv_court_device, "field 'tvCourtDevice'", TextView.class);
    target.ivCourtDetail = Utils.findRequiredViewAsType(source, R.id.iv_court_detail, "field 'ivCourtDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDescActivty target = this.target;
    // Calling unbind twice throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the activity once it is unbound.
    target.tvMode = null;
    target.tvCreateTime = null;
    target.tvCourtArea = null;
    target.tvCourtGuolingCaozhong = null;
    target.tvCourtData = null;
    target.tvCourtDesigner = null;
    target.tvCourtLineSize = null;
    target.tvCourtLineCaozhong = null;
    target.tvCourtMobile = null;
    target.btnCall = null;
    target.tvCourtDesc = null;
    target.tvCourtDevice = null;
    target.ivCourtDetail = null;
  }
}
