/*
 * Binds the court detail screen's tab RecyclerView and earth ImageView from a root view onto the
 * activity's fields, and nulls them again on unbind. Both views are required, so a missing id
 * fails while the binding is constructed rather than leaving a field null.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtDetailActivty_ViewBinding implements Unbinder {
  private CourtDetailActivty target;

  @UiThread
  public CourtDetailActivty_ViewBinding(CourtDetailActivty target) {
    // Searches from the window's decor view, so both ids must exist in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourtDetailActivty_ViewBinding(CourtDetailActivty target, View source) {
    this.target = target;

    target.rv_tab_list = Utils.findRequiredViewAsType(source, R.id.rv_tab_list, "field 'rv_tab_list'", RecyclerView.class);
    target.iv_earth = Utils.findRequiredViewAsType(source, R.id.iv_earth, "field 'iv_earth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tab_list = null;
    target.iv_earth = null;
  }
}
