/*
 * Fills and clears the single city-name TextView of a CityLinkListAdapter row. The lookup throws
 * right away if the row lacks the id or the view is not a TextView. A second unbind throws as
 * well.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CityLinkListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; null here marks the binding as cleared.
   */
  private CityLinkListAdapter.Holder target;

  @UiThread
  public CityLinkListAdapter$Holder_ViewBinding(CityLinkListAdapter.Holder target, View source) {
    this.target = target;

    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityLinkListAdapter.Holder target = this.target;
    // Since the target is cleared first, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityName = null;
  }
}
