/*
 * Finds the single name text view of a court suggestion row and stores it in the holder. unbind
 * sets it to null and may run only once, throwing IllegalStateException on a repeat.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

/**
 * Fills the Holder's view field from item_search_link and clears it again.
 */
public class SearchCourtLinkedAdapter$Holder_ViewBinding implements Unbinder {
  private SearchCourtLinkedAdapter.Holder target;

  @UiThread
  public SearchCourtLinkedAdapter$Holder_ViewBinding(SearchCourtLinkedAdapter.Holder target, View source) {
    this.target = target;

    // Throws if item_search_link has no tv_name TextView, so the layout and the holder field must
    // keep matching.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourtLinkedAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
