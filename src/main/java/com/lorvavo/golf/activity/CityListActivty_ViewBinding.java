/*
 * Looks up the nine views that CityListActivty uses and stores them in its package-visible fields,
 * then clears those fields again on unbind. Each lookup throws if the id is absent from the layout
 * or the view has another class, so the layout must hold all nine with matching types.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.sliderbar.LetterSideBar;
import com.lorvavo.golf.R;

public class CityListActivty_ViewBinding implements Unbinder {
  private CityListActivty target;

  @UiThread
  public CityListActivty_ViewBinding(CityListActivty target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivty_ViewBinding(CityListActivty target, View source) {
    this.target = target;

    target.lv_letter = Utils.findRequiredViewAsType(source, R.id.lv_letter, "field 'lv_letter'", LetterSideBar.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.lrv_data = Utils.findRequiredViewAsType(source, R.id.lrv_data, "field 'lrv_data'", RecyclerView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_search_condition = Utils.findRequiredViewAsType(source, R.id.et_search_condition, "field 'et_search_condition'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RelativeLayout.class);
    target.rl_link_list = Utils.findRequiredViewAsType(source, R.id.rl_link_list, "field 'rl_link_list'", RelativeLayout.class);
    target.lrv_data_link = Utils.findRequiredViewAsType(source, R.id.lrv_data_link, "field 'lrv_data_link'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivty target = this.target;
    // A second unbind call throws here, because the first one nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected; any later use of these fields then
    // fails with a null pointer instead of touching a stale view.
    target.lv_letter = null;
    target.tv_select = null;
    target.lrv_data = null;
    target.ll_back = null;
    target.et_search_condition = null;
    target.iv_clear = null;
    target.rl_list = null;
    target.rl_link_list = null;
    target.lrv_data_link = null;
  }
}
