/*
 * Runs a checkout screen for joining a tour, built from a serialized TourBean taken from the saved
 * state or the launching extras. Entering male and female head counts rebuilds one name row per
 * player and sets the total to per-person money times the count. A notes-and-balance request
 * starts during setup, and when its response arrives the total and balance are passed to the
 * pay-type list. Choosing a pay option checks the time, counts and names, shows the purchase
 * notes, and on agreement calls pay, which posts the order with the player names.
 * PageResponseHandler routes every response by its class to payment, navigation or dialog updates.
 */
package com.lorvavo.golf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestHandle;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.OrderPayRes;
import com.lorvavo.commonui.entity.OrderWxPayRes;
import com.lorvavo.commonui.utils.PasswordDialog;
import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.commonui.utils.PayUtils;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.componentlibrary.date.TimeSelector;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.OrderBalancePayRes;
import com.lorvavo.golf.entity.TourBean;
import com.lorvavo.golf.event.CloseCourtEvent;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 交易收银台（约球）
 */
public class CashieTourActivty extends BaseActivity implements OnClickListener {
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.tv_deploy_date)
    TextView tv_deploy_date;
    @BindView(R.id.et_female_count)
    EditText et_female_count;
    @BindView(R.id.et_male_count)
    EditText et_male_count;
    @BindView(R.id.ll_people)
    LinearLayout ll_people;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;

    /**
     * The tour being joined; it is written back in onSaveInstanceState so a recreated screen reads
     * the same object, and its money is the per-person price, parsed as a double.
     */
    TourBean data;
    PayUtils payUtils;
    /**
     * Kept so that infomation can cancel a still-pending notes request before starting a new one.
     */
    RequestHandle requestHandle_Infomation;
    /**
     * Stays null until the notes response arrives; while null, choosing a pay option only
     * re-requests it, and the count listeners skip the balance update.
     */
    InformationRes informationRes;

    /**
     * Both patterns are equal, so the parse-and-format in showDatePickerDialog and its handler
     * leaves the text unchanged; pattern_target shapes what tvPlayTime shows and what pay sends as
     * start_time.
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    String pattern_target = "yyyy-MM-dd HH:mm";
    RequestOptions headeroptions;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_tour;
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
        return "收银台";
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
    public OnClickListener getLeftClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public OnClickListener getRightClickListener() {
        // Returns a listener that does nothing; isHasRightButton returns false.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // The saved bundle wins over the intent extras, so after recreation the copy stored by
        // onSaveInstanceState is used.
        Bundle innBundle = savedInstanceState;
        if (innBundle == null) {
            innBundle = getIntent().getExtras();
        }
        data = (TourBean) innBundle.getSerializable("data");
        // Avatar requests are center-cropped and show the default header icon both while loading
        // and when loading fails.
        headeroptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to come first, because initPayView, fillBaseInfo and the listeners below all
        // use the bound views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initPayView();

        fillBaseInfo();

        payUtils = new PayUtils(mContext);
        // Both third-party success callbacks wait 600 ms before opening the order list; posting
        // through tvAmount runs goOrderList on the UI thread.
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 600);
            }

            @Override
            public void onAlipaySuccessed() {
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 600);
            }
        });

        // Only the play-time view is routed to this activity's onClick.
        tvPlayTime.setOnClickListener(this);
    }

    protected void initPayView() {
        // Option ids 0, 1 and 2 serve both as the branch keys in the agree handler and as indexes
        // into types in pay, so their order has to match types.
        List<PayTypeLayout.Option> list = new ArrayList<>();
        PayTypeLayout.Option option = new PayTypeLayout.Option("余额支付", 0,
                R.mipmap.icon_balance_pay);
        option.isBalance = true;
        list.add(option);
        option = new PayTypeLayout.Option("微信", 1,
                R.mipmap.icon_weixin_pay);
        list.add(option);
        option = new PayTypeLayout.Option("支付宝", 2,
                R.mipmap.icon_alipay_pay);
        list.add(option);
        ll_pay_type.setOperationList(list);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeLayout.Option operation) {
                // getReleaseParams shows its own toast and returns null when input is invalid, so
                // a null result simply ends the tap.
                JSONObject jsonObject = getReleaseParams();
                if (jsonObject != null) {
                    if (operation == null) {
                        showToast("请选择支付方式");
                    } else if (informationRes == null) {
                        // When the notes have not loaded yet, a fresh request starts and the user
                        // has to tap the option again after it arrives.
                        showToast("正在获取购买须知，请稍后再试");
                        infomation();
                    } else {
                        // The positive button only dismisses; the negative button carries the
                        // agree-and-pay action, and setCancelable(false) makes the user choose one
                        // of them.
                        new AlertDialog.Builder(mContext).setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("同意并支付",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                if (operation.getId() == 0) {
                                                    // For balance payment, a user without a pay password
                                                    // is sent to the password setup screen and no order
                                                    // is placed; otherwise the password typed into
                                                    // PasswordDialog is passed to pay.
                                                    if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                                                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                                                        passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                                                            @Override
                                                            public void onAction(String count) {
                                                                BaseUtils.hideInputMethod(mContext);
                                                                pay(0, count);
                                                            }
                                                        });
                                                        passwordCashierDialog.show();
                                                    }
                                                } else if (operation.getId() == 1) {
                                                    pay(1, null);
                                                } else if (operation.getId() == 2) {
                                                    pay(2, null);
                                                }
                                            }
                                        })
                                .setTitle("购买须知")
                                .setMessage(informationRes.getData().getBuy_note())
                                .setCancelable(false)
                                .show();

                    }
                }
            }
        });
        // The notes are requested as soon as the pay view is set up, so they are usually ready by
        // the first tap.
        infomation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        et_male_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is always rebuilt from both fields, so this watcher and the female one
                // give the same result whichever field changed. Example: male "2", female "1",
                // money "100" gives count 3, three fresh name rows and "￥300.0".
                int count = 0;
                if (!TextUtils.isEmpty(et_male_count.getText().toString())) {
                    count += Integer.parseInt(et_male_count.getText().toString());
                }
                if (!TextUtils.isEmpty(et_female_count.getText().toString())) {
                    count += Integer.parseInt(et_female_count.getText().toString());
                }
                // Rows are recreated empty, so any names typed earlier are dropped whenever either
                // count changes.
                ll_people.removeAllViews();
                if (count > 0) {
                    View view;
                    for (int i = 0; i < count; i++) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_peoplename_input, null);
                        AutoUtils.auto(view);
                        ll_people.addView(view);
                    }
                }
                // Because amount is a double, the text always has a decimal part, for example
                // "￥0.0" for a zero count, while fillBaseInfo starts with "￥0".
                double amount = Double.parseDouble(data.getMoney()) * count;
                tvAmount.setText("￥" + amount);
                // Once the balance has loaded, this sends the new total and the current balance to
                // the pay options, to be checked against each other.
                if (informationRes != null) {
                    ll_pay_type.updateBalanceState(amount, informationRes.getData().getBalance());
                }
            }
        });
        et_female_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int count = 0;
                if (!TextUtils.isEmpty(et_male_count.getText().toString())) {
                    count += Integer.parseInt(et_male_count.getText().toString());
                }
                if (!TextUtils.isEmpty(et_female_count.getText().toString())) {
                    count += Integer.parseInt(et_female_count.getText().toString());
                }
                // Same computation as the male watcher; without the count > 0 guard the loop
                // simply adds no rows for zero.
                ll_people.removeAllViews();
                View view;
                for (int i = 0; i < count; i++) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_peoplename_input, null);
                    AutoUtils.auto(view);
                    ll_people.addView(view);
                }
                double amount = Double.parseDouble(data.getMoney()) * count;
                tvAmount.setText("￥" + amount);
                if (informationRes != null) {
                    ll_pay_type.updateBalanceState(amount, informationRes.getData().getBalance());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored, so only one picker opens.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_play_time:
                showDatePickerDialog();
                break;
            default:
                break;
        }
    }

    private void showDatePickerDialog() {
        // The picker spans from now to 30 * 365 days ahead and opens on the chosen time, or on now
        // if none is chosen yet.
        String beginDate = DateUtil.format(new Date(), pattern_normal);
        String endDate = DateUtil.beforeOrAfterNumberDay(new Date(), 30 * 365);
        String currentValue;
        if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
            currentValue = DateUtil.format(new Date(), pattern_normal);
        } else {
            currentValue = DateUtil.format(DateUtil.parse(tvPlayTime.getText().toString(), pattern_target), pattern_normal);
        }
        TimeSelector timeSelector = new TimeSelector(CashieTourActivty.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked time is written back in pattern_target, the form pay later sends as
                // start_time.
                tvPlayTime.setText(DateUtil.format(DateUtil.parse(time, pattern_normal), pattern_target));
            }
        }, beginDate, endDate, currentValue, 1);
        timeSelector.show();
    }

    private void infomation() {
        // Cancelling first leaves at most one notes request in flight, so only the latest one
        // normally delivers its InformationRes.
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "9");
        maps.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());

        // The response class InformationRes selects the branch in PageResponseHandler that stores
        // the notes and balance.
        CourtModel model = new CourtModel(mContext);
        requestHandle_Infomation = model.infomation(maps, new ResponseHandler(
                new PageResponseHandler(mContext), InformationRes.class));
    }

    private void goOrderList() {
        // Posts CloseCourtEvent for any subscribers, opens the order list on tab 5 and finishes
        // this screen, so back does not return to the checkout.
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 5);
        startActivity(intent);
        finish();
    }

    private void fillBaseInfo() {
        if (data == null) {
            return;
        }
        tvCourseName.setText(data.getObjective_court());
        tvAmount.setText("￥" + 0);
        // Concatenating with "" turns a null url into the text "null", which is not empty, so that
        // case also goes through Glide, and the error placeholder in headeroptions applies.
        String url = "" + data.getProfile_image_url();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url)
                    .apply(headeroptions)
                    .into(iv_header);
        } else {
            iv_header.setImageResource(R.mipmap.icon_header_default);
        }
        tv_deploy_date.setText("发布时间:" + data.getCreate_timestamp());
        tv_user_name.setText(data.getUsername());
        // Gender is matched exactly against the two strings; any other value hides the icon but
        // keeps its space, since INVISIBLE is used rather than GONE.
        if (TextUtils.equals("男", data.getGender())) {
            iv_gender.setVisibility(View.VISIBLE);
            iv_gender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", data.getGender())) {
            iv_gender.setVisibility(View.VISIBLE);
            iv_gender.setImageResource(R.mipmap.icon_female);
        } else {
            iv_gender.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Indexed by the option id from initPayView: 0 balance, 1 WXPAY, 2 ALIPAY.
     */
    String[] types = new String[]{"BALANCE", "WXPAY", "ALIPAY"};

    private void pay(int payType, String pwd) {
        // The progress dialog is shown before validation, so each early return below has to
        // dismiss it.
        dialog.show();
        // An earlier order request still pending is cancelled, so only the latest tap can place an
        // order.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        maps.put("pay_type", types[payType]);
        maps.put("action", "9");
        maps.put("card_id", String.valueOf(data.getCard_id()));
        if (!TextUtils.isEmpty(pwd)) {
            maps.put("password", String.valueOf(pwd));
        }
        maps.put("male", et_male_count.getText().toString());
        maps.put("female", et_female_count.getText().toString());
        maps.put("start_time", tvPlayTime.getText().toString());

        CourtModel model = new CourtModel(mContext);
        JSONArray players = new JSONArray();
        TextView et_people_name;
        for (int i = 0; i < ll_people.getChildCount(); i++) {
            et_people_name = (TextView) ll_people.getChildAt(i).findViewById(R.id.et_people_name);
            // This per-row check allows letters, digits, underscore and CJK characters, up to 10.
            // getReleaseParams already required non-empty names without digits, so a name must
            // pass both, for example "Li_Ming" passes while "Ann2" fails the earlier check.
            if (!et_people_name.getText().toString().matches("^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$")) {
                showToast("姓名：" + et_people_name.getText().toString() + "格式不正确");
                dialog.dismiss();
                return;
            }
            players.add(et_people_name.getText().toString());
        }
        // The response class chosen here decides which branch of PageResponseHandler handles the
        // result.
        if (payType == 0) {
            // For balance payment the password key is always set, giving it the same value as the
            // conditional put above.
            maps.put("password", pwd);
            requestHandle = model.buy(maps, players, new ResponseHandler(
                    new PageResponseHandler(mContext),
                    OrderBalancePayRes.class));
        } else if (payType == 1) {
            requestHandle = model.buy(maps, players, new ResponseHandler(
                    new PageResponseHandler(mContext),
                    OrderWxPayRes.class));
        } else if (payType == 2) {
            requestHandle = model.buy(maps, players, new ResponseHandler(
                    new PageResponseHandler(mContext),
                    OrderPayRes.class));
        }
    }

    /**
     * 获取提交的数据（业务逻辑在这里）
     */
    private JSONObject getReleaseParams() {
        // The empty object only marks that validation passed; the caller checks it just for null.
        JSONObject jsonObject = new JSONObject();
        EditText et_people_name;
        // The checks run in order: time, then at least one count field, then each name row. A
        // count of "0" passes the count check with no rows, so male "0" with female empty still
        // returns non-null.
        if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
            showToast("请选择出发时间");
            jsonObject = null;
        } else if (TextUtils.isEmpty(et_male_count.getText().toString()) && TextUtils.isEmpty(et_female_count.getText().toString())) {
            showToast("请输入人数");
            jsonObject = null;
        } else {
            for (int i = 0; i < ll_people.getChildCount(); i++) {
                et_people_name = (EditText) ll_people.getChildAt(i).findViewById(R.id.et_people_name);
                if (TextUtils.isEmpty(et_people_name.getText().toString())) {
                    showToast("请填写打球人姓名");
                    return null;
                }
                if (!et_people_name.getText().toString().matches("^[\\_a-zA-Z\\u4e00-\\u9fa5]+$")) {
                    showToast("姓名格式不正确");
                    return null;
                }
            }
        }
        return jsonObject;
    }

    /**
     * A single handler serves both the notes request and the three order requests; each response
     * is told apart by its class, the one given to ResponseHandler.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            // For third-party payment the progress dialog closes and PayUtils takes over; success
            // then comes back through the callback set in initViews.
            if (response instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) response;
                payUtils.payByWeixin(res);
            } else if (response instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes res = (OrderPayRes) response;
                payUtils.payAlipay(res.getData());
            } else if (response instanceof OrderBalancePayRes) {
                // A balance purchase completes on the server, so the dialog shows success and the
                // order list opens 1200 ms later.
                dialog.onSuccessed("支付成功");
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);
            } else if (response instanceof InformationRes) {
                // Stores the notes, then recomputes the total from the current fields and updates
                // the balance state the way the watchers do, without rebuilding the name rows.
                informationRes = (InformationRes) response;
                int count = 0;
                if (!TextUtils.isEmpty(et_male_count.getText().toString())) {
                    count += Integer.parseInt(et_male_count.getText().toString());
                }
                if (!TextUtils.isEmpty(et_female_count.getText().toString())) {
                    count += Integer.parseInt(et_female_count.getText().toString());
                }
                double amount = Double.parseDouble(data.getMoney()) * count;
                tvAmount.setText("￥" + amount);
                ll_pay_type.updateBalanceState(amount, informationRes.getData().getBalance());
            }
        }

        @Override
        public void onFail(BaseEntity response) {
            // Order failures show the server message in the dialog; any other failure, such as the
            // notes request, just dismisses it.
            if (response instanceof OrderWxPayRes) {
                dialog.onDealFailed(response.msg);
            } else if (response instanceof OrderPayRes) {
                dialog.onDealFailed(response.msg);
            } else if (response instanceof OrderBalancePayRes) {
                dialog.onDealFailed(response.msg);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void notNetwork() {
            // Every network error path ends in the same onNetError handling.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity response) {
            super.notNetwork(response);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity response) {
            onNetError();
        }
    }
}
