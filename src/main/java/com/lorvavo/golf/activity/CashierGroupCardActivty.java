/*
 * Runs the checkout screen for buying a group count card. It reads the selected child card, the
 * card group and the court from saved state or the launching Intent, fills the summary, and offers
 * balance, WeChat and Alipay as payment options. Choosing an option needs the purchase notice from
 * infomation() first. Confirming the notice calls pay(index, password). PageResponseHandler
 * receives both the notice and the buy responses and dispatches on their class: wallet responses
 * go to PayUtils, whose callbacks open the order list, and a balance success opens the order list
 * directly.
 */
package com.lorvavo.golf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtGroupCardBean;
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.OrderBalancePayRes;
import com.lorvavo.golf.event.CloseCourtEvent;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 团购次卡-收银台
 */
public class CashierGroupCardActivty extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_room_count)
    TextView tvRoomCount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.tv_times_title)
    TextView tv_times_title;

    /**
     * Only its name is read, for the course label in fillBaseInfo.
     */
    CourtInfo courtInfo;
    /**
     * Card group: getType() == 1 selects the course-card labels, and any other value selects the
     * practice-range labels; it also supplies the expiry text.
     */
    CourtGroupCardBean data;
    /**
     * Chosen child card: supplies times, room, money and the group_id that pay() sends as card_id.
     */
    CourtGroupCardBean.ChildCardBean bean;
    /**
     * Indexed by the option id that pay() receives, so the order must match the ids 0, 1 and 2
     * assigned in initPayView.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};
    /**
     * Stays null until the notice request succeeds; while it is null, option clicks only
     * re-request the notice instead of paying.
     */
    InformationRes informationRes;
    /**
     * Created in initViews and used by PageResponseHandler to launch the WeChat or Alipay flow.
     */
    PayUtils payUtils;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_groupcard;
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
        // When there is no saved state holding the card data, it comes from the launching Intent's
        // extras. The extras must hold "bean", "data" and "courtinfo", since fillBaseInfo and pay
        // read them.
        if (savedInstanceState == null || !savedInstanceState.containsKey("bean")) {
            savedInstanceState = getIntent().getExtras();
        }
        bean = (CourtGroupCardBean.ChildCardBean) savedInstanceState.getSerializable("bean");
        data = (CourtGroupCardBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before fillBaseInfo and initPayView, because both write to the bound
        // views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        fillBaseInfo();
        initPayView();

        payUtils = new PayUtils(mContext);
        // Both wallet successes wait 600 ms, posted through tvAmount's handler, before goOrderList
        // closes this screen.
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

    protected void initPayView() {

        // Each option's id is the index later passed to pay(), so 0 means BALANCE, 1 means WXPAY
        // and 2 means ALIPAY.
        List<PayTypeLayout.Option> data = new ArrayList<>();
        PayTypeLayout.Option option0 = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        // Only the balance option carries this flag.
        option0.isBalance = true;
        data.add(option0);
        PayTypeLayout.Option option1 = new PayTypeLayout.Option("微信", 1, R.mipmap.icon_weixin_pay);
        data.add(option1);
        PayTypeLayout.Option option2 = new PayTypeLayout.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        data.add(option2);
        ll_pay_type.setOperationList(data);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeLayout.Option operation) {
                // Fires when the user confirms without any option selected.
                if (operation == null) {
                    showToast("请选择支付方式");
                } else if (informationRes == null) {
                    showToast("正在获取购买须知，请稍后再试");
                    infomation();
                } else {
                    // The positive button is labelled cancel and the negative button starts
                    // payment, and setCancelable(false) leaves those two buttons as the only way
                    // out.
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
                                // Without a pay password, balance payment cannot proceed, so the
                                // user is sent to set one and no request is made.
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
                    }).setTitle("购买须知").setMessage(informationRes.getData().getBuy_note()).setCancelable(false).show();
                }
            }
        });

        // The notice request starts as soon as the options are built, so it is usually loaded
        // before the first tap.
        infomation();
    }

    /**
     * Handle of the latest notice request; the old one is cancelled before a new one is stored, so
     * repeated taps keep one request in flight.
     */
    RequestHandle requestHandle_Infomation;

    private void infomation() {
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());

        CourtModel model = new CourtModel(mContext);
        // The result arrives in PageResponseHandler.onSuccess as an InformationRes.
        requestHandle_Infomation = model.infomation(params, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {

            }
        }
    }

    private void goOrderList() {
        // Posts CloseCourtEvent for its subscribers before opening the order list on tab 1 and
        // finishing this screen.
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 1);
        startActivity(intent);
        finish();
    }

    private void fillBaseInfo() {
        // If either card object is missing, every label keeps its layout default; when both are
        // set, courtInfo must also be non-null, or getName() throws.
        if (data != null && bean != null) {

            if (data.getType() == 1) {
                tv_type_name.setText("球场次卡信息");
                tv_times_title.setText("可使用次数");
                tv_times.setText(String.valueOf(bean.getTimes()));
            } else {
                tv_type_name.setText("练习场卡信息");
                tv_times_title.setText("可打球数");
                tv_times.setText(String.valueOf(bean.getTimes()));
            }

            tvValidDate.setText(data.getExpiry_date_string());
            tvCourseName.setText(courtInfo.getName());
            tvRoomCount.setText(String.valueOf(bean.getRoom()));
            // Shows the money string as received; onSuccess later reformats it through a double.
            tvAmount.setText("￥" + bean.getMoney());

        }
    }

    /**
     * @param index 支付方式下标: 0 余额, 1 微信, 2 支付宝
     */
    private void pay(int index, String paypassword) {
        // The base-class progress dialog stays up until PageResponseHandler dismisses it or
        // reports success or failure.
        dialog.show();

        // Cancels any earlier buy still in flight, so repeated confirmations leave only the latest
        // request to answer.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        // index must be 0, 1 or 2, or the array lookup throws.
        params.put("pay_type", types[index]);
        params.put("action", "1");
        params.put("card_id", String.valueOf(bean.getGroup_id()));
        // WeChat and Alipay pass null, so the password key is only added for balance payment.
        if (!TextUtils.isEmpty(paypassword)) {
            params.put("password", String.valueOf(paypassword));
        }

        JSONObject urlParams = null;

        CourtModel model = new CourtModel(mContext);
        // The response class chosen here picks the onSuccess branch; for example, index 1 parses
        // OrderWxPayRes, which is handed to payByWeixin.
        if (index == 0) {
            params.put("password", paypassword);
            // 余额支付
            requestHandle = model.buy(params, urlParams, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (index == 1) {
            // 微信支付
            requestHandle = model.buy(params, urlParams, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (index == 2) {
            // 支付宝支付
            requestHandle = model.buy(params, urlParams, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }


    /**
     * One handler serves both the notice request and the buy requests, telling them apart by the
     * runtime class of the parsed response, which is the class given to ResponseHandler.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);

        }

        @Override
        public void onSuccess(BaseEntity response) {
            // For wallet payments the progress dialog closes here, and navigation happens only
            // through the PayUtils success callbacks.
            if (response instanceof OrderWxPayRes) {
                // 微信支付
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) response;
                payUtils.payByWeixin(res);
            } else if (response instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes res = (OrderPayRes) response;
                payUtils.payAlipay(res.getData());
            } else if (response instanceof OrderBalancePayRes) {
                // 余额支付
                dialog.onSuccessed("支付成功");
                // Leaves the success message visible for 1200 ms before leaving the screen.
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);
            } else if (response instanceof InformationRes) {
                // Storing the notice is what unlocks the confirmation dialog on the next option
                // click.
                informationRes = (InformationRes) response;
                // The chosen group's price, the one the server charges, e.g. "1280.00" reads "￥1280.0".
                double total = Double.parseDouble(bean.getMoney());
                // Double.toString formatting means a money value like "50" is shown as "￥50.0",
                // and a non-numeric value throws NumberFormatException.
                tvAmount.setText("￥" + total);
                // Passes the card price and the returned balance to the layout, which sets the
                // balance option's state from them.
                ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());

            }
        }

        @Override
        public void onFail(BaseEntity response) {
            // Buy failures show the server's msg in the progress dialog.
            if (response instanceof OrderWxPayRes) {
                dialog.onDealFailed(response.msg);
            } else if (response instanceof OrderPayRes) {
                dialog.onDealFailed(response.msg);
            } else if (response instanceof OrderBalancePayRes) {
                dialog.onDealFailed(response.msg);
            } else {
                // Any other failure, such as the notice request, just closes the dialog;
                // informationRes stays null, so the next option click retries the notice.
                dialog.dismiss();
            }
        }

        @Override
        public void notNetwork() {
            // Every network and timeout path goes to the same onNetError handler.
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
