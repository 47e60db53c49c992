/*
 * Confirms a login with a verification code. The account and password arrive as intent extras, and
 * the user types a code; the confirm button sends all three to UserModel.loginConfirm. The button
 * can only be clicked while the code field is non-empty, and this is re-checked on every text
 * change. A nested network-result handler reacts to the reply: on success it shows a message, then
 * after 1200 ms saves the token and the full response, posts an online LoginEvent and closes the
 * screen. The screen also closes when a FinishEvent with isNeedFinish set arrives on the event
 * bus, which it joins in initViews.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lorvavo.commonui.R2;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 账号安全
 */
public class LoginConfirmAcitivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login_confirm;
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
        return "账号安全登录";
    }
    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back;
    }
    @Override
    public String getLeftString() {
        return "   ";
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
            public void onClick(View view) {
                 finish();
            }
        };
    }
    @Override
    public View.OnClickListener getRightClickListener() {
        return null;
    }


    /**
     * Request code matched in onRequestPermissionsResult; results for any other code go to the
     * superclass.
     */
    int MY_READ_PHONE_STATE = 1;
    @BindView(R2.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R2.id.ll_clear_vertifycode)
    LinearLayout llClearVertifycode;
    @BindView(R2.id.et_vertifycode)
    EditText etVertifycode;
    @BindView(R2.id.line_password)
    View linePassword;
    @BindView(R2.id.btn_confirm)
    TextView btnConfirm;
    /**
     * Account and password used by login, filled from the launching intent in initConfigs and sent
     * exactly as received.
     */
    String mobile;
    String password;
    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        isRegisterAutoFinished = false;
        // Extras are read only when the intent carries a bundle; otherwise mobile and password
        // keep their null defaults.
        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            mobile = getIntent().getStringExtra("mobile");
            password = getIntent().getStringExtra("password");
        }

    }
    @Override
    protected void initViews() {
        super.initViews();
        // ButterKnife fills the @BindView fields here; initEvents and setBtnState dereference
        // those views, so they must run after this call.
        ButterKnife.bind(this);
        BaseUtils.hideInputMethod(mContext);
        AutoUtils.auto(this);
        EventBus eventBus = EventBus.getDefault();
        // Registration is what lets the @Subscriber method below receive posted FinishEvent
        // objects.
        eventBus.register(this);
    }
    @Subscriber
    public void onEventMainThread(FinishEvent mEvent) {
        // Only events with isNeedFinish set close the screen; all others are ignored.
        if(mEvent.isNeedFinish)
            finish();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llClearVertifycode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The listener passed to setClearAction re-runs setBtnState on each reported value change,
        // so the confirm button follows the field's content.
        BaseUtils.setClearAction(etVertifycode, llClearVertifycode, new ValueChangedListener() {
            @Override
            public void onValueChanged(String text) {
                 setBtnState();
            }
        });
        // Applies the initial state, which also replaces the click listener just set on the
        // button: with an empty field it starts disabled.
        setBtnState();
    }

    /**
     * Enables confirm only for a non-empty code by swapping the background and attaching or
     * detaching this activity as its click listener, so taps on an empty field do nothing rather
     * than send a blank code. Example: field "" gives btn_forbidden and a null listener; field
     * "1234" gives btn_normal and this activity as listener.
     */
    private void setBtnState(){
        boolean canClick = TextUtils.isEmpty(etVertifycode.getText().toString()) ? false : true;
        if (!canClick) {
            btnConfirm.setBackgroundResource(R.drawable.btn_forbidden);
            btnConfirm.setTextColor(getResources().getColor(R.color.text_normal));
            btnConfirm.setOnClickListener(null);
        } else {
            btnConfirm.setBackgroundResource(R.drawable.btn_normal);
            btnConfirm.setTextColor(getResources().getColor(R.color.text_normal));
            btnConfirm.setOnClickListener(LoginConfirmAcitivity.this);
        }
    }

    /**
     * Opens the progress dialog, then sends the stored account and password with the typed code.
     * ResponseHandler parses the reply as LoginRes and hands it to LoginPageResponseHandler. The
     * request handle is kept in requestHandle, a field inherited from BaseActivity.
     */
    private void login() {
        UserModel userModel = new UserModel(mContext);
        dialog.show("登录中...");

        String uname = mobile;
        String passwd = password;
        String validcode = etVertifycode.getText().toString();
        requestHandle = userModel.loginConfirm(uname, passwd,validcode, new ResponseHandler(new LoginPageResponseHandler(mContext), LoginRes.class));
    }

    @Override
    public void onClick(View v) {
        // Taps that BaseUtils.isFastDoubleClick reports as too quick are dropped, so one press
        // cannot start two login requests.
        if(BaseUtils.isFastDoubleClick())
            return;
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            login();
        } else if (id == R.id.ll_clear_password) {
            etVertifycode.setText("");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_READ_PHONE_STATE) {
            // An empty result array is treated the same as a denial, and both show the same toast.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Receives the outcome of loginConfirm; as an inner class it reaches the activity's dialog,
     * context, toast helper and finish.
     */
    class LoginPageResponseHandler extends ANetworkResult {
        public LoginPageResponseHandler(Context context) {
            super(context);
        }
        @Override
        public void onSuccess(final BaseEntity entity) {
            // Only LoginRes replies are handled; an entity of any other type is ignored.
            if (entity instanceof LoginRes) {
                final LoginRes res = (LoginRes) entity;
                dialog.onSuccessed(getString(R.string.str_login_suss));

                // The success message stays on screen for 1200 ms before anything is saved. The
                // LoginEvent is posted only after the token and login info are both stored, so its
                // receivers can read the new session.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserUtils.saveToken(mContext, res.getData().getToken());
                        // The whole response entity is serialized back to JSON text and stored,
                        // not only the token.
                        String loginRes = JSONObject.toJSON(entity).toString();
                        UserUtils.saveLoginInfo(mContext, loginRes);
                        LoginEvent loginEvent = new LoginEvent();
                        loginEvent.isOnline = true;
                        EventBus.getDefault().post(loginEvent);
                        finish();
                    }
                },  1200);
            }

        }

        @Override
        public void onFail(BaseEntity entity) {
            if (entity instanceof LoginRes) {
                // Shows the server's message from the failed reply in the dialog.
                dialog.onDealFailed(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            // Runs the base handling, then onNetError, then a toast with the NetError's own
            // message, falling back to the generic network-error string for other entity types.
            super.notNetwork(entity);
            onNetError();
            if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {

                showToast(getString(R.string.net_error));
            }
        }



        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // A timeout gets the same treatment as lost connectivity, but always with the generic
            // message.
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
