/*
 * Changes the account's mobile number. The screen shows the current number from the stored login
 * info and takes the password and a new number. The top bar's right button validates both fields,
 * then calls UserModel.modifymobile with the stored uid. Each input has a clear icon that empties
 * it. A nested network-result handler treats a LoginRes reply as success: after 1200 ms it saves
 * the returned token and login info, posts an online LoginEvent and closes the screen, while
 * failures and network errors go to the dialog or toasts.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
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

public class ModifyMobileActivty extends BaseActivity implements View.OnClickListener{

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_modify_mobile;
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
    public String getRightString() {
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "更换账号手机号";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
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
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when check passes; check shows its own toast for the
                // first empty field.
                if(check())
                submit();
            }
        };
    }

    @BindView(R2.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R2.id.iv_clear_pwd)
    ImageView iv_clear_pwd;
    @BindView(R2.id.iv_clear_mobile)
    ImageView iv_clear_mobile;
    @BindView(R2.id.et_pwd)
    EditText et_pwd;
    @BindView(R2.id.et_newmobile)
    EditText et_newmobile;
    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // The current number comes from the stored login info and is read once, when the views are
        // set up.
        LoginRes loginRes = UserUtils.getLoginInfo(mContext);
        tv_mobile.setText("更换手机号后，下次登录可使用新手机号登录。\n当前手机号："+loginRes.getData().getMobile());

        // The clear controls are linked with no change listener, since nothing here reacts to
        // edits; validation runs only at submit.
        BaseUtils.setClearAction(et_pwd, iv_clear_pwd,null);
        BaseUtils.setClearAction(et_newmobile, iv_clear_mobile,null);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Taps on either clear icon reach onClick, which empties the matching field.
        iv_clear_pwd.setOnClickListener(this);
        iv_clear_mobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that BaseUtils.isFastDoubleClick reports as too quick are dropped.
        if(BaseUtils.isFastDoubleClick())
            return;
        int i = v.getId();
        if (i == R.id.iv_clear_pwd) {
            et_pwd.setText("");

        } else if (i == R.id.iv_clear_mobile) {
            et_newmobile.setText("");

        }
    }

    /**
     * Checks the password first, then the new number, and shows a toast only for the first one
     * missing. Example: with both empty, only the password prompt appears and false is returned.
     * The number's format is not checked here.
     */
    private boolean check(){
        boolean bo = false;
        if(TextUtils.isEmpty(et_pwd.getText().toString())){
            showToast("请输入密码");
        }else if(TextUtils.isEmpty(et_newmobile.getText().toString())){
            showToast("请输入新手机号");
        }else{
            bo = true;
        }
        return bo;
    }

    private void submit(){
        // The dialog opened here is later set to success or failure by PageResponseHandler through
        // dialog.
        showDialog();
        // The uid comes from the stored login info, not from the form; password and number are
        // sent as typed, without trimming.
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        UserModel model = new UserModel(mContext);
        model.modifymobile(uid,et_pwd.getText().toString(),et_newmobile.getText().toString(), new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));

    }

    class PageResponseHandler extends ANetworkResult {
        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity entity) {
            if (entity instanceof LoginRes) {
                dialog.onSuccessed("保存成功");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reply replaces the stored token and login info, so later reads of
                        // the login info, such as the current number shown in initViews, see what
                        // the server returned. Only then is the online LoginEvent posted and the
                        // screen closed.
                        LoginRes res = (LoginRes) entity;
                        UserUtils.saveToken(mContext, res.getData().getToken());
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
            // Runs the base handling, then onNetError, then a toast with the NetError's message
            // or, for other entity types, the generic network-error string.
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
            // A timeout is handled like lost connectivity, but always with the generic message.
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
