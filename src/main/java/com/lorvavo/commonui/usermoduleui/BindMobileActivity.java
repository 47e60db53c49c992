/*
 * Binds a mobile number, password and gender to the logged-in account through a three-step server
 * exchange. The user first requests an SMS code, after which a countdown locks the code button.
 * The next button only gets a click listener while the mobile, password and code fields are all
 * non-empty. Pressing it validates the inputs locally, checks the code with the server and, on
 * success, submits the binding. A login response is then saved and broadcast before the screen
 * closes. All three requests share the inner response handler, which branches on the response
 * entity's class.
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
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.event.FinishEvent;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.callback.ValueChangedListener;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.ChecksmsverifycodeRes;
import com.lorvavo.commonui.entity.SendsmsverifycodeRes;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {


    TextView tv_alert;


    LinearLayout ll_clear_mobile;
    EditText et_mobile;

    LinearLayout ll_clear_pwd;
    EditText et_pwd;

    TextView tv_vertifycode;
    LinearLayout ll_clear_vertifycode;
    EditText et_vertifycode;
    TextView btn_next;

    /**
     * The two gender layouts act as a toggle: onClick always selects one and deselects the other,
     * male is selected in initViews, and submit reads the male layout's state to pick the gender
     * value.
     */
    LinearLayout ll_male;
    LinearLayout ll_female;
    LinearLayout ll_xieyi;
    TextView tv_xieyi;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_bindmobile;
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
    public int getRightBtnResID() {
        return 0;
    }

    @Override
    public int getTitleColorID() {
        return R.color.text_attr_color;
    }

    @Override
    public String getTitleString() {
        return "绑定手机号";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    /**
     * The back button closes the screen without sending any request or event, so the binding is
     * simply abandoned.
     */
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
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }


    /**
     * String.matches must cover the whole input, so this accepts exactly 11 digits starting with
     * 1. For example, "13800000000" passes, while "1380000000" (10 digits) and "23800000000" fail.
     */
    String reg = "1[0-9]{10}$";
    /**
     * The password must consist only of letters and digits and may not be all digits or all
     * letters. For example, "abc123" passes, while "123456", "abcdef", "abc_12" and the empty
     * string fail, because the final + needs at least one character.
     */
    String pattern="^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$";
    /**
     * Both values are filled from the launching intent in initConfigs; they stay null when the
     * intent carries no extras, and getStringExtra also yields null for a missing key.
     */
    String bind_account_type;
    String bind_account_value;

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        if (getIntent().getExtras() != null) {
            bind_account_type = getIntent().getStringExtra("bind_account_type");
            bind_account_value = getIntent().getStringExtra("bind_account_value");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        ll_clear_mobile = (LinearLayout) findViewById(R.id.ll_clear_mobile);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        ll_clear_pwd = (LinearLayout) findViewById(R.id.ll_clear_pwd);
        et_pwd = (EditText) findViewById(R.id.et_pwd);

        tv_vertifycode = (TextView) findViewById(R.id.tv_vertifycode);
        ll_clear_vertifycode = (LinearLayout) findViewById(R.id.ll_clear_vertifycode);
        et_vertifycode = (EditText) findViewById(R.id.et_vertifycode);

        btn_next = (TextView) findViewById(R.id.btn_next);

        ll_male = (LinearLayout) findViewById(R.id.ll_male);
        ll_female = (LinearLayout) findViewById(R.id.ll_female);

        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

        // This runs only after every findViewById above, because it reads all three input fields
        // and btn_next. With empty fields the button starts in the forbidden style with no
        // listener.
        setBtnState();
        ll_male.setSelected(true);
        ll_female.setSelected(false);

        // The agreement page is opened by an implicit intent action carrying url and title extras.
        // startActivity throws ActivityNotFoundException if no installed activity handles that
        // action.
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setAction("com.lorvavo.golf.h5");
                intent.putExtra("url","https://api.app-service.example/html/agreement");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_male.setOnClickListener(this);
        ll_female.setOnClickListener(this);
        tv_vertifycode.setOnClickListener(this);
        ll_clear_pwd.setOnClickListener(this);
        ll_clear_mobile.setOnClickListener(this);
        ll_clear_vertifycode.setOnClickListener(this);
        // Each field gets its clear button and a change callback. Every edit re-runs setBtnState,
        // so the next button's listener tracks the current emptiness of all three fields.
        BaseUtils.setClearAction(et_mobile, ll_clear_mobile, new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });
        BaseUtils.setClearAction(et_pwd, ll_clear_pwd, new ValueChangedListener() {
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
    }

    /**
     * Disabling works by detaching the click listener rather than calling setEnabled. As a result,
     * onClick can only receive btn_next while the mobile, password and code fields all hold text.
     * Format checks are left to checkRegular.
     */
    private void setBtnState() {
        boolean isValid = true;
        if (!TextUtils.isEmpty(et_mobile.getText().toString()) && !TextUtils.isEmpty(et_pwd.getText().toString()) && !TextUtils.isEmpty(et_vertifycode.getText().toString())) {
            isValid = true;
        } else {
            isValid = false;
        }
        if (!isValid) {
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
    public void onClick(View v) {

        // A single listener serves every clickable view, and the branch is chosen by view id.
        // btn_next and tv_vertifycode only reach here while their listeners are attached.
        if (v.getId() == R.id.tv_vertifycode) {
            if (checkMobile()) {
                sendMsgVertifycode();
            }
        } else if (v.getId() == R.id.btn_next) {
            if (checkRegular()) {
                vertify();
            }

        } else if (v.getId() == R.id.ll_male) {
            ll_male.setSelected(true);
            ll_female.setSelected(false);
        } else if (v.getId() == R.id.ll_female) {
            ll_male.setSelected(false);
            ll_female.setSelected(true);
        } else if (v.getId() == R.id.ll_clear_vertifycode) {
            et_vertifycode.setText("");
        } else if (v.getId() == R.id.ll_clear_mobile) {
            et_mobile.setText("");
        } else if (v.getId() == R.id.ll_clear_pwd) {
            et_pwd.setText("");
        }
    }

    /**
     * Checks run in order and only the first failure is toasted. For example, "138 0000 0000" is
     * rejected for containing a space before the regex is tried.
     */
    private boolean checkMobile() {
        boolean result = false;
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.str_please_input_mobile));
        } else if (mobile.contains(" ")) {
            showToast(getString(R.string.str_mobile_notallow_blank));
        } else if (!mobile.matches(reg)) {
            showToast(getString(R.string.str_please_input_valid_mobile));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * This repeats the mobile checks from checkMobile, then requires a non-empty code without
     * spaces, and finally tests the password against pattern. It returns true only when all three
     * pass, each failure showing one toast.
     */
    private boolean checkRegular() {
        boolean result = false;
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.str_please_input_mobile));
        } else if (mobile.contains(" ")) {
            showToast(getString(R.string.str_mobile_notallow_blank));
        } else if (!mobile.matches(reg)) {
            showToast(getString(R.string.str_please_input_valid_mobile));
        } else {
            String vertifycode = et_vertifycode.getText().toString();
            if (TextUtils.isEmpty(vertifycode)) {
                showToast(getString(R.string.str_please_input_code));
            } else if (vertifycode.contains(" ")) {
                showToast(getString(R.string.str_notallow_blank));
            } else {
                if(!et_pwd.getText().toString().matches(pattern)){
                    showToast("密码格式不对");
                }else {
                    result = true;
                }

            }
        }
        return result;
    }

    /**
     * The reply comes back to PageResponseHandler as a SendsmsverifycodeRes. On success it starts
     * the countdown; on failure it restores the code button. The loading dialog stays visible
     * until one of those callbacks runs.
     */
    private void sendMsgVertifycode() {
        showDialog();
        UserModel model = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        String action = "bind";
        requestHandle = model.sendsmsverifycode(et_mobile.getText().toString(), et_vertifycode.getText().toString(), "", action, new ResponseHandler(responseHandler, SendsmsverifycodeRes.class));
    }

    /**
     * This is the second step: on success the ChecksmsverifycodeRes branch of onSuccess calls
     * submit, so the binding is only sent after the server accepts the code.
     */
    private void vertify() {
        showDialog();
        UserModel model = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        requestHandle = model.checksmsverifycode(et_mobile.getText().toString(), et_vertifycode.getText().toString(), "bind", new ResponseHandler(responseHandler, ChecksmsverifycodeRes.class));
    }

    /**
     * The uid comes from previously saved login info, so this needs a stored login. The map
     * carries the uid, bind type, mobile, password and gender, and the reply is parsed as
     * LoginRes.
     */
    private void submit() {
        showDialog();
        User user = UserUtils.getLoginInfo(mContext).getData();
        UserModel model = new UserModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", user.getUid());
        map.put("bind_type", "mobile");
        map.put("mobile", et_mobile.getText().toString());
        map.put("bind_type", "mobile");
        map.put("password", et_pwd.getText().toString());
        String gender="";
        // Exactly one of the two gender layouts is selected at any time, so the else branch means
        // female was chosen.
        if(ll_male.isSelected()){
            gender="男";
        }else {
            gender="女";
        }
        map.put("gender", gender);
        requestHandle = model.bindThird(map, new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
    }

    @Override
    protected void onDestroy() {
        // Clearing the field handler drops any pending countdown tick, so no runnable updates
        // tv_vertifycode after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This counts down by re-posting itself every second. Starting at 59 it shows "59", "58" … "0"
     * (60 ticks); the call with -1 then restores the label and the click listener. While counting,
     * the listener is null, so repeated taps cannot send new codes.
     */
    private void showSendingState(final int time) {
        if (time < 0) {
            tv_vertifycode.setText(getString(R.string.getvertifycode));
            tv_vertifycode.setOnClickListener(this);
        } else {
            tv_vertifycode.setOnClickListener(null);
            tv_vertifycode.setText("" + time);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int t = time - 1;
                    showSendingState(t);
                }
            }, 1000);
        }
    }

    /**
     * Field initializers run before any lifecycle method, so this handler exists before
     * showSendingState or onDestroy can use it.
     */
    Handler handler = new Handler();

    /**
     * One instance is created per request, and callbacks are routed by the runtime class of the
     * parsed entity, which is set by the class passed to each ResponseHandler.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity entity) {
            // Only the send-code success starts the countdown; the loading dialog is dismissed
            // first so the toast and timer are visible.
            if (entity instanceof SendsmsverifycodeRes) {
                dismissDialog();
                showSendingState(59);
                showToast("验证码已发送,请注意查收");
            } else if (entity instanceof LoginRes) {
                dismissDialog();
                // The 1200 ms delay runs on a fresh Handler rather than the field one, so
                // onDestroy's removeCallbacksAndMessages does not cancel it. The token and the
                // full response, serialized to JSON, are saved before the events go out, so
                // listeners see the new login info.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginRes res = (LoginRes) entity;
                        UserUtils.saveToken(mContext, res.getData().getToken());
                        String value = JSONObject.toJSON(entity).toString();
                        UserUtils.saveLoginInfo(mContext, value);
                        FinishEvent finishEvent = new FinishEvent();
                        finishEvent.isNeedFinish = true;
                        // FinishEvent asks other screens to close, and LoginEvent with isOnline
                        // true announces the login state; this activity then finishes itself.
                        EventBus.getDefault().post(finishEvent);
                        LoginEvent event = new LoginEvent();
                        event.isOnline = true;
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }, 1200);

            } else if (entity instanceof ChecksmsverifycodeRes) {
                // Code verification succeeded, so the binding request goes out. The dialog is not
                // dismissed here because submit shows it again for the next request.
                submit();

            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // For each request type the server's message is shown through the dialog. A failed
            // code send also relabels the button and re-attaches the listener so the user can
            // request again.
            if (entity instanceof SendsmsverifycodeRes) {
                dialog.onDealFailed(entity.msg);
                tv_vertifycode.setText(BindMobileActivity.this.getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(BindMobileActivity.this);
            } else if (entity instanceof LoginRes) {
                dialog.onDealFailed(entity.msg);
            } else if (entity instanceof ChecksmsverifycodeRes) {
                dialog.onDealFailed(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        /**
         * After the base handling and the activity's onNetError, the toast shows the NetError's
         * own message when present, and a generic network error otherwise. A failed code send
         * re-enables the code button.
         */
        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            BindMobileActivity.this.onNetError();
            if (entity instanceof SendsmsverifycodeRes) {
                showToast(getString(R.string.net_error));
                tv_vertifycode.setText(getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(BindMobileActivity.this);
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        /**
         * A timeout shows the generic network error for every request type, and the code button's
         * label and listener are left as they are.
         */
        @Override
        public void connectionTimeOut(BaseEntity entity) {
            BindMobileActivity.this.onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
