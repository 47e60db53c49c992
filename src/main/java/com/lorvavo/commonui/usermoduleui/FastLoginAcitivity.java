/*
 * Runs the quick-login screen, where a user signs in with a mobile number and an SMS code. Edits
 * to either field re-check the next button through setBtnState. Taps go through onClick, which
 * validates the number before asking UserModel to send a code or to log in. Both requests report
 * to a fresh PageResponseHandler, which tells the replies apart by entity type. A sent code starts
 * a one-second countdown on the shared handler; a login stores the token and login info, opens the
 * main page, posts login and finish events and closes the screen.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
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
import com.lorvavo.baseutilslibrary.utils.PageUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.ChecksmsverifycodeRes;
import com.lorvavo.commonui.entity.SendsmsverifycodeRes;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FastLoginAcitivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used with String.matches, which must cover the whole input, so only a 1 followed by exactly
     * ten digits passes: an eleven-digit string starting with 1 is accepted, while ten digits or a
     * leading 2 fail.
     */
    String reg = "1[0-9]{10}$";
    TextView btn_next;
    EditText et_mobile;
    EditText et_vertifycode;
    TextView tv_vertifycode;
    LinearLayout ll_clear_mobile, ll_clear_vertifycode;
    /**
     * Runs the countdown ticks posted by showSendingState; onDestroy clears it so that no tick
     * touches the views after the screen is gone.
     */
    Handler handler = new Handler();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_fast_login;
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
        return "快捷登录";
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
            public void onClick(View v) {
                FastLoginAcitivity.this.finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return null;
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
        tv_vertifycode = (TextView) findViewById(R.id.tv_vertifycode);
        et_vertifycode = (EditText) findViewById(R.id.et_vertifycode);
        btn_next = (TextView) findViewById(R.id.btn_next);
        ll_clear_vertifycode = (LinearLayout) findViewById(R.id.ll_clear_vertifycode);
        ll_clear_mobile = (LinearLayout) findViewById(R.id.ll_clear_mobile);

        // Called only after every findViewById above, because setClearAction uses both edit
        // fields, both clear containers and the code button.
        setClearAction();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        ll_clear_vertifycode.setOnClickListener(this);
        // btn_next gets its listener here whatever the fields hold; setBtnState later removes or
        // restores it as the fields change.
        btn_next.setOnClickListener(this);
        tv_vertifycode.setOnClickListener(this);

    }

    /**
     * Any FinishEvent delivered here closes the screen, including the one this class posts itself
     * after a successful login.
     */
    @Subscriber
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    private void setClearAction() {
        // Each field's listener runs setBtnState on every value change, so the next button always
        // reflects both fields together.
        BaseUtils.setClearAction(et_mobile, ll_clear_mobile, new ValueChangedListener() {

            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });

        BaseUtils.setClearAction(et_vertifycode, ll_clear_vertifycode, new ValueChangedListener() {

            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });

        // Focus goes to the code button so that neither text field is focused when the screen
        // opens.
        tv_vertifycode.setFocusable(true);  //获取焦点
        tv_vertifycode.setFocusableInTouchMode(true);
        tv_vertifycode.requestFocus();
        tv_vertifycode.requestFocusFromTouch();
    }

    private void setBtnState() {
        // Both fields must be non-empty here; the mobile format is checked only later, in
        // checkRegular. With either field empty the button gets the forbidden background and loses
        // its click listener, so taps on it do nothing.
        if (TextUtils.isEmpty(et_mobile.getText().toString()) || TextUtils.isEmpty(et_vertifycode.getText().toString())) {
            btn_next.setBackgroundResource(R.drawable.btn_forbidden);
            btn_next.setTextColor(getResources().getColor(R.color.black));
            btn_next.setOnClickListener(null);
        } else {
            btn_next.setBackgroundResource(R.drawable.btn_normal);
            btn_next.setTextColor(getResources().getColor(R.color.black));
            btn_next.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that BaseUtils reports as too close to the previous one, so a double tap
        // cannot send two code or login requests.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }

        // Both the code request and the login go through checkRegular first, so an invalid number
        // only shows a toast and sends nothing.
        if (v.getId() == R.id.tv_vertifycode) {

            if (checkRegular())
                sendMsgVertifycode();

        } else if (v.getId() == R.id.btn_next) {
            if (checkRegular()) {
                submit();
            }

        } else if (v.getId() == R.id.ll_clear_mobile) {
            et_mobile.setText("");
        } else if (v.getId() == R.id.ll_clear_vertifycode) {
            et_vertifycode.setText("");
        }

    }

    private boolean checkRegular() {
        String mobile = et_mobile.getText().toString();
        if (!mobile.matches(reg)) {
            showToast(getString(R.string.str_please_input_valid_mobile));
            return false;
        }
        return true;
    }

    /*************************************************
     * round:        send msg vertifycode
     * parameters
     * return
     *************************************************/
    private void sendMsgVertifycode() {
        // A new UserModel and response handler are built for each request, and the returned handle
        // replaces whatever requestHandle held from an earlier call. The action is "login" and
        // empty strings are passed as the model's second and third arguments.
        showDialog();

        UserModel userdataModel = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        String action = "login";
        requestHandle = userdataModel.sendsmsverifycode(et_mobile.getText().toString(),
                "", "", action, new ResponseHandler(responseHandler, SendsmsverifycodeRes.class));

    }

    /*************************************************
     * round:        quick login with mobile and vertifycode
     * parameters
     * return
     *************************************************/
    private void submit() {
        showDialog();

        UserModel userdataModel = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        String action = "login";
        // The code is trimmed but the mobile is not; the mobile has already passed the anchored
        // pattern, so it cannot carry spaces.
        requestHandle = userdataModel.quickly(et_mobile.getText().toString(), et_vertifycode.getText().toString().trim(),
                action, new ResponseHandler(responseHandler, LoginRes.class));
    }

    /*************************************************
     * round:        show get verification code state
     * parameters: time
     * return:
     *************************************************/
    private void showSendingState(final int time) {
        // Counts down by re-posting itself once a second: a call with 59 shows (59s) through (0s),
        // and the call with -1, sixty seconds later, restores the label, the color and the click
        // listener. While counting, the listener is removed so a second code cannot be requested.
        if (time < 0) {
            tv_vertifycode.setText(getString(R.string.getvertifycode));
            tv_vertifycode.setOnClickListener(this);
            tv_vertifycode.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tv_vertifycode.setOnClickListener(null);
            tv_vertifycode.setText("(" + time + "s)");
            tv_vertifycode.setTextColor(getResources().getColor(R.color.color_999999));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSendingState(time - 1);
                }
            }, 1000);
        }
    }

    /*************************************************
     * name:        PageResponseHandler
     * round:       manager call interface response handler
     *************************************************/
    class PageResponseHandler extends ANetworkResult {
        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity entity) {
            // One handler class serves both requests, so the type of the reply entity decides
            // which flow continues.
            if (entity instanceof SendsmsverifycodeRes) {
                //显示发送中的状态
                dismissDialog();
                // Starts the sixty-second countdown that keeps the code button disabled.
                showSendingState(59);
            } else if (entity instanceof LoginRes) {
                dialog.onSuccessed(getString(R.string.str_login_suss));
                // The 1200 ms delay lets the success message in the dialog show before the screen
                // moves on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginRes res = (LoginRes) entity;
                        // The token and the whole login reply, serialized with fastjson, are saved
                        // before the main page opens and before any listener hears of the login.
                        UserUtils.saveToken(mContext, res.getData().getToken());
                        String value = JSONObject.toJSON(entity).toString();
                        UserUtils.saveLoginInfo(mContext, value);

                        // The main page is started by its intent action string rather than by
                        // class.
                        PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.mainpage", null);

                        // Posts a LoginEvent with isOnline set and a FinishEvent flagged to
                        // finish, then closes this screen directly as well.
                        LoginEvent event = new LoginEvent();
                        event.isOnline = true;
                        EventBus.getDefault().post(event);

                        FinishEvent finishEvent = new FinishEvent();
                        finishEvent.isNeedFinish = true;
                        EventBus.getDefault().post(finishEvent);

                        FastLoginAcitivity.this.finish();
                    }
                }, 1200);
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // Every branch sends the failure message to the dialog; only a failed code request
            // also resets the code button to its retry label with its listener attached.
            if (entity instanceof SendsmsverifycodeRes) {
                dialog.onDealFailed(entity.msg);
                tv_vertifycode.setText(getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(FastLoginAcitivity.this);
            } else if (entity instanceof ChecksmsverifycodeRes) {
                dialog.onDealFailed(entity.msg);
            } else {
                dialog.onDealFailed(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            // Runs super and onNetError before choosing a toast: a failed code request also gets
            // the retry label and its listener back, a NetError shows its own message, and
            // anything else shows the generic network error.
            super.notNetwork(entity);
            onNetError();

            if (entity instanceof SendsmsverifycodeRes) {
                showToast(getString(R.string.net_error));
                tv_vertifycode.setText(getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(FastLoginAcitivity.this);
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // A timeout ends the same way for either request, with onNetError and the generic
            // network-error toast; the code button is left as it is.
            onNetError();
            showToast(getString(R.string.net_error));
        }


    }
}
