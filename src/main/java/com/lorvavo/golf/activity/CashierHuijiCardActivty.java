/*
 * Shows the checkout screen for buying a membership card and sends the purchase request for the
 * payment method the user picks. The card and course objects arrive as extras and are saved again
 * on recreation. initViews binds the views, builds the three payment options, fills in the card
 * details and asks the server for the buying notes and the account balance. A chosen option shows
 * the notes dialog, then pay() posts a buy request. Every response returns to PageResponseHandler,
 * which tells the cases apart by response class and either starts the third-party payment or moves
 * on to the order list.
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
import com.lorvavo.golf.entity.CourtHuijiCardBean;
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

public class CashierHuijiCardActivty extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_court_name)
    TextView tvCourtName;
    @BindView(R.id.tv_has_fuka)
    TextView tvHasFuka;
    @BindView(R.id.tv_qiuhui_price)
    TextView tvQiuhuiPrice;
    @BindView(R.id.tv_plat_price)
    TextView tvPlatPrice;
    @BindView(R.id.tv_year_price)
    TextView tvYearPrice;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    /**
     * Lists the three payment options; its callback is the only way a purchase begins.
     */
    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;

    protected int getContentViewResId() {
        return R.layout.activity_cashier_huijicard;
    }

    public int getSystemStatusColor() {
        return R.color.white;
    }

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

    /**
     * The card being bought. It supplies the labels, prices, total money and the card_id sent by
     * pay(), so it must be set before the views are filled.
     */
    CourtHuijiCardBean data;
    CourtInfo courtInfo;

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // On a first launch there is no saved state, so the launch intent's extras are read
        // instead. If neither exists, the reads below fail, so the screen must be started with
        // these extras.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        // These keys match the ones written in onSaveInstanceState, so a recreated screen gets
        // back the same card and course.
        data = (CourtHuijiCardBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
        outState.putSerializable("courtinfo", courtInfo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before initPayView and fillBaseInfo, because both of them write to the
        // bound views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        initPayView();
        fillBaseInfo();

        payUtils = new PayUtils(this.mContext);
        // Both app-payment callbacks wait 600 ms, posted on tvAmount, before leaving for the order
        // list. The balance path instead waits 1200 ms in the response handler.
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                //微信支付成功
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 600);
            }

            @Override
            public void onAlipaySuccessed() {
                //支付宝支付成功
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
        List<PayTypeLayout.Option> list = new ArrayList<>();
        // Each option id also indexes types in pay(): 0 is balance, 1 is WeChat and 2 is Alipay.
        // Only the balance option is flagged, so updateBalanceState can act on it.
        PayTypeLayout.Option option = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        list.add(option);
        PayTypeLayout.Option option2 = new PayTypeLayout.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option2);
        PayTypeLayout.Option option3 = new PayTypeLayout.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option3);
        ll_pay_type.setOperationList(list);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeLayout.Option operation) {
                // A null option means nothing is selected, so only a toast is shown.
                if (operation == null) {
                    showToast("请选择支付方式");
                } else {
                    //提示用户买入前注意
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        // The positive slot holds the cancel action and the negative slot holds
                        // agree-and-pay. Payment therefore starts only from the negative button.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The option id decides the path. Balance needs a password first,
                            // while WeChat and Alipay call pay at once with no password.
                            if (operation.getId() == 0) {
                                //余额支付
                                //先查询是否有余额密码
                                if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                                    //未设置密码
                                    final Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                                    // Without a balance password the user is sent to set one, and
                                    // this tap pays nothing. They must choose an option again
                                    // afterwards.
                                    startActivity(intent);
                                } else {
                                    // Once a password is entered, the keyboard is hidden and
                                    // pay(0, password) sends it with the balance request.
                                    final PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                                    passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                                        @Override
                                        public void onAction(String password) {
                                            BaseUtils.hideInputMethod(mContext);
                                            pay(0, password);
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
                    }).setTitle("购买须知").setMessage(informationRes != null ? informationRes.getData().getBuy_note() : "").setCancelable(false);

                    // If the information request has not succeeded yet, informationRes is null and
                    // the notes dialog opens with an empty message.
                    dialog.show();
                }
            }
        });

        // This request runs once, here. Its InformationRes later fills informationRes and the
        // balance state.
        infomation();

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

    /**
     * Requests the buying notes and the user's balance with type "2". Any pending request of this
     * kind is cancelled first, so at most one is active.
     */
    private void infomation() {
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }

        Map<String, String> mapGamesInfo = new HashMap<>();
        mapGamesInfo.put("type", "2");
        mapGamesInfo.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CourtModel model = new CourtModel(mContext);
        requestHandle_Infomation = model.infomation(mapGamesInfo,
                new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    /**
     * Posts CloseCourtEvent for whatever listens for it, opens the order list on tab 2 and closes
     * this screen.
     */
    private void goOrderList(){
        EventBus.getDefault().post(new CloseCourtEvent());
        //跳转订单列表
        final Intent intentOrderList = new Intent(mContext, OrderListActivity.class);
        intentOrderList.putExtra("targetTab", 2);
        startActivity(intentOrderList);
        finish();
    }

    /**
     * Fills the labels from data. Type 1, 2 or 3 picks the personal, family or company title, and
     * any other value leaves the title untouched.
     */
    private void fillBaseInfo() {
        //设置基本信息
        if (data != null) {
            //会员类型（1=个人，2=家庭，3=公司）
            if(data.getType() == 1){
                tvTypeName.setText("个人会籍卡");
            } else if(data.getType() == 2){
                tvTypeName.setText("家庭会籍卡");
            } else if(data.getType() == 3){
                tvTypeName.setText("公司会籍卡");
            }
            // courtInfo is read whenever data is present, so both extras are expected together.
            tvCourtName.setText(courtInfo.getName());
            // Only vice_card == 1 shows "有" (has a secondary card). Every other value shows "无".
            if (data.getVice_card() == 1) {
                tvHasFuka.setText("有");
            } else {
                tvHasFuka.setText("无");
            }
            tvQiuhuiPrice.setText(data.getVip_price());
            tvPlatPrice.setText(data.getShop_price());
            tvYearPrice.setText(data.getVip_year_price());
            // This first total uses the raw money string, for example "￥1200". It is rewritten
            // once the information response arrives.
            tvAmount.setText("￥" + data.getMoney());

        }
    }

    /**
     * Null until the information request succeeds. The notes dialog and the balance check read it.
     */
    InformationRes informationRes;

    PayUtils payUtils;
    RequestHandle requestHandle_Infomation;
    /**
     * Maps an option id to the pay_type value sent to the server, for example id 1 gives "WXPAY".
     */
    String[] types = new String[]{"BALANCE", "WXPAY", "ALIPAY"};

    /**
     * Builds and sends one buy request with action "2" and the card's id. Any earlier buy request
     * is cancelled, so only the latest reply is handled.
     */
    private void pay(int type, String password) {
        // This is the inherited progress dialog, not the builder in initPayView. The response
        // handler later dismisses it or shows success or failure on it.
        dialog.show();
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        map.put("uid", uid);
        map.put("pay_type", types[type]);
        map.put("action", "2");
        map.put("card_id", String.valueOf(data.getCard_id()));
        if (!TextUtils.isEmpty(password)) {
            map.put("password", String.valueOf(password));
        }
        JSONObject jsonObject = null;
        CourtModel model = new CourtModel(mContext);
        // The response class chosen here decides which onSuccess branch handles the reply. For
        // balance, password is also put here, even when it is empty.
        if (type == 0) {
            //余额支付
            map.put("password", password);
            requestHandle = model.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Receives both the information reply and the buy replies. It dispatches on the runtime class
     * of the parsed entity.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // For WeChat and Alipay the progress dialog closes and PayUtils opens the third-party
            // payment. Success then arrives through the callbacks set in initViews.
            if (entity instanceof OrderWxPayRes) { // 微信支付
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) entity;
                payUtils.payByWeixin(res);
            } else if (entity instanceof OrderPayRes) {//支付宝支付
                dialog.dismiss();
                OrderPayRes res = (OrderPayRes) entity;
                payUtils.payAlipay(res.getData());

            }
            else if (entity instanceof OrderBalancePayRes) {//余额支付
                // A balance payment completes on the server, so success is shown at once and the
                // screen moves on after 1200 ms.
                dialog.onSuccessed("支付成功");
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);
            } else if (entity instanceof InformationRes) {
                informationRes = (InformationRes) entity;
                // money must parse as a number. "1200" becomes 1200.0, so the total reads
                // "￥1200.0". The total and the balance then decide whether the balance option can
                // be used.
                double total = Double.parseDouble(data.getMoney());
                tvAmount.setText("￥" + total);
                ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // For any payment reply the server's msg is shown as the failure. Other failures, such
            // as the information request, only close the dialog.
            if (entity instanceof OrderWxPayRes) { // 微信支付
                dialog.onDealFailed(entity.msg);
            } else if (entity instanceof OrderPayRes) {//支付宝支付
                dialog.onDealFailed(entity.msg);
            } else if (entity instanceof OrderBalancePayRes) {//余额支付
                dialog.onDealFailed(entity.msg);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void notNetwork() {
            // Every network failure, whether no connection or a timeout, goes to the same
            // onNetError handling.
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
