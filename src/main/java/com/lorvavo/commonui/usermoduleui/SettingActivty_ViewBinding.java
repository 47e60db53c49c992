/*
 * Looks up each layout view of SettingActivty by id inside a root view and stores it in the
 * matching field, using the decor view as the root when none is given. findRequiredView and
 * findRequiredViewAsType throw when an id is missing or has the wrong type. The description string
 * passed with each lookup names the field in that error. unbind() nulls every field it set, and a
 * second call fails.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class SettingActivty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; null after unbind(), which marks the bindings as cleared.
   */
  private SettingActivty target;

  @UiThread
  public SettingActivty_ViewBinding(SettingActivty target) {
    // Uses the window's decor view as the search root, so the layout has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivty_ViewBinding(SettingActivty target, View source) {
    this.target = target;

    target.ll_modify_pwd = Utils.findRequiredViewAsType(source, R.id.ll_modify_pwd, "field 'll_modify_pwd'", LinearLayout.class);
    // The separator lines are bound as plain View with no cast; only the rows and tv_cache are
    // checked against a concrete type.
    target.viewline_modify_pwd = Utils.findRequiredView(source, R.id.viewline_modify_pwd, "field 'viewline_modify_pwd'");
    target.ll_account_security = Utils.findRequiredViewAsType(source, R.id.ll_account_security, "field 'll_account_security'", LinearLayout.class);
    target.viewline_account_security = Utils.findRequiredView(source, R.id.viewline_account_security, "field 'viewline_account_security'");
    target.ll_msgpush_setting = Utils.findRequiredViewAsType(source, R.id.ll_msgpush_setting, "field 'll_msgpush_setting'", LinearLayout.class);
    target.viewline_msgpush_setting = Utils.findRequiredView(source, R.id.viewline_msgpush_setting, "field 'viewline_msgpush_setting'");
    target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    target.viewline_update = Utils.findRequiredView(source, R.id.viewline_update, "field 'viewline_update'");
    target.ll_clear_cache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
    // The only TextView field; all other typed lookups expect LinearLayout.
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.viewline_cache = Utils.findRequiredView(source, R.id.viewline_cache, "field 'viewline_cache'");
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.viewline_feedback = Utils.findRequiredView(source, R.id.viewline_feedback, "field 'viewline_feedback'");
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.viewline_about = Utils.findRequiredView(source, R.id.viewline_about, "field 'viewline_about'");
    target.ll_tuijian_friend = Utils.findRequiredViewAsType(source, R.id.ll_tuijian_friend, "field 'll_tuijian_friend'", LinearLayout.class);
    target.viewline_tuijian_friend = Utils.findRequiredView(source, R.id.viewline_tuijian_friend, "field 'viewline_tuijian_friend'");
    target.ll_logout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivty target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call, even while the fields are being
    // reset.
    this.target = null;

    target.ll_modify_pwd = null;
    target.viewline_modify_pwd = null;
    target.ll_account_security = null;
    target.viewline_account_security = null;
    target.ll_msgpush_setting = null;
    target.viewline_msgpush_setting = null;
    target.ll_update = null;
    target.viewline_update = null;
    target.ll_clear_cache = null;
    target.tv_cache = null;
    target.viewline_cache = null;
    target.ll_feedback = null;
    target.viewline_feedback = null;
    target.ll_about = null;
    target.viewline_about = null;
    target.ll_tuijian_friend = null;
    target.viewline_tuijian_friend = null;
    target.ll_logout = null;
  }
}
