/*
 * Hosts the password-change form. The activity supplies the top-bar settings and the layout
 * holding fl_content, places a FragmentModifyPassword into that container, and closes when a
 * FragmentModifyPassword instance is delivered to it as an event. The right-hand bar button is
 * switched off and its listener is empty, so this activity performs no save of its own.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.fragment.FragmentModifyPassword;

public class ModifyPwdActivty extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_modifypwd;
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
        return "修改密码";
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
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        // If a fragment tagged modifypwd already exists, such as one the fragment manager restored
        // after the activity was recreated, no second copy is added.
        if (getSupportFragmentManager().findFragmentByTag("modifypwd") != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentModifyPassword fragmentModifyPassword = new FragmentModifyPassword();
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, where commit would throw; the tag is what the check above looks for.
        transaction.add(R.id.fl_content, fragmentModifyPassword, "modifypwd").commitAllowingStateLoss();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if(mEvent instanceof FragmentModifyPassword){
            finish();
        }
    }
}
