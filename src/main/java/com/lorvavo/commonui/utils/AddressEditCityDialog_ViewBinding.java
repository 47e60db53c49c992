/*
 * Fills the dialog's thirteen view fields with views found by id under a source view, the window's
 * decor view when none is given, and sets all of them back to null in unbind.
 */
package com.lorvavo.commonui.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class AddressEditCityDialog_ViewBinding implements Unbinder {
  private AddressEditCityDialog target;

  @UiThread
  public AddressEditCityDialog_ViewBinding(AddressEditCityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditCityDialog_ViewBinding(AddressEditCityDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails the binding with an
    // exception naming the field from the description string.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.ll_four = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    target.ll_selected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'll_selected'", LinearLayout.class);
    target.btn_one = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btn_one'", TextView.class);
    target.btn_two = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btn_two'", TextView.class);
    target.btn_three = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'btn_three'", TextView.class);
    target.btn_four = Utils.findRequiredViewAsType(source, R.id.btn_four, "field 'btn_four'", TextView.class);
    target.btn_selected = Utils.findRequiredViewAsType(source, R.id.btn_selected, "field 'btn_selected'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditCityDialog target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, dialog code that touches these fields, such as onClick or setProvinceData, would
    // meet null views.
    target.iv_close = null;
    target.ll_close = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_three = null;
    target.ll_four = null;
    target.ll_selected = null;
    target.btn_one = null;
    target.btn_two = null;
    target.btn_three = null;
    target.btn_four = null;
    target.btn_selected = null;
    target.list = null;
  }
}
