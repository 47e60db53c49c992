/*
 * Shows a course's detail screen as a row of tabs above a fragment container, with a favorite
 * toggle in the top bar. initConfigs reads the screen type, course id and course type from saved
 * state or intent extras and picks the fragment classes. initViews takes the matching tab list
 * from the static tabList map, shows it in a horizontal RecyclerView and selects the first tab.
 * setSelected creates one fragment per tab position on first use, caches it and swaps visibility
 * in fl_container. The favorite button sends a request through CourtModel, whose success flips the
 * icon, and a CloseCourtEvent finishes the activity.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestHandle;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.TabItemAdapter;
import com.lorvavo.golf.entity.TabItemBean;
import com.lorvavo.golf.event.CloseCourtEvent;
import com.lorvavo.golf.fragment.CourtDetailFragment;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 球场详情
 */
public class CourtDetailActivty extends BaseActivity implements View.OnClickListener {
  /**
   * Booking_LIAN and Booking_ZONG key the tabList entries that initViews picks for Booking when
   * court_type is 2 and 1.
   */
  public static final int Booking = 0;
  public static final int Booking_LIAN = 3;
  public static final int Booking_ZONG = 4;
  public static final String KEY = "TYPE";
  public static final int SaleCard = 1;
  public static final int Sparringartners = 2;

  /**
   * Static and filled once when the class loads, so every instance of this activity shares the
   * same TabItemBean objects. Their check state, changed by setSelected, carries over to the next
   * instance.
   */
  public static Map<Integer, List<TabItemBean>> tabList = new HashMap<>();

  static {
    List<TabItemBean> list0 = new ArrayList<>();
    list0.add(new TabItemBean("实时订场", 0, true));
    list0.add(new TabItemBean("定时预约", 1, false));
    list0.add(new TabItemBean("练习", 2, false));
    list0.add(new TabItemBean("活动赛事", 3, false));
    tabList.put(Booking, list0);

    List<TabItemBean> list3 = new ArrayList<>();
    list3.add(new TabItemBean("练习", 2, false));
    list3.add(new TabItemBean("活动赛事", 3, false));
    tabList.put(Booking_LIAN, list3);

    List<TabItemBean> list4 = new ArrayList<>();
    list4.add(new TabItemBean("实时订场", 0, true));
    list4.add(new TabItemBean("定时预约", 1, false));
    list4.add(new TabItemBean("练习场", 2, false));
    list4.add(new TabItemBean("活动赛事", 3, false));
    tabList.put(Booking_ZONG, list4);

    List<TabItemBean> list1 = new ArrayList<>();
    list1.add(new TabItemBean("团购卡", 4, true));
    list1.add(new TabItemBean("会籍卡", 5, false));
    list1.add(new TabItemBean("二手卡", 6, true));
    tabList.put(SaleCard, list1);

    List<TabItemBean> list2 = new ArrayList<>();
    list2.add(new TabItemBean("实时陪打", 7, true));
    list2.add(new TabItemBean("定时陪打", 8, false));

    tabList.put(Sparringartners, list2);
  }

  TabItemAdapter tabItemAdapter;

  @BindView(R.id.rv_tab_list) RecyclerView rv_tab_list;
  /**
   * Fragments already created, keyed by tab position, so returning to a tab shows the same
   * fragment instead of a new one.
   */
  Map<Integer, Fragment> mFragmentMaps = new HashMap<>();
  @BindView(R.id.iv_earth) ImageView iv_earth;

  /**
   * One fragment class per tab position. It needs at least as many entries as the chosen tab list,
   * because setSelected indexes it by position.
   */
  private Class[] mFragments;
  TextView btn_right;

  int type;
  long court_id;
  int court_type = 1;
  /**
   * -1 means no tab is selected yet, so the first setSelected call never returns early.
   */
  int mCurrentSelectedPosition = -1;

  @Override
  protected int getContentViewResId() {
    return R.layout.activity_golfcourse_detail;
  }

  @Override
  public int getSystemStatusColor() {
    return R.color.white;
  }

  @Override
  public boolean isSysytemStatusLight() {
    return true;
  }

  @Override
  public int getTopBarBgColorID() {
    return R.color.white;
  }

  @Override
  public String getLeftString() {
    return "   ";
  }

