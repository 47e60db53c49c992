/*
 * Looks up each view of PersionalInfoActivty's layout by resource id, stores it in the activity's
 * matching field, and clears those fields again on unbind. The one-argument constructor hands off
 * to the two-argument one, using the window's decor view as the root to search. Each lookup throws
 * if the id is absent or the view is not of the requested class, so a built instance always has
 * every field filled. unbind works once, and a second call throws IllegalStateException.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class PersionalInfoActivty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private PersionalInfoActivty target;

  @UiThread
  public PersionalInfoActivty_ViewBinding(PersionalInfoActivty target) {
    // The decor view is the root of the whole window. The activity's content view must already be
    // set, or the required lookups below fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionalInfoActivty_ViewBinding(PersionalInfoActivty target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of another class throws instead of leaving
    // the field null, and the quoted field name is the one that appears in that error.
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.tv_title_header = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'tv_title_header'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_gender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'll_gender'", LinearLayout.class);
    target.tv_title_gender = Utils.findRequiredViewAsType(source, R.id.tv_title_gender, "field 'tv_title_gender'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    // Unlike the other rows, tv_id and tv_mobile are bound without a container or title view.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ll_nick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'll_nick'", LinearLayout.class);
    target.tv_title_nick = Utils.findRequiredViewAsType(source, R.id.tv_title_nick, "field 'tv_title_nick'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    target.tv_title_area = Utils.findRequiredViewAsType(source, R.id.tv_title_area, "field 'tv_title_area'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.ll_card = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'll_card'", LinearLayout.class);
    target.tv_title_card = Utils.findRequiredViewAsType(source, R.id.tv_title_card, "field 'tv_title_card'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    // The three bind rows each bind only a container and one text view, with no title text.
    target.ll_bind_weixin = Utils.findRequiredViewAsType(source, R.id.ll_bind_weixin, "field 'll_bind_weixin'", LinearLayout.class);
    target.tv_bind_weixin = Utils.findRequiredViewAsType(source, R.id.tv_bind_weixin, "field 'tv_bind_weixin'", TextView.class);
    target.ll_bind_qq = Utils.findRequiredViewAsType(source, R.id.ll_bind_qq, "field 'll_bind_qq'", LinearLayout.class);
    target.tv_bind_qq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tv_bind_qq'", TextView.class);
    target.ll_bind_weibo = Utils.findRequiredViewAsType(source, R.id.ll_bind_weibo, "field 'll_bind_weibo'", LinearLayout.class);
    target.tv_bind_weibo = Utils.findRequiredViewAsType(source, R.id.tv_bind_weibo, "field 'tv_bind_weibo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionalInfoActivty target = this.target;
    // Copying into a local first lets the fields below be cleared after this.target is already
    // null. The null check makes a second unbind fail fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are null from here on, so any code that reads them after unbind
    // sees null.
    target.ll_header = null;
    target.tv_title_header = null;
    target.iv_header = null;
    target.ll_bg = null;
    target.iv_bg = null;
    target.ll_name = null;
    target.tv_title_name = null;
    target.tv_name = null;
    target.ll_gender = null;
    target.tv_title_gender = null;
    target.tv_gender = null;
    target.tv_id = null;
    target.tv_mobile = null;
    target.ll_nick = null;
    target.tv_title_nick = null;
    target.tv_nick = null;
    target.ll_area = null;
    target.tv_title_area = null;
    target.tv_area = null;
    target.ll_card = null;
    target.tv_title_card = null;
    target.tv_card = null;
    target.ll_bind_weixin = null;
    target.tv_bind_weixin = null;
    target.ll_bind_qq = null;
    target.tv_bind_qq = null;
    target.ll_bind_weibo = null;
    target.tv_bind_weibo = null;
  }
}
