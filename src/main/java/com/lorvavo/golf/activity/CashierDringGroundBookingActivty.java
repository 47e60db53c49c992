/*
 * Collects the details for a practice-round booking (tee-off time, how long play may be delayed,
 * quantity, player names), shows the running price, and charges it through balance, WeChat Pay or
 * Alipay. The booking bean and court info arrive as extras and fill the static labels. A request
 * started while the pay options are built loads the user's balance and purchase note. Choosing a
 * pay option validates the form, shows the note, then calls pay(), whose response class decides
 * which branch of PageResponseHandler runs. Every successful payment ends in goOrderList, which
 * closes this screen and opens the order list.
 */
package com.lorvavo.golf.activity;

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
import com.lorvavo.golf.entity.CourtPracticeroundBookingBean;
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

public class CashierDringGroundBookingActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_course_name)
    TextView     tvCourseName;
    @BindView(R.id.tv_play_time)
    TextView     tvPlayTime;
    @BindView(R.id.tv_date_delay)
    TextView     tvDateDelay;
    @BindView(R.id.tv_amount)
    TextView     tvAmount;
    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;
    @BindView(R.id.ll_date_delay)
    LinearLayout llDateDelay;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.tv_service_cost)
    TextView     tvServiceCost;
    @BindView(R.id.qv_count)
    QuantityView qv_count;
    @BindView(R.id.tv_single_cost)
    TextView     tv_single_cost;
    @BindView(R.id.tv_service_note)
    TextView     tv_service_note;
    /**
     * Picker format and label format are kept separate so the label can be re-parsed and
     * re-formatted; with both set to the same pattern the round trip leaves the string unchanged.
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    String pattern_target = "yyyy-MM-dd HH:mm";

    /**
     * Indexed by the pay option id (0 balance, 1 WeChat, 2 Alipay), so option ids and this order
     * must stay in step.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};
    /**
     * Kept so a new information request can cancel the one still in flight.
     */
    RequestHandle    requestHandle_Infomation;
    CourtPracticeroundBookingBean data;
    CourtInfo                     courtInfo;
    /**
     * Stays null until the information request succeeds; until then payment is refused and balance
     * state is not updated.
     */
    InformationRes                informationRes;
    PayUtils                      payUtils;
    /**
     * Read from the extras with a default of 1 when the key is absent.
     */
    int                           bookingtype;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_dringground_booking;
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
        // A restored state without "data" falls back to the launching intent's extras, so the bean
        // is always read from one bundle or the other.
        if (savedInstanceState == null || !savedInstanceState.containsKey("data")) {
            savedInstanceState = getIntent().getExtras();
        }
        data = (CourtPracticeroundBookingBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");
        bookingtype = savedInstanceState.getInt("bookingtype",1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initPayView();
        fillBaseInfo();
        tvPlayTime.setOnClickListener(this);
        tvDateDelay.setOnClickListener(this);
        // The basket count from the card info caps how many the user can order.
        qv_count.setMaxQuantity(data.getCardInfo().getBasket());
        qv_count.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int newQuantity, boolean programmatically) {
                // Total is the unit price times quantity, with one decimal place: price "150" and
                // quantity 3 give 450.0, shown as "￥450.0".
                double total = Double.parseDouble(data.getCardInfo().getMoney()) * newQuantity;
                DecimalFormat df = new DecimalFormat("######0.0");
                tvAmount.setText("￥" + df.format(total));
                // The balance comparison needs the loaded balance, so before the information
                // response arrives only the amount text changes; the response handler repeats the
                // calculation once it lands.
                if (informationRes != null) {
                    ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());
                }

            }

            @Override
            public void onLimitReached(int quantity) {
            }
        });
        payUtils = new PayUtils(mContext);
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                // The short delay before leaving lets the SDK's result screen settle before this
                // activity finishes.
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
     * Builds the three pay options with ids 0, 1 and 2, matching the indexes into types, and marks
     * the first as the balance option so PayTypeLayout can enable or disable it against the total.
     */
    protected void initPayView() {
        List<PayTypeLayout.Option> list = new ArrayList<>();
        PayTypeLayout.Option o = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        o.isBalance = true;
        list.add(o);
        PayTypeLayout.Option o1 = new PayTypeLayout.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(o1);
        PayTypeLayout.Option o2 = new PayTypeLayout.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(o2);
        ll_pay_type.setOperationList(list);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(PayTypeLayout.Option operation) {
                // getReleaseParams shows its own toast and returns null when the form is
                // incomplete, so nothing further happens in that case.
                if (getReleaseParams() != null) {
                    if (operation == null) {
                        showToast("请选择支付方式");
                    } else if (informationRes == null) {
                        showToast("加载中，请稍后");
                        infomation();
                    } else {
                        // The purchase note must be accepted first; the button labelled cancel is
                        // wired as the positive button and the pay button as the negative one, so
                        // only the labels decide what each does.
                        new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (operation.getId() == 0) { // 余额支付
                                    //检测是否设置支付密码，没有进入设置界面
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
                                } else if (operation.getId() == 1) { // 微信支付
                                    pay(1, null);
                                } else if (operation.getId() == 2) { // 支付宝
                                    pay(2, null);
                                }
                            }
                        }).setTitle("购买须知").setMessage(informationRes.getData().getBuy_note()).setCancelable(false).show();
                    }
                }
            }
        });
        // Starts loading balance and note as soon as the pay view exists, so they are usually
        // ready before the user taps an option.
        infomation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored so only one picker opens.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_play_time:
                    showDatePickerDialog();
                    break;
                case R.id.tv_date_delay:
                    showDelayDatePickerDialog();
                    break;
            }
        }
    }

    private void showDatePickerDialog() {

        // Selectable range runs from now to 365 * 30 days ahead.
        String stateDate = DateUtil.format(new Date(), pattern_normal);
        String endDate = DateUtil.beforeOrAfterNumberDay(new Date(), 365 * 30);
        String value;
        // The picker opens at now when no time is chosen yet, otherwise at the time already shown.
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
     * Offers zero to four hours of delay in half-hour steps, with ids 0 to 8.
     */
    private void showDelayDatePickerDialog() {
        List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option o = new BottomMenu.Option("0小时", 0);
        list.add(o);
        BottomMenu.Option o1 = new BottomMenu.Option("0.5小时", 1);
        list.add(o1);
        BottomMenu.Option o2 = new BottomMenu.Option("1小时", 2);
        list.add(o2);
        BottomMenu.Option o3 = new BottomMenu.Option("1.5小时", 3);
        list.add(o3);
        BottomMenu.Option o4 = new BottomMenu.Option("2小时", 4);
        list.add(o4);
        BottomMenu.Option o5 = new BottomMenu.Option("2.5小时", 5);
        list.add(o5);
        BottomMenu.Option o6 = new BottomMenu.Option("3小时", 6);
        list.add(o6);
        BottomMenu.Option o7 = new BottomMenu.Option("3.5小时", 7);
        list.add(o7);
        BottomMenu.Option o8 = new BottomMenu.Option("4小时", 8);
        list.add(o8);
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                // The label text, not the id, is what pay() later sends as delay_time; the chosen
                // Option is also kept as the view's tag.
                tvDateDelay.setText(operation.getOptName());
                tvDateDelay.setTag(operation);
                bottomMenu.dismiss();

            }
        });
    }

    private void infomation() {
        // Cancelling the earlier request means only the latest response updates informationRes.
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        // Sends type "6" with the user's uid and parses the reply as InformationRes, which routes
        // it to the matching branch in PageResponseHandler.
        map.put("type", "6");
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CourtModel model = new CourtModel(mContext);
        requestHandle_Infomation = model.infomation(map, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    /**
     * One handler class serves every request here; it tells the replies apart by the entity class
     * each ResponseHandler was built with, and drives the inherited progress dialog.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            // For WeChat and Alipay the server reply carries the order for the payment SDK, so the
            // progress dialog closes and PayUtils takes over; success then comes back through the
            // PayUtils callback.
            if (o instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) o;
                payUtils.payByWeixin(res);

            } else if (o instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes res = (OrderPayRes) o;
                payUtils.payAlipay(res.getData());
            } else if (o instanceof OrderBalancePayRes) {
                dialog.onSuccessed("支付成功");

                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);

            } else if (o instanceof InformationRes) {
                informationRes = (InformationRes) o;
                // Recomputes the total from the current quantity, because the user may have
                // changed it while the request was running, then lets the pay layout compare it
                // with the balance.
                double total = Double.parseDouble(data.getCardInfo().getMoney()) * qv_count.getQuantity();
                DecimalFormat df = new DecimalFormat("######0.0");
                tvAmount.setText("￥" + df.format(total));
                ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            // Payment failures show the server message on the progress dialog; any other failure,
            // including the information request, just dismisses it.
            if (o instanceof OrderWxPayRes) {
                dialog.onDealFailed(o.msg);

            } else if (o instanceof OrderPayRes) {
                dialog.onDealFailed(o.msg);
            } else if (o instanceof OrderBalancePayRes) {
                dialog.onDealFailed(o.msg);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * Both no-network callbacks and timeouts are routed to the same base error handler.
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

    private void goOrderList() {
        // Posts CloseCourtEvent so any subscribed screens in the booking flow can close before the
        // order list opens on its first tab.
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 0);
        startActivity(intent);
        finish();
    }

    private void fillBaseInfo() {
        // Static labels are filled only when the booking bean arrived; the initial total matches
        // the quantity view's starting count of one.
        if (data != null) {
            tvCourseName.setText(courtInfo.getName());
            tv_service_note.setText(data.getCardInfo().getService_note());
            tvServiceCost.setText("￥" + data.getCardInfo().getService_money());
            tv_single_cost.setText("￥" + data.getCardInfo().getMoney());
            double total = Double.parseDouble(data.getCardInfo().getMoney()) * 1;
            DecimalFormat df = new DecimalFormat("######0.0");
            tvAmount.setText("￥" + df.format(total));
        }
    }

    /**
     * Sends the purchase request for pay option type (0 balance, 1 WeChat, 2 Alipay); password is
     * used only for balance.
     */
    private void pay(int type, String password) {
        // The progress dialog is shown before validation because the response handler closes it or
        // reports through it.
        dialog.show();
        // requestHandle is inherited; cancelling it stops an earlier purchase request from also
        // delivering a response.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type", types[type]);
        map.put("action", "6");
        map.put("card_id", String.valueOf(data.getCardInfo().getCard_id()));
        if (!TextUtils.isEmpty(password))
            map.put("password", String.valueOf(password));
        // Start and delay times are sent exactly as displayed in their labels.
        map.put("start_time", tvPlayTime.getText().toString());
        map.put("delay_time", tvDateDelay.getText().toString());
        map.put("number", qv_count.getQuantity() + "");
        map.put("service_money", data.getCardInfo().getService_money() + "");
        final JSONArray jsonArray = new JSONArray();
        // Each child row of llPeople holds one player name field; the names are gathered in row
        // order into a JSON array sent with the form map.
        for (int i = 0; i < llPeople.getChildCount(); i++) {

            TextView et_people_name = (TextView) llPeople.getChildAt(i).findViewById(R.id.et_people_name);

            // Allowed names are up to 10 characters of ASCII letters, digits, underscore or CJK
            // ideographs in U+4E00–U+9FA5; on the first mismatch a toast names the value and no
            // request is sent.
            if (!et_people_name.getText().toString().matches("^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$")) {
                showToast("姓名：" + et_people_name.getText().toString() + "格式不正确");
                return;
            }

            jsonArray.add(et_people_name.getText().toString());
        }

        CourtModel model = new CourtModel(mContext);
        // The entity class given here decides which onSuccess/onFail branch handles the reply.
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
     * Acts as form validation: it returns an empty JSONObject when every field passes and null
     * after showing a toast for the first failing field; callers only test for null.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();

        // Checks run in order (tee-off time, delay length, then each player's name), so the user
        // sees one message at a time.
        if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
            showToast("请选择开球时间");
            jsonObject = null;
        } else if (TextUtils.isEmpty(tvDateDelay.getText().toString())) {
            showToast("请选择可延迟打球时长");
            jsonObject = null;
        } else {

            for (int i = 0; i < llPeople.getChildCount(); i++) {
                EditText et_people_name = (EditText) llPeople.getChildAt(i).findViewById(R.id.et_people_name);
                // An empty name fails here even though the name pattern would accept zero
                // characters.
                if (TextUtils.isEmpty(et_people_name.getText().toString())) {
                    showToast("请填写打球人姓名");
                    return null;
                } else {
                    if (!et_people_name.getText().toString().matches("^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$")) {
                        showToast("姓名格式不正确");
                        return null;
                    }


                }
            }
        }

        // Still null when the time or delay check failed; otherwise the empty object signals
        // success.
        return jsonObject;
    }
}