  @Override
  public int getLeftResID() {
    return R.mipmap.icon_back_whitebg;
  }

  @Override
  public int getTitleColorID() {
    return R.color.color_333333;
  }

  @Override
  public String getRightString() {
    return "";
  }

  @Override
  public int getRightTitleColorID() {
    return R.color.color_2677e2;
  }

  @Override
  public int getRightBtnResID() {
    return R.mipmap.icon_collection_ud;
  }

  @Override
  public String getTitleString() {
    return "";
  }

  @Override
  public boolean isHasLeftButton() {
    return true;
  }

  @Override
  public boolean isHasRightButton() {
    return true;
  }

  @Override
  public View.OnClickListener getLeftClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    };
  }

  @Override
  public View.OnClickListener getRightClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Rapid repeated taps are ignored before anything else.
        if (!BaseUtils.isFastDoubleClick()) {
          //已登录则收藏，未登录则跳转登录
          if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            favorite();
          } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
          }
        }
      }
    };
  }

  @Override
  protected void initConfigs(Bundle savedInstanceState) {
    super.initConfigs(savedInstanceState);
    // Falls back to the intent extras in the same way as CourtDescActivty. court_id and court_type
    // are read only when KEY is present; otherwise type stays Booking, court_id stays 0 and
    // court_type stays 1.
    if (savedInstanceState == null || !savedInstanceState.containsKey(KEY)) {
      savedInstanceState = getIntent().getExtras();
    }
    if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
      type = savedInstanceState.getInt(KEY, Booking);
      court_id = savedInstanceState.getLong("court_id");
      court_type = savedInstanceState.getInt("court_type", 1);
    }
    // The fragment counts match the tab lists picked in initViews: two for court_type 2, four for
    // court_type 1, three for SaleCard and two for Sparringartners.
    if (type == Booking) {
      if (court_type == 2) {
        mFragments = new Class[]{ CourtDetailFragment.class, CourtDetailFragment.class, };
      } else if (court_type == 1) {
        mFragments = new Class[]{ CourtDetailFragment.class, CourtDetailFragment.class, CourtDetailFragment.class,
            CourtDetailFragment.class, };
      } else {
        mFragments = new Class[]{ CourtDetailFragment.class, CourtDetailFragment.class, CourtDetailFragment.class,
            CourtDetailFragment.class, };
      }
    } else if (type == SaleCard) {
      mFragments = new Class[]{ CourtDetailFragment.class, CourtDetailFragment.class, CourtDetailFragment.class, };
    } else if (type == Sparringartners) {
      mFragments = new Class[]{ CourtDetailFragment.class, CourtDetailFragment.class, };
    } else {
      mFragments = new Class[]{ CourtDetailFragment.class, CourtDetailFragment.class, };
    }
  }

  @Override
  protected void initViews() {
    super.initViews();
    ButterKnife.bind(this);
    AutoUtils.auto(this);

    btn_right = (TextView) findViewById(R.id.btn_right);

    tabItemAdapter = new TabItemAdapter(mContext);
    // For Booking, the tab list follows court_type rather than type. For example, court_type 2
    // shows the two-entry Booking_LIAN list.
    if (type == Booking) {
      if (court_type == 2) {
        tabItemAdapter.setList(tabList.get(Booking_LIAN));
      } else if (court_type == 1) {
        tabItemAdapter.setList(tabList.get(Booking_ZONG));
      } else {
        tabItemAdapter.setList(tabList.get(type));
      }
    } else if (type == SaleCard) {
      tabItemAdapter.setList(tabList.get(type));
    } else if (type == Sparringartners) {
      tabItemAdapter.setList(tabList.get(type));
    } else {
      tabItemAdapter.setList(tabList.get(type));
    }
    rv_tab_list.setAdapter(tabItemAdapter);
    rv_tab_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    tabItemAdapter.setOnTabClickListener(new TabItemAdapter.OnTabClickListener() {
      @Override public void onTabClick(TabItemBean bean, int position) {
        // Tab taps use a separate fast-click check, isFastDoubleClick1, not the one used by the
        // top-bar button.
        if (!BaseUtils.isFastDoubleClick1()) {
          setSelected(position, bean);
        }
      }
    });
    // Opens the first tab of the chosen list, so that list must exist and must not be empty.
    setSelected(0, tabItemAdapter.getList().get(0));
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onEventReceive(Object mEvent) {
    super.onEventReceive(mEvent);
    // A cashier posts it once paid, as it opens the order list.
    if (mEvent instanceof CloseCourtEvent) {
      finish();
    }
  }

  @Override public void onClick(View view) {
    // Only the double-click guard runs here; nothing follows it.
    if (BaseUtils.isFastDoubleClick()) return;
  }

  /**
   * Example: moving from tab 0 to tab 2 creates the fragment for position 2 with the tab bean and
   * court_id as arguments, adds it, hides fragment 0 and stores 2. Going back to 0 then shows the
   * cached fragment and hides fragment 2, in one transaction each time.
   */
  @SuppressWarnings("unchecked") private void setSelected(int position, TabItemBean bean) {
    // 已选中的标签不再处理
    if (mCurrentSelectedPosition == position) return;
    try {

      Fragment fragment = mFragmentMaps.get(position);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

      if (fragment == null) {
        // Reflection needs a public no-argument constructor. If it fails, the exception is printed
        // and mCurrentSelectedPosition is not updated, but the check marks below still change.
        fragment = (Fragment) mFragments[position].newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tab", bean);
        bundle.putLong("court_id", court_id);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_container, fragment);
        mFragmentMaps.put(position, fragment);
      } else {
        transaction.show(fragment);
      }

      // Hiding the previous fragment in the same transaction keeps only one fragment visible in
      // the container.
      if (mCurrentSelectedPosition > -1 && mCurrentSelectedPosition != position) {
        Fragment curFragment = mFragmentMaps.get(mCurrentSelectedPosition);
        if (curFragment != null) {
          transaction.hide(curFragment);
        }
      }

      // Allows the commit even after the state has been saved, at the cost of losing this change
      // if the activity is restored.
      transaction.commitAllowingStateLoss();

      mCurrentSelectedPosition = position;
    } catch (java.lang.InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // Exactly one bean is left checked, and the adapter redraws all tabs.
    for (TabItemBean tabItemBean : tabItemAdapter.getList()) {
      tabItemBean.setCheck(false);
    }
    bean.setCheck(true);
    tabItemAdapter.notifyDataSetChanged();
  }

  /**
   * The Boolean tag records the current favorite state so that the success handler can flip it.
   */
  public void initFavorite(boolean followed) {
    if (followed) {
      btn_right.setBackgroundResource(R.mipmap.icon_collection_ed);
      btn_right.setTag(true);
    } else {
      btn_right.setBackgroundResource(R.mipmap.icon_collection_ud);
      btn_right.setTag(false);
    }
  }

  RequestHandle requestHandle_favorite;

  //球场收藏
  protected void favorite() {
    // Cancels any earlier request still in flight before a new one is sent.
    if (requestHandle_favorite != null) {
      requestHandle_favorite.cancel(true);
    }

    Map<String, String> map = new HashMap<>();
    // Needs login info; the right button calls this only when a token exists.
    map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
    map.put("action", "COURT");
    map.put("id", String.valueOf(court_id));

    CourtModel model = new CourtModel(mContext);
    requestHandle_favorite =
        model.favorite(map, new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
  }

  class PageResponseHandler extends ANetworkResult {
    public Object data;

    public PageResponseHandler(Context context) {
      super(context);
    }

    @Override public void onSuccess(BaseEntity o) {
      // A missing tag counts as not favorited, so the first success shows the favorited icon.
      if (btn_right.getTag() != null && (Boolean) btn_right.getTag()) {
        initFavorite(false);
      } else {
        initFavorite(true);
      }
      // Posted after every success, whether the course was just favorited or unfavorited.
      EventBus.getDefault().post("courtFollowed");
    }

    /**
     * A failed request leaves the icon as it was.
     */
    @Override public void onFail(BaseEntity o) {

    }

    /**
     * Every network-level failure here goes to onNetError.
     */
    @Override public void notNetwork() {
      onNetError();
    }

    @Override public void notNetwork(BaseEntity o) {
      super.notNetwork(o);
      onNetError();
    }

    @Override public void connectionTimeOut(BaseEntity o) {
      onNetError();
    }
  }
}
