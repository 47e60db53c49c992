/*
 * Hosts two order-list child screens (buy and sale) behind two header tabs, and adds a top-bar
 * action that fetches a customer-service phone number and offers to dial it. initConfigs reads
 * targetTab and isActivity from the arguments, then initViews wires the two tab views and selects
 * position 0. setSelected creates each OrderListFragment once, caches it by position in
 * mFragmentMaps, and then switches between children by showing one and hiding the other. The right
 * button calls infomation(), and its PageResponseHandler callback opens the dial dialog.
 */
package com.lorvavo.golf.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.loopj.android.http.RequestHandle;
import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class OrderListMainFragment extends BaseFragment {

    /**
     * Tab views indexed by position: index 0 opens the list built with mode 0, and index 1 the
     * list built with mode 1.
     */
    View[] menus;

    /**
     * Child fragments keyed by tab position, created on first selection and reused afterwards, so
     * a tab keeps its fragment across switches.
     */
    Map<Integer, Fragment> mFragmentMaps = new HashMap<Integer, Fragment>();

    /**
     * -1 means no child has been shown yet, so setSelected skips the hide step on its first call.
     */
    int mCurrentSelectedPosition = -1;

    /**
     * Sub-tab handed down to the child list; it stays 0 when the arguments are missing or lack the
     * key.
     */
    int targetTab;

    /**
     * Set from the arguments; decides whether the back button, which finishes mContext, is shown.
     */
    boolean isActivity;
    InformationRes informationRes;
    /**
     * Kept so a repeated tap cancels any earlier request before a new one starts.
     */
    RequestHandle requestHandle_Infomation;


    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_orderlist_main;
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
        return "取消/联系客服";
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
        return isActivity;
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
                mContext.finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                infomation();
            }
        };
    }


    /**
     * 拨打电话
     */
    private void call(String title, String content, final String phone) {
        new AlertDialog.Builder(mContext).setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

                        // The call starts only if CALL_PHONE is already granted; otherwise the
                        // positive button just returns.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();

        // Arguments are optional; without them targetTab stays 0 and isActivity stays false.
        if (getArguments() != null) {
            targetTab = getArguments().getInt("targetTab", 0);
            isActivity = getArguments().getBoolean("isActivity", false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        AutoUtils.auto(mView);

        menus = new View[]{
                mView.findViewById(R.id.tv_title_buy),
                mView.findViewById(R.id.tv_title_sale)
        };

        for (int i = 0; i < menus.length; i++) {
            // Copied into a final local so each listener selects its own tab rather than the
            // loop's last index.
            final int position = i;
            menus[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseUtils.isFastDoubleClick()) {
                        return;
                    }

                    // The current child's sub-tab is carried over to the tab being opened. For
                    // example, if the buy list shows sub-tab 2, tapping sale opens or retargets
                    // the sale list at sub-tab 2.
                    OrderListFragment orderListFragment = (OrderListFragment) mFragmentMaps.get(mCurrentSelectedPosition);

                    setSelected(position, orderListFragment.getTargetTab());
                }
            });
        }

        // The first selection is always the buy tab, with the sub-tab from the arguments.
        setSelected(0, targetTab);

    }

    private void setSelected(int position, int targetTab) {
        // Reselecting the current tab does nothing, not even a menu highlight refresh.
        if (mCurrentSelectedPosition != position) {
            try {
                Fragment fragment = mFragmentMaps.get(position);

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                // First visit: the mode comes from the position, and the new child is added to the
                // container and cached.
                if (fragment == null) {
                    Bundle bundle = new Bundle();
                    if (position == 0) {
                        bundle.putInt("mode", 0);
                    } else {
                        bundle.putInt("mode", 1);
                    }

                    bundle.putInt("targetTab", targetTab);

                    fragment = BaseFragment.newInstance(OrderListFragment.class, bundle);
                    fragmentTransaction.add(R.id.fl_order_list_main, fragment);
                    mFragmentMaps.put(position, fragment);
                } else {
                    // Already-created children are retargeted and shown, not recreated.
                    OrderListFragment orderListFragment = (OrderListFragment) fragment;

                    orderListFragment.setTargetTab(targetTab);

                    fragmentTransaction.show(fragment);
                }

                // Hides the previously shown child so only one list is visible at a time.
                if (mCurrentSelectedPosition > -1 && mCurrentSelectedPosition != position) {
                    Fragment curFragment = mFragmentMaps.get(mCurrentSelectedPosition);

                    if (curFragment != null) {
                        fragmentTransaction.hide(curFragment);
                    }
                }

                // Allowing state loss lets the switch go through even after the fragment's state
                // has been saved.
                fragmentTransaction.commitAllowingStateLoss();

                // Updated only after the commit; if anything above throws, the index keeps its old
                // value but the menu highlight below still moves.
                mCurrentSelectedPosition = position;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears every highlight first, so exactly one tab is marked selected.
            for (int i = 0; i < menus.length; i++) {
                menus[i].setSelected(false);
            }

            menus[position].setSelected(true);
        }
    }

    private void infomation() {
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "");
        map.put("uid", "");
        CourtModel courtModel = new CourtModel(mContext);
        // The response is parsed as InformationRes and delivered to PageResponseHandler, which
        // opens the dial dialog on success.
        requestHandle_Infomation = courtModel.infomation(map, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            if (response instanceof InformationRes) {
                informationRes = (InformationRes) response;
                // With no service entries, no dialog appears.
                if (informationRes.getData().getService() == null || informationRes.getData().getService().size() <= 0)
                    return;
                // Only the first service entry's number is offered for dialing.
                String phome = informationRes.getData().getService().get(0).getService();
                String mag = "确认呼叫电话：" + phome + "？";
                call("提示", mag, phome);
            }
        }

        /**
         * Failures are ignored and show no feedback.
         */
        @Override
        public void onFail(BaseEntity response) {

        }

        @Override
        public void notNetwork() {
            // No-network, no-network-with-entity and timeout cases all route to the fragment's
            // onNetError.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
        }

    }
}
