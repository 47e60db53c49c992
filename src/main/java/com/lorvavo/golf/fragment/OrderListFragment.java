/*
 * Hosts six order tabs, each shown through its own lazily created OrderListInnerFragment child
 * inside R.id.fl_order_list. A click on a tab calls setSelected, and so do showing the fragment
 * again and, when the update flag is set, resuming. setSelected adds or shows the chosen child,
 * hides the previous one and updates the highlighted tab. The mode from the arguments goes to
 * every child, and each tab position is turned into an action code through the actions table.
 */
package com.lorvavo.golf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.golf.R;

import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends BaseFragment {

    int mode;

    /**
     * Cache of child fragments keyed by tab position; once a tab has been added, it is only shown
     * or hidden and never recreated.
     */
    Map<Integer, Fragment> mFragmentMaps = new HashMap<>();

    /**
     * Tab to show when the fragment is shown again; setSelected overwrites it with each successful
     * selection.
     */
    int targetTab;

    /**
     * Action code per tab position, in the same order as menus: position 0 is the ll_four tab and
     * gets action 4, and position 1 is ll_one and gets 1.
     */
    int[] actions = new int[]{4, 1, 2, 3, 5, 6};

    /**
     * -1 means no tab has been shown yet, so the first setSelected has nothing to hide.
     */
    int mCurrentSelectedPosition = -1;

    boolean isNeedUpdate;

    View[] menus;



    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_orderlist;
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
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {


        return "";
    }



    @Override
    public boolean isHasLeftButton() {
        return false;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    public int getTargetTab() {
        return targetTab;
    }

    public void setTargetTab(int targetTab) {
        this.targetTab = targetTab;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
        // Requires arguments to be set before this runs; mode and targetTab default to 0 when
        // their keys are absent.
        mode = getArguments().getInt("mode", 0);
        targetTab = getArguments().getInt("targetTab", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(mView);
        // Built in the same order as actions, so one position indexes both arrays.
        menus = new View[]{mView.findViewById(R.id.ll_four),
                mView.findViewById(R.id.ll_one), mView.findViewById(R.id.ll_two),
                mView.findViewById(R.id.ll_three), mView.findViewById(R.id.ll_five),
                mView.findViewById(R.id.ll_six)};

        for (int i = 0; i < menus.length; i++) {
            final int position = i;
            menus[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fast repeated taps are dropped so that one selection is not processed twice.
                    if (!BaseUtils.isFastDoubleClick()) {
                            setSelected(position);
                    }
                }
            });
        }
        // Shows the starting tab, which is 0 unless the arguments or setTargetTab gave another.
        setSelected(targetTab);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only matters when targetTab differs from the shown tab, because setSelected does nothing
        // for the tab already selected.
        if(isNeedUpdate && !isHidden()){
            setSelected(targetTab);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            setSelected(targetTab);
        }
    }

    /**
     * position must be 0 to 5, since it indexes both actions and menus. Example: going from tab 2
     * to tab 0 the first time adds a new child with action 4 and hides tab 2's child in the same
     * transaction, then marks tab 0 as the highlighted menu.
     */
    private void setSelected(int position){
        // Re-selecting the current tab returns at once, leaving the transaction and the highlight
        // untouched.
        if(mCurrentSelectedPosition != position){
            try{
                Fragment fragment = mFragmentMaps.get(position);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (fragment == null) {
                    fragment = BaseFragment.newInstance(OrderListInnerFragment.class, null);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", mode);
                    bundle.putInt("action", actions[position]);
                    fragment.setArguments(bundle);
                    transaction.add(R.id.fl_order_list, fragment);
                    mFragmentMaps.put(position, fragment);
                }else{
                    transaction.show(fragment);
                }
                if (mCurrentSelectedPosition > -1 && mCurrentSelectedPosition != position) {
                    Fragment curFragment = mFragmentMaps.get(mCurrentSelectedPosition);
                    if (curFragment != null) {
                        transaction.hide(curFragment);
                    }
                }
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved, at the cost of it not being restored with that state.
                transaction.commitAllowingStateLoss();
                targetTab = position;
                mCurrentSelectedPosition = position;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else{
            return;
        }
        // Clears every tab's selected state and then sets it only on the chosen tab, so exactly
        // one tab is highlighted.
        for(int i=0;i<menus.length;i++){
            menus[i].setSelected(false);
        }
        menus[position].setSelected(true);
    }
}
