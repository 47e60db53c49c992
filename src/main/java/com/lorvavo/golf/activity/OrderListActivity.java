/*
 * Hosts the order list by placing an OrderListMainFragment into fl_content and passing it the tab
 * to open plus a flag saying it runs inside this activity.
 */
package com.lorvavo.golf.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.fragment.OrderListMainFragment;

public class OrderListActivity extends BaseActivity {

    int targetTab;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // getInt yields 0 when the key is absent; with no extras at all, targetTab also stays
            // 0.
            targetTab = getIntent().getExtras().getInt("targetTab");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        OrderListMainFragment fragment = new OrderListMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("targetTab", targetTab);
        bundle.putBoolean("isActivity", true);
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in fl_content. commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved, though that state may be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
    }
}
