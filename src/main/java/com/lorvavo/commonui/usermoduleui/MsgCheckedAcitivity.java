/*
 * Phone-number verification screen whose behaviour is chosen by the integer pageSign from the
 * starting Intent: 0 registers a new account, 1 and 2 hand the verified number and code on to
 * RegisterAcitivity, and 3 changes the phone number. Tapping tv_vertifycode validates the number,
 * requests an SMS code and, on success, starts a one-second countdown kept in time and driven by
 * handler and runnable. Tapping btn_next validates the inputs and asks the server to check the
 * code. On a successful check, modes 0 and 3 go on to register(), whose LoginRes result stores the
 * token and login info and posts FinishEvent and LoginEvent. Every network reply goes through the
 * inner PageResponseHandler, which branches on the runtime type of the returned entity. The static
 * isNeedFresh flag lets code outside this class ask the screen to clear the code on its next
 * resume.
 */
package com.lorvavo.commonui.usermoduleui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class MsgCheckedAcitivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; onResume clears the code field and resets it to
     * false. Nothing in this class sets it to true.
     */
    public static boolean isNeedFresh = false;
    EditText et_mobile;
    TextView tv_vertifycode;
    EditText et_vertifycode;
    TextView btn_next;
    LinearLayout ll_clear_mobile,ll_clear_vertifycode;
    LinearLayout ll_xieyi;
    /**
     * Mode selector read in initConfigs; the branches throughout the class handle only the values
     * 0 to 3.
     */
    int pageSign;
    /**
     * Seconds left on the resend countdown; showSendingState writes it and runnable reads it to
     * work out the next tick.
     */
    int time;
    TextView tv_audio_vertify;
    TextView tv_xieyi;
    String title;
    /**
     * String.matches requires the whole input to match, so this accepts exactly 11 digits starting
     * with 1, e.g. "13800000000" passes while "23800000000" or a 10-digit number fails.
     */
    String reg = "1[0-9]{10}$";
    /**
     * 6 to 16 letters or digits, and the two lookaheads reject values made only of digits or only
     * of letters: "abc123" passes, while "123456" and "abcdef" fail.
     */
    String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    LinearLayout ll_password,ll_clear_password;
    LinearLayout ll_gender,ll_male,ll_female;//性别选择
    EditText et_user_pwd;//密码输入
    /**
     * Shown only in mode 0 by initViews; hidden in every other mode.
     */
    View view_verticalcode,view_passworld;
    CheckBox cb_eye_pwd;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_register_msgvertify;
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
        return title;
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


    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        isRegisterAutoFinished = false;
        // Bundle.getInt returns 0 for a missing key, so a missing "pageSign" means registration
        // mode. With no extras at all, or a value outside 0 to 3, title stays null and
        // getTitleString returns null.
        if (null != getIntent().getExtras()) {
            pageSign = getIntent().getExtras().getInt("pageSign");
            if (pageSign == 0) {
                title = getString(R.string.title_reg_imagevertify);
            } else if (pageSign == 1) {
                title = getString(R.string.title_forgetpwd);
            } else if (pageSign == 2) {
                title = "绑定手机号";
            } else if (pageSign == 3) {
                title = "修改手机号";
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The views are looked up before setClearAction and the visibility switch, because both
        // use these fields.
        AutoUtils.auto(this);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tv_vertifycode = (TextView) findViewById(R.id.tv_vertifycode);
        et_vertifycode = (EditText) findViewById(R.id.et_vertifycode);
        btn_next = (TextView) findViewById(R.id.btn_next);
        ll_clear_mobile = (LinearLayout) findViewById(R.id.ll_clear_mobile);
        ll_clear_vertifycode = (LinearLayout) findViewById(R.id.ll_clear_vertifycode);
        ll_clear_password = (LinearLayout) findViewById(R.id.ll_clear_password);
        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_audio_vertify = (TextView) findViewById(R.id.tv_audio_vertify);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);
        ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
        ll_male = (LinearLayout) findViewById(R.id.ll_male);
        ll_female = (LinearLayout) findViewById(R.id.ll_female);
        et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
        view_verticalcode = findViewById(R.id.view_verticalcode);
        view_passworld = findViewById(R.id.view_passworld);
        cb_eye_pwd = (CheckBox) findViewById(R.id.cb_eye_pwd);

        if (null != getIntent().getExtras()) {
            Bundle extras = getIntent().getExtras();
        }
        setClearAction();
        // Mode 0 shows password, gender and both divider views. Mode 3 shows only the password
        // row, which checkRegular requires and register() sends. Every other mode hides all of
        // them, and every mode except 0 also hides the agreement row.
        if (pageSign == 0) {
            ll_password.setVisibility(View.VISIBLE);
            ll_gender.setVisibility(View.VISIBLE);
            view_verticalcode.setVisibility(View.VISIBLE);
            view_passworld.setVisibility(View.VISIBLE);
        } else {
            if (pageSign == 3){
                ll_password.setVisibility(View.VISIBLE);
            }else {
                ll_password.setVisibility(View.GONE);
            }
            ll_gender.setVisibility(View.GONE);
            view_verticalcode.setVisibility(View.GONE);
            view_passworld.setVisibility(View.GONE);
            ll_xieyi.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        String str = getString(R.string.str_audio_vertify);

        ll_clear_vertifycode.setOnClickListener(this);
        ll_clear_mobile.setOnClickListener(this);
        ll_clear_password.setOnClickListener(this);
        tv_vertifycode.setOnClickListener(this);
        ll_male.setOnClickListener(this);
        ll_female.setOnClickListener(this);

        SpannableString spStr = new SpannableString(str);
        // Characters 10 to 15 of the resource string get the accent colour and an empty
        // ClickableSpan. The string must be at least 15 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_normal)), 10, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                return;
            }
        }, 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_audio_vertify.setText(spStr);

        tv_audio_vertify.getPaint().setUnderlineText(false);
        // LinkMovementMethod is what lets the ClickableSpan receive touches. Removing the paint
        // underline at the line above affects the whole TextView.
        tv_audio_vertify.setMovementMethod(LinkMovementMethod.getInstance());

        // Opens the agreement page through an implicit action with url and title extras. If no
        // activity handles that action, startActivity throws ActivityNotFoundException.
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("com.lorvavo.golf.h5");
                intent.putExtra("url","https://api.sample-app.example/html/agreement");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });

        cb_eye_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password in plain text and unchecked masks it. Afterwards the
                // cursor is put back at the end of the text.
                if(b){
                    et_user_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }else{
                    et_user_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_user_pwd.setSelection(et_user_pwd.getText().toString().length());
            }
        });

        // Registration is what lets onEventMainThread receive FinishEvents posted on the default
        // bus.
        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Subscriber
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    private void setClearAction() {
        // Each of the three inputs is paired with its clear button, and every value change re-runs
        // setBtnState so the next button follows the current input.
        BaseUtils.setClearAction(et_vertifycode, ll_clear_vertifycode, new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });
        BaseUtils.setClearAction(et_mobile, ll_clear_mobile, new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });
        BaseUtils.setClearAction(et_user_pwd, ll_clear_password, new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });

    }

    /**
     * Enabled and disabled differ only in background and in whether this activity is the click
     * listener. Text colour is the same in both, and a null listener makes taps do nothing. Mode 0
     * needs mobile, code, password and a selected gender. Every other mode, including 3, needs
     * only mobile and code here; mode 3's password is checked later in checkRegular.
     */
    protected void setBtnState() {
        if (pageSign == 0) {
            if (!TextUtils.isEmpty(et_mobile.getText().toString()) && !TextUtils.isEmpty(et_vertifycode.getText().toString())
                    &&!TextUtils.isEmpty(et_user_pwd.getText().toString())
                    &&(ll_male.isSelected()||ll_female.isSelected())) {
                btn_next.setBackgroundResource(R.drawable.btn_normal);
                btn_next.setTextColor(getResources().getColor(R.color.text_normal));
                btn_next.setOnClickListener(this);
            } else {
                btn_next.setBackgroundResource(R.drawable.btn_forbidden);
                btn_next.setTextColor(getResources().getColor(R.color.text_normal));
                btn_next.setOnClickListener(null);
            }
        } else {
            if (!TextUtils.isEmpty(et_mobile.getText().toString()) && !TextUtils.isEmpty(et_vertifycode.getText().toString())) {
                btn_next.setBackgroundResource(R.drawable.btn_normal);
                btn_next.setTextColor(getResources().getColor(R.color.text_normal));
                btn_next.setOnClickListener(this);
            } else {
                btn_next.setBackgroundResource(R.drawable.btn_forbidden);
                btn_next.setTextColor(getResources().getColor(R.color.text_normal));
                btn_next.setOnClickListener(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset straight after use, so the clear happens once per request.
        if (isNeedFresh) {
            et_vertifycode.setText("");
            isNeedFresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so runnable does not touch the views after the activity
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any dispatch on the view id.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_vertifycode) {
            if (checkMobile()) {
                sendMsgVertifycode();
            }
        } else if (view.getId() == R.id.btn_next) {
            if (checkRegular()) {
                // submit only asks the server to check the code. Registration or the number change
                // happens later, from the ChecksmsverifycodeRes branch of PageResponseHandler.
                submit();
            }
        }else if (view.getId() == R.id.ll_clear_vertifycode) {
            et_vertifycode.setText("");
        }else if (view.getId() == R.id.ll_clear_mobile) {
            et_mobile.setText("");
        }else if (view.getId() == R.id.ll_clear_password) {
            et_user_pwd.setText("");
        }else if (view.getId() == R.id.ll_male) {
            // The two gender rows behave as a pair: selecting one deselects the other. setBtnState
            // is re-run because the gender choice decides whether the button is enabled in mode 0.
            ll_male.setSelected(true);
            ll_female.setSelected(false);
            setBtnState();
        }else if (view.getId() == R.id.ll_female) {
            ll_male.setSelected(false);
            ll_female.setSelected(true);
            setBtnState();
        }
    }

    /**
     * Private and called only from the ChecksmsverifycodeRes success branch, for modes 0 and 3. It
     * re-runs checkRegular, shows the progress dialog and sends a request whose LoginRes reply
     * comes back to PageResponseHandler.onSuccess or onFail.
     */
    private void register() {
        if (checkRegular()) {
            dialog.show("处理中...");
            UserModel userModel = new UserModel(mContext);
            PageResponseHandler responseHandler = new PageResponseHandler(mContext);
            if (pageSign == 0) {
                String gender = "男";
                // Whenever ll_male is not selected the second value is sent. setBtnState keeps
                // next disabled in mode 0 until one of the two rows is selected.
                if (ll_male.isSelected()) {
                    gender = "男";
                }else{
                    gender = "女";
                }
                requestHandle = userModel.register(et_mobile.getText().toString(), et_vertifycode.getText().toString(),et_user_pwd.getText().toString(),gender,new ResponseHandler(responseHandler, LoginRes.class));
            } else if (pageSign == 1) {
                requestHandle = userModel.forgetpassword(et_mobile.getText().toString(), et_user_pwd.getText().toString(), new ResponseHandler(responseHandler, LoginRes.class));
            } else if (pageSign == 2) {

            } else if (pageSign == 3) {
                // The user id comes from the saved login info, so mode 3 expects an existing
                // login. The arguments go in the order uid, password, new mobile.
                String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
                userModel.modifymobile(uid, et_user_pwd.getText().toString(), et_mobile.getText().toString(), new ResponseHandler(responseHandler, LoginRes.class));
            }
        }
    }

    private void updateAlert() {
    }

    /**
     * Checks run in order and stop at the first failure, with one toast each: empty, contains a
     * space, then the pattern in reg. For example, " 13800000000" fails at the space check before
     * the pattern is tried.
     */
    protected boolean checkMobile() {
        boolean flag = false;
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.str_please_input_mobile));
        } else if (mobile.contains(" ")) {
            showToast(getString(R.string.str_mobile_notallow_blank));
        } else if (!mobile.matches(reg)) {
            showToast(getString(R.string.str_please_input_valid_mobile));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证输入规范
     *
     */
    private boolean checkRegular() {
        // Needs checkMobile to pass first, then a non-empty code with no spaces. Password rules
        // apply only in modes 0 and 3: mode 3 requires only a non-empty password. Mode 0 checks
        // for spaces, then a minimum of 6 characters, then the letters-and-digits mix in pattern.
        // For example, "ab12" fails on length and "abcdefg" fails on pattern.
        boolean flag = false;
        if (checkMobile()) {
            String code = et_vertifycode.getText().toString();
            String password = et_user_pwd.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.str_please_input_code));
            } else if (code.contains(" ")) {
                showToast(getString(R.string.str_notallow_blank));
            } else {
                if (pageSign == 3 && TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return flag;
                }
                if (pageSign == 0){
                    if(TextUtils.isEmpty(password)){
                        showToast("请输入密码");
                        return flag;
                    }else if(password.contains(" ")){
                        showToast("密码不允许包含空格");
                        return flag;
                    }else if(password.length() < 6){
                        showToast("密码至少6位");
                        return flag;
                    }else if(!ll_male.isSelected()&&!ll_female.isSelected()){
                        showToast("请选择性别");
                    }else if(!et_user_pwd.getText().toString().matches(pattern)){
                        showToast("密码格式不对");
                        return flag;
                    }
                }
                flag = true;
            }
        }
        return flag;
    }

    private void sendMsgVertifycode() {
        showDialog();
        UserModel model = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        // pageSign is mapped to the smsType string sent to the server; a value outside 0 to 3
        // keeps "register". The reply arrives as SendsmsverifycodeRes.
        String smsType = "register";
        if (pageSign == 0) {
            smsType = "register";
        } else if (pageSign == 1) {
            smsType = "reset";
        } else if (pageSign == 2) {
            smsType = "bind" ;
        } else if (pageSign == 3) {
            smsType = "replace";
        }
        requestHandle = model.sendsmsverifycode(et_mobile.getText().toString(), "", "", smsType, new ResponseHandler(responseHandler, SendsmsverifycodeRes.class));
    }

    private void submit() {
        showDialog();
        UserModel model = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        // Uses the same mode-to-smsType mapping as sendMsgVertifycode, so the server checks the
        // code against the type it was sent for. The reply arrives as ChecksmsverifycodeRes.
        String smsType = "register";
        if (pageSign == 0) {
            smsType = "register";
        } else if (pageSign == 1) {
            smsType = "reset";
        } else if (pageSign == 2) {
            smsType = "bind" ;
        } else if (pageSign == 3) {
            smsType = "replace";
        }
        requestHandle = model.checksmsverifycode(et_mobile.getText().toString(), et_vertifycode.getText().toString().trim(), smsType, new ResponseHandler(responseHandler, ChecksmsverifycodeRes.class));
    }

    /**
     * One handler serves every request from this screen. Each call passes its result class to
     * ResponseHandler, and the branches below dispatch on the runtime type of the entity.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity entity) {
            if (entity instanceof LoginRes) {
                // Mode 0 registration succeeded. After 1200 ms the token and the full entity,
                // serialized with fastjson, are saved, the main page is started by action and
                // FinishEvent and LoginEvent are posted. The FinishEvent also reaches this
                // screen's own subscriber.
                if (pageSign == 0){
                    dialog.onSuccessed("注册成功");
                    // This Handler is created on the spot rather than being the handler field, so
                    // onDestroy's removeCallbacks does not cancel it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pageSign == 0){
                                LoginRes loginRes = (LoginRes) entity;
                                UserUtils.saveToken(mContext, loginRes.getData().getToken());
                                String s = JSONObject.toJSON(entity).toString();
                                UserUtils.saveLoginInfo(mContext, s);

                                PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.mainpage", null, null);
                                FinishEvent finishEvent = new FinishEvent();
                                finishEvent.isNeedFinish = true;//在其它页面，用户登录的时候关闭之前的页面。
                                EventBus.getDefault().post(finishEvent);

                                //发送登录事件
                                LoginEvent event = new LoginEvent();
                                event.isOnline = true;
                                EventBus.getDefault().post(event);

                                finish();
                            }else if (pageSign == 1){
                                Intent intent = new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                FinishEvent finishEvent = new FinishEvent();
                                finishEvent.isNeedFinish = false;
                                EventBus.getDefault().post(finishEvent);

                                ((Activity)mContext).finish();
                            }
                        }
                    },1200);

                }else if (pageSign == 3){
                    // Mode 3 number change succeeded. After the same 1200 ms delay it stores the
                    // new token and login info and posts LoginEvent, but starts no other screen.
                    dialog.onSuccessed("更改成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginRes loginRes = (LoginRes) entity;
                            UserUtils.saveToken(mContext, loginRes.getData().getToken());
                            String s = JSONObject.toJSON(entity).toString();
                            UserUtils.saveLoginInfo(mContext, s);

                            //发送登录事件
                            LoginEvent event = new LoginEvent();
                            event.isOnline = true;
                            EventBus.getDefault().post(event);

                            finish();
                        }
                    },1200);
                }
            } else if (entity instanceof SendsmsverifycodeRes) {
                dismissDialog();
                updateAlert();
                // Starts the countdown: 59 is shown now, runnable then shows 58 down to 0 once a
                // second, and the tick after 0 passes -1, which restores the button.
                showSendingState(59);
                showToast("发送成功");
            } else if (entity instanceof ChecksmsverifycodeRes) {
                // Modes 1 and 2 dismiss the dialog and pass pageSign, mobile and code to
                // RegisterAcitivity. Modes 0 and 3 chain straight into register(), which shows the
                // dialog again.
                Intent intent = null;
                intent = new Intent(mContext, RegisterAcitivity.class);
                Bundle bundle = new Bundle();
                if (pageSign == 1) {
                    dialog.dismiss();
                    bundle.putInt("pageSign", pageSign);
                    bundle.putString("mobile", et_mobile.getText().toString());
                    bundle.putString("msgVertifyCode", et_vertifycode.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Mode 1 also stops the countdown, clears the used code and re-enables
                    // sending. The setBtnState that follows disables next, because the code field
                    // is now empty.
                    handler.removeCallbacks(runnable);
                    //调验证码接口:把验证码清空
                    et_vertifycode.setText("");
                    tv_vertifycode.setText(getString(R.string.str_reget));
                    tv_vertifycode.setOnClickListener(MsgCheckedAcitivity.this);
                    setBtnState();
                } else if (pageSign == 0) {
                   register();
                } else if (pageSign == 2) {
                    dialog.dismiss();
                    bundle.putInt("pageSign", pageSign);
                    bundle.putString("mobile", et_mobile.getText().toString());
                    bundle.putString("msgVertifyCode", et_vertifycode.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (pageSign == 3) {
                    register();
                }
            } else if (entity instanceof LoginRes) {
                dialog.onSuccessed(getString(R.string.str_reg_suss));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginRes loginRes = (LoginRes) entity;

                        UserUtils.saveToken(mContext, loginRes.getData().getToken());
                        String s = JSONObject.toJSON(entity).toString();
                        UserUtils.saveLoginInfo(mContext, s);

                        PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.mainpage", null, null);
                        FinishEvent finishEvent = new FinishEvent();
                        finishEvent.isNeedFinish = true;//在其它页面，用户登录的时候关闭之前的页面。
                        EventBus.getDefault().post(finishEvent);

                        //发送登录事件
                        LoginEvent event = new LoginEvent();
                        event.isOnline = true;
                        EventBus.getDefault().post(event);

                        finish();
                    }
                },1200);
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            if (entity instanceof SendsmsverifycodeRes) {
                dialog.onDealFailed(entity.msg);
                tv_vertifycode.setText(getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(MsgCheckedAcitivity.this);
            } else if (entity instanceof ChecksmsverifycodeRes) {
                dialog.onDealFailed(entity.msg);
            } else if (entity instanceof LoginRes){
                dialog.onDealFailed(entity.msg);
                // A failed mode 3 change clears the code, and showSendingState(-1) cancels the
                // countdown and restores the send button so a new code can be requested.
                if (pageSign == 3){
                    et_vertifycode.setText("");
                    showSendingState(-1);
                }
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
            super.notNetwork(entity);
            onNetError();
            if (entity instanceof SendsmsverifycodeRes) {
                showToast(getString(R.string.net_error));
                tv_vertifycode.setText(getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(MsgCheckedAcitivity.this);
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }

    /**
     * Created during field initialization on the thread that builds the activity, which is the
     * main thread, so runnable runs there and may touch views.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick passes time minus one to showSendingState, which reposts this runnable
            // until the value goes negative.
            int scu = time - 1;
            showSendingState(scu);
        }
    };

    /**
     * Negative values end the loop: the pending tick is removed and the clickable "get code" text
     * is restored in the darker colour. Zero or more disables clicks, shows the number in grey and
     * schedules the next tick 1000 ms later. For example, 0 still shows "0", and only the
     * following tick passes -1.
     */
    private void showSendingState(int scu) {
        time = scu;
        if (time < 0) {
            handler.removeCallbacks(runnable);
            tv_vertifycode.setText(getString(R.string.getvertifycode));
            tv_vertifycode.setOnClickListener(this);
            tv_vertifycode.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tv_vertifycode.setOnClickListener(null);
            tv_vertifycode.setText(time + "");
            tv_vertifycode.setTextColor(getResources().getColor(R.color.color_999999));
            handler.postDelayed(runnable, 1000);
        }
    }

}
