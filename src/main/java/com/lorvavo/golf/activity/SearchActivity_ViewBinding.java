/*
 * Assigns the seven view fields of SearchActivity from a view tree and nulls them on unbind, so
 * the activity must not touch them after that. The one-argument constructor looks in the window's
 * decor view, which holds the layout's ids only after the content view is set. Lookups run in
 * declaration order. Each result is checked against the field's declared widget type, so changing
 * a view's class in the layout means changing it here as well.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.golf.R;

/**
 * Binds SearchActivity's views by id. Each lookup fails at bind time, naming the field, if the
 * layout lacks the id or the view has another type.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // This delegates to the two-argument constructor, with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each call both finds the view and checks its class, so a wrong id or type fails here rather
    // than at first use.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_search_condition = Utils.findRequiredViewAsType(source, R.id.et_search_condition, "field 'et_search_condition'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.btn_clear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btn_clear'", Button.class);
    // This field is typed TagCloudLayout despite its lv_ prefix, so the view with this id must be
    // that class or a subclass.
    target.lv_search_history = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lv_search_history'", TagCloudLayout.class);
    target.lv_search_link = Utils.findRequiredViewAsType(source, R.id.lv_search_link, "field 'lv_search_link'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fields reachable for nulling after the shared reference is cleared.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind throws instead of nulling the fields again.
    this.target = null;

    // After these assignments any later use of the activity's view fields throws
    // NullPointerException.
    target.ll_back = null;
    target.et_search_condition = null;
    target.iv_clear = null;
    target.ll_history = null;
    target.btn_clear = null;
    target.lv_search_history = null;
    target.lv_search_link = null;
  }
}
