/*
 * Hosts the app's five-tab home screen. Each bottom menu view at index i switches the fragment
 * container to the fragment class at the same index in mFragments. Fragments are created by
 * reflection the first time their tab is chosen and cached in mFragmentMaps. After that they are
 * only shown or hidden, so each keeps its state across tab switches. Tabs 1 to 3 open the login
 * screen instead when no token is stored. A LogoutEvent delivered to onEventReceive resets the
 * JPush alias while a token is still present.
 */
package com.lorvavo.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.R;
import com.lorvavo.golf.fragment.MainHomeFragment;
import com.lorvavo.golf.fragment.MyDeployFragment;
import com.lorvavo.golf.fragment.MyFragment;
import com.lorvavo.golf.fragment.OrderListMainFragment;
import com.lorvavo.golf.fragment.RankingMainFragment;
import com.lorvavo.httplibrary.model.LogoutEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity {

    /**
     * 主页Fragment，在setSelected中按需实例化
     */
    private Class[] mFragments = new Class[]{
            MainHomeFragment.class,
            RankingMainFragment.class,
            MyDeployFragment.class,
            OrderListMainFragment.class,
            MyFragment.class
    };
    /**
     * Holds five nulls until initViews replaces it with the real tab views. Its index order must
     * match mFragments, because setSelected uses one position for both arrays.
     */
    View[] bottomMenus = new View[5];

    /**
     * Caches each tab's fragment by position; a missing key means that tab's fragment has not been
     * created yet.
     */
    Map<Integer, Fragment> mFragmentMaps = new HashMap<>();
    /**
     * -1 means no tab is showing yet, so the first setSelected call has nothing to hide.
     */
    int mCurrentSelectedPosition = -1;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.color_f2cc03;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public boolean isHasExitingControl() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        // The order of this array defines tab positions 0 to 4, and setSelected(0) then shows
        // MainHomeFragment on start.
        bottomMenus = new View[]{
                findViewById(R.id.rl_bottom_one),
                findViewById(R.id.rl_bottom_two),
                findViewById(R.id.rl_bottom_three),
                findViewById(R.id.rl_bottom_four),
                findViewById(R.id.rl_bottom_five)
        };
        setSelected(0);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Reads bottomMenus, so initViews must already have filled the array; with the initial
        // nulls, setOnClickListener would throw.
        for (int i = 0; i < bottomMenus.length; i++) {
            final int temp = i;
            bottomMenus[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that BaseUtils.isFastDoubleClick reports as rapid repeats are ignored.
                    if (!BaseUtils.isFastDoubleClick()) {

                        // Positions 1, 2 and 3 need a stored token. Without one the login screen
                        // starts and the current tab stays selected. Positions 0 and 4 always
                        // switch.
                        if (temp == 1 && TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else if (temp == 2 && TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else if (temp == 3 && TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            setSelected(temp);
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if (mEvent instanceof LogoutEvent) {//退出登陆
            unRegisterJpush();

        }
    }

    private void unRegisterJpush() {
        // Has an effect only if the token is still stored when the event arrives; with no token
        // nothing is sent.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            LoginRes loginRes = UserUtils.getLoginInfo(mContext);
            loginRes.getData();
            // Calls JPushInterface.setAlias with an empty alias, and the callback ignores the
            // result it receives.
            JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches the container to the fragment at position in one transaction. Example: going from
     * tab 0 to tab 3 for the first time creates and adds OrderListMainFragment, hides
     * MainHomeFragment and sets the current position to 3. Going back to 0 then only shows home
     * and hides tab 3.
     */
    private void setSelected(int position) {
        // Reselecting the current tab does nothing, and the menu states are not touched either.
        if (mCurrentSelectedPosition != position) {
            try {
                Fragment fragment = mFragmentMaps.get(position);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (fragment == null) {
                    // Reflection needs a public no-arg constructor on each class in mFragments. If
                    // newInstance throws, the exception is printed, nothing is committed and
                    // mCurrentSelectedPosition keeps its old value.
                    fragment = (Fragment) mFragments[position].newInstance();
                    transaction.add(R.id.fl_container, fragment);
                    mFragmentMaps.put(position, fragment);
                } else {
                    transaction.show(fragment);
                }
                if (mCurrentSelectedPosition > -1 && mCurrentSelectedPosition != position) {
                    fragment = mFragmentMaps.get(mCurrentSelectedPosition);
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                }
                // commitAllowingStateLoss lets the switch commit even after the activity's state
                // has been saved, where commit() would throw.
                transaction.commitAllowingStateLoss();
                mCurrentSelectedPosition = position;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Runs after the try block whatever its outcome; only the menu view at position ends
            // up selected.
            for (int i = 0; i < bottomMenus.length; i++) {
                if (i == position) {
                    bottomMenus[i].setSelected(true);
                } else {
                    bottomMenus[i].setSelected(false);
                }
            }
        }
    }
}
