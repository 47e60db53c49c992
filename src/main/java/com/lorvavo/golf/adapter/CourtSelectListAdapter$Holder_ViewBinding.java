/*
 * Looks up the court-select Holder's name and address views by id, and unbind sets them back to
 * null.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtSelectListAdapter$Holder_ViewBinding implements Unbinder {
  private CourtSelectListAdapter.Holder target;

  @UiThread
  public CourtSelectListAdapter$Holder_ViewBinding(CourtSelectListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from the row or holds a
    // view that is not a TextView.
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvCourtAddress = Utils.findRequiredViewAsType(source, R.id.tv_court_address, "field 'tvCourtAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtSelectListAdapter.Holder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourtName = null;
    target.tvCourtAddress = null;
  }
}
