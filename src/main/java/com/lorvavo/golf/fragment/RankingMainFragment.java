/*
 * Hosts the ranking screen: two tabs, ll_one and ll_two, and a male/female switch together choose
 * which child ranking list is shown in fl_ranking_list_main. When its arguments carry a CityBean
 * or CourtHomeBean it acts as a sub-page. In that mode the title names that city or court, the
 * left button finishes the activity, and the tab row and right buttons are hidden. Each
 * tab-and-gender pair maps to a two-character key; setSelected creates the child for a key once,
 * caches it in fragmentMap, and later only shows it while hiding the previous one. UpdateTime
 * events, such as those RankingListOccupationFragment posts, reveal the data's update time.
 */
package com.lorvavo.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CityListActivty;
import com.lorvavo.golf.activity.SearchUserActivity;
import com.lorvavo.golf.entity.CourtHomeBean;
import com.lorvavo.golf.entity.UpdateTime;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分排名主界面
 */

public class RankingMainFragment extends BaseFragment implements View.OnClickListener {
  @Override
  protected int getContentViewResId() {
    return R.layout.fragment_ranking_main;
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
    // The search icon appears only on the top-level screen, matching the left click handler, which
    // opens search there and finishes the activity on a sub-page.
    return cityBean ==null && courtHomeBean == null ? R.mipmap.icon_main_top_search :R.mipmap.icon_back_whitebg;
  }

  @Override
  public int getTitleColorID() {
    return R.color.color_333333;
  }

  @Override
  public String getRightString() {
    return "城市/球场";
  }

  @Override
  public int getRightTitleColorID() {
    return R.color.color_333333;
  }

