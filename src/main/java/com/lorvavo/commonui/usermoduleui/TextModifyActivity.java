/*
 * An editor for one text value whose label, start value and kind come from the Intent extras, with
 * "标题" and "name" as defaults. The kind (controlerType) picks a PageControler from
 * PageControlerFactory and also sets the input's hint, line limits and length cap. The save button
 * checks the text for the name, realname and identification_card kinds. It then passes value, type
 * and key in a Bundle to pageControler.onRequestStarted. Back hides the keyboard and closes the
 * screen.
 */
package com.lorvavo.commonui.usermoduleui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.controler.PageControler;
import com.lorvavo.commonui.controler.PageControlerFactory;

public class TextModifyActivity extends BaseActivity {


    /**
     * ************************************布局*************************************
     */
    @BindView(R.id.et_input)
    EditText et_input;

    /**
     * ***************************************变量*********************************************
     */
    String type;
    /**
     * Derived as "修改" + type in initConfigs and returned by getTitleString, so it is null until
     * initConfigs has run.
     */
    String title;
    String value;
    /**
     * Key for PageControlerFactory and for every branch on input rules; this class compares it
     * with "name", "realname", "identification_card" and "introduce".
     */
    String controlerType;

    /**
     * management
     */
    PageControler pageControler;


    /**
     * **************************************初始化布局参数*****************************************
     */

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_modifytextvalue;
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
        return title;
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
                // The keyboard is hidden before finish so it doesn't stay open over the previous
                // screen.
                BaseUtils.hideInputMethod(mContext);
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nicknames must be non-empty and made only of underscores, ASCII letters or CJK
                // ideographs from U+4E00 to U+9FA5. For example "小明_a" passes and "ab1" fails on
                // the digit. Length isn't checked here; the watcher in initViews caps it at 10.
                if (TextUtils.equals(controlerType, "name")) {//校验昵称输入
                    if (TextUtils.isEmpty(et_input.getText().toString())) {
                        showToast("请输入昵称");
                        return;
                    } else if (!et_input.getText().toString().matches("^[\\_a-zA-Z\\u4e00-\\u9fa5]+$")) {
                        showToast("昵称格式不正确");
                        return;
                    }
                }

                if (TextUtils.equals(controlerType, "realname")) {//校验真实姓名输入
                    if (TextUtils.isEmpty(et_input.getText().toString())) {
                        showToast("请输入真实姓名");
                        return;
                    } else if (!et_input.getText().toString().matches("^[a-zA-Z\\u4e00-\\u9fa5]{0,10}$")) {
                        showToast("姓名格式不正确");
                        return;
                    }
                }

                // Only emptiness is checked for the ID number; the format isn't validated here.
                if (TextUtils.equals(controlerType, "identification_card")) {//校验身份证号输入
                    if (TextUtils.isEmpty(et_input.getText().toString())) {
                        showToast("请输入身份证号");
                        return;
                    }
                }

                //构造传值
                Bundle bundle = new Bundle();
                bundle.putString("value", et_input.getText().toString());
                bundle.putString("type", type);
                bundle.putString("key", controlerType);
                pageControler.onRequestStarted(bundle);
            }
        };
    }

    /**
     * **************************************初始化数据*****************************************
     */

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Extras are used only when they contain "type". If "controlerType" is absent, it stays
        // null, and none of the kind-specific checks or limits apply.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            type = getIntent().getExtras().getString("type");
            value = getIntent().getStringExtra("value");
            controlerType = getIntent().getExtras().getString("controlerType");
        } else {
            // Fallback when there are no usable extras: value stays null and the screen acts as a
            // nickname editor.
            type = "标题";
            controlerType = "name";
        }
        title = "修改" + type;
        //初始化控制类
        pageControler = PageControlerFactory.getPageControler(mContext, controlerType);
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);
        super.initViews();

        AutoUtils.auto(this);

        // A null value (the fallback path) leaves the field empty.
        et_input.setText(value);
        // Generic hint; the name and realname branches below replace it with a format hint.
        et_input.setHint("请输入" + type);

        if (TextUtils.equals(controlerType, "name")) {//监听昵称字符输入
            et_input.setMaxLines(1);//设置最大行数
            et_input.setSingleLine(true);
            et_input.setHint("请输入昵称(汉字、英文、下划线)");
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Over 10 characters, the text is cut to its first 10, e.g. pasting 12
                    // characters keeps 10. The setText call fires this watcher again, but length
                    // 10 fails the test, so it doesn't loop. setSelection(10) puts the cursor back
                    // at the end.
                    if (s.toString().length() > 10) {
                        et_input.setText(s.toString().substring(0, 10));
                        showToast("昵称限制10个字以内");
                        et_input.setSelection(10);
                    }

                }
            });
        } else if (TextUtils.equals(controlerType, "introduce")) {//监听签名输入
            // Signatures may wrap to two lines and aren't single-line like the other kinds; the
            // cap is 20 characters.
            et_input.setMaxLines(2);//设置最大行数

            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Same truncation as the nickname watcher, e.g. 25 characters become the first
                    // 20 with the cursor after the last one.
                    if (s.toString().length() > 20) {
                        et_input.setText(s.toString().substring(0, 20));
                        showToast("签名限制20个字以内");
                        et_input.setSelection(20);
                    }

                }
            });

        } else if (TextUtils.equals(controlerType, "realname")) {//监听真实姓名
            et_input.setMaxLines(1);//设置最大行数
            et_input.setSingleLine(true);
            et_input.setHint("只能输入汉字、英文");
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                    // This 10-character cap matches the {0,10} range in the realname pattern
                    // checked on save.
                    if (s.toString().length() > 10) {
                        et_input.setText(s.toString().substring(0, 10));
                        showToast("姓名限制10个字以内");
                        et_input.setSelection(10);
                    }

                }
            });
        }

    }


}
