/*
 * Checkout screen for a real-time court booking, driven by the booking and court objects passed in
 * as extras or saved state. On start it shows prices and requests the user's account information,
 * which supplies the balance and the purchase notice. The user picks a tee-off time, a delay
 * length and a player count; each player gets a name row, and the total is recomputed. Choosing a
 * payment option validates the form, asks for confirmation and sends a buy request.
 * PageResponseHandler sorts every reply by its result class, and payment success ends in
 * goOrderList.
 */
package com.lorvavo.golf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.OrderPayRes;
import com.lorvavo.commonui.entity.OrderWxPayRes;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.commonui.utils.PasswordDialog;
import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.commonui.utils.PayUtils;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.componentlibrary.date.TimeSelector;
import com.lorvavo.componentlibrary.view.QuantityView;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.CourtRealtimeBookingBean;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.OrderBalancePayRes;
import com.lorvavo.golf.event.CloseCourtEvent;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CashierRealtimeBookingActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Card info inside this bean supplies the player limit, the weekday and weekend prices, the
     * service fee and the card id sent with the purchase.
     */
    CourtRealtimeBookingBean data;//预约约球信息
    CourtInfo courtInfo;//球场信息

    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;//开球时间
    @BindView(R.id.tv_date_delay)
    TextView tvDateDelay;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.qv_count)
    QuantityView qv_count;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_play_cost)
    TextView tvPlayCost;
    @BindView(R.id.tv_service_cost)
    TextView tvServiceCost;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;

    @BindView(R.id.tv_service_note)
    TextView tv_service_note;

    /**
     * Indexed by the option id chosen in initPayView (0 balance, 1 WeChat, 2 Alipay), so this
     * order must match those ids.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};
    /**
     * Both patterns are identical, so parsing with one and formatting with the other leaves the
     * tee-off text unchanged, for example "2024-05-01 08:30".
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    String pattern_target = "yyyy-MM-dd HH:mm";


    /**
     * Stays null until the information request succeeds; the payment callback will not open the
     * confirmation dialog while it is null.
     */
    InformationRes informationRes;
    /**
     * Kept so that a new information request can cancel one still in flight.
     */
    RequestHandle requestHandle_Infomation;
    PayUtils payUtils;
    /**
     * 1 selects weekday pricing and 2 weekend pricing. The quantity listener and the information
     * reply use weekend prices for any value other than 1.
     */
    int bookingtype;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_realtime_booking;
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
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashierRealtimeBookingActivty.this.finish();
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
        // When there is no saved state holding the booking, the intent extras are read instead.
        // Either way the keys are "data", "courtinfo" and "bookingtype".
        if (savedInstanceState == null || !savedInstanceState.containsKey("data")) {
            savedInstanceState = getIntent().getExtras();
        }
        data = (CourtRealtimeBookingBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");
        // Defaults to 1, weekday pricing, when the key is absent.
        bookingtype = savedInstanceState.getInt("bookingtype", 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before initPayView and fillBaseInfo, because both write to the bound
        // views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initPayView();
        fillBaseInfo();
        tvPlayTime.setOnClickListener(this);
        tvDateDelay.setOnClickListener(this);
        qv_count.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int newQuantity, boolean programmatically) {
                if (llPeople.getChildCount() > newQuantity) {
                    llPeople.removeViewAt(newQuantity);
                } else if (llPeople.getChildCount() < newQuantity) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.item_peoplename_input, null);
                    AutoUtils.auto(v);
                    llPeople.addView(v);
                }
                // Only the per-player green fee is multiplied; the service fee is shown separately
                // and is not part of this total. For example, a weekday price of "150" with 3
                // players gives 450, shown as "￥450.0".
                double total = 0;
                if (bookingtype == 1) {
                    total = Double.parseDouble(data.getCardInfo().getWorkingday_money()) * newQuantity;
                } else {
                    total = Double.parseDouble(data.getCardInfo().getWeekend_money()) * newQuantity;
                }

                DecimalFormat df = new DecimalFormat("######0.0");
                tvAmount.setText("￥" + df.format(total));
                // The balance state can only be refreshed once the account information, which
                // carries the balance, has arrived.
                if (informationRes != null) {
                    ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());
                }
            }

            @Override
            public void onLimitReached(int quantity) {

            }
        });

        payUtils = new PayUtils(mContext);

        // WeChat and Alipay completions arrive here, after the SDK flow started from
        // PageResponseHandler; the short delay comes before the screen switches to the order list.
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

    }

    /**
     * Option ids 0, 1 and 2 are the indexes later passed to pay and looked up in types. The
     * callback runs form validation first, then needs the information to be loaded, then shows the
     * purchase notice before any payment starts.
     */
    protected void initPayView() {
        List<PayTypeLayout.Option> list = new ArrayList<>();
        PayTypeLayout.Option option = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        list.add(option);
        option = new PayTypeLayout.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option);
        option = new PayTypeLayout.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option);
        ll_pay_type.setOperationList(list);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeLayout.Option operation) {
                // getReleaseParams shows its own toast and returns null when the form is
                // incomplete, so nothing more is needed here.
                if (getReleaseParams() == null) return;
                if (informationRes == null) {
                    // If the information has not loaded yet, it is fetched again and this tap is
                    // dropped; the user has to choose the option again afterwards.
                    infomation();
                    return;
                }
                if (operation == null) {
                    showToast("请选择支付方式");
                } else {
                    // The positive button is labelled cancel and only dismisses; the negative
                    // button, "agree and pay", is the one that goes on to pay.
                    new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (operation.getId() == 0) {
                                // Balance payment needs a payment password. Users without one are
                                // sent to set it up and no payment is made; the others enter it in
                                // PasswordDialog, which then calls pay(0, password).
                                if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                                    Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                                    startActivity(intent);
                                } else {
                                    final PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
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
                    }).setTitle("购买须知").setMessage(informationRes.getData().getBuy_note()).setCancelable(false).show();

                }

            }
        });
        // Loads the account information as soon as the payment view is built, so the balance and
        // purchase notice are usually ready before the user taps an option.
        infomation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so that a second picker cannot open on top of the first.
        if (BaseUtils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.tv_play_time:
                showDatePickerDialog();
                break;
            case R.id.tv_date_delay:
                showDelayDatePickerDialog();
                break;
        }
    }

    /**
     * 开球时间选择
     */
    private void showDatePickerDialog() {
        String stateDate = DateUtil.format(new Date(), pattern_normal);
        // The selectable range runs from now to 365 × 30 days ahead. The initial value is the
        // current tee-off text if there is one, otherwise now.
        String endDate = DateUtil.beforeOrAfterNumberDay(new Date(), 365 * 30);//30年
        String value;
        if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
            value = DateUtil.format(new Date(), pattern_normal);
        } else {
            value = DateUtil.format(DateUtil.parse(tvPlayTime.getText().toString(), pattern_target), pattern_normal);
        }
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvPlayTime.setText(DateUtil.format(DateUtil.parse(time, pattern_normal), pattern_target));
            }
        }, stateDate, endDate, value, 1);
        timeSelector.show();
    }

    /**
     * 可延时打球时长选择
     */
    private void showDelayDatePickerDialog() {
        // Options run from 0 to 4 hours in half-hour steps. pay sends the visible label text, such
        // as "1.5小时", as delay_time, so changing a label changes what is submitted.
        List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option option = new BottomMenu.Option("0小时", 0);
        list.add(option);
        option = new BottomMenu.Option("0.5小时", 1);
        list.add(option);
        option = new BottomMenu.Option("1小时", 2);
        list.add(option);
        option = new BottomMenu.Option("1.5小时", 3);
        list.add(option);
        option = new BottomMenu.Option("2小时", 4);
        list.add(option);
        option = new BottomMenu.Option("2.5小时", 5);
        list.add(option);
        option = new BottomMenu.Option("3小时", 6);
        list.add(option);
        option = new BottomMenu.Option("3.5小时", 7);
        list.add(option);
        option = new BottomMenu.Option("4小时", 8);
        list.add(option);


        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);

        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                tvDateDelay.setText(operation.getOptName());
                tvDateDelay.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }


    /**
     * 获取信息
     */

    private void infomation() {
        // Any earlier information request is cancelled, so only the latest reply sets
        // informationRes. The reply is parsed as InformationRes, which sends it to that branch of
        // PageResponseHandler.onSuccess.
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "4");
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CourtModel model = new CourtModel(mContext);
        requestHandle_Infomation = model.infomation(map, new ResponseHandler(new
                PageResponseHandler(mContext), InformationRes.class));
    }


    private void goOrderList() {
        // CloseCourtEvent is posted before the order list opens, so that subscribers can close
        // earlier booking screens; this activity then finishes itself.
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 0);
        startActivity(intent);
        this.finish();
    }

    /**
     * 数据填充(购买页)  fillBaseInfo
     */

    private void fillBaseInfo() {
        // Without booking data the screen stays blank. The quantity view then has no limit, and
        // the listener and pay would fail when they read the card info.
        if (data == null) return;
        // The player count is capped at the card's people value. The initial total assumes a
        // single player, matching the one starting quantity.
        qv_count.setMaxQuantity(data.getCardInfo().getPeople());
        tvCourseName.setText(courtInfo.getName());
        tv_service_note.setText(data.getCardInfo().getService_note());

        if (bookingtype == 1) {

            tvPlayCost.setText("￥" + data.getCardInfo().getWorkingday_money());
            tvServiceCost.setText("￥" + data.getCardInfo().getService_money());
            double total = 0;
            if (bookingtype == 1) {
                total = Double.parseDouble(data.getCardInfo().getWorkingday_money()) * 1;
            } else {
                total = Double.parseDouble(data.getCardInfo().getWeekend_money()) * 1;
            }

            DecimalFormat df = new DecimalFormat("######0.0");
            tvAmount.setText("￥" + df.format(total));
        } else if (bookingtype == 2) {

            tvPlayCost.setText("￥" + data.getCardInfo().getWeekend_money());
            tvServiceCost.setText("￥" + data.getCardInfo().getService_money());
            double total = 0;
            total = Double.parseDouble(data.getCardInfo().getWeekend_money()) * 1;
            DecimalFormat df = new DecimalFormat("######0.0");
            tvAmount.setText("￥" + df.format(total));

        }

    }

    /**
     * 支付（实时预约）
     */
    private void pay(int type, String password) {
        // The progress dialog is shown first, so every early return below must dismiss it.
        dialog.show();
        // Cancels any purchase request still pending before a new one is built.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type", types[type]);// 0 余额  1 微信  2.支付宝
        map.put("action", "4");
        map.put("card_id", String.valueOf(data.getCardInfo().getCard_id()));
        // The password is only present for balance payment; the type 0 branch below puts it again.
        if (!TextUtils.isEmpty(password)) {
            map.put("password", String.valueOf(password));
        }
        // day_type names the price field the server should charge; it is omitted for a bookingtype
        // other than 1 or 2.
        if (bookingtype == 1) {
            map.put("day_type", "workingday_money");
        } else if (bookingtype == 2) {
            map.put("day_type", "weekend_money");
        }
        map.put("start_time", tvPlayTime.getText().toString());
        map.put("delay_time", tvDateDelay.getText().toString());

        map.put("number", "" + qv_count.getQuantity());
        map.put("service_money", "" + data.getCardInfo().getService_money());

        JSONArray jsonArray = new JSONArray();
        // Names are sent as a JSON array in row order. This check allows digits and caps the
        // length at 10, unlike getReleaseParams. A 14-character name such as "Zhang_San_Feng"
        // passes the earlier check, then fails here with the dialog dismissed.
        for (int i = 0; i < llPeople.getChildCount(); i++) {
            TextView et_people_name = (TextView) llPeople.getChildAt(i).findViewById(R.id.et_people_name);
            if (!et_people_name.getText().toString().matches("^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$")) {
                showToast("姓名：" + et_people_name.getText().toString() + "格式不正确");
                dialog.dismiss();
                return;
            }
            jsonArray.add(et_people_name.getText().toString());
        }
        CourtModel model = new CourtModel(mContext);

        // The request is the same for every method; only the response class changes. That class
        // decides which onSuccess branch handles the reply.
        if (type == 0) {
            map.put("password", password);
            requestHandle = model.buy(map, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.buy(map, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.buy(map, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * @return 检验参数合法性。
     */
    private JSONObject getReleaseParams() {
        // An empty object means the form is valid and null means it is not. Checks run in order:
        // tee-off time, delay, then each name row, which must be non-empty letters, underscores or
        // CJK characters.
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
            showToast("请选择开球时间");
            return null;
        } else if (TextUtils.isEmpty(tvDateDelay.getText().toString())) {
            showToast("请选择可延迟打球时长");
            return null;
        } else {

            for (int i = 0; i < llPeople.getChildCount(); i++) {
                EditText et_people_name = (EditText) llPeople.getChildAt(i).findViewById(R.id.et_people_name);
                if (TextUtils.isEmpty(et_people_name.getText().toString())) {
                    showToast("请填写打球人姓名");
                    return null;
                } else if (!et_people_name.getText().toString().matches("^[\\_a-zA-Z\\u4e00-\\u9fa5]+$")) {
                    showToast("姓名格式不正确");
                    return null;
                }
            }

        }
        return jsonObject;
    }

    /**
     * Receives replies for both the information and purchase requests and tells them apart only by
     * the result's runtime class.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // For WeChat and Alipay the order reply only starts the third-party payment;
            // completion comes back through the PayUtils callback set in initViews.
            if (result instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes orderWxPayRes = (OrderWxPayRes) result;
                payUtils.payByWeixin(orderWxPayRes);
            } else if (result instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes orderPayRes = (OrderPayRes) result;
                payUtils.payAlipay(orderPayRes.getData());

            } else if (result instanceof OrderBalancePayRes) {
                // Balance payment is complete once the server confirms. The dialog shows success,
                // then the order list opens after 1200 ms.
                dialog.onSuccessed("支付成功");
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);

            } else if (result instanceof InformationRes) {
                // The total is recomputed from the current quantity, because the user may have
                // changed it while the request was pending. It is then compared with the balance
                // to update the balance option.
                informationRes = (InformationRes) result;
                double total = 0;
                if (bookingtype == 1) {
                    total = Double.parseDouble(data.getCardInfo().getWorkingday_money()) * qv_count.getQuantity();
                } else {
                    total = Double.parseDouble(data.getCardInfo().getWeekend_money()) * qv_count.getQuantity();
                }
                DecimalFormat df = new DecimalFormat("######0.0");
                tvAmount.setText("￥" + df.format(total));
                ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());

            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // Purchase failures show the server message in the progress dialog; any other failure,
            // such as the information request, only dismisses it.
            if (result instanceof OrderWxPayRes) {
                dialog.onDealFailed(result.msg);
            } else if (result instanceof OrderPayRes) {
                dialog.onDealFailed(result.msg);
            } else if (result instanceof OrderBalancePayRes) {
                dialog.onDealFailed(result.msg);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
        }

    }


}
