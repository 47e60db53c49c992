/*
 * Base screen that other activities extend. It inflates the subclass's layout and sets up an
 * optional top bar and an optional load-state panel from overridable getters. It also wires page
 * analytics, the default event bus and a token-loss broadcast. onCreate fixes the setup order:
 * window, screen size, super, content view, initConfigs, receiver, initViews, initEvents, then
 * status bar colour. The load-state methods switch the panel between loading, loaded, empty,
 * failed and no-network, and the failed states retry through loadDatas(true). Logout comes as a
 * LogoutEvent or a tokenlost broadcast, and both clear the stored token.
 */
package com.lorvavo.baseuilibrary.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.lorvavo.baseuilibrary.R;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.httplibrary.network.XDHttpClient;

import java.text.SimpleDateFormat;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code checkPermission uses; onRequestPermissionsResult handles only this code and
     * passes any other code to super.
     */
    public static final int REQUEST_ACCESS_PERMISSION = 100;

    protected Activity mContext;
    /**
     * cancelRequest cancels whatever handle is held here; that runs on dialog cancel, on token
     * loss and in onDestroy.
     */
    public RequestHandle requestHandle;
    /**
     * Decides whether onCreate registers tokenReceiver, and onDestroy reads it again before
     * unregistering. A subclass must set it before onCreate runs, for example in its own field
     * initializer, and leave it unchanged so both checks agree.
     */
    public boolean isRegisterAutoFinished = true;
    /**
     * Loading dialog built in initConfigs; it stays null until then, so showDialog, dismissDialog
     * and onNetError check for null.
     */
    public DialogMedical dialog;
    //状态视图相关控件
    LinearLayout ll_state_view;
    /**
     * These stay null when the layout has no ll_state_view; every load-state method checks
     * ll_state_view first for that reason.
     */
    ImageView iv_state_bg, iv_state_bg_outer_circle, iv_state;
    TextView tv_state;

    //状态视图动画
    RotateAnimation mFlipAnimation;

    public int screenWidth;
    public int screenHeight;
    public String permission;
    public String permission_desc;
    /**
     * Static, so its value is shared by every activity instance.
     */
    public static String time_text;

    SimpleDateFormat format = new SimpleDateFormat("HH:mm");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens, even if an input view takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = this;
        // mContext must be assigned on the line above because AutoUtils.setSize receives it.
        AutoUtils.setSize(mContext, true, 750, 1334);
        getScreen();
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A subclass returns 0 to skip inflation here, for example when it sets its own content
        // view later.
        if (getContentViewResId() != 0)
            setContentView(getContentViewResId());
        // Runs before initViews so that mFlipAnimation and dialog exist before any load-state
        // method or subclass setup can use them.
        initConfigs(savedInstanceState);
        tokenReceiver = new TokenReceiver();
        IntentFilter filter = new IntentFilter("com.xindaodoctor.tokenlost");
        if (isRegisterAutoFinished) {
            registerReceiver(tokenReceiver, filter);
        }
        initDefaultViews();
        initViews();
        initEvents();
        // Only a positive colour resource id is applied, so the default 0 leaves the status bar
        // untouched.
        if (getSystemStatusColor() > 0) {
            StatusBarCompat.setStatusBarColor(mContext, getResources().getColor(getSystemStatusColor()), isSysytemStatusLight());
        }
    }


    /**
     * Makes the status bar translucent on API 19 and above and gives it a transparent tint. It
     * then sets fitsSystemWindows on the first child of the content frame, so it only has an
     * effect after setContentView has added a child.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(winParams);
        }
        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);//状态栏无背景
        ViewGroup mContentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View.
            mChildView.setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the runtime subclass name, so each screen is reported
        // separately; onPause sends the matching end.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(mContext);          //统计时长
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(mContext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    protected void initConfigs(Bundle savedInstanceState) {
        //状态视图加载动画
        mFlipAnimation = new RotateAnimation(0.0f, +359.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(500);
        mFlipAnimation.setFillAfter(true);
        mFlipAnimation.setRepeatCount(Animation.INFINITE);

        dialog = new DialogMedical(mContext, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Fires only when the user cancels, such as with the back key, not on dismiss(); tapping
        // outside cannot cancel it because of the line above. It cancels every request on the
        // shared client, then this screen's own handle, then calls the subclass hook.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                XDHttpClient.client.cancelAllRequests(true);
                cancelRequest();
                onDialogDismiss();
            }
        });
    }


    /**
     * Subclasses that override this must call super, or the state panel and top bar are never
     * bound.
     */
    protected void initViews() {
        initStateView();
        initTopView();
    }

    private void initStateView() {
        // The four child views are looked up only when the container exists, and are assumed to be
        // present with it.
        if (findViewById(R.id.ll_state_view) != null) {
            ll_state_view = (LinearLayout) findViewById(R.id.ll_state_view);
            iv_state_bg = (ImageView) findViewById(R.id.iv_state_bg);
            iv_state_bg_outer_circle = (ImageView) findViewById(R.id.iv_state_bg_outer_circle);
            tv_state = (TextView) findViewById(R.id.tv_state);
            iv_state = (ImageView) findViewById(R.id.iv_state);
        }
    }

    private void initTopView() {
        if (findViewById(R.id.ll_top) != null) {
            LinearLayout ll_top = (LinearLayout) findViewById(R.id.ll_top);
            LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
            LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            TextView tv_back = (TextView) findViewById(R.id.tv_back);
            ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
            TextView tv_right = (TextView) findViewById(R.id.tv_right);
            TextView btn_right = (TextView) findViewById(R.id.btn_right);

            if (getTopBarBgColorID() > 0) {
                ll_top.setBackgroundColor(getResources().getColor(getTopBarBgColorID()));
            }

            // On the left an image takes priority over text. If neither is set, ll_back is shown
            // with whatever the layout already holds.
            if (isHasLeftButton()) {
                ll_back.setVisibility(View.VISIBLE);
                //先判断左键是否加载图片，若为0则加载文字
                if (getLeftResID() > 0) {
                    iv_back.setImageResource(getLeftResID());
                    iv_back.setVisibility(View.VISIBLE);
                    tv_back.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(getLeftString())) {
                    tv_back.setText(getLeftString());
                    iv_back.setVisibility(View.GONE);
                    tv_back.setVisibility(View.VISIBLE);
                }

            } else {
                ll_back.setVisibility(View.GONE);
            }

            // On the right, text takes priority over a button background; the order is the reverse
            // of the left side.
            if (isHasRightButton()) {
                ll_right.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(getRightString())) {
                    tv_right.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.GONE);
                    tv_right.setText(getRightString());
                } else if (getRightBtnResID() > 0) {
                    tv_right.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setBackgroundResource(getRightBtnResID());
                }
            } else {
                ll_right.setVisibility(View.GONE);
            }

            // A non-empty title string wins over a title resource id; if both are empty or 0 the
            // layout's own text stays.
            if (!TextUtils.isEmpty(getTitleString())) {
                tv_title.setText(getTitleString());
            } else if (getTitleResID() > 0) {
                tv_title.setText(getString(getTitleResID()));
            }

            if (getTitleColorID() > 0) {
                tv_title.setTextColor(getResources().getColor(getTitleColorID()));
            }

            if (getLeftTitleColorID() > 0) {
                tv_back.setTextColor(getResources().getColor(getLeftTitleColorID()));
            }

            if (getRightTitleColorID() > 0) {
                tv_right.setTextColor(getResources().getColor(getRightTitleColorID()));
            }
            if (getTitleClickListener() != null) {
                tv_title.setOnClickListener(getTitleClickListener());
            }

            // Listeners go on the whole container rather than on the icon or text, so the full
            // area is clickable.
            if (getLeftClickListener() != null) {
                ll_back.setOnClickListener(getLeftClickListener());
            }

            if (getRightClickListener() != null) {
                ll_right.setOnClickListener(getRightClickListener());
            }
            EventBus eventBus = EventBus.getDefault();
            eventBus.register(this);
        }
    }

    /**
     * Receives every event type posted to the default bus. Every event, LogoutEvent included, is
     * first passed to onEventReceive (while the token is still stored); a LogoutEvent then clears
     * the token and opens the login screen by action.
     */
    @Subscriber
    public void onEventMainThread(Object event) {
        onEventReceive(event);
        if (event instanceof LogoutEvent) {
            UserUtils.saveToken(mContext, null);
            Intent intent = new Intent("com.lorvavo.golf.login");
            startActivity(intent);
        }
    }

    /**
     * Registers with the default bus so onEventMainThread receives posts; onDestroy unregisters.
     */
    protected void initEvents() {
        EventBus.getDefault().register(this);
    }

    /**
     * Hook for subclasses; it is called for every event before LogoutEvent handling clears the
     * token.
     */
    public void onEventReceive(Object mEvent) {

    }

    private void initDefaultViews() {
    }

    /**
     * Cancels all requests on the static shared client, not only this screen's, and hides the
     * dialog. The state panel is left as it was.
     */
    public void onNetError() {
        XDHttpClient.client.cancelAllRequests(true);
        if (dialog != null)
            dialog.dismiss();
    }


    //加载网络数据
    protected void loadDatas(boolean isNeedDialog) {
        if (isNeedDialog) {
            onDataLoading();
        }
    }


    /**
     * 加载状态加载中
     */
    protected final void onDataLoading() {
        // Hides the message and icon, shows the spinning circle, and clears the click listener so
        // taps during loading do not start a retry.
        if (ll_state_view != null) {
            tv_state.setVisibility(View.GONE);
            iv_state.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state_bg_outer_circle.setVisibility(View.VISIBLE);
            iv_state_bg.setVisibility(View.VISIBLE);
            iv_state_bg.setBackgroundResource(R.mipmap.icon_state_bg_inner);
            ll_state_view.setOnClickListener(null);
            iv_state_bg_outer_circle.startAnimation(mFlipAnimation);
        }
    }

    /**
     * 加载成功
     */
    protected final void onDataArrived() {
        if (ll_state_view != null) {
            // Cancelling the animation and clearing it from the view both stop the spinner before
            // it is hidden.
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.GONE);
            ll_state_view.setOnClickListener(null);
        }
    }

    /**
     * 状态加载成功，数据为空
     * @param text
     *
     */
    protected final void onDataArrivedEmpty(String text) {
        // No click listener is set, so an empty result offers no retry, unlike the failed states.
        if (ll_state_view != null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            iv_state.setBackgroundResource(R.mipmap.icon_data_blank);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(text);
            ll_state_view.setOnClickListener(null);
        }
    }

    /**
     * 状态加载成功，数据为空
     * @param text
     * @param iconid
     *
     */
    protected final void onDataArrivedEmpty(String text, int iconid) {
        // Same as the single-argument form, but the caller supplies the icon resource.
        if (ll_state_view != null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            iv_state.setBackgroundResource(iconid);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(text);
            ll_state_view.setOnClickListener(null);
        }
    }

    /**
     * 状态加载失败
     */
    protected final void onDataArrivedFailed() {
        if (ll_state_view != null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            iv_state.setBackgroundResource(R.drawable.icon_refresh_selector);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(getString(R.string.alert_load_failed));
            // Tapping anywhere on the panel restarts loading with the loading state shown.
            ll_state_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDatas(true);
                }
            });
        }
    }

    /**
     * Same as onDataArrivedFailed but shows the caller's message instead of the default failure
     * string.
     */
    protected final void onDataArrivedFailed(String desc) {
        if (ll_state_view != null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            iv_state.setBackgroundResource(R.drawable.icon_refresh_selector);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(desc);
            ll_state_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDatas(true);
                }
            });
        }
    }

    /**
     * 状态加载失败
     */
    protected final void onDataArrivedWithNoNet() {
        // Same retry behaviour as the failed states, with the no-network icon and message.
        if (ll_state_view != null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state.setBackgroundResource(R.mipmap.icon_netnowork);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(getString(R.string.alert_net));
            ll_state_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDatas(true);
                }
            });
        }
    }

    protected final void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so this works even when no view has focus.
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    protected final void showKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to the decor view when nothing has focus. SHOW_FORCED keeps the keyboard up
        // until it is hidden explicitly.
        inputManager.showSoftInput(getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup step sits in one try block. An exception, for example from unregistering a
        // receiver that was not registered, stops the steps after it but does not crash the
        // destroy.
        try {
            cancelRequest();
            EventBus.getDefault().unregister(this);
            if (isRegisterAutoFinished && tokenReceiver != null)
                unregisterReceiver(tokenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
    public void showDialog() {
        // The isShowing checks make repeated show or dismiss calls no-ops.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    protected void getScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        // Values are in physical pixels and are read before super.onCreate, so subclasses can use
        // them in any setup hook.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    /**
     * Layout resource to inflate in onCreate; 0 means none.
     */
    protected abstract int getContentViewResId();


    /**
     * For the id getters, the top bar treats 0 as not set because every check is > 0.
     */
    public int getTopBarBgColorID() {
        return 0;
    }

    ;

    /**
     * An empty string means no title text; getTitleResID is then tried.
     */
    public String getTitleString() {
        return "";
    }

    public int getTitleResID() {
        return 0;
    }

    ;

    /**
     * Defaults to white, so the title colour is always applied unless a subclass returns 0.
     */
    public int getTitleColorID() {
        return R.color.white;
    }


    public String getRightString() {
        return "";
    }

    public int getRightResID() {
        return 0;
    }

    ;

    public int getRightTitleColorID() {
        return R.color.white;
    }


    //右侧按钮背景图片
    public int getRightBtnResID() {
        return 0;
    }

    ;

    //左侧按钮图片
    public int getLeftResID() {
        return 0;
    }

    ;

    public int getLeftBtnResID() {
        return 0;
    }

    ;

    public String getLeftString() {
        return "";
    }

    public int getLeftTitleColorID() {
        return R.color.white;
    }

    ;

    public View.OnClickListener getLeftClickListener() {
        return null;
    }

    ;

    public View.OnClickListener getTitleClickListener() {
        return null;
    }

    ;

    public View.OnClickListener getRightClickListener() {
        return null;
    }

    public int getSystemStatusColor() {
        return 0;
    }

    ;

    /**
     * Passed to StatusBarCompat along with getSystemStatusColor, and used only when that colour is
     * set.
     */
    public boolean isSysytemStatusLight() {
        return true;
    }

    ;

    /**
     * Defaults hide both top-bar buttons; a subclass must return true to show either one.
     */
    public boolean isHasLeftButton() {
        return false;
    }

    ;

    public boolean isHasRightButton() {
        return false;
    }

    ;

    /**
     * TokenReceiver skips the finish-on-token-loss step for screens that return true here.
     */
    public boolean isLoginPage() {
        return false;
    }

    ;


    /**
     * Called after the loading dialog is cancelled and requests are cancelled.
     */
    public void onDialogDismiss() {
    }

    public void cancelRequest() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed hide the keyboard while something has focus. The hide
        // result is returned and super is skipped; otherwise super handles the event.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    //权限已获取回调
    protected void onPermissionAccess(String permission) {

    }

    //被拒绝权限回调
    protected void onPermissionDeny(String permission) {

    }

    /**
     * Both values are stored so onRequestPermissionsResult can check again. A second call before
     * the result arrives overwrites them, so only one request is tracked at a time.
     */
    public void checkPermission(String permission, String permission_desc) {
        this.permission = permission;
        this.permission_desc = permission_desc;
        // 检查权限
        if (ContextCompat.checkSelfPermission(mContext, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            requestPermission(permission, permission_desc, REQUEST_ACCESS_PERMISSION);
        } else {
            onPermissionAccess(permission);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // After a previous refusal the rationale dialog comes first; its cancel button only closes
        // the dialog, so onPermissionDeny is not called on that path.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_ACCESS_PERMISSION) {
            // 权限请求结果（请求被中断时结果为空）
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calls checkPermission again instead of the grant hook directly: the check now
                // succeeds and calls onPermissionAccess.
                checkPermission(permission, permission_desc);
            } else {
                onPermissionDeny(permission);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public boolean isHasExitingControl() {
        return false;
    }

    ;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rlt = false;
        // With exit control on, the back key goes to exit() and super is not called. The default
        // back handling therefore does not finish the screen, and false is returned.
        if (isHasExitingControl()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exit();
            } else {
                rlt = super.onKeyDown(keyCode, event);
            }
        } else {
            rlt = super.onKeyDown(keyCode, event);
        }

        return rlt;
    }


    //再按一次退出应用
    boolean isExit;

    /**
     * A first back press sets isExit and shows a toast, and 2000 ms later the handler clears the
     * flag. For example, presses at 0 s and 1.5 s finish the screen, while a second press at 2.5 s
     * only shows the toast again.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            showToast(getString(R.string.str_exit));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(0);
                }
            }, 2000);

        } else {
            finish();
        }
    }

    /**
     * Created during construction, so it is bound to the looper of the thread building the
     * activity; any message resets isExit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    class TokenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check makes sure only the tokenlost broadcast is acted on. Every
            // registered screen except a login page cancels its request, clears the token and
            // finishes, which closes the stack.
            if (TextUtils.equals(intent.getAction(), "com.xindaodoctor.tokenlost") && !isLoginPage()) {
                cancelRequest();
                UserUtils.saveToken(mContext, null);
                finish();
            }
        }
    }

    TokenReceiver tokenReceiver;


    @Override
    public void finish() {
        // The input method is hidden after the base finish() call so the keyboard does not stay
        // open over the next screen.
        super.finish();
        BaseUtils.hideInputMethod(mContext);
    }
}
