/*
 * Fills the four view fields of OtherPeopleCenterActivity from a view tree and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so it only finds the
 * ids once the activity's content view has been set. After unbind the activity's view fields are
 * null, and the binding cannot be reused.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

/**
 * Binds OtherPeopleCenterActivity's views by id. Each lookup fails at bind time, naming the
 * field, if the layout lacks the id or the view has another type.
 */
public class OtherPeopleCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, which uses null here to
   * detect a second call.
   */
  private OtherPeopleCenterActivity target;

  @UiThread
  public OtherPeopleCenterActivity_ViewBinding(OtherPeopleCenterActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherPeopleCenterActivity_ViewBinding(OtherPeopleCenterActivity target, View source) {
    this.target = target;

    // The first lookup that fails throws at once, so none of the later fields are assigned.
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPeopleCenterActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // window.
    target.ivInfo = null;
    target.ivCollection = null;
    target.llCollection = null;
    target.llInfo = null;
  }
}
