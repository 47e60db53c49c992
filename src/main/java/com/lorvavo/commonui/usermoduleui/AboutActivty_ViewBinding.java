/*
 * Fills AboutActivty's four view fields by id from a root view and clears them again in unbind.
 * The one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set; findRequiredViewAsType throws IllegalStateException if an id is missing or has
 * another view type. unbind nulls its target first, so a second call throws.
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

public class AboutActivty_ViewBinding implements Unbinder {
  private AboutActivty target;

  @UiThread
  public AboutActivty_ViewBinding(AboutActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivty_ViewBinding(AboutActivty target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.ll_yinsi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'll_yinsi'", LinearLayout.class);
    target.ll_xukexieyi = Utils.findRequiredViewAsType(source, R.id.ll_xukexieyi, "field 'll_xukexieyi'", LinearLayout.class);
    target.ll_fuwutiaokuan = Utils.findRequiredViewAsType(source, R.id.ll_fuwutiaokuan, "field 'll_fuwutiaokuan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.ll_yinsi = null;
    target.ll_xukexieyi = null;
    target.ll_fuwutiaokuan = null;
  }
}