  @Override
  public String getTitleString() {
    // City takes precedence when both beans are set; with neither, the title is empty.
    return cityBean !=null ? cityBean.getRegion_name() +"排名" : courtHomeBean != null ? courtHomeBean.getName() +"排名" : "";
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
      @Override
      public void onClick(View v) {
        if(cityBean !=null){
          mContext.finish();
        }else if(courtHomeBean!=null){
          mContext.finish();
        }else{
          Intent intent = new Intent(mContext, SearchUserActivity.class);
          startActivity(intent);
        }

      }
    };
  }

  @Override
  public View.OnClickListener getRightClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the city list with isMiddlePage and isRanking set to true.
        Intent intent = new Intent(mContext, CityListActivty.class);
        intent.putExtra("isMiddlePage", true);
        intent.putExtra("isRanking", true);
        startActivity(intent);
      }
    };
  }

  CityBean cityBean;
  CourtHomeBean courtHomeBean;
  @Override
  protected void initConfigs() {
    super.initConfigs();
    // Both keys are checked independently, so both beans can be set at once.
    if(getArguments()!=null && getArguments().containsKey("city")) {
      cityBean = (CityBean) getArguments().getSerializable("city");
    }
    if(getArguments() != null && getArguments().containsKey("court")) {
      courtHomeBean = (CourtHomeBean) getArguments().getSerializable("court");
    }

  }

  @Override
  protected void initViews() {
    super.initViews();
    unbinder=ButterKnife.bind(this, mView);
    AutoUtils.auto(mView);
    // In sub-page mode the tab row is hidden, so ll_two cannot be tapped and only first-tab lists
    // are ever shown.
    if(cityBean!= null || courtHomeBean != null) {
      llOne.setVisibility(View.GONE);
      llTwo.setVisibility(View.GONE);
      tvRight.setVisibility(View.GONE);
      btnRight.setVisibility(View.GONE);
    }else {
      llOne.setVisibility(View.VISIBLE);
      llTwo.setVisibility(View.VISIBLE);
    }
    // The selection flags must be set before initEvents calls setSelected, because getKey reads
    // them; the starting key is "00".
    tvTitleMale.setSelected(true);
    tvTitleFemale.setSelected(false);
    llOne.setSelected(true);
    llTwo.setSelected(false);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    tvTitleMale.setOnClickListener(this);
    tvTitleFemale.setOnClickListener(this);
    llOne.setOnClickListener(this);
    llTwo.setOnClickListener(this);
    setSelected();
  }

  @Override
  public void onEventReceive(Object mEvent) {
    super.onEventReceive(mEvent);
    if (mEvent instanceof UpdateTime) {
      tv_update_time.setVisibility(View.VISIBLE);
      UpdateTime updateTime=(UpdateTime)mEvent;
      tv_update_time.setText("更新于"+updateTime.getUpdateTime()+"，数据来源于PGA");
    }
  }
  @BindView(R.id.btn_right)
  TextView btnRight;
  @BindView(R.id.tv_update_time)
  TextView tv_update_time;
  @BindView(R.id.ll_one)
  LinearLayout llOne;
  @BindView(R.id.ll_two)
  LinearLayout llTwo;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.tv_title_male)
  TextView tvTitleMale;
  @BindView(R.id.tv_title_female)
  TextView tvTitleFemale;
  Unbinder unbinder;
  /**
   * Cached child fragments keyed "00", "01", "10" or "11"; currentKey stays null until the first
   * successful setSelected.
   */
  Map<String, Fragment> fragmentMap = new HashMap<>();
  String currentKey;
  private void setSelected() {
    try {
      String newKey = getKey();
      Fragment fragment = fragmentMap.get(newKey);
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      if (fragment == null) {
        Bundle bundle=new Bundle();
        // Gender is 1 for male and 2 for female, matching the child's default of 1.
        bundle.putInt("gender",tvTitleMale.isSelected()?1:2);
        // Only the first tab receives the city and court beans; the second tab's
        // RankingListOccupationFragment gets only the gender.
        if(llOne.isSelected()){
          if(courtHomeBean!=null) {
            bundle.putSerializable("court", courtHomeBean);
          }
          if(cityBean !=null) {
            bundle.putSerializable("city", cityBean);
          }
          fragment = BaseFragment.newInstance(RankingListFragment.class,bundle);

        }else {
          fragment = BaseFragment.newInstance(RankingListOccupationFragment.class,bundle);
        }
        transaction.add(R.id.fl_ranking_list_main, fragment);
        fragmentMap.put(newKey, fragment);
      } else {
        transaction.show(fragment);
      }
      // The previous child is hidden only when the key changed; on the first call currentKey is
      // null and nothing is hidden.
      if (currentKey != null && !newKey.equals(currentKey)) {
        Fragment curFragment = fragmentMap.get(currentKey);
        if (curFragment != null) {
          transaction.hide(curFragment);
        }
      }
      // commitAllowingStateLoss avoids throwing when called after state is saved; any exception is
      // caught and printed before currentKey is updated, so it keeps its old value.
      transaction.commitAllowingStateLoss();
      currentKey = newKey;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is assigned in initViews.
    unbinder.unbind();
  }

  private String getKey() {
    // The first digit is 0 for the first tab and 1 for the second, and the second digit is 0 for
    // male and 1 for female; e.g. second tab with female selected gives "11".
    return llOne.isSelected() && tvTitleMale.isSelected()  ? "00" : llOne.isSelected() && tvTitleFemale.isSelected()  ? "01" :!llOne.isSelected() && tvTitleMale.isSelected() ? "10" : "11";
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.ll_one:
        // The guard skips taps on the tab already selected. The update time is hidden on returning
        // to the first tab until a child posts a new UpdateTime event.
        if (!llOne.isSelected()) {
          tv_update_time.setVisibility(View.GONE);
          llOne.setSelected(true);
          llTwo.setSelected(false);
          setSelected();
          mView.findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
          tvRight.setVisibility(View.VISIBLE);
          btnRight.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.ll_two:
        if (!llTwo.isSelected()) {
          llOne.setSelected(false);
          llTwo.setSelected(true);
          setSelected();
          mView.findViewById(R.id.ll_back).setVisibility(View.GONE);
          tvRight.setVisibility(View.GONE);
          btnRight.setVisibility(View.GONE);
        }
        break;
      case R.id.tv_title_male:
        // Switching gender keeps the current tab, e.g. from "00" a female tap gives "01".
        if (!tvTitleMale.isSelected()) {
          tvTitleMale.setSelected(true);
          tvTitleFemale.setSelected(false);
          setSelected();
        }
        break;
      case R.id.tv_title_female:
          if (!tvTitleFemale.isSelected()) {
          tvTitleMale.setSelected(false);
          tvTitleFemale.setSelected(true);
          setSelected();
        }
        break;
    }
  }
}
