/*
 * Gives fragments a shared setup: onCreateView inflates getContentViewResId into mView. Then
 * onActivityCreated sets the scaling and screen size, builds the loading animation and dialog,
 * fills the optional state view and top bar from overridable getters, and registers with the event
 * bus. The state view switches between loading, empty, failed and no-network looks, and a tap on
 * any of the last three calls loadDatas(true). The pending request in requestHandle is cancelled
 * on detach and, if isNeedCancelRequest is set, on hide. A permission flow asks for one permission
 * at a time and reports the result through onPermissionAccess or onPermissionDeny.
 */
package com.lorvavo.baseuilibrary.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.httplibrary.network.XDHttpClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set by onCreateView; initStateView and initTopView look up their views in it, so they can
     * only run after inflation.
     */
    protected View mView;
    protected Bundle args;
    
    /**
     * Assigned in onAttach and again in onActivityCreated; the dialog, toasts, keyboard and
     * permission checks all use it.
     */
    protected Activity mContext;

    protected LayoutInflater mInflater;

    /**
     * Filled in pixels by getScreen during onActivityCreated.
     */
    public int screenWidth, screenHeight;
    TextView tv_state;
    ImageView iv_state;
    LinearLayout ll_state_view;
    ImageView iv_state_bg_outer_circle;
    ImageView iv_state_bg;
    /**
     * Created in initConfigs; the empty, failed and no-network methods cancel it without a null
     * check, so they rely on initConfigs having run.
     */
    RotateAnimation mFlipAnimation;
    public DialogMedical dialog;
    /***************************************权限相关参数***************************************/
    public String permission;
    /**
     * With permission, holds the last checked permission so onRequestPermissionsResult can run the
     * check again with the same values.
     */
    public String permission_desc;
    public static final int REQUEST_ACCESS_PERMISSION = 100;
    /***********************************网络请求相关参数**************************************/
    public RequestHandle requestHandle;
    /**
     * Layout id inflated by onCreateView.
     */
    protected abstract int getContentViewResId();// 得到内容view的Layoutid

    /**************************************************************************************************************************************
     * 构建相关
     **************************************************************************************************************************************/
    /**
     * 对外提供创建fragment的方法
     *
     * @param <T>
     * @return
     */
    public static <T extends Fragment> T newInstance(Class clazz, Bundle args) {
        // Builds the fragment through clazz's no-argument constructor. Reflection errors are only
        // printed, and the arguments are attached only when args is not null.
        T mFragment = null;
        try {
            mFragment = (T) clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (args != null) {
            mFragment.setArguments(args);
        }

        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the arguments that newInstance attached, or null if none were given.
        args = getArguments();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Passes a design size of 750 by 1334 to AutoUtils before any view is set up.
        AutoUtils.setSize(mContext, true, 750, 1334);// 屏幕适配
        getScreen();
        mInflater = LayoutInflater.from(mContext);

        // initConfigs runs first because it creates the animation and dialog that the state
        // methods and showDialog use later.
        initConfigs();// 初始化参数
        initDefaultViews();
        initViews();// 初始化控件
        initEvents();//添加监听器
        // The status bar color changes only for a positive resource id; the default 0 leaves it
        // unchanged.
        if (getSystemStatusColor() > 0) {
            StatusBarCompat.setStatusBarColor(mContext, getResources().getColor(getSystemStatusColor()), isSysytemStatusLight());
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        /**友盟*/
        MobclickAgent.onResume(mContext);
    }



    @Override
    public void onPause() {
        super.onPause();
        /**友盟*/
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps mContext set from attach time, before onActivityCreated assigns it again.
        mContext = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling runs on every detach; any exception is printed and does not stop the detach.
        try {
            cancelRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding cancels the request; showing the fragment again does not restart it.
        if (hidden) {
            try {
                if (isNeedCancelRequest) {
                    cancelRequest();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏时是否取消未完成的请求，默认取消
     */
    public boolean isNeedCancelRequest = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container adds the view itself; the result is
        // also kept in mView.
        return mView = inflater.inflate(getContentViewResId(), container, false);
    }

    /**
     * 初始化参数：加载动画与加载对话框
     */
    protected void initConfigs() {
        // Spins the outer circle around its centre from 0 to 359 degrees every 500 ms, at linear
        // speed and without end, until a state method cancels it.
        mFlipAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(500);
        mFlipAnimation.setFillAfter(true);
        mFlipAnimation.setRepeatCount(Animation.INFINITE);
        dialog = new DialogMedical(mContext, R.style.loading_dialog);
        // A touch outside does not close the dialog. A back-press cancel stops all requests on the
        // shared client, then this fragment's own handle, then calls onDialogDismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                XDHttpClient.client.cancelAllRequests(true);
                cancelRequest();
                onDialogDismiss();
            }
        });
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        // Both steps do nothing when the layout lacks their container ids.
        initStateView();
        initTopView();
    }

    /**
     * 添加监听
     */
    protected void initEvents() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    private void initDefaultViews(){
    }

    private void initStateView(){
        // Without ll_state_view these fields stay null, and every state method skips its work
        // through its ll_state_view check.
        if(mView.findViewById(R.id.ll_state_view) != null)
        {
            ll_state_view = (LinearLayout) mView.findViewById(R.id.ll_state_view);
            iv_state_bg = (ImageView) mView.findViewById(R.id.iv_state_bg);
            iv_state_bg_outer_circle = (ImageView) mView.findViewById(R.id.iv_state_bg_outer_circle);

            tv_state = (TextView) mView.findViewById(R.id.tv_state);
            iv_state = (ImageView) mView.findViewById(R.id.iv_state);
        }
    }
    public void onNetError(){
        // Cancels all requests on the shared client, not only this fragment's handle, and hides
        // the loading dialog.
        XDHttpClient.client.cancelAllRequests(true);
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 加载数据
     */
    protected void loadDatas(boolean isNeedDialog) {
        // The base version starts no request; it only shows the loading state when asked to and
        // the fragment is attached.
        if(!isDetached()){
            if(isNeedDialog){
                onDataLoading();
            }
        }
    }
    protected final void onDataLoading() {
        // Hides the message and icon, shows the spinning circle and removes any retry click, so
        // taps during loading do nothing.
        if (!isDetached() && ll_state_view!=null) {
            tv_state.setVisibility(View.GONE);
            iv_state.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.VISIBLE);
            ll_state_view.setOnClickListener(null);
            iv_state_bg_outer_circle.setVisibility(View.VISIBLE);
            ll_state_view.setOnClickListener(null);
            iv_state_bg_outer_circle.startAnimation(mFlipAnimation);
        }
    }

    protected final void onDataArrived() {
        if (!isDetached() && ll_state_view!=null) {
            // Only this method checks the animation for null before cancelling it.
            if (mFlipAnimation != null) {
                mFlipAnimation.cancel();
            }
            iv_state_bg_outer_circle.clearAnimation();
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.GONE);
            ll_state_view.setOnClickListener(null);
        }
    }

    /**
     * Shows the default blank-data icon with the given text. A tap calls loadDatas(true), which
     * shows the loading state again.
     */
    protected final void onDataArrivedEmpty(String text) {
        if (!isDetached() && ll_state_view!=null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state.setBackgroundResource(R.mipmap.icon_data_blank);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(text);
            ll_state_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDatas(true);
                }
            });
        }
    }

    /**
     * Same as the one-argument form, but the icon comes from the caller's resource id.
     */
    protected final void onDataArrivedEmpty(String text,int iconid) {
        if (!isDetached() && ll_state_view!=null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state.setBackgroundResource(iconid);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(text);
            ll_state_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDatas(true);
                }
            });
        }
    }

    /**
     * Uses the refresh icon and the load-failed string, with tap-to-retry.
     */
    protected final void onDataArrivedFailed() {
        if (!isDetached() && ll_state_view!=null) {
            mFlipAnimation.cancel();
            iv_state_bg_outer_circle.clearAnimation();
            iv_state_bg_outer_circle.setVisibility(View.GONE);
            iv_state_bg.setVisibility(View.GONE);
            ll_state_view.setVisibility(View.VISIBLE);
            iv_state.setBackgroundResource(R.drawable.icon_refresh_selector);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(getString(R.string.alert_load_failed));
            ll_state_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDatas(true);
                }
            });
        }
    }

    /**
     * Uses the no-network icon and the network alert string, with tap-to-retry.
     */
    protected final void onDataArrivedWithNoNet() {
        if (!isDetached() && ll_state_view!=null) {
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
                public void onClick(View view) {
                    loadDatas(true);
                }
            });
        }
    }
    protected final void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); // hide the keyboard
        // Uses the decor view's window token, so the keyboard hides whichever view has focus.
        inputManager.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
    }

    protected final void showKeyBoard()
    {
    	InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); // show the keyboard
    	View focusView = mContext.getCurrentFocus();
    	// Without a focused view the keyboard is not shown.
    	if (focusView != null) {
    		inputManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
    	}
    }

    private void initTopView(){
        // The top bar is set up only when the layout has ll_top; the views inside it are used
        // without null checks.
        if(mView.findViewById(R.id.ll_top)!=null){
            LinearLayout ll_top = (LinearLayout) mView.findViewById(R.id.ll_top);
            LinearLayout ll_back = (LinearLayout) mView.findViewById(R.id.ll_back);
            LinearLayout ll_right= (LinearLayout) mView.findViewById(R.id.ll_right);

            TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
            TextView tv_back = (TextView) mView.findViewById(R.id.tv_back);
            ImageView iv_back = (ImageView) mView.findViewById(R.id.iv_back);

            TextView tv_right =(TextView) mView.findViewById(R.id.tv_right);
            TextView btn_right=(TextView) mView.findViewById(R.id.btn_right);


            if(getTopBarBgColorID()>0){
                ll_top.setBackgroundColor(getResources().getColor(getTopBarBgColorID()));
            }

            // For the left button an image id wins over text. If neither is set, both views keep
            // their layout visibility.
            if(isHasLeftButton()){
                ll_back.setVisibility(View.VISIBLE);

                if(getLeftResID()>0){
                    iv_back.setImageResource(getLeftResID());
                    iv_back.setVisibility(View.VISIBLE);
                    tv_back.setVisibility(View.GONE);
                }else{
                    if(!TextUtils.isEmpty(getLeftString())){
                        tv_back.setText(getLeftString());
                        iv_back.setVisibility(View.GONE);
                        tv_back.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                ll_back.setVisibility(View.GONE);
            }


            // For the right side text wins over a button background. When disabled the container
            // is INVISIBLE, so it keeps its space, while the left one is GONE.
            if(isHasRightButton()){
                ll_right.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(getRightString())){
                    tv_right.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.GONE);
                    tv_right.setText(getRightString());

                }else{
                    if(getRightBtnResID()>0){
                        tv_right.setVisibility(View.GONE);
                        btn_right.setVisibility(View.VISIBLE);
                        btn_right.setBackgroundResource(getRightBtnResID());
                    }
                }
            }else {
                ll_right.setVisibility(View.INVISIBLE);
            }


            // A title string wins over a title resource id; with neither, the layout's text stays.
            if(!TextUtils.isEmpty(getTitleString())){
                tv_title.setText(getTitleString());
            }else{
                if(getTitleResID()>0){
                    tv_title.setText(getString(getTitleResID()));
                }
            }

            // The three color getters default to R.color.white, so these colors apply unless a
            // subclass returns 0.
            if(getTitleColorID()>0){
                tv_title.setTextColor(getResources().getColor(getTitleColorID()));
            }

            if(getLeftTitleColorID()>0){
                tv_back.setTextColor(getResources().getColor(getLeftTitleColorID()));
            }

            if(getRightTitleColorID()>0){
                tv_right.setTextColor(getResources().getColor(getRightTitleColorID()));
            }


            // Listeners are set only when a subclass returns one, so the layout's own click
            // handling stays otherwise.
            if(getTitleClickListener()!=null){
                tv_title.setOnClickListener(getTitleClickListener());
            }

            if(getLeftClickListener()!=null){
                ll_back.setOnClickListener(getLeftClickListener());
            }

            if(getRightClickListener()!=null){
                ll_right.setOnClickListener(getRightClickListener());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the register in initEvents.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 显示toast
     *
     * @param
     */
    protected void showToast(String message) {
        if (!isDetached()) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showDialog() {
        // Guards against showing twice and against use after detach or before initConfigs.
        if (!isDetached()&&dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismissDialog() {
        if (!isDetached()&&dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 得到屏幕宽高
     *
     */
    protected void getScreen() {
        DisplayMetrics dm = new DisplayMetrics();

        // Reads the default display metrics of the host activity's window manager.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    /**
     * Receives every object posted on the default bus and passes it on to onEventReceive, which
     * ignores it unless overridden.
     */
    @Subscriber
    public void onEventMainThread(Object mEvent) {
        onEventReceive(mEvent);
    }
    
    public void onEventReceive(Object mEvent){
    	
    }

    /**
     * The defaults below return 0, an empty string or null, which initTopView reads as not set, so
     * a subclass overrides only what its bar needs.
     */
    public int getTopBarBgColorID(){
       return 0;
    }
    public String getTitleString(){
        return "";
    }
    public int getTitleResID(){
        return 0;
    }
    public int getTitleColorID(){
        return R.color.white;
    }
    public String getRightString(){
        return "";
    }
    public int getRightResID(){
        return 0;
    }
    public int getRightTitleColorID(){
        return R.color.white;
    }
    public int getRightBtnResID(){
        return 0;
    }
    public String getLeftString(){
        return "";
    }
    public int getLeftResID(){
        return 0;
    }
    public int getLeftTitleColorID(){
        return R.color.white;
    }

    public View.OnClickListener getLeftClickListener(){
        return null;
    }
    public View.OnClickListener getTitleClickListener(){
        return null;
    }
    public View.OnClickListener getRightClickListener(){
        return null;
    }

    public int getSystemStatusColor(){
        return 0;
    }

    public boolean isSysytemStatusLight(){
        return true;
    }

    public boolean isHasLeftButton(){return false;}
    public boolean isHasRightButton(){return false;}

    public void onDialogDismiss(){}

    /**
     * Cancels only this fragment's own handle, and only if one was stored in requestHandle.
     */
    public void cancelRequest(){
        if(requestHandle!=null){
            requestHandle.cancel(true);
        }
    }

    /**********************************************权限相关  Begin**********************************************/


    /**
     * 权限赋予回调处理
     * @param permission
     */
    protected void onPermissionAccess(String permission){

    }

    /**
     * 权限拒绝回调处理
     */
    protected void onPermissionDeny(String permission){

    }

    /**
     * 权限验证过程
     *
     * @param permission
     */
    private void checkPermission(String permission,String permission_desc) {
        // Stores the values so that a request result can run this check again.
        this.permission = permission;
        this.permission_desc = permission_desc;
        // Asks only when the permission is missing; otherwise onPermissionAccess is called at
        // once.
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(permission, permission_desc, REQUEST_ACCESS_PERMISSION);
        } else {
            onPermissionAccess(permission);
        }
    }

    /**
     * 权限请求过程
     * @param permission
     * @param rationale
     * @param requestCode
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, a dialog shows it first. Pressing
        // cancel there closes it, and neither callback is called.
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
                    .create()
                    .show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with other request codes go to the parent implementation.
        if (requestCode == REQUEST_ACCESS_PERMISSION) {
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs the check again on a grant, which now finds the permission granted and
                // calls onPermissionAccess with the stored values.
                checkPermission(permission, permission_desc);
            } else {
                onPermissionDeny(permission);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**********************************************权限相关  End**********************************************/


}
