/*
 * Shows an account-security screen with the signed-in user's mobile number and rows that open the
 * mobile check, password change and payment-password screens. initViews binds the views and reads
 * the stored login info. initEvents then makes this activity the listener of the three rows and of
 * the mobile text, and onClick picks the next screen by view id. Three targets are classes named
 * directly; the payment-password screen is reached through an implicit action.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.R2;

public class AccountSecurityActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.ll_mobile)
    LinearLayout ll_mobile;
    @BindView(R2.id.ll_modify_pwd)
    LinearLayout ll_modify_pwd;
    @BindView(R2.id.ll_modify_paypwd)
    LinearLayout ll_modify_paypwd;

    @BindView(R2.id.tv_title_mobile)
    TextView tv_title_mobile;
    @BindView(R2.id.tv_title_modify_pwd)
    TextView tv_title_modify_pwd;
    @BindView(R2.id.tv_title_modify_paypwd)
    TextView tv_title_modify_paypwd;

    /**
     * Shows the stored mobile and is clickable on its own: it opens ModifyMobileActivty, while
     * ll_mobile opens MsgCheckedAcitivity.
     */
    @BindView(R2.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R2.id.tv_modify_pwd)
    TextView tv_modify_pwd;
    @BindView(R2.id.tv_modify_paypwd)
    TextView tv_modify_paypwd;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_account_security;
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
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "账号安全";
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

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Both the login info and its getData() are dereferenced without a check, so this screen
        // must only be opened while login info is stored.
        LoginRes loginRes = UserUtils.getLoginInfo(mContext);
        // Via setText below, a null or empty mobile leaves whatever text the layout already gives
        // tv_mobile.
        setText(tv_mobile,loginRes.getData().getMobile());
    }
    /**
     * Writes str only when it is non-empty; TextUtils.isEmpty treats null and "" alike, so neither
     * clears the current text.
     */
    private void setText(TextView tv,String str){
        if (!TextUtils.isEmpty(str)){
            tv.setText(str);
        }
    }
    @Override
    protected void initEvents() {
        super.initEvents();
        ll_mobile.setOnClickListener(this);
        ll_modify_pwd.setOnClickListener(this);
        ll_modify_paypwd.setOnClickListener(this);
        tv_mobile.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The double-click guard covers every branch, so a quick second tap on any of the four
        // views is ignored.
        if (!BaseUtils.isFastDoubleClick()){
            // library module: R.id values are not constants, so no switch
            int id = v.getId();
            if (id == R.id.ll_mobile){
                Intent intent = new Intent(mContext,MsgCheckedAcitivity.class);
                // The only input passed is a pageSign extra of 3; how that value is used is up to
                // MsgCheckedAcitivity.
                intent.putExtra("pageSign",3);
                startActivity(intent);
            } else if (id == R.id.ll_modify_pwd){
                Intent intent1 = new Intent(mContext,ModifyPwdActivty.class);
                startActivity(intent1);
            } else if (id == R.id.ll_modify_paypwd){
                // An action-only intent: startActivity throws ActivityNotFoundException if no
                // activity is registered for it.
                Intent intent2 = new Intent();
                intent2.setAction("com.lorvavo.golf.balancepaypwdset");
                startActivity(intent2);
            } else if (id == R.id.tv_mobile){
                startActivity(new Intent(mContext,ModifyMobileActivty.class));
            }
        }
    }
}
