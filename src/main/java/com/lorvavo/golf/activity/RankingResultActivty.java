/*
 * Shows ranking results for a court or a city by hosting a RankingMainFragment. initConfigs picks
 * the CityBean and CourtHomeBean from restored state or the intent. initViews then calls
 * setSelected, which hands both beans to the fragment in a Bundle. The top bar has a back button
 * that finishes the activity and a right button that only shows a toast.
 */
package com.lorvavo.golf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtHomeBean;
import com.lorvavo.golf.fragment.RankingMainFragment;

public class RankingResultActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Either bean may be null when its key was not supplied; setSelected passes the null on to the
     * fragment.
     */
    CourtHomeBean courtHomeBean;
    CityBean cityBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_ranking_result;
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
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("收藏");
            }
        };
    }


    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Restored state is kept if it holds at least one of city or court; otherwise the intent
        // extras are read, and these may themselves be null.
        if (savedInstanceState == null || !(savedInstanceState.containsKey("city") || savedInstanceState.containsKey("court"))) {
            savedInstanceState = getIntent().getExtras();
        }
        // Each bean is read only when its own key exists, so a missing one stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("city")) {
            cityBean = (CityBean) savedInstanceState.getSerializable("city");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("court")) {
            courtHomeBean = (CourtHomeBean) savedInstanceState.getSerializable("court");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        setSelected();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onClick(final View v) {
        // Ignores a click that follows another one too quickly.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
    }


    private void setSelected() {
        try {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            // If the container already holds a fragment, for example one the FragmentManager
            // restored after recreation, adding another would stack a second copy, so nothing is
            // done.
            if (fragmentManager.findFragmentById(R.id.fl_ranking_result_container) != null) {
                return;
            }
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putSerializable("court",courtHomeBean);
            bundle.putSerializable("city",cityBean);
            // BaseFragment.newInstance builds the fragment with the bundle carrying court and
            // city.
            Fragment fragment = BaseFragment.newInstance(RankingMainFragment.class,bundle);
            // This uses add, not replace; it only runs when the container holds no fragment yet.
            transaction.add(R.id.fl_ranking_result_container, fragment);
            transaction.commitAllowingStateLoss();

        } catch (Exception e) {
            // Any exception during the transaction is only printed, which leaves the container
            // empty.
            e.printStackTrace();
        }
    }
}
