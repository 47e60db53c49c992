/*
 * Checkout screen for booking an activity. It reads a booking and a court from the launching
 * extras, shows the name, play time and price, and lets the user choose how many players to pay
 * for. It keeps one name input per player and keeps the total in step with the count. On start it
 * requests the purchase notice and account balance, and until that response is stored, choosing a
 * payment type does nothing. Choosing one checks the names, shows the notice, then orders by
 * balance with a password, by WeChat or by Alipay. Every response goes to PageResponseHandler,
 * which tells them apart by class and opens the order list after a payment succeeds.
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
import com.lorvavo.commonui.utils.PasswordDialog;
import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.commonui.utils.PayUtils;
import com.lorvavo.componentlibrary.view.QuantityView;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtActivityBookingBean;
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.OrderBalancePayRes;
import com.lorvavo.golf.event.CloseCourtEvent;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 收银台
 */
public class CashierActivityActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initViews. Its WeChat and Alipay success callbacks lead to the order list, and
     * PageResponseHandler hands it the server's payment data.
     */
    PayUtils payUtils;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_play_time)
    TextView tv_play_time;
    @BindView(R.id.qv_count)
    QuantityView qv_count;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;

    /**
     * Booking being paid for, read in initConfigs. Its money string is the unit price, and its
     * card id identifies the item in the buy request.
     */
    CourtActivityBookingBean data;
    CourtInfo courtInfo;
    /**
     * Purchase notice and balance. It stays null until the infomation() response arrives, and
     * while it is null, clicks on a pay option return at once.
     */
    InformationRes informationRes;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_activity;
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
                // The back button only closes this screen.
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
        // Saved state is used only when it holds "data"; otherwise the intent extras are read, so
        // both keys always come from the same bundle.
        if (savedInstanceState == null || !savedInstanceState.containsKey("data")) {
            savedInstanceState = getIntent().getExtras();
        }
        data = (CourtActivityBookingBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initPayView();
        fillBaseInfo();
        // Keeps one name row per player. Growing adds one row; shrinking removes the row at index
        // newQuantity, which is the last row when the count drops by one. The total is then
        // recomputed: a unit price of "150" with 3 players gives 450, shown as "￥450.0".
        qv_count.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int newQuantity, boolean programmatically) {
                if (llPeople.getChildCount() > newQuantity) {
                    llPeople.removeViewAt(newQuantity);
                } else if (llPeople.getChildCount() < newQuantity) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_peoplename_input, null);
                    AutoUtils.auto(view);
                    llPeople.addView(view);
                }
                double total = Double.parseDouble(data.getMoney()) * newQuantity;
                DecimalFormat df = new DecimalFormat("######0.0");
                tvAmount.setText("￥" + df.format(total));
                // The balance comparison needs the loaded balance, so it is skipped until the
                // notice response has arrived.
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
                // Moves to the order list 600 ms after PayUtils reports a WeChat success.
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 600);
            }

            @Override
            public void onAlipaySuccessed() {
                // Same 600 ms delay after an Alipay success.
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
     * Indexed by pay option id (0 balance, 1 WeChat, 2 Alipay), giving the pay_type sent in pay().
     */
    String[] types = new String[]{"BALANCE", "WXPAY", "ALIPAY"};

    /**
     * Builds the three pay options, whose ids match the indexes of types. A click checks the
     * player names, shows the purchase notice and starts the chosen payment. The method ends by
     * requesting the notice and balance, whose response enables those clicks.
     */
    protected void initPayView() {
        List<PayTypeLayout.Option> list = new ArrayList<>();
        PayTypeLayout.Option option = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        list.add(option);
        PayTypeLayout.Option option1 = new PayTypeLayout.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option1);
        PayTypeLayout.Option option2 = new PayTypeLayout.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option2);
        ll_pay_type.setOperationList(list);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeLayout.Option operation) {
                if (informationRes == null) {
                    return;
                }
                // Used only as a gate: it shows a toast and returns null when any player name is
                // empty or fails the name pattern.
                JSONObject jsonObject = getReleaseParams();
                if (jsonObject == null) {
                    return;
                }
                if (operation == null) {
                    showToast("请选择支付方式");
                    return;
                }
                if (informationRes == null) {
                    showToast("正在获取购买须知，请稍后再试");
                    infomation();
                    return;
                }
                // Back presses and outside taps cannot close the notice dialog. Its positive
                // button only closes it, and the negative "agree and pay" button starts the
                // payment for the chosen option id.
                new AlertDialog.Builder(mContext)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (operation.getId() == 0) {
//余额支付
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
//微信支付
                                    pay(1, null);
                                } else if (operation.getId() == 2) {
//支付宝支付
                                    pay(2, null);
                                }
                            }
                        })
                        .setTitle("购买须知")
                        .setMessage(informationRes.getData().getBuy_note())
                        .setCancelable(false)
                        .show();
            }
        });
        infomation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any view id is looked at.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    RequestHandle requestHandle_Infomation;

    /**
     * Cancels any pending notice request, so only one is in flight, then asks for notice type "10"
     * for the logged-in user. The InformationRes result is handled in
     * PageResponseHandler.onSuccess.
     */
    private void infomation() {
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "10");
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CourtModel model = new CourtModel(mContext);
        requestHandle_Infomation = model.infomation(map, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    /**
     * Posts CloseCourtEvent on the default EventBus, opens the order list on tab 0 and finishes
     * this screen.
     */
    private void goOrderList() {
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the price for one player and caps the player count at the remaining places, people
     * minus enrolled: 20 places with 15 enrolled allows at most 5.
     */
    private void fillBaseInfo() {
        if (data != null) {
            tvCourseName.setText(courtInfo.getName());
            double total = Double.parseDouble(data.getMoney()) * 1;
            DecimalFormat df = new DecimalFormat("######0.0");
            tvAmount.setText("￥" + df.format(total));
            qv_count.setMaxQuantity(data.getPeople() - data.getEnroll_people());
            tv_play_time.setText(data.getActivity_time());
        }
    }

    /**
     * Shows the inherited progress dialog, cancels any earlier buy request and sends the order.
     * The order carries the pay_type, card id, player count and the names collected from the rows
     * in order. The response class passed in decides which onSuccess branch runs: balance orders
     * finish there, while WeChat and Alipay orders return data for PayUtils.
     */
    private void pay(int type, String password) {
        dialog.show();
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type", types[type]);
        map.put("action", "10");
        map.put("card_id", String.valueOf(data.getCard_id()));
        if (!TextUtils.isEmpty(password)) {
            map.put("password", String.valueOf(password));
        }
        map.put("number", "" + qv_count.getQuantity());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < llPeople.getChildCount(); i++) {
            TextView et_people_name = (TextView) llPeople.getChildAt(i).findViewById(R.id.et_people_name);
            // A name may hold letters, digits, underscores and CJK ideographs in the range U+4E00
            // to U+9FA5, up to 10 characters. An empty name matches this pattern.
            if (!et_people_name.getText().toString().matches("^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$")) {
                showToast("姓名：" + et_people_name.getText().toString() + "格式不正确");
                return;
            }
            jsonArray.add(et_people_name.getText().toString());
        }
        CourtModel model = new CourtModel(mContext);
        if (type == 0) {
            map.put("password", password);
            requestHandle = model.buy(map, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.buy(map, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.buy(map, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < llPeople.getChildCount(); i++) {
            EditText et_people_name = (EditText) llPeople.getChildAt(i).findViewById(R.id.et_people_name);
            if (TextUtils.isEmpty(et_people_name.getText().toString())) {
                showToast("请填写打球人姓名");
                return null;
            }
            if (!et_people_name.getText().toString().matches("^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$")) {
                showToast("姓名格式不正确");
                return null;
            }

        }
        return jsonObject;
    }

    /**
     * Receives every network result of this screen and dispatches on the response class. Order
     * responses come from pay(), and InformationRes comes from infomation().
     */
    class PageResponseHandler extends ANetworkResult {

        /**
         * Not read by any of the shown code.
         */
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            // For third-party payments it closes the progress dialog and hands the server data to
            // PayUtils, whose success callback leads to the order list.
            if (o instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) o;
                payUtils.payByWeixin(res);
            } else if (o instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes res = (OrderPayRes) o;
                payUtils.payAlipay(res.getData());
            } else if (o instanceof OrderBalancePayRes) {
                // A balance payment is complete once the server succeeds, so it shows success and
                // opens the order list after 1200 ms.
                dialog.onSuccessed("支付成功");
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);
            } else if (o instanceof InformationRes) {
                // Storing the notice enables the pay option clicks. The total is recomputed for
                // the current count, so the balance option state matches what would be charged.
                informationRes = (InformationRes) o;
                double total = Double.parseDouble(data.getMoney()) * qv_count.getQuantity();
                DecimalFormat df = new DecimalFormat("######0.0");
                tvAmount.setText("￥" + df.format(total));
                ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            // A failed order shows the server message in the progress dialog. Any other failure,
            // such as the notice request, just closes the dialog.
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
