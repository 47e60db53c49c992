/*
 * Lets a user fill in a realtime booking release for one court and submit it to the server through
 * CourtModel. The court id, city id and an InformationRes arrive through the saved state or the
 * launch extras. InformationRes supplies the valid-day count, fee description, amount and note
 * shown on screen. A deploy click validates the form in getReleaseParams and shows the note
 * dialog; release then sends the form with a pay type. PageResponseHandler branches on the
 * returned response class: it hands the order to WeChat or Alipay payment, or finishes after
 * balance payment. Each success path returns RESULT_OK to the caller and closes the screen.
 */
package com.lorvavo.golf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.OrderPayRes;
import com.lorvavo.commonui.entity.OrderWxPayRes;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.commonui.utils.PasswordDialog;
import com.lorvavo.commonui.utils.PayTypeMenu;
import com.lorvavo.commonui.utils.PayUtils;
import com.lorvavo.golf.GolfApplication;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.OrderBalancePayRes;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布实时订场
 */

public class DeployRealtimeBookingActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the content picker. onActivityResult reads the chosen ids and names only
     * when this code comes back with RESULT_OK.
     */
    public static final int CODE_PICKER_CONTENT = 100;
    @BindView(R.id.ll_support_today)
    LinearLayout llSupportToday;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_chengyijin)
    TextView tvChengyijin;
    @BindView(R.id.tv_chengyijin_desc)
    TextView tvChengyijinDesc;
    @BindView(R.id.tv_chengyijin_amount)
    TextView tvChengyijinAmount;
    @BindView(R.id.tv_deploy_valid_days)
    TextView tvDeployValidDays;
    @BindView(R.id.tv_deploy)
    TextView tvDeploy;

    @BindView(R.id.ll_people_count)
    LinearLayout llPeopleCount;
    @BindView(R.id.et_people_count)
    EditText etPeopleCount;

    @BindView(R.id.ll_workday_price)
    LinearLayout llWorkdayPrice;
    @BindView(R.id.et_workday_price)
    EditText etWorkdayPrice;
    @BindView(R.id.ll_weekend_price)
    LinearLayout llWeekendPrice;
    @BindView(R.id.et_weekend_price)
    EditText etWeekendPrice;
    @BindView(R.id.tv_support_today)
    TextView tvSupportToday;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * city_id and court_id are sent with each release as "city_id" and "court", and court_id also
     * goes to the content picker. Both stay 0 when neither bundle holds "court_id".
     */
    long city_id;
    long court_id;
    /**
     * May be null. In that case no fee text is filled in, no release_day is sent, and the deploy
     * confirmation dialog is never shown.
     */
    InformationRes informationRes;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_realtime_booking;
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
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_2677e2;
    }

    @Override
    public String getTitleString() {
        return "发布实时订场";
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
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // A restored bundle is used only when it carries "court_id"; otherwise the launch extras
        // are read. A recreated activity without saved ids therefore falls back to its original
        // intent.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("court_id")) {
            court_id = savedInstanceState.getLong("court_id");
            // When the bundle has no "city_id", the application-wide city is used.
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
            informationRes = (InformationRes) savedInstanceState.getSerializable("InformationRes");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Must run after ButterKnife.bind, because it writes into the bound TextViews.
        fillBaseInfo();

        payUtils = new PayUtils(mContext);
        // Both payment callbacks wait 600 ms before returning RESULT_OK and closing. They are
        // posted on a bound view, so they run on the UI thread.
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, 600);
            }

            @Override
            public void onAlipaySuccessed() {
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, 600);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llSupportToday.setOnClickListener(this);
        llContent.setOnClickListener(this);
        tvDeploy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Drops clicks that isFastDoubleClick treats as repeats, so one tap cannot open two
        // pickers or two dialogs.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_support_today:
                    showSupportTodayPicker();
                    break;
                case R.id.ll_content:
                    pickerContent();
                    break;
                case R.id.tv_deploy:
                    BaseUtils.hideInputMethod(mContext);
                    // The form is checked here only to decide whether to show the dialog; release
                    // builds it again later. A null result means a toast has already named the
                    // missing field.
                    JSONObject jsonObject = getReleaseParams();
                    if (jsonObject != null) {
                        showAlertDialog();
                    }
                    break;
            }
        }

    }

    /**
     * 支付方式，按 type 下标取值：余额支付、微信支付、支付宝支付
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY",};

    /**
     * Does nothing when informationRes is null. The negative button, labelled 已阅读并发布, calls
     * release with pay type 0 and no password; the positive button only dismisses the dialog. The
     * dialog cannot be cancelled, so the user must press one of the two buttons.
     */
    private void showAlertDialog() {
        if (informationRes != null) {
            new AlertDialog.Builder(mContext)
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("已阅读并发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            release(0, null);
                        }
                    })
                    .setTitle("发布实时订场须知")
                    .setMessage(informationRes.getData().getNote())
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Stores the chosen Option as the TextView's tag. getReleaseParams later reads its id, 1 or 0,
     * from that tag.
     */
    private void showSupportTodayPicker() {
        List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option option = new BottomMenu.Option("是", 1);
        list.add(option);
        BottomMenu.Option option1 = new BottomMenu.Option("否", 0);
        list.add(option1);
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                tvSupportToday.setText(operation.getOptName());
                tvSupportToday.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }

    private void pickerContent() {
        // Passes the current id list as "valueids" so the picker can show earlier choices; the
        // list is null before the first pick. The picker's answer comes back in onActivityResult.
        Intent intent = new Intent(mContext, MultPickerListActivty.class);
        intent.putExtra("court_id", court_id);
        intent.putExtra("type", "1");
        intent.putExtra("valueids", (ArrayList<Long>) tvContent.getTag());
        startActivityForResult(intent, CODE_PICKER_CONTENT);
    }


    /**
     * Offers balance (id 0), WeChat (1) and Alipay (2), and release uses the id directly as an
     * index into types. Balance needs a pay password: without one the user is sent to set it up
     * and nothing is released, and with one the entered value becomes the password. The earnest
     * money is parsed as a double, so a non-numeric money string throws NumberFormatException.
     */
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> list = new ArrayList<>();
        PayTypeMenu.Option option = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        option.banlance = informationRes.getData().getBalance();
        option.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());
        list.add(option);
        PayTypeMenu.Option option1 = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option1);
        PayTypeMenu.Option option2 = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option2);

        final PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(list);
        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
                if (operation.getId() == 0) {
                    if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                        startActivity(intent);
                    } else {
                        final PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                        passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                            @Override
                            public void onAction(String count) {
                                passwordCashierDialog.dismiss();
                                BaseUtils.hideInputMethod(mContext);
                                release(operation.getId(), count);
                            }
                        });
                        passwordCashierDialog.show();
                    }
                } else {
                    release(operation.getId(), null);
                }
            }
        });
    }

    /**
     * Maps type to pay_type through types, so only 0, 1 and 2 are valid indexes. Type 0 maps to
     * "BALANCE" and also sends the password.
     */
    private void release(int type, String password) {
        dialog.show();
        // Cancels any release still in flight, so only the newest response reaches
        // PageResponseHandler.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // Rebuilt from the form as it stands when the user confirms, rather than reusing the
        // result from the click.
        JSONObject jsonObject = getReleaseParams();
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type", types[type]);
        map.put("action", "4");
        map.put("city_id", String.valueOf(city_id));
        map.put("court", String.valueOf(court_id));

        CourtModel model = new CourtModel(mContext);
        // The response class chosen here is what PageResponseHandler tests with instanceof. Type 0
        // uses OrderBalancePayRes, type 1 uses OrderWxPayRes and type 2 uses OrderPayRes.
        if (type == 0) {
            map.put("password", password);
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Builds the release body and returns null at the first invalid field, after showing a toast
     * for it. Fields are checked in this order: people count, content, workday price, weekend
     * price. A value is rejected when it is empty or starts with "0", so "0" and "08" fail while
     * "8" passes.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        // The support-today choice (是 1 / 否 0) kept on tvSupportToday; "1" until one is picked.
        jsonObject.put("is_today_booking", tvSupportToday.getTag() == null ? "1"
                : String.valueOf(((BottomMenu.Option) tvSupportToday.getTag()).getId()));

        if (!TextUtils.isEmpty(etPeopleCount.getText().toString())
                && !etPeopleCount.getText().toString().startsWith("0")) {
            jsonObject.put("people", etPeopleCount.getText().toString());
        } else {
            showToast("请填写可订场人数");
            return null;
        }
        if (tvContent.getTag() == null) {
            showToast("请选择球场内容");
            return null;
        }
        // This tag is the id list set in onActivityResult. The loop joins it with commas and no
        // trailing comma: [3, 7] becomes "3,7", and an empty list gives "".
        ArrayList<Long> valueIdList = (ArrayList<Long>) tvContent.getTag();

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < valueIdList.size(); i++) {
            stringBuffer.append(valueIdList.get(i));
            if (i != valueIdList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        jsonObject.put("facilities", stringBuffer.toString());
        if (!TextUtils.isEmpty(etWorkdayPrice.getText().toString())
                && !etWorkdayPrice.getText().toString().startsWith("0")) {
            jsonObject.put("workingday_money", etWorkdayPrice.getText().toString());
        } else {
            showToast("请填写平日价格");
            return null;
        }
        if (!TextUtils.isEmpty(etWeekendPrice.getText().toString())
                && !etWeekendPrice.getText().toString().startsWith("0")) {
            jsonObject.put("weekend_money", etWeekendPrice.getText().toString());
        } else {
            showToast("请填写假日价格");
            return null;
        }

        // release_day comes from informationRes, when it has been given.
        if (informationRes != null) {
            // Sends the earnest's expiry day as a string, the same value fillBaseInfo shows.
            jsonObject.put("release_day", "" + informationRes.getData().getEarnest().getExpiry_day());
        }
        return jsonObject;
    }

    PayUtils payUtils;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Joins the returned names for display, so ["A", "B"] shows as "A,B". The ids are kept as
        // the tag that getReleaseParams and pickerContent read.
        if (requestCode == CODE_PICKER_CONTENT && resultCode == RESULT_OK) {
            ArrayList<Long> valueIdList = (ArrayList<Long>) data.getExtras().getSerializable("valueIdList");
            ArrayList<String> nameList = (ArrayList<String>) data.getExtras().getSerializable("nameList");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < nameList.size(); i++) {
                stringBuffer.append(nameList.get(i));
                if (i != nameList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            tvContent.setText(stringBuffer.toString());
            tvContent.setTag(valueIdList);
        }
    }

    /**
     * Fills in the valid days, the description, and the amount with a 元 suffix from the earnest
     * data. The views are left untouched when informationRes is null.
     */
    private void fillBaseInfo() {
        if (informationRes != null) {
            tvDeployValidDays.setText(informationRes.getData().getEarnest().getExpiry_day() + "");
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney() + "元");
        }
    }

    /**
     * 发布及支付请求的回调
     */

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        /**
         * WeChat and Alipay responses close the progress dialog and pass the order to payUtils;
         * the success callbacks set in initViews then finish the activity. A balance response
         * marks the dialog successful and finishes after 1200 ms. Any other class only dismisses
         * the dialog.
         */
        @Override
        public void onSuccess(BaseEntity o) {
            if (o instanceof OrderWxPayRes) {//微信支付
                dialog.dismiss();
                OrderWxPayRes orderWxPayRes = (OrderWxPayRes) o;
                payUtils.payByWeixin(orderWxPayRes);
            } else if (o instanceof OrderPayRes) {//支付宝支付
                dialog.dismiss();
                OrderPayRes orderPayRes = (OrderPayRes) o;
                payUtils.payAlipay(orderPayRes.getData());
            } else if (o instanceof OrderBalancePayRes) {//余额支付
                dialog.onSuccessed("发布成功");
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, 1200);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * For the three known response classes, the response's msg is shown on the dialog; any
         * other class only dismisses the dialog.
         */
        @Override
        public void onFail(BaseEntity o) {
            if (o instanceof OrderWxPayRes) {//微信支付
                dialog.onDealFailed(o.msg);
            } else if (o instanceof OrderPayRes) {//支付宝支付
                dialog.onDealFailed(o.msg);
            } else if (o instanceof OrderBalancePayRes) {//余额支付
                dialog.onDealFailed(o.msg);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * Each no-network and timeout path ends in the activity's onNetError. The BaseEntity
         * overload of notNetwork runs the parent handling first.
         */
        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity o) {
            super.notNetwork(o);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            onNetError();
        }

    }
}
