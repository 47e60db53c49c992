/*
 * Builds a compound view for one scorecard entry, with a horizontal photo strip, five toggleable
 * small count fields, a total field and an optional name and mobile row. init inflates and binds
 * the child views, attaches click toggles and text watchers that clamp typed values, and seeds the
 * photo adapter. Callers then set the user name, the picker listener and the uploaded image URLs.
 * Before submitting, check validates the photos, the total, the mobile number and the sum of the
 * five fields, showing toasts on failure. getParams then packs the current values into a
 * JSONObject.
 */
package com.lorvavo.golf.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.adapter.ImageAdapter;
import com.lorvavo.commonui.entity.ImageBean;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.JifenInfoRes;

import java.util.ArrayList;
import java.util.List;

public class JifenItemLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Bound fields stay null until ButterKnife.bind runs in init, so reading them any earlier
     * throws.
     */
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;
    private Context mContext;
    ImageAdapter adapter;
    @BindView(R.id.et_input1)
    EditText etInput1;
    @BindView(R.id.ll_input1)
    LinearLayout llInput1;
    @BindView(R.id.et_input2)
    EditText etInput2;
    @BindView(R.id.ll_input2)
    LinearLayout llInput2;
    @BindView(R.id.et_input3)
    EditText etInput3;
    @BindView(R.id.ll_input3)
    LinearLayout llInput3;
    @BindView(R.id.et_input4)
    EditText etInput4;
    @BindView(R.id.ll_input4)
    LinearLayout llInput4;
    @BindView(R.id.et_input5)
    EditText etInput5;
    @BindView(R.id.ll_input5)
    LinearLayout llInput5;
    @BindView(R.id.tv_total_gan)
    EditText tvTotalGan;
    /**
     * Remote URLs supplied through setImageList; getParams sends these, not the local paths
     * returned by getImagelist.
     */
    List<String>  imageNetUrlList;
    ImageAdapter.OnPickerImageListener onPickerImageListener;
    JifenInfoRes.CourtBean courtBean;
    /**
     * Used with String.matches, which must match the whole input, so only 11 digits starting with
     * 1 pass: "13800000000" passes, while "1380000000" (10 digits) fails.
     */
    String reg = "1[0-9]{10}$";

    String userName; // 用户名称

    public String getUserName() {
        return userName;
    }

    /**
     * The name row is shown only for a non-empty name, and check asks for a mobile number only in
     * that same case.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        tvName.setText(userName);
        if(TextUtils.isEmpty(userName))
            ll_user.setVisibility(GONE);
        else
            ll_user.setVisibility(VISIBLE);
    }

    @BindView(R.id.ll_user)
    LinearLayout ll_user;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    /**
     * Held for callers through its getter and setter; nothing else in this class reads it.
     */
    String confirm_time;

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public JifenItemLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public JifenItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public JifenItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Order matters: the layout must be inflated before bind looks up the child ids, and bind must
     * run before any listener or adapter is attached to a bound field.
     */
    private void init() {
        inflate(mContext, R.layout.item_jifen,this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        llInput1.setOnClickListener(this);
        llInput2.setOnClickListener(this);
        llInput3.setOnClickListener(this);
        llInput4.setOnClickListener(this);
        llInput5.setOnClickListener(this);
        initListView();

        // These are per-field upper bounds applied while typing; the total field only gets
        // leading-zero trimming here, and its range is checked later in check.
        checkMaxInput(etInput1,2);
        checkMaxInput(etInput2,1);
        checkMaxInput(etInput3,3);
        checkMaxInput(etInput4,10);
        checkMaxInput(etInput5,18);
        checkTotalInput(tvTotalGan,138,56);
    }

    private void checkMaxInput(EditText editText, int maxCount){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is left alone so the user can clear it.
                if(editable.toString().length()==0) {
                    return;
                }
                String countString = editable.toString();
                // A leading zero is dropped, so "05" becomes "5"; setText fires this watcher again
                // with "5", which then goes through the max check. A lone "0" skips this branch
                // and parses as 0.
                if(countString.startsWith("0") && countString.length() > 1){
                    countString =  countString.substring(1);
                    editText.setText(countString);
                    editText.setSelection(countString.length());
                }else {
                    // Example with a maximum of 2: typing "7" replaces the text with "2" and moves
                    // the cursor to the end. The re-entry then sees "2" and changes nothing, so
                    // the watcher does not loop.
                    int count = Integer.parseInt(countString);
                    if (count > maxCount){
                        editText.setText(String.valueOf(maxCount));
                        editText.setSelection(String.valueOf(maxCount).length());
                    }
                }

            }
        });
    }

    /**
     * Only trims a leading zero while typing; the 56 to 138 range for the total is enforced in
     * check.
     */
    private void checkTotalInput(EditText editText, int maxCount, int minCount){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()==0) {
                    return;
                }
                String countString = editable.toString();
                if(countString.startsWith("0") && countString.length() > 1){
                    countString =  countString.substring(1);
                    editText.setText(countString);
                    editText.setSelection(countString.length());
                }

            }
        });
    }

    /**
     * The adapter is attached first and then seeded with three entries built with an empty path
     * and true. Which entries count as real photos is decided later by getImagelist.
     */
    protected void initListView() {
        adapter = new ImageAdapter(mContext);
        adapter.setList(new ArrayList<ImageBean>());
        rvImageList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        rvImageList.setLayoutManager(manager);
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
    }

    @Override
    public void onClick(View view) {
        // Each container tap flips its selected state and shows the field only while it is
        // selected. Hiding uses INVISIBLE and keeps the text, so a value typed earlier still
        // counts in checkInputTotalValue and is still sent by getParams.
        switch (view.getId()){
            case R.id.ll_input1:
                llInput1.setSelected(llInput1.isSelected() ? false : true);
                etInput1.setVisibility(llInput1.isSelected() ? View.VISIBLE : View.INVISIBLE);
                if(llInput1.isSelected()){
                    etInput1.requestFocus();
                    // The keyboard request is posted 100 ms later, so it runs after this click
                    // handler has returned and the focus request has been made.
                    etInput1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showInputMethod(mContext);
                        }
                    }, 100);
                }

                break;
            case R.id.ll_input2:
                llInput2.setSelected(llInput2.isSelected() ? false : true);
                etInput2.setVisibility(llInput2.isSelected() ? View.VISIBLE : View.INVISIBLE);
                if(llInput2.isSelected()){

                    etInput2.requestFocus();
                    etInput2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showInputMethod(mContext);
                        }
                    }, 100);

                }
                break;
            case R.id.ll_input3:
                llInput3.setSelected(llInput3.isSelected() ? false : true);
                etInput3.setVisibility(llInput3.isSelected() ? View.VISIBLE : View.INVISIBLE);
                if(llInput3.isSelected()){

                    etInput3.requestFocus();
                    etInput3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showInputMethod(mContext);
                        }
                    }, 100);

                }
                break;
            case R.id.ll_input4:
                llInput4.setSelected(llInput4.isSelected() ? false : true);
                etInput4.setVisibility(llInput4.isSelected() ? View.VISIBLE : View.INVISIBLE);
                if(llInput4.isSelected()){

                    etInput4.requestFocus();
                    etInput4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showInputMethod(mContext);
                        }
                    }, 100);

                }
                break;
            case R.id.ll_input5:
                llInput5.setSelected(llInput5.isSelected() ? false : true);
                etInput5.setVisibility(llInput5.isSelected() ? View.VISIBLE : View.INVISIBLE);

                if(llInput5.isSelected()){

                    etInput5.requestFocus();
                    etInput5.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showInputMethod(mContext);
                        }
                    }, 100);

                }

                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: photos, then total
     * present, then mobile (only when a user name is set: present, no spaces, matches the
     * pattern), then the five-field sum, then the total range. Returns true only if every check
     * passes.
     */
    public boolean check(){
        boolean result=false;
        // getImagelist is empty when the first adapter entry is a placeholder, so no photo
        // precedes it.
        if(adapter==null||adapter.getList()==null||getImagelist().isEmpty()){
            Toast.makeText(mContext,"请选择记分牌照片",Toast.LENGTH_SHORT).show();
            return result;
        }
        if(TextUtils.isEmpty(tvTotalGan.getText().toString())){
            Toast.makeText(mContext,"请输入总杆数",Toast.LENGTH_SHORT).show();
            return result;
        }
        if(!TextUtils.isEmpty(userName)){
            if(TextUtils.isEmpty(etMobile.getText().toString())){
                Toast.makeText(mContext,"请输入手机号",Toast.LENGTH_SHORT).show();
                return result;
            }
            // Spaces are checked separately so the user gets a specific message before the pattern
            // check rejects the same input.
            if(etMobile.getText().toString().contains(" ")) {// 输入内容中包含空格也应提醒
                Toast.makeText(mContext,mContext.getString(R.string.str_mobile_notallow_blank),Toast.LENGTH_SHORT).show();
                return result;
            }

            if(!etMobile.getText().toString().matches(reg)) {
                Toast.makeText(mContext,mContext.getString(R.string.str_please_input_valid_mobile),Toast.LENGTH_SHORT).show();
                return result;
            }
        }
        // Runs before the total range check, so a sum over 18 is reported even when the total is
        // also out of range.
        if(!checkInputTotalValue()){
            return result;
        }
        int total = Integer.parseInt(tvTotalGan.getText().toString());
        // Bounds are inclusive: 56 and 138 pass, while 55 and 139 fail.
        if(total<56||total>138){
            Toast.makeText(mContext,"请正确输入您的打球成绩",Toast.LENGTH_LONG).show();
            return result;
        }

        return true;
    }

    /**
     * Empty fields count as 0. Example: fields 2, 1, 3, 10 and 5 sum to 21, which exceeds 18 and
     * fails. Since the field maxima add up to 2+1+3+10+18 = 34, the per-field clamps alone do not
     * keep the sum within 18.
     */
    private boolean checkInputTotalValue(){
        int total = 0;
        if(!TextUtils.isEmpty(etInput1.getText().toString())){
            total+=Integer.parseInt(etInput1.getText().toString());
        }
        if(!TextUtils.isEmpty(etInput2.getText().toString())){
            total+=Integer.parseInt(etInput2.getText().toString());
        }
        if(!TextUtils.isEmpty(etInput3.getText().toString())){
            total+=Integer.parseInt(etInput3.getText().toString());
        }
        if(!TextUtils.isEmpty(etInput4.getText().toString())){
            total+=Integer.parseInt(etInput4.getText().toString());
        }
        if(!TextUtils.isEmpty(etInput5.getText().toString())){
            total+=Integer.parseInt(etInput5.getText().toString());
        }
        if(total>18){
            Toast.makeText(mContext,"综合累计数应≤18次",Toast.LENGTH_LONG).show();
            return false;
        }

        return true;

    }
    /**
     * Collects paths in list order and stops at the first entry with isAdd set, so entries after a
     * placeholder are never returned.
     */
    public List<String> getImagelist(){
        List<String> list = new ArrayList<>();
        for (ImageBean imageBean : adapter.getList()){
            if(imageBean.isAdd){
                break;
            }
            list.add(imageBean.getPath());
        }
        return list;
    }

    public void setImageList(List<String> list) {
        imageNetUrlList = list;
    }

    /**
     * Every score is sent as raw text, so an empty field becomes "" rather than 0. The images
     * value comes from imageNetUrlList, so setImageList must have been called before this.
     */
    public JSONObject getParams(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username",userName);
        jsonObject.put("mobile",etMobile.getText().toString());
        jsonObject.put("username",userName);
        jsonObject.put("images",JSONArray.parseArray(JSON.toJSONString(imageNetUrlList)));
        jsonObject.put("score",tvTotalGan.getText().toString());
        jsonObject.put("score_1",etInput1.getText().toString());
        jsonObject.put("score_2",etInput2.getText().toString());
        jsonObject.put("score_3",etInput3.getText().toString());
        jsonObject.put("score_4",etInput4.getText().toString());
        jsonObject.put("score_5",etInput5.getText().toString());
        return jsonObject;
    }

    public ImageAdapter.OnPickerImageListener getOnPickerImageListener() {
        return onPickerImageListener;
    }

    /**
     * Forwarded to the adapter created in init, so picks from the photo strip reach this listener.
     */
    public void setOnPickerImageListener(ImageAdapter.OnPickerImageListener onPickerImageListener) {
        this.onPickerImageListener = onPickerImageListener;
        adapter.setOnPickerImageListener(onPickerImageListener);
    }

}
