/*
 * Checkout screen for a timed court booking. It reads the booking and court objects passed in,
 * shows the prices, lets the user choose a head count with one name row per person, and pays by
 * balance, WeChat or Alipay. A purchase-notice request starts at setup. Its result is required
 * before any payment and supplies the balance used to enable or disable balance payment. Choosing
 * a method checks the names, shows the notice in a confirm dialog, then pay() sends a buy request
 * whose response class decides the branch taken in PageResponseHandler. Every successful payment
 * path ends in goOrderList.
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
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.CourtTimingBookingBean;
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
 * Description  课程预约的收银台结算界面
 */

public class CashierTimingBookingActivty extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_chadian)
    TextView tv_chadian;
    @BindView(R.id.tv_play_cost)
    TextView tvPlayCost;
    @BindView(R.id.qv_count)
    QuantityView qv_count;
    @BindView(R.id.tv_service_cost)
    TextView tvServiceCost;
    @BindView(R.id.tv_service_note)
    TextView tv_service_note;
    @BindView(R.id.tv_play_time)
    TextView tv_play_time;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;
    /**
     * Created in initViews; its WeChat and Alipay success callbacks each wait 600 ms and then call
     * goOrderList.
     */
    PayUtils payUtils;

    /**
     * Read in initConfigs under the key "data"; its card info supplies price, service money, card
     * id and the maximum head count.
     */
    CourtTimingBookingBean data;
    CourtInfo courtInfo;

    /**
     * Indexed by the pay option id, so 0 sends "BALANCE", 1 sends "WXPAY" and 2 sends "ALIPAY" as
     * pay_type.
     */
    String types[] = {"BALANCE", "WXPAY", "ALIPAY"};
    /**
     * Kept so infomation() can cancel the previous notice request before starting a new one.
     */
    RequestHandle requestHandle_Infomation;
    /**
     * Stays null until the notice response arrives; the pay callback refuses to open the confirm
     * dialog while it is null.
     */
    InformationRes informationRes;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_timing_booking;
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

        // The saved state is used only when it holds "data"; otherwise both "data" and "courtinfo"
        // are read from the intent extras.
        if (savedInstanceState == null || !savedInstanceState.containsKey("data"))
            savedInstanceState = getIntent().getExtras();
        data = (CourtTimingBookingBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");

    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Runs after ButterKnife.bind so the bound views exist; it also starts the first notice
        // request.
        initPayView();
        //填充基本信息
        fillBaseInfo();
        qv_count.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int newQuantity, boolean programmatically) {
                // One row is added or removed per change, so rows match the quantity while it
                // moves one step at a time, e.g. going from 3 to 2 with three rows removes the row
                // at index 2.
                if (llPeople.getChildCount() > newQuantity) {
                    llPeople.removeViewAt(newQuantity);
                } else if (llPeople.getChildCount() < newQuantity) {
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_peoplename_input, null);
                    AutoUtils.auto(view1);
                    llPeople.addView(view1);
                }
                // The total is unit money times quantity, formatted to one decimal: money "150" at
                // quantity 2 gives "￥300.0".
                double dou = Double.parseDouble(data.getCardInfo().getMoney()) * newQuantity;
                DecimalFormat df = new DecimalFormat("######0.0");
                tvAmount.setText("￥" + df.format(dou));
                // informationRes is set only by the response to infomation(), so the balance state
                // is updated here only once that request has returned.
                if (informationRes != null)
                    ll_pay_type.updateBalanceState(dou, informationRes.getData().getBalance());


            }

            @Override
            public void onLimitReached(int quantity) {

            }
        });
        payUtils = new PayUtils(mContext);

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

    /*
* 切换支付类型
* */
    protected void initPayView() {
        List<PayTypeLayout.Option> list = new ArrayList<>();
        // The ids 0, 1 and 2 must match the indices of types and the id branches in the confirm
        // dialog.
        PayTypeLayout.Option balancePay = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        balancePay.isBalance = true;
        list.add(balancePay);
        PayTypeLayout.Option wechat = new PayTypeLayout.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(wechat);
        PayTypeLayout.Option alipay = new PayTypeLayout.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(alipay);
        ll_pay_type.setOperationList(list);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeLayout.Option operation) {
                JSONObject joParams = getReleaseParams();
                // Null means a name row failed its check; getReleaseParams has already shown the
                // toast, so nothing else happens.
                if (joParams == null) {

                } else {
                    if (operation == null) {
                        showToast("请选择支付方式");
                        return;
                    }
                    // Without the notice text the dialog cannot be built, so the request is sent
                    // again and the user must tap once more.
                    if (informationRes == null) {
                        showToast("正在加载购买须知，请稍后重试");
                        infomation();
                        return;
                    }
                    // The dialog cannot be dismissed by back or an outside tap. The positive
                    // button only closes it, and the negative button starts the payment.
                    new AlertDialog.Builder(mContext)
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            if (operation.getId() == 0) {
                                // For balance payment, a user with no pay password is sent to the
                                // setup screen instead of paying. Otherwise the entered password
                                // is passed to pay(0, ...).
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
                    }).setTitle("购买须知")
                            .setMessage(informationRes.getData().getBuy_note())
                            .setCancelable(false)
                            .show();
                }
            }
        });
        // Starts loading the purchase notice and balance as soon as the pay options are in place.
        infomation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        if (BaseUtils.isFastDoubleClick())
            return;

        switch (view.getId()) {

        }
    }


    private void infomation() {
        if (requestHandle_Infomation != null)
            requestHandle_Infomation.cancel(true);
        Map<String, String> params = new HashMap<>();
        // Notice type "5" with the user's uid; the response is handled by the InformationRes
        // branch of onSuccess.
        params.put("type", "5");
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CourtModel courtModel = new CourtModel(mContext);
        requestHandle_Infomation = courtModel.infomation(params, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    private void goOrderList() {
        // Posts the close event before opening the order list on its first tab, then finishes this
        // screen.
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 0);
        startActivity(intent);
        finish();
    }

    /*
    * 填充基本信息
    * */
    private void fillBaseInfo() {
        // When data is null, no field is filled. The head count is capped at the card's people
        // value, and the total starts at one person.
        if (data != null) {
            qv_count.setMaxQuantity(data.getCardInfo().getPeople());
            tvCourseName.setText(courtInfo.getName());
            tvPlayCost.setText("￥" + data.getCardInfo().getMoney());
            //默认第一个计价
            double dou = Double.parseDouble(data.getCardInfo().getMoney()) * 1;
            DecimalFormat df = new DecimalFormat("######0.0");
            tvAmount.setText("￥" + df.format(dou));
            tv_chadian.setText(data.getCardInfo().getData_point() + "");
            tv_service_note.setText(data.getCardInfo().getService_note());
            tv_play_time.setText(data.getCardInfo().getStart_time());
            tvServiceCost.setText("￥" + data.getCardInfo().getService_money());
        }
    }

    private void pay(int type, String password) {
        // The progress dialog opens before validation; a bad name closes it, else it stays open
        // until a response handler closes or updates it.
        dialog.show();
        // Only one buy request is kept; a pending one is cancelled first.
        if (requestHandle != null)
            requestHandle.cancel(true);
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        params.put("pay_type", types[type]);
        params.put("action", "5");
        params.put("card_id", String.valueOf(data.getCardInfo().getCard_id()));
        // The password is added only when non-empty, so WeChat and Alipay requests, which pass
        // null, carry no password.
        if (!TextUtils.isEmpty(password))
            params.put("password", String.valueOf(password));
        params.put("number", qv_count.getQuantity() + "");
        params.put("service_money", data.getCardInfo().getService_money() + "");
        JSONArray jsonArray = new JSONArray();
        // Names are added in row order. Each must be 0 to 10 letters, digits, underscores or CJK
        // ideographs, so an empty name passes here. The first failing name shows a toast, closes
        // the dialog and sends nothing.
        for (int i = 0; i < llPeople.getChildCount(); i++) {
            TextView et_people_name = (TextView) llPeople.getChildAt(i).findViewById(R.id.et_people_name);
            if (et_people_name.getText().toString().matches("^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$")) {
                jsonArray.add(et_people_name.getText().toString());
            } else {
                showToast("姓名：" + et_people_name.getText().toString() + "格式不正确");
                dialog.dismiss();
                return;
            }
        }

        CourtModel courtModel = new CourtModel(mContext);

        // The response class is chosen by type so that onSuccess and onFail can branch with
        // instanceof.
        if (type == 0) {
            // For balance payment the password is put again without the emptiness check, replacing
            // any earlier entry.
            params.put("password", password);
            requestHandle = courtModel.buy(params, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = courtModel.buy(params, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = courtModel.buy(params, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /*
    * 判断选手信息完整性
    * */
    private JSONObject getReleaseParams() {
        // Returns an empty object when every row holds one or more letters, underscores or CJK
        // ideographs, with no digits. It returns null at the first empty or bad name, after a
        // toast. With no rows it returns the empty object.
        JSONObject joParams = new JSONObject();
        for (int i = 0; i < llPeople.getChildCount(); i++) {
            EditText et_people_name = (EditText) llPeople.getChildAt(i).findViewById(R.id.et_people_name);
            if (TextUtils.isEmpty(et_people_name.getText().toString())) {
                showToast("请填写打球人姓名");
                joParams = null;
                break;
            } else {
                if (!et_people_name.getText().toString().matches("^[\\_a-zA-Z\\u4e00-\\u9fa5]+$")) {
                    showToast("姓名格式不正确");
                    joParams = null;
                    break;
                }
            }
        }
        return joParams;
    }

    /**
     * 网络请求回调函数，处理请求的结果
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context mContext) {
            super(mContext);
        }

        /**
         * Branches on the response class set in pay() or infomation(). The WeChat and Alipay
         * orders are handed to payUtils after closing the dialog.
         */
        @Override
        public void onSuccess(BaseEntity data) {
            if (data instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes orderWxPayRes = (OrderWxPayRes) data;
                payUtils.payByWeixin(orderWxPayRes);
            } else if (data instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes orderPayRes = (OrderPayRes) data;
                payUtils.payAlipay(orderPayRes.getData());
            } else if (data instanceof OrderBalancePayRes) {
                // The dialog shows its success text, and goOrderList runs 1200 ms later.
                dialog.onSuccessed("支付成功");
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);
            } else if (data instanceof InformationRes) {
                informationRes = (InformationRes) data;
                // The outer class name is needed because the parameter data shadows the booking
                // field. The total is recomputed with the current quantity, since the user may
                // have changed it before this response arrived.
                double dou = Double.parseDouble(CashierTimingBookingActivty.this.data.getCardInfo().getMoney()) * qv_count.getQuantity();
                DecimalFormat df = new DecimalFormat("######0.0");
                CashierTimingBookingActivty.this.tvAmount.setText("￥" + df.format(dou));
                ll_pay_type.updateBalanceState(dou, informationRes.getData().getBalance());
            }
        }

        @Override
        public void onFail(BaseEntity data) {
            // Each payment response class shows its server message in the dialog. Any other
            // failure, including the notice request, only closes it.
            if (data instanceof OrderWxPayRes) {
                dialog.onDealFailed(data.msg);
            } else if (data instanceof OrderPayRes) {
                dialog.onDealFailed(data.msg);
            } else if (data instanceof OrderBalancePayRes) {
                dialog.onDealFailed(data.msg);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void notNetwork() {
            // Every network or timeout path ends in onNetError.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity data) {
            super.notNetwork(data);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity data) {
            onNetError();
        }
    }
}
