/*
 * Binds and clears a CityListAdapter row's letter header and city name. Both must be TextViews
 * with the ids tv_letter and tv_city_name, or the constructor throws. After unbind both fields are
 * null, and calling unbind again throws.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CityListAdapter$Holder_ViewBinding implements Unbinder {
  private CityListAdapter.Holder target;

  @UiThread
  public CityListAdapter$Holder_ViewBinding(CityListAdapter.Holder target, View source) {
    this.target = target;

    // The letter view is bound on every row, even where the adapter hides it.
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.Holder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.tvCityName = null;
  }
}
