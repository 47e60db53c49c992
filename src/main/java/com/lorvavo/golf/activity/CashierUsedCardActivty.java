/*
 * Shows a checkout screen for buying a course or practice-range card. The card and course arrive
 * as serializable extras, and fillBaseInfo prints the card type, remaining count, expiry, course
 * name and price. A pay-type chooser offers balance, WeChat and Alipay, but a payment can start
 * only after infomation() has loaded a record holding the buy note and the account balance; until
 * then, choosing a method just requests it again. A confirmed choice calls pay(), whose expected
 * response class decides how PageResponseHandler reacts: it hands WeChat or Alipay data to
 * PayUtils, or reports a balance payment directly. Each completed payment ends in goOrderList.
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
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.CourtUsedCardBean;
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
 * 收银台
 */
public class CashierUsedCardActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;
    /**
     * Handle of the pending information request, kept so that a repeated infomation() call cancels
     * the earlier request before it issues a new one.
     */
    RequestHandle requestHandle_Infomation;
    //获取支付类型所需：0，余额支付 1，微信 2，支付宝
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};
    /**
     * Created in initViews after initPayView; onSuccess passes WeChat and Alipay order data to it,
     * and its callbacks report when the external payment has succeeded.
     */
    PayUtils payUtils;
    CourtInfo courtInfo;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_times_title)
    TextView tv_times_title;
    /**
     * Stays null until the type-3 information request succeeds; onOptionClick treats null as "not
     * loaded yet" and otherwise reads the buy note from it for the confirmation dialog.
     */
    InformationRes informationRes;
    /**
     * Card being bought; its money, card id, type and times drive both the display and the buy
     * request.
     */
    CourtUsedCardBean data;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_usedcard;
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
        // When the saved state holds no card, the card and course are read from the intent
        // extras under the same keys.
        if (savedInstanceState == null || !savedInstanceState.containsKey("data")) {
            savedInstanceState = getIntent().getExtras();
        }
        // getSerializable returns null for a missing key, so fillBaseInfo draws nothing when no
        // card was passed.
        data = (CourtUsedCardBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // initPayView also fires the first information request, so the price and balance state
        // start loading as soon as the views are built.
        initPayView();

        fillBaseInfo();

        payUtils = new PayUtils(mContext);
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                // Waits 600 ms after an external payment succeeds before leaving; posting through
                // tvAmount runs goOrderList on the UI thread.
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
     * Option ids 0, 1 and 2 are the same numbers pay() uses as indexes into types, so any added or
     * reordered option must keep the ids and the array aligned.
     */
    protected void initPayView() {
        List<PayTypeLayout.Option> list = new ArrayList<>();
        PayTypeLayout.Option option = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        // Flags the balance option so that updateBalanceState can compare the account balance with
        // the card price for it.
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
                // A null option means the user confirmed without choosing a method.
                if (operation == null) {
                    showToast("请选择支付方式");
                } else if (informationRes == null) {
                    showToast("正在加载，请稍候");
                    infomation();
                } else {
                    // The dialog shows the server's buy note and cannot be dismissed with back.
                    // "同意并支付" is wired to the negative button and "取消" to the positive one, so the
                    // labels, not the button roles, decide the action.
                    new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // A balance payment needs a pay password: if the account has none, the
                            // user is sent to set one and no payment is made; otherwise the
                            // entered password goes to pay(0, ...).
                            if (operation.getId() == 0) {
                                if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                                    Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                                    startActivity(intent);
                                } else {
                                    PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                                    passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                                        @Override
                                        public void onAction(String count) {
                                            // Hides the keyboard before pay() shows the loading
                                            // dialog.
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
        infomation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps; no view ids are handled after this guard.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {

        }
    }


    /**
     * Requests type "3" information for the logged-in uid. The reply is parsed as InformationRes
     * and delivered to a new PageResponseHandler, whose onSuccess stores it and refreshes the
     * price and balance state.
     */
    private void infomation() {
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CourtModel mModel = new CourtModel(mContext);
        requestHandle_Infomation = mModel.infomation(map, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    private void goOrderList() {
        // Broadcasts CloseCourtEvent on the default EventBus, then opens OrderListActivity on tab
        // 3 and finishes this screen.
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 3);
        startActivity(intent);
        finish();
    }

    /**
     * Handles replies to both the information request and the buy requests. The class given to
     * ResponseHandler decides which entity type is parsed, and the instanceof chains tell the
     * requests apart; dialog is the loading dialog that pay() shows.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // For WeChat and Alipay, closes the loading dialog and hands off to PayUtils;
            // completion arrives later through OnPayResultCallBack.
            if (entity instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) entity;
                payUtils.payByWeixin(res);
            } else if (entity instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes res = (OrderPayRes) entity;
                payUtils.payAlipay(res.getData());
            } else if (entity instanceof OrderBalancePayRes) {
                // A balance payment is already complete on the server, so success is shown at once
                // and the screen leaves after 1200 ms.
                dialog.onSuccessed("支付成功");
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);
            } else if (entity instanceof InformationRes) {
                informationRes = (InformationRes) entity;
                // Replaces the raw price text with the parsed value, so "1200" shows as "￥1200.0";
                // a non-numeric money value makes parseDouble throw NumberFormatException. The
                // total and the account balance go to updateBalanceState.
                double total = Double.parseDouble(data.getMoney());
                tvAmount.setText("￥" + total);
                ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // Payment failures show the server message in the loading dialog. Any other failure,
            // such as a failed information request, only dismisses it and leaves informationRes
            // null, so the next option tap retries.
            if (entity instanceof OrderWxPayRes) {
                dialog.onDealFailed(entity.msg);
            } else if (entity instanceof OrderPayRes) {
                dialog.onDealFailed(entity.msg);
            } else if (entity instanceof OrderBalancePayRes) {
                dialog.onDealFailed(entity.msg);
            } else {
                dialog.dismiss();
            }
        }


        @Override
        public void notNetwork() {
            // Both no-network cases and timeouts go to the activity's onNetError.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
        }
    }

    /**
     * Type 1 is a course card counted in rounds (次); any other type is a range card counted in
     * balls (球), so times 5 on a range card shows "5 球".
     */
    private void fillBaseInfo() {
        if (data != null) {
            if (data.getType() == 1) {
                tv_type_name.setText("球场次卡信息");
                tv_times_title.setText("剩余可用次数");
                tv_times.setText(String.valueOf(data.getTimes()) + " 次");
            } else {
                tv_type_name.setText("练习场卡信息");
                tv_times_title.setText("剩余可打球数");
                tv_times.setText(String.valueOf(data.getTimes()) + " 球");
            }
            tvValidDate.setText(data.getExpiry_date());
            tvCourseName.setText(courtInfo.getName());
            // Shows the money text exactly as received; a successful information request later
            // overwrites it with the parsed value.
            tvAmount.setText("￥" + data.getMoney());
        }
    }

    /**
     * Shows the loading dialog, cancels any buy request still held in requestHandle, and posts
     * action "3" with the uid, card id and types[type] as pay_type. The type also picks the
     * expected reply class (0 OrderBalancePayRes, 1 OrderWxPayRes, 2 OrderPayRes), which routes
     * the result in PageResponseHandler; a type outside 0–2 throws at types[type].
     */
    private void pay(int type, String password) {
        dialog.show();
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type", types[type]);
        map.put("action", "3");
        map.put("card_id", String.valueOf(data.getCard_id()));
        // WeChat and Alipay pass null, so their requests carry no password key.
        if (!TextUtils.isEmpty(password))
            map.put("password", String.valueOf(password));
        JSONObject jsonObject = null;
        CourtModel mModel = new CourtModel(mContext);
        if (type == 0) {
            map.put("password", password);
            requestHandle = mModel.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = mModel.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = mModel.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }
}
