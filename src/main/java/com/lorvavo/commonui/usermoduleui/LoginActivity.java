/*
 * Signs the user in either with a mobile and password or with an account authorized through
 * UMShareAPI. Both kinds of request go through UserModel, and their replies are handled by the one
 * PageResponseHandler. That handler stores the token and the whole response as login info. It then
 * either sends the user on to BindMobileActivity when the account has no mobile, or shows success
 * and after a pause posts LoginEvent and FinishEvent so other log-in screens close along with this
 * one. The bind_account fields are state shared between the two paths: authListener fills them
 * before its request and the handler reads them afterwards.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.event.FinishEvent;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.callback.ValueChangedListener;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Log in with mobile and password (user/login), or with a WeChat, QQ or Weibo account
 * (user/otherlogin). Leads to quick log-in, register and forgot password. Answers the action
 * com.lorvavo.golf.login.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The answer of user/login when the account logs in from a new device: the server has sent an
     * SMS code, which LoginConfirmAcitivity asks for.
     */
    static final String CODE_NEED_CONFIRM = "1002";
    /**
     * Checked with String.matches, which must match the whole text, so only 11 digits starting
     * with 1 pass: "13800000000" passes, while "1380000000" (10 digits) and "23800000000" fail.
     */
    String reg = "1[0-9]{10}$";
    EditText et_mobile, et_pwd;
    LinearLayout ll_clear_mobile, ll_clear_pwd;
    TextView btn_login, tv_fast_login, tv_register, tv_forget_pwd;
    LinearLayout ll_login_weixin, ll_login_qq, ll_login_weibo;
    /**
     * Set by authListener just before user/otherlogin; a mobile-and-password login leaves whatever
     * they held before.
     */
    String bind_account_type, bind_account_value;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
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
    public String getTitleString() {
        return getString(R.string.str_login);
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
    public boolean isHasLeftButton() {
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
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        isRegisterAutoFinished = false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        ll_clear_mobile = (LinearLayout) findViewById(R.id.ll_clear_mobile);
        ll_clear_pwd = (LinearLayout) findViewById(R.id.ll_clear_pwd);
        btn_login = (TextView) findViewById(R.id.btn_login);
        tv_fast_login = (TextView) findViewById(R.id.tv_fast_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        ll_login_weixin = (LinearLayout) findViewById(R.id.ll_login_weixin);
        ll_login_qq = (LinearLayout) findViewById(R.id.ll_login_qq);
        ll_login_weibo = (LinearLayout) findViewById(R.id.ll_login_weibo);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Each change reported by the clear action of either field re-runs setBtnState, so the
        // button follows the text as it is typed or cleared.
        ValueChangedListener listener = new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        };
        BaseUtils.setClearAction(et_mobile, ll_clear_mobile, listener);
        BaseUtils.setClearAction(et_pwd, ll_clear_pwd, listener);
        // Run once here so the button starts in the right state, e.g. disabled while both fields
        // are empty.
        setBtnState();
        tv_fast_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        ll_login_weixin.setOnClickListener(this);
        ll_login_qq.setOnClickListener(this);
        ll_login_weibo.setOnClickListener(this);
    }

    /**
     * Closes when another screen of the log-in flow has finished it (FinishEvent) or has logged the
     * user in (LoginEvent, e.g. LoginConfirmAcitivity).
     */
    @Subscriber
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    @Subscriber
    public void onEventMainThread(LoginEvent event) {
        finish();
    }

    /**
     * Removing the click listener, not only changing the background, is what keeps an empty field
     * from reaching login(); the button gets this activity as its listener again once both fields
     * have text.
     */
    private void setBtnState() {
        if (TextUtils.isEmpty(et_mobile.getText().toString()) || TextUtils.isEmpty(et_pwd.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.btn_forbidden);
            btn_login.setOnClickListener(null);
        } else {
            btn_login.setBackgroundResource(R.drawable.btn_normal);
            btn_login.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that BaseUtils.isFastDoubleClick reports as repeats are dropped, so a quick double
        // tap does not send two requests or open two screens.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_login) {
            // The mobile format is checked only here; the password only has to be non-empty, which
            // setBtnState already ensures.
            if (et_mobile.getText().toString().matches(reg)) {
                login();
            } else {
                showToast(getString(R.string.str_please_input_valid_mobile));
            }
        } else if (id == R.id.tv_fast_login) {
            startActivity(new Intent(mContext, FastLoginAcitivity.class));
        } else if (id == R.id.tv_register) {
            // Register and forgot password open the same screen, told apart by pageSign: 0 here, 1
            // below.
            startActivity(new Intent(mContext, MsgCheckedAcitivity.class).putExtra("pageSign", 0));
        } else if (id == R.id.tv_forget_pwd) {
            startActivity(new Intent(mContext, MsgCheckedAcitivity.class).putExtra("pageSign", 1));
        } else if (id == R.id.ll_login_weixin) {
            // The result arrives in authListener, which relies on onActivityResult below
            // forwarding the platform's answer to UMShareAPI.
            UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, authListener);
        } else if (id == R.id.ll_login_qq) {
            UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.QQ, authListener);
        } else if (id == R.id.ll_login_weibo) {
            UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.SINA, authListener);
        }
    }

    private void login() {
        dialog.show("登录中...");
        UserModel userModel = new UserModel(mContext);
        // The handle is kept in requestHandle, the base class's field; the reply is read as
        // LoginRes and passed to PageResponseHandler.
        requestHandle = userModel.login(et_mobile.getText().toString(), et_pwd.getText().toString(),
                new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
    }

    /**
     * The account of the platform: WeChat by its openid, QQ and Weibo by their uid, the same ids
     * PersionalInfoActivty binds.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                bind_account_type = "wechat";
                bind_account_value = data.get("openid");
            } else {
                // From onClick only QQ and Weibo reach this branch, so any platform other than QQ
                // is recorded as "weibo".
                bind_account_type = platform == SHARE_MEDIA.QQ ? "qq" : "weibo";
                bind_account_value = data.get("uid");
            }
            dialog.show("登录中...");
            UserModel userModel = new UserModel(mContext);
            // Uses the same PageResponseHandler as login(), so both routes store the token and
            // finish the same way.
            requestHandle = userModel.otherlogin(bind_account_type, bind_account_value,
                    new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast("授权失败");
        }

        // A cancelled authorization does nothing: no toast and no request.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the result of the platform's authorization screen never reaches
        // authListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    class PageResponseHandler extends ANetworkResult {
        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity entity) {
            final LoginRes res = (LoginRes) entity;
            // Both values are saved before the mobile check, so a social account sent on to
            // BindMobileActivity already has its token stored.
            UserUtils.saveToken(mContext, res.getData().getToken());
            UserUtils.saveLoginInfo(mContext, JSONObject.toJSON(entity).toString());
            // A social account without a mobile yet binds one first (it needs the stored uid).
            if (TextUtils.isEmpty(res.getData().getMobile())) {
                dismissDialog();
                Intent intent = new Intent(mContext, BindMobileActivity.class);
                intent.putExtra("bind_account_type", bind_account_type);
                intent.putExtra("bind_account_value", bind_account_value);
                startActivity(intent);
                return;
            }
            dialog.onSuccessed(getString(R.string.str_login_suss));
            // The 1200 ms pause leaves the success message on screen before the events go out and
            // this screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginEvent event = new LoginEvent();
                    event.isOnline = true;
                    // Tells listeners the user is now online; this activity subscribes to both
                    // events too, and finish() below also closes it directly.
                    EventBus.getDefault().post(event);

                    FinishEvent finishEvent = new FinishEvent();
                    finishEvent.isNeedFinish = true;
                    EventBus.getDefault().post(finishEvent);
                    finish();
                }
            }, 1200);
        }

        @Override
        public void onFail(BaseEntity entity) {
            // TextUtils.equals also copes with a null code, which falls to the else branch.
            if (TextUtils.equals(CODE_NEED_CONFIRM, entity.code)) {
                dismissDialog();
                Intent intent = new Intent(mContext, LoginConfirmAcitivity.class);
                intent.putExtra("mobile", et_mobile.getText().toString());
                intent.putExtra("password", et_pwd.getText().toString());
                // This screen is not finished here; it stays open until a LoginEvent or
                // FinishEvent reaches its subscribers.
                startActivity(intent);
            } else {
                // Any other failure shows the server's msg in the dialog.
                dialog.onDealFailed(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // A timeout gets the base class's network-error handling plus a toast; a missing
            // network gets only the handling.
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
