/*
 * Shows an about screen with the app version and three rows that open web pages, each through an
 * implicit intent that carries only an action, a url extra and a title extra. BaseActivity reads
 * the top-bar look and buttons from the getter overrides. initViews binds the view fields and
 * fills the version text, and initEvents then attaches this activity as the click listener of the
 * rows, so it needs the fields that initViews binds. onClick chooses the page by view id.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.R2;

public class AboutActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Null until ButterKnife.bind runs in initViews, which fills it once with the fixed prefix and
     * the version from BaseUtils.getVersion.
     */
    @BindView(R2.id.tv_version)
    TextView tv_version;
    /**
     * The three rows share this activity as their listener, and onClick tells them apart by
     * comparing view ids.
     */
    @BindView(R2.id.ll_yinsi)
    LinearLayout ll_yinsi;
    @BindView(R2.id.ll_xukexieyi)
    LinearLayout ll_xukexieyi;
    @BindView(R2.id.ll_fuwutiaokuan)
    LinearLayout ll_fuwutiaokuan;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_about;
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
        return "使用帮助";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_2677e2;
    }

    @Override
    public String getTitleString() {
        return "关于";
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

    /**
     * The intent names no class, only an action, so startActivity throws ActivityNotFoundException
     * if nothing registers that action.
     */
    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.lorvavo.electronic.h5");
                intent.putExtra("url","http://www.baidu.com");
                intent.putExtra("title","使用帮助");
                AboutActivty.this.startActivity(intent);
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
        // Fills the @BindView fields from the activity's views; tv_version below and the rows used
        // in initEvents stay null until this runs.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Plain concatenation: a version of "1.2.0" gives text ending in "V1.2.0", and a null
        // version would give "Vnull".
        tv_version.setText("当前版本V"+BaseUtils.getVersion(mContext));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_yinsi.setOnClickListener(this);
        ll_xukexieyi.setOnClickListener(this);
        ll_fuwutiaokuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // isFastDoubleClick takes no view, so it cannot tell rows apart, and a tap that quickly
        // follows any earlier accepted tap is dropped instead of opening a second page.
        if (!BaseUtils.isFastDoubleClick()){
            // library module: R.id values are not constants, so no switch
            int id = v.getId();
            // Each branch builds a fresh intent with the same web action and its own url and
            // title; an id matching no branch does nothing.
            if (id == R.id.ll_yinsi){
                Intent intent = new Intent();
                intent.setAction("com.lorvavo.golf.h5");
                intent.putExtra("url","http://www.vendor.example");
                intent.putExtra("title","官方网站");
                startActivity(intent);
            } else if (id == R.id.ll_xukexieyi){
                Intent intent1 = new Intent();
                intent1.setAction("com.lorvavo.golf.h5");
                intent1.putExtra("url","https://api.vendor.example/share/download");
                intent1.putExtra("title","软件许可使用协议");
                startActivity(intent1);
            } else if (id == R.id.ll_fuwutiaokuan){
                Intent intent2 = new Intent();
                intent2.setAction("com.lorvavo.golf.h5");
                intent2.putExtra("url","https://api.vendor.example/share/service");
                intent2.putExtra("title","服务条款");
                startActivity(intent2);
            }
        }
    }
}
