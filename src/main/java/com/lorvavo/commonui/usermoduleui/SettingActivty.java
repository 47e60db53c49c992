/*
 * A settings screen whose rows open account, password, feedback and about screens, check for an
 * update, clear an image cache, share an invitation or log out, all through one click handler that
 * ignores rapid repeat taps. The cache size shown in tv_cache comes from a CacheUtils pointed at
 * cachePath. It is recomputed when the screen is built and again just before clearing. Logout
 * sends the stored uid to UserModel; on success it opens the login screen, finishes, and 200 ms
 * later posts a LogoutEvent and removes the token. A LogoutEvent received here only sets
 * isNeedUpdate, so the next onResume rebuilds the views once.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorvavo.baseuilibrary.entity.LogoutRes;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.commonui.utils.AppUpdateUtils;
import com.lorvavo.commonui.utils.CacheUtils;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

public class SettingActivty extends BaseActivity implements View.OnClickListener {

    /**
     * ************************************布局*************************************
     */
    @BindView(R.id.ll_modify_pwd)
    LinearLayout ll_modify_pwd;
    @BindView(R.id.viewline_modify_pwd)
    View viewline_modify_pwd;
    @BindView(R.id.ll_account_security)
    LinearLayout ll_account_security;
    @BindView(R.id.viewline_account_security)
    View viewline_account_security;
    @BindView(R.id.ll_msgpush_setting)
    LinearLayout ll_msgpush_setting;
    @BindView(R.id.viewline_msgpush_setting)
    View viewline_msgpush_setting;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.viewline_update)
    View viewline_update;
    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;
    /**
     * Display target for the cache size; both CacheUtils instances in this class write into it.
     */
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.viewline_cache)
    View viewline_cache;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.viewline_feedback)
    View viewline_feedback;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.viewline_about)
    View viewline_about;
    @BindView(R.id.ll_tuijian_friend)
    LinearLayout ll_tuijian_friend;
    @BindView(R.id.viewline_tuijian_friend)
    View viewline_tuijian_friend;
    @BindView(R.id.ll_logout)
    LinearLayout ll_logout;

    /**
     * ***************************************变量*********************************************
     */
    /**
     * 是否需要更新
     */
    boolean isNeedUpdate;
    /**
     * Relative cache location, e.g. "<app_name>/cache/imageloader". initViews and the clear-cache
     * click both add it to CacheUtils.paths, so it has to be assigned in initConfigs before those
     * run.
     */
    String cachePath;
    /**
     * Rebuilt with fixed title, description and url every time the share picker opens; share()
     * reads it when a platform is picked.
     */
    ShareBean shareBean;

    /**
     * **************************************初始化布局参数*****************************************
     */

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_setting;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.bg_app1;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.bg_app1;
    }

    @Override
    public String getLeftString() {
        // Blank text so the back arrow from getLeftResID stands alone on the left.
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
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_6dce4d;
    }

    @Override
    public String getTitleString() {
        return "设置";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen; no state is saved.
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * **************************************初始化数据*****************************************
     */

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        //设置存储路径
        cachePath = getString(R.string.app_name) + "/cache/imageloader";

    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        AutoUtils.auto(this);


        // A fresh CacheUtils on every build; it gets no dialog here, unlike the one made for the
        // clear-cache click.
        CacheUtils cacheUtils = new CacheUtils();
        cacheUtils.paths.add(cachePath);
        cacheUtils.tv_target = tv_cache;
        //显示缓存大小
        cacheUtils.setCacheSize();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        ll_account_security.setOnClickListener(this);
        ll_msgpush_setting.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        ll_modify_pwd.setOnClickListener(this);
        ll_tuijian_friend.setOnClickListener(this);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        //监听退出登陆事件
        if (mEvent instanceof LogoutEvent) {
            // Only a flag is set here; the rebuild waits for onResume, because the event can
            // arrive while this screen is not in front.
            isNeedUpdate = true;
        }
    }

    /**
     * 是否需要更新
     */

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedUpdate) {
            // Cleared before initViews runs, so one LogoutEvent causes exactly one rebuild,
            // however many resumes follow.
            isNeedUpdate = false;
            initViews();
        }
    }

    @Override
    public void onClick(View v) {//控件点击
        // When isFastDoubleClick reports a repeat tap, the whole click is dropped and no branch
        // runs.
        if (!BaseUtils.isFastDoubleClick()) {
            Intent intent;
            int id = v.getId();
            if (id == R.id.ll_account_security) {//账号安全
                intent = new Intent(mContext, AccountSecurityActivty.class);
                startActivity(intent);
            } else if (id == R.id.ll_msgpush_setting) {//消息推送设置
                showToast("功能待开发");
            } else if (id == R.id.ll_update) {//版本升级设置
                CheckVesion();
            } else if (id == R.id.ll_clear_cache) {//清除缓存设置
                CacheUtils cacheUtils = new CacheUtils();
                cacheUtils.paths.add(cachePath);
                cacheUtils.tv_target = tv_cache;
                // Also hands over the shared loading dialog. The size is refreshed first, and only
                // then does clearCache run.
                cacheUtils.dialog = dialog;
                //获取缓存大小
                cacheUtils.setCacheSize();
                //清除缓存
                cacheUtils.clearCache();
            } else if (id == R.id.ll_feedback) {//应用反馈设置
                intent = new Intent(mContext, FeedBackActivty.class);
                startActivity(intent);
            } else if (id == R.id.ll_about) {//关于我们
                intent = new Intent(mContext, AboutActivty.class);
                startActivity(intent);
            } else if (id == R.id.ll_modify_pwd) {//修改密码设置
                intent = new Intent(mContext, ModifyPwdActivty.class);
                startActivity(intent);
            } else if (id == R.id.ll_tuijian_friend) {//推荐好友设置
                showSharePicker();
            } else if (id == R.id.ll_logout) {//退出登陆设置
                logout();
            }
        }
    }


    /**
     * 版本检查
     */
    private void CheckVesion() {
        // The listener dismisses the dialog when the check ends, whatever isUpdate and isForce
        // hold; both flags are ignored here.
        AppUpdateUtils appUpdateUtils = new AppUpdateUtils(mContext);
        //版本升级监听
        appUpdateUtils.setOnUpdateCheckListener(new AppUpdateUtils.OnUpdateCheckListener() {
            @Override
            public void onUpdateCheckFinish(boolean isUpdate, boolean isForce) {
                dialog.dismiss();
            }
        });

        //检查更新
        appUpdateUtils.checkUpdate();
    }

    /**
     * 退出登陆
     */
    private void logout() {
        //显示加载弹窗
        dialog.show();
        //获取uid
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        //构造请求
        UserModel model = new UserModel(mContext);
        // The uid comes from the stored login info, so this chain expects a logged-in user. The
        // reply is parsed as LogoutRes and routed to PageResponseHandler, and the request handle
        // is kept in requestHandle.
        requestHandle = model.logout(uid, new ResponseHandler(new PageResponseHandler(mContext), LogoutRes.class));

    }

    /**
     * Inner class, so it reaches the activity's dialog, mContext and startActivity; each network
     * outcome maps to a dismiss, a failure message or a toast.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity msg) {//请求成功
            //取消加载弹窗
            dialog.dismiss();
            // Navigation happens only when the parsed entity is a LogoutRes; any other success
            // entity just closes the loading dialog.
            if (msg instanceof LogoutRes) {
                //跳转登陆页面
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
                //消息传递
                ll_account_security.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new LogoutEvent());
                        //清除登陆信息
                        UserUtils.removeToken(mContext);
                    }
                }, 200);
            }
        }

        @Override
        public void onFail(BaseEntity msg) {//请求失败
            //显示失败弹窗
            dialog.onDealFailed(msg.msg);
        }

        @Override
        public void notNetwork() {
            // The overload without a message only runs the shared network-error handling, with no
            // toast.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity msg) {//无网络连接
            super.notNetwork(msg);

            onNetError();
            // A NetError brings its own message; any other entity falls back to the generic
            // net_error string.
            if (msg instanceof NetError) {
                //网络错误时失败
                showToast(msg.msg);
            } else {
                //网络连接异常
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity msg) {

            // A timeout runs the same network-error handling and then shows the entity's message
            // in the dialog.
            onNetError();
            //显示失败弹窗
            dialog.onDealFailed(msg.msg);
        }
    }


    /**
     * 推荐好友
     */

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 显示分享面板
     */

    public void showSharePicker() {

        //分享内容数据
        shareBean = new ShareBean();
        // Fixed invitation text and download link; no image is set here.
        shareBean.setTitle("晨光课堂邀请您加入");
        shareBean.setDescription("晨光课堂邀请您加入，请点击进入，下载app");
        shareBean.setUrl("https://api.sharehub.example/share/download");

        final ShareDialog shareDialog = new ShareDialog(mContext, R.style.picker_dialog);
        // Each of the four dialog callbacks maps to one SHARE_MEDIA constant and goes through
        // share() with the same bean.
        shareDialog.setListener(new ShareDialog.ShareTypeSelectedListener() {
            @Override
            public void onShareWeixin() {
                share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareCircle() {
                share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onShareQQ() {
                share(shareDialog, shareBean, SHARE_MEDIA.QQ);
            }

            @Override
            public void onShareWeibo() {
                share(shareDialog, shareBean, SHARE_MEDIA.SINA);
            }
        });

        // Window attributes are set before show() so the dialog spans screenWidth and sits at the
        // bottom.
        shareDialog.getWindow().getAttributes().width = screenWidth;
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.show();
    }

    private void share(ShareDialog shareDialog, ShareBean shareBean, SHARE_MEDIA share_media) {

        // The picker closes first, even when shareBean is null and nothing is shared.
        shareDialog.dismiss();
        if (shareBean != null) {
            ShareAction shareAction = new ShareAction(mContext)
                    .setPlatform(share_media);
            // Title, text, url and image are each attached only when non-empty, so a bean with
            // only a url shares just the link.
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareAction.withTitle(shareBean.getTitle());
            }
            if (!TextUtils.isEmpty(shareBean.getDescription())) {
                shareAction.withText(shareBean.getDescription());
            }
            if (!TextUtils.isEmpty(shareBean.getUrl())) {
                shareAction.withTargetUrl(shareBean.getUrl());
            }
            if (!TextUtils.isEmpty(shareBean.getImage())) {
                UMImage umImage = new UMImage(mContext, shareBean.getImage());
                shareAction.withMedia(umImage);
            }
            // umShareListener receives the result, error or cancel toast for this share.
            shareAction.setCallback(umShareListener)
                    .share();
        }
    }
}
