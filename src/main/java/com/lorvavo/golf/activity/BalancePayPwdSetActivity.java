/*
 * Lets a logged-in user set a six-character payment password after confirming an SMS code sent to
 * the stored mobile number. Three requests run in a fixed chain through one response handler.
 * Asking for a code starts a 59-second resend countdown. Confirming first validates the input
 * locally, then checks the SMS code, and only a passed check sends the new password to the balance
 * endpoint. On final success the cached login info gets the password's MD5 hash and the screen
 * closes. Responses are told apart by the entity class each was parsed into.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.callback.ValueChangedListener;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.ChecksmsverifycodeRes;
import com.lorvavo.commonui.entity.SendsmsverifycodeRes;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.golf.R;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.MD5Util;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class BalancePayPwdSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.btn_getmsg)
    Button btnGetmsg;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_comfirm)
    EditText etPasswordComfirm;
    @BindView(R.id.btn_comfirm)
    TextView btnComfirm;
    String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    /**
     * Drives the resend countdown; onDestroy clears every pending callback on it, so no tick runs
     * after the screen is gone.
     */
    Handler handler = new Handler();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_balance_pwdreset;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override
    public String getLeftString() {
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
    public String getTitleString() {
        return "设置支付密码";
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
    public int getRightBtnResID() {
        return 0;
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
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // The number shown comes from cached login info, and both SMS requests read it back from
        // this view.
        String mobile = UserUtils.getLoginInfo(mContext).getData().getMobile();
        tv_mobile.setText(mobile);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Keeps the confirm button's look and listener in step with the three input fields as they
        // change.
        setClearAction();
        btnGetmsg.setOnClickListener(this);
        btnComfirm.setOnClickListener(this);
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

    public void onClick(View v) {
        int i = v.getId();
        // Confirm sends nothing unless checkRegular passes; asking for a code has no local checks.
        if (i == R.id.btn_comfirm) {
            if (checkRegular()) {
                submit();
            }

        } else if (i == R.id.btn_getmsg) {
            sendMsgVertifycode();
        }
    }

    private void setClearAction() {
        BaseUtils.setClearAction(this.etMsg, null, new ValueChangedListener() {
            public void onValueChanged(String value) {
                BalancePayPwdSetActivity.this.setBtnState();
            }
        });
        BaseUtils.setClearAction(this.etPassword, null, new ValueChangedListener() {
            public void onValueChanged(String value) {
                BalancePayPwdSetActivity.this.setBtnState();
            }
        });
        BaseUtils.setClearAction(this.etPasswordComfirm, null, new ValueChangedListener() {
            public void onValueChanged(String value) {
                BalancePayPwdSetActivity.this.setBtnState();
            }
        });
    }

    /**
     * While any of the three fields is empty, the confirm button loses its listener as well as its
     * normal look, so taps are ignored rather than validated.
     */
    protected void setBtnState() {
        if (TextUtils.isEmpty(etMsg.getText().toString())
                || TextUtils.isEmpty(etPassword.getText().toString())
                || TextUtils.isEmpty(etPasswordComfirm.getText().toString())) {
            btnComfirm.setBackgroundResource(R.drawable.btn_forbidden);
            btnComfirm.setTextColor(getResources().getColor(R.color.black));
            btnComfirm.setOnClickListener(null);
        } else {
            btnComfirm.setBackgroundResource(R.drawable.btn_normal);
            btnComfirm.setTextColor(getResources().getColor(R.color.black));
            btnComfirm.setOnClickListener(this);
        }
    }

    /**
     * Checks run in order and only the first failure is toasted: both fields non-empty, each
     * exactly six characters long, the two equal, and the MD5 hash of the new value different from
     * the cached pay password hash. For example, 123456 typed twice passes unless the stored hash
     * equals the hash of 123456.
     */
    private boolean checkRegular() {
        boolean valid = false;
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            showToast("密码不允许为空");
        } else {
            if (TextUtils.isEmpty(etPasswordComfirm.getText().toString())) {
                showToast("确认密码不允许为空");
            } else {
                if (etPassword.getText().length() != 6) {
                    Toast.makeText(this, "请输入6位数字密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (etPasswordComfirm.getText().length() != 6) {
                        Toast.makeText(this, "请输入6位数字密码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.equals(etPassword.getText().toString(), etPasswordComfirm.getText().toString())) {
                            showToast("两次密码输入不正确");
                        } else {
                            User user = UserUtils.getLoginInfo(mContext).getData();
                            if (TextUtils.equals(MD5Util.getMD5String(etPassword.getText().toString()), user.getUserPayPassword())) {
                                showToast("新密码不可以和原密码一样!");
                            } else {
                                valid = true;
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    //获取验证码
    private void sendMsgVertifycode() {
        showDialog();
        UserModel model = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        String action = "verify";
        requestHandle = model.sendsmsverifycode(tv_mobile.getText().toString(), "", "", action, new ResponseHandler(responseHandler, SendsmsverifycodeRes.class));

    }

    private void submit() {
        showDialog();
        UserModel model = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        String action = "verify";
        // Only the SMS code is checked here and the password is not sent yet; the progress dialog
        // stays up until submit1 runs from onSuccess.
        requestHandle = model.checksmsverifycode(tv_mobile.getText().toString(), etMsg.getText().toString().trim(), action, new ResponseHandler(responseHandler, ChecksmsverifycodeRes.class));

    }

    private void submit1() {
        User user = UserUtils.getLoginInfo(mContext).getData();
        UserModel model = new UserModel(mContext);
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);

        // The request carries the uid from cached login info, the mobile number, the same SMS code
        // and action, and both password fields as typed.
        Map<String, String> map = new HashMap<>();
        map.put("uid", user.getUid());
        map.put("mobile", tv_mobile.getText().toString());
        map.put("verify_code", etMsg.getText().toString());
        map.put("action", "verify");
        map.put("password", etPassword.getText().toString());
        map.put("re_password", etPasswordComfirm.getText().toString());
        requestHandle = model.setbalance(map, new ResponseHandler(pageResponseHandler, BaseEntity.class));
    }

    /**
     * Shows the seconds left and re-posts itself each second with one less, and the button has no
     * listener while counting. Starting from 59 it shows 59, 58 down to 0, then at -1 restores the
     * label and listener, about a minute in all.
     */
    private void showSendingState(int time) {
        if (time < 0) {
            btnGetmsg.setText(getString(R.string.getvertifycode));
            btnGetmsg.setOnClickListener(this);
        } else {
            btnGetmsg.setOnClickListener(null);
            btnGetmsg.setText(time + "");
            handler.postDelayed(new Runnable() {
                public void run() {
                    BalancePayPwdSetActivity.this.showSendingState(time - 1);
                }
            }, 1000);
        }
    }

    /**
     * One handler serves all three requests: ResponseHandler parses each reply into the class it
     * was given, and onSuccess tests that class with instanceof.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }


        @Override
        public void onSuccess(BaseEntity baseEntity) {

            // Code sent: close the progress dialog and start the countdown.
            if (baseEntity instanceof SendsmsverifycodeRes) {
                dismissDialog();
                showSendingState(59);
                showToast("验证码已发送,请注意查收");
            } else if (baseEntity instanceof ChecksmsverifycodeRes) {
                // Code accepted: go on to the password request.
                submit1();
            } else {
                // Any other entity is the reply to setbalance. After 1200 ms the cached login info
                // is rewritten with the pay-password flag set and the new MD5 hash, so
                // checkRegular rejects reusing it. The screen then closes.
                dialog.onSuccessed("设置成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginRes loginRes = UserUtils.getLoginInfo(mContext);
                        User user = loginRes.getData();
                        user.setHasPayPassword(true);
                        user.setUserPayPassword(MD5Util.getMD5String(etPassword.getText().toString()));
                        UserUtils.saveLoginInfo(mContext, JSON.toJSONString(loginRes));
                        finish();
                    }
                }, 1200);
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            // The server's failure message is shown in the progress dialog.
            dialog.onDealFailed(baseEntity.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();
            showToast(getString(R.string.net_error));
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
