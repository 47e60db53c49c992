/*
 * Renders the profile tab in one of two states, chosen by whether a login token is stored: a
 * logged-in block with avatar, name and an optional expiry line, or a logged-out block that leads
 * to login. initConfigs prepares the avatar load options, and initViews binds and fills the views;
 * initEvents attaches listeners to those bound fields, so it depends on initViews having run. Most
 * rows check the token in onClick and open LoginActivity instead of their screen when it is empty.
 * Modify, login and logout events re-run initViews so the visible block follows the new state. The
 * invite row opens a share dialog, and its results are reported by toasts.
 */
package com.lorvavo.golf.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.commonui.usermoduleui.FeedBackActivty;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.PersionalInfoActivty;
import com.lorvavo.commonui.usermoduleui.SettingActivty;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.MessageSystemNotifationActivity;
import com.lorvavo.golf.activity.MyAttention;
import com.lorvavo.golf.activity.MyBalance;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.httplibrary.model.LogoutEvent;

import java.util.Set;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_online)
    LinearLayout ll_online;

    @BindView(R.id.ll_offlie)
    LinearLayout ll_offlie;

    @BindView(R.id.iv_header)
    RoundImageView iv_header;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_valid_date)
    TextView tv_valid_date;

    @BindView(R.id.ll_my_msg)
    LinearLayout ll_my_msg;

    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;

    @BindView(R.id.ll_my_attention)
    LinearLayout ll_my_attention;

    @BindView(R.id.ll_my_jifen)
    LinearLayout ll_my_jifen;

    @BindView(R.id.ll_my_extra)
    LinearLayout ll_my_extra;

    @BindView(R.id.tv_extra)
    TextView tv_extra;

    @BindView(R.id.ll_tuijian_friend)
    LinearLayout ll_tuijian_friend;

    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;

    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;

    /**
     * Guards the AutoUtils.auto call so it runs only on the first initViews, because
     * onEventReceive calls initViews again on this same instance.
     */
    boolean isfirst = true;


    /**
     * Glide options for the avatar, built once in initConfigs; the default header image is shown
     * both while loading and on error.
     */
    RequestOptions options;

    /**
     * Holds the binding made by the latest initViews call; onDestroyView releases it.
     */
    Unbinder unbinder;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my;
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
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back;
    }


    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "我的";
    }

    @Override
    public String getRightString() {
        return "";
    }


    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
    }


    @Override
    public boolean isHasLeftButton() {
        return false;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    /**
     * Both top-bar listeners do nothing; the buttons they would serve are turned off by
     * isHasLeftButton and isHasRightButton returning false.
     */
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

    @Override
    protected void initConfigs() {
        super.initConfigs();
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Binding happens here rather than in a constructor, so every field below is null until
        // initViews has run at least once.
        unbinder = ButterKnife.bind(MyFragment.this, mView);
        if (isfirst){
            isfirst = false;
            AutoUtils.auto(mView);
        }

        // An empty or null token means logged out: only the offline block is shown and the profile
        // fields are left as they were.
        if(TextUtils.isEmpty(UserUtils.getToken(mContext))){
            ll_online.setVisibility(View.GONE);
            ll_offlie.setVisibility(View.VISIBLE);

        }else{
            ll_online.setVisibility(View.VISIBLE);
            ll_offlie.setVisibility(View.GONE);

            // A non-empty token is taken to mean getLoginInfo returns data with a user object; the
            // avatar is only requested when its URL is non-empty, otherwise the view keeps its
            // current image.
            String url = UserUtils.getLoginInfo(mContext).getData().getProfile_image_url();
            if(!TextUtils.isEmpty(url)){
                url = "" + url;
                Glide.with(mContext).load(url).apply(options).into(iv_header);
            }
            // The username is set only when non-empty, so an empty name leaves whatever text the
            // view already had, including a name from an earlier login.
            User user = UserUtils.getLoginInfo(mContext).getData();
            String username =  user.getUsername();
            if(!TextUtils.isEmpty(username)){
                tv_username.setText(username);
            }
            // The expiry line is hidden whenever the user has no expiry date, so a stale date is
            // never left visible after a refresh.
            if(!TextUtils.isEmpty(user.getClassroomExpiryDate())){
                tv_valid_date.setVisibility(View.VISIBLE);
                tv_valid_date.setText(user.getClassroomExpiryDate()+"到期");
            }else{
                tv_valid_date.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding from initViews; calling unbind twice on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        ll_offlie.setOnClickListener(this);
        ll_online.setOnClickListener(this);
        ll_my_msg.setOnClickListener(this);
        ll_my_jifen.setOnClickListener(this);
        ll_my_extra.setOnClickListener(this);
        ll_my_attention.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_tuijian_friend.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
    }

    /**
     * Re-renders the screen for profile edits, logins and logouts; other events only reach the
     * base class.
     */
    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if(mEvent instanceof ModifyEvent || mEvent instanceof LoginEvent){
            initViews();
        }else if(mEvent instanceof LogoutEvent){
            // The alias is cleared before initViews redraws the logged-out state.
            unRegisterJpush();
            initViews();
        }
    }

    /**
     * Clears the JPush alias by setting it to an empty string, and only when a token is still
     * stored; the result callback ignores the outcome.
     */
    private void unRegisterJpush() {
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String s, Set<String> set) {
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The offline block always opens LoginActivity, and the invite row always opens the share
     * picker. Every other row opens its screen only when a token is stored and otherwise sends the
     * user to LoginActivity.
     */
    @Override
    public void onClick(View view) {
         int id = view.getId();
         if(id == R.id.ll_offlie){
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);

         }else if(id == R.id.ll_online){
            if(TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, PersionalInfoActivty.class);
                startActivity(intent);
            }

         }else if(id == R.id.ll_my_msg){
            if(TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, MessageSystemNotifationActivity.class);
                startActivity(intent);
            }

         }else if(id == R.id.ll_my_attention){
            if(TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, MyAttention.class);
                startActivity(intent);
            }

         }else if(id == R.id.ll_my_jifen){
            if(TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }else{
                // Opens the user's own public page and passes uid, name and avatar URL as extras;
                // uid must be a numeric string, because parseInt throws NumberFormatException
                // otherwise.
                Intent intent = new Intent(mContext, OtherPeopleCenterActivity.class);
                User user = UserUtils.getLoginInfo(mContext).getData();
                intent.putExtra("uid", Integer.parseInt(user.getUid()));
                intent.putExtra("user", user.getUsername());
                intent.putExtra("headerUrl", user.getProfile_image_url());
                startActivity(intent);
            }

         }else if(id == R.id.ll_my_extra){
            if(TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, MyBalance.class);
                startActivity(intent);
            }

         }else if(id == R.id.ll_setting){
            if(TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, SettingActivty.class);
                startActivity(intent);
            }

         }else if(id == R.id.ll_feedback){
            if(TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, FeedBackActivty.class);
                startActivity(intent);
            }

         }else if(id == R.id.ll_tuijian_friend){
            showSharePicker();
         }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
    }

    /**
     * Content for the latest share picker; showSharePicker replaces it each time and share reads
     * it when a platform is chosen.
     */
    ShareBean shareBean;


    /**
     * Receives the Umeng share outcome. All three callbacks map the four supported platforms to a
     * display name, and any other platform gives an empty name, so the toast shows only the
     * message suffix.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            String platname = "";
            if(platform == SHARE_MEDIA.WEIXIN){
                platname = "微信";

            }  else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                platname = "朋友圈";


            } else if(platform == SHARE_MEDIA.QQ){
                platname = "QQ";


            }else if(platform == SHARE_MEDIA.SINA){
                platname = "微博";


            }
            Toast.makeText(mContext, platname + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String platname = "";
            if(platform == SHARE_MEDIA.WEIXIN){
                platname = "微信";

            }  else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                platname = "朋友圈";


            } else if(platform == SHARE_MEDIA.QQ){
                platname = "QQ";


            }else if(platform == SHARE_MEDIA.SINA){
                platname = "微博";


            }
            Toast.makeText(mContext, platname + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The toast is shown first, and the error message is logged only when a cause is
            // supplied.
            if(t != null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String platname = "";
            if(platform == SHARE_MEDIA.WEIXIN){
                platname = "微信";

            }  else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                platname = "朋友圈";


            } else if(platform == SHARE_MEDIA.QQ){
                platname = "QQ";


            }else if(platform == SHARE_MEDIA.SINA){
                platname = "微博";


            }
            Toast.makeText(mContext, platname + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds share content with a fixed title, description and URL but no image, so share always
     * falls back to the bundled logo for this picker. Each dialog button forwards the matching
     * platform to share.
     */
    public void showSharePicker() {
        shareBean = new ShareBean();
        shareBean.setTitle("高尔夫球之家真的很好用，共享订场、购卡、找球友约球友都方便，你也来试试");
        shareBean.setDescription("使用简单，惊喜不断，更多奖励等你拿");
        shareBean.setUrl("https://api.appsite.example/html/download");
        final ShareDialog shareDialog = new ShareDialog(mContext, R.style.picker_dialog);
        shareDialog.setListener(new ShareDialog.ShareTypeSelectedListener() {
            @Override
            public void onShareWeixin() {
                share(shareDialog,shareBean, SHARE_MEDIA.WEIXIN);
            }
            @Override
            public void onShareCircle() {
                share(shareDialog,shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            @Override
            public void onShareQQ() {
                share(shareDialog,shareBean, SHARE_MEDIA.QQ);
            }
            @Override
            public void onShareWeibo() {
                share(shareDialog,shareBean, SHARE_MEDIA.SINA);
            }
        });
        // Width and gravity are set on the window attributes before show, so the dialog opens
        // full-width at the bottom of the screen.
        shareDialog.getWindow().getAttributes().width = screenWidth;
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.show();
    }

    /**
     * Dismisses the picker before anything else, so it closes even when shareBean is null and
     * nothing is shared.
     */
    private  void  share(ShareDialog shareDialog,ShareBean shareBean,SHARE_MEDIA shareMedia){
        shareDialog.dismiss();
        if (shareBean != null) {
            ShareAction shareAction = new ShareAction(mContext).setPlatform(shareMedia);

            // Title, text and target URL are each added only when non-empty, so an unset field is
            // left off the share instead of being sent blank.
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareAction.withTitle(shareBean.getTitle());
            }

            if (!TextUtils.isEmpty(shareBean.getDescription())) {
                shareAction.withText(shareBean.getDescription());
            }

            if (!TextUtils.isEmpty(shareBean.getUrl())) {
                shareAction.withTargetUrl(shareBean.getUrl());
            }

            // fall back to the bundled logo when no image is given
            if (!TextUtils.isEmpty(shareBean.getImage())) {
                UMImage umImage = new UMImage(mContext, shareBean.getImage());
                shareAction.withMedia(umImage);
            }else{
                UMImage umImage = new UMImage(mContext, R.mipmap.share_logo);
                shareAction.withMedia(umImage);
            }
            // The callback is attached before share so that success, error and cancel all reach
            // umShareListener.
            shareAction.setCallback(umShareListener);
            shareAction.share();
        }
    }


}
