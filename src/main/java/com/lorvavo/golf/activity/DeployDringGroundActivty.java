/*
 * Collects a driving-range booking offer and publishes it to the server. The inputs are the
 * facility ids picked in a separate list activity, a basket count, the balls per basket and the
 * money per basket. `initConfigs` reads the court, the city and an `InformationRes` from the saved
 * state or the launch extras, and `fillBaseInfo` shows that `InformationRes` data. Tapping the
 * publish view validates the inputs through `getReleaseParams` and shows a notice dialog.
 * Confirming it calls `release`, which sends the request through `CourtModel`.
 * `PageResponseHandler` then branches on the type of the parsed response: it hands off to WeChat
 * or Alipay payment, or it shows success and finishes with `RESULT_OK`.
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

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.OrderPayRes;
import com.lorvavo.commonui.entity.OrderWxPayRes;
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

public class DeployDringGroundActivty extends BaseActivity implements  View.OnClickListener {
    /**
     * Request code for the facility picker; `onActivityResult` only accepts results that carry
     * this code together with `RESULT_OK`.
     */
    public static final int  CODE_PICKER_CONTENT = 100;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;


    @BindView(R.id.et_kuang_count)
    EditText etKuangCount;

    @BindView(R.id.ll_kuang_count)
    LinearLayout llKuangCount;

    @BindView(R.id.et_single_kuang_count)
    EditText etSingleKuangCount;

    @BindView(R.id.ll_single_kuang_count)
    LinearLayout llSingleKuangCount;


    @BindView(R.id.et_single_kuang_amount)
    EditText etSingleKuangAmount;

    @BindView(R.id.ll_single_kuang_amount)
    LinearLayout llSingleKuangAmount;


    @BindView(R.id.tv_deploy_valid_days)
    TextView tvDeployValidDays;
    @BindView(R.id.tv_chengyijin_amount)
    TextView tvChengyijinAmount;

    @BindView(R.id.tv_chengyijin)
    TextView tvChengyijin;

    @BindView(R.id.tv_chengyijin_desc)
    TextView tvChengyijinDesc;

    @BindView(R.id.tv_deploy)
    TextView tvDeploy;

    /**
     * `court_id` is sent as the "court" URL parameter, and `city_id` as "city_id". Both stay 0
     * when the bundle lacks "court_id".
     */
    long court_id;
    long city_id;

    /**
     * Source of the notice text, balance, earnest money and expiry day. While it is null, no
     * notice dialog appears and no "release_day" is sent, so publishing cannot go ahead.
     */
    InformationRes informationRes;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_drivingground_booking;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);

        // Restored state is used only if it carries "court_id"; otherwise the launch intent extras
        // are read. On a fresh launch `savedInstanceState` is null, so the extras are used.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("court_id")) {
            court_id = savedInstanceState.getLong("court_id");
            // Falls back to the application-wide `city_id` when the bundle has no "city_id".
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
            informationRes = (InformationRes)savedInstanceState.getSerializable("InformationRes");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Binding must happen before `fillBaseInfo`, because that method writes to the bound
        // views.
        ButterKnife.bind(this);

        AutoUtils.auto(this);

        fillBaseInfo();

        payUtils = new PayUtils(mContext);
        // WeChat and Alipay success arrive here, not in `PageResponseHandler`. After 600 ms the
        // activity returns `RESULT_OK` to its caller and closes. The view is used only to post
        // onto the UI thread.
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, 600);
            }

            @Override
            public void onAlipaySuccessed() {

                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, 600);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Only the facility row and the publish view are routed to `onClick`; the other bound
        // views have no listeners.
        llContent.setOnClickListener(this);

        tvDeploy.setOnClickListener(this);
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
        return "发布练习场订场";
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
        // Finishing here sets no result, so the caller receives Android's default
        // `RESULT_CANCELED`.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeployDringGroundActivty.this.finish();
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
    public void onClick(View view) {
        // Repeated taps that `BaseUtils` judges too fast are dropped, which keeps two pickers or
        // dialogs from opening.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_content:
                pickerContent();
                break;
            case R.id.tv_deploy:
                BaseUtils.hideInputMethod(mContext);
                // Used here only as a validation pass: null means a toast was already shown and
                // nothing happens. `release` rebuilds the parameters from the views.
                JSONObject params = getReleaseParams();
                if (params != null) {
                    showAlertDialog();
                }
                break;
        }
    }

    private void showAlertDialog() {

        // Not cancelable by back press or an outside touch. The positive button only dismisses.
        // The negative button calls `release` with index 0, which selects "BALANCE", the balance
        // response class and a null password.
        if(informationRes != null) {
            new AlertDialog.Builder(mContext)
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("已阅读并发布", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    release(0, null);
                }
            }).setTitle("发布练习场卡须知").setMessage(informationRes.getData().getNote()).setCancelable(false).show();
        }
    }

    private void pickerContent() {

        Intent intent = new Intent(mContext, MultPickerListActivty.class);
        intent.putExtra("court_id", court_id);
        intent.putExtra("type","2");
        // Passes the current selection (null before the first pick) so the picker can start from
        // it.
        intent.putExtra("valueids", (ArrayList)tvContent.getTag());
        startActivityForResult(intent, CODE_PICKER_CONTENT);
    }

    PayUtils payUtils;
    /**
     * Indexed by the pay option id: 0, 1 and 2 map to "BALANCE", "WXPAY" and "ALIPAY". `release`
     * uses the same index to choose the response class.
     */
    String[] types = new String[]{"BALANCE", "WXPAY", "ALIPAY"};
    /**
     * Builds a three-option payment menu. The balance option carries the user's balance and the
     * earnest money parsed as a double; a non-numeric money string throws `NumberFormatException`,
     * and `informationRes` must be non-null.
     */
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> operationList = new ArrayList<>();

        PayTypeMenu.Option ol_balance = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        ol_balance.isBalance = true;
        ol_balance.banlance = informationRes.getData().getBalance();
        ol_balance.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());
        operationList.add(ol_balance);
        PayTypeMenu.Option ol_weixin = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        operationList.add(ol_weixin);
        PayTypeMenu.Option ol_zhifubao = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        operationList.add(ol_zhifubao);
        final PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(operationList);
        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
                if (operation.getId() == 0) {
                    // Without a pay password, the password setup screen opens and no request is
                    // sent. Otherwise the entered password is passed to `release` once the dialog
                    // reports it.
                    if(UserUtils.getLoginInfo(mContext).getData().isHasPayPassword() == false) {
                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                        startActivity(intent);
                    }
                    else {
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
                    return;
                }
                else {
                    release(operation.getId(), null);
                }
            }
        });
    }

    /**
     * Shows the progress dialog and cancels any request still in flight, so only the latest
     * response reaches the handler. The response class passed to `ResponseHandler` decides which
     * branch of `PageResponseHandler` runs. For example, index 1 sends pay_type "WXPAY" and parses
     * an `OrderWxPayRes`, which leads to `payByWeixin`. An index outside 0 to 2 throws at
     * `types[index]`.
     */
    private void release(int index, String pwd) {
        dialog.show();
        if(requestHandle != null)
            requestHandle.cancel(true);

        JSONObject params = getReleaseParams();
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        urlParams.put("pay_type", types[index]);
        urlParams.put("action",""+ 6);//预约活动，6发布练习场预约
        urlParams.put("city_id", String.valueOf(city_id));
        urlParams.put("court", String.valueOf(court_id));

        CourtModel model = new CourtModel(mContext);
        // The "password" parameter is added only for balance payment; the other types send none.
        if(index == 0) {
            urlParams.put("password", pwd);
            requestHandle = model.release(urlParams, params, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        }
        else if(index == 1) {
            requestHandle = model.release(urlParams, params, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        }
        else if(index == 2) {
            requestHandle = model.release(urlParams, params, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Branches on the runtime type of the parsed entity, which matches the class `release` chose.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            // For WeChat and Alipay, only the order data comes back here. The progress dialog
            // closes and `PayUtils` takes over, and completion is reported through the callback
            // set in `initViews`.
            if(baseEntity instanceof OrderWxPayRes) {
                DeployDringGroundActivty.this.dialog.dismiss();
                OrderWxPayRes wxPayRes = (OrderWxPayRes)baseEntity;
                payUtils.payByWeixin(wxPayRes);
            }
            else if(baseEntity instanceof OrderPayRes) {
                DeployDringGroundActivty.this.dialog.dismiss();
                OrderPayRes payRes = (OrderPayRes)baseEntity;
                payUtils.payAlipay(payRes.getData());
            }
            else if(baseEntity instanceof OrderBalancePayRes) {
                DeployDringGroundActivty.this.dialog.onSuccessed("发布成功");
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                },1200);
            }

            else {
                DeployDringGroundActivty.this.dialog.dismiss();
            }
        }


        @Override
        public void onFail(BaseEntity baseEntity) {
            // Each of the three known response types shows the server message in the dialog; any
            // other entity just closes it.
            if(baseEntity instanceof OrderWxPayRes) {
                DeployDringGroundActivty.this.dialog.onDealFailed(baseEntity.msg);
            }
            else if(baseEntity instanceof OrderPayRes) {
                DeployDringGroundActivty.this.dialog.onDealFailed(baseEntity.msg);
            }
            else if(baseEntity instanceof OrderBalancePayRes) {
                DeployDringGroundActivty.this.dialog.onDealFailed(baseEntity.msg);
            }
            else {
                DeployDringGroundActivty.this.dialog.dismiss();
            }
        }

        /**
         * Every network-unavailable and timeout case is handed to the activity's `onNetError`.
         */
        @Override
        public void notNetwork() {
            DeployDringGroundActivty.this.onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            DeployDringGroundActivty.this.onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            DeployDringGroundActivty.this.onNetError();
        }
    }

    // Returns null after showing a toast when an input is missing or starts with "0".
    private JSONObject getReleaseParams() {
        JSONObject params = new JSONObject();

        if (tvContent.getTag() == null) {
            showToast("请选择球场内容");
            params = null;
        } else {
            // The tag holds the id list stored by `onActivityResult`. Ids are joined with commas:
            // [3, 7, 12] becomes "3,7,12", and an empty list gives "", which passes this check.
            ArrayList<Long> idList = (ArrayList<Long>) tvContent.getTag();

            StringBuffer idBuffer = new StringBuffer();
            for (int i = 0; i < idList.size(); i++) {
                idBuffer.append(idList.get(i));
                if (i != idList.size() - 1)
                    idBuffer.append(",");
            }
            params.put("facilities", idBuffer.toString());

            // Checks run in order (facilities, basket, balls per basket, money), and the first
            // failure returns. The "0" prefix check rejects "0", "05" and "0.5" alike. Values are
            // sent as the typed strings.
            if (TextUtils.isEmpty(etKuangCount.getText().toString()) || etKuangCount.getText().toString().startsWith("0")) {
                showToast("请输入筐数");
                params = null;
                return params;
            }
            params.put("basket", etKuangCount.getText().toString());

            if (TextUtils.isEmpty(etSingleKuangCount.getText().toString()) || etSingleKuangCount.getText().toString().startsWith("0")) {
                showToast("请输入单筐球数");
                params = null;
                return params;
            }
            params.put("basket_ball", etSingleKuangCount.getText().toString());

            if (TextUtils.isEmpty(etSingleKuangAmount.getText().toString()) || etSingleKuangAmount.getText().toString().startsWith("0")) {
                showToast("请输入单筐金额");
                params = null;
                return params;
            }
            params.put("money", etSingleKuangAmount.getText().toString());
            // "release_day" comes from the earnest expiry day and is omitted when `informationRes`
            // is null.
            if (informationRes != null)
                params.put("release_day",""+informationRes.getData().getEarnest().getExpiry_day());
        }
        return params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PICKER_CONTENT && resultCode == RESULT_OK) {
            // The picker must return "valueIdList" and "nameList" extras. The ids go into the tag
            // read by `getReleaseParams` and `pickerContent`, and the names are joined for
            // display: ["A", "B"] shows as "A,B". A cancelled pick leaves the previous selection
            // untouched.
            ArrayList<Long> idList = (ArrayList<Long>) data.getExtras().getSerializable("valueIdList");

            ArrayList<String> nameList = (ArrayList<String>) data.getExtras().getSerializable("nameList");
            StringBuffer sbuffer = new StringBuffer();
            for (int i = 0; i < nameList.size(); i++) {
                sbuffer.append(nameList.get(i));
                if (i != nameList.size() - 1)
                    sbuffer.append(",");
            }
            tvContent.setText(sbuffer.toString());
            tvContent.setTag(idList);
        }
    }

    /**
     * Shows the expiry days, the earnest description and the earnest money with a "元" suffix. When
     * `informationRes` is null, the layout's own text stays in place.
     */
    private void fillBaseInfo() {
        if(informationRes != null) {
            tvDeployValidDays.setText(""+informationRes.getData().getEarnest().getExpiry_day());
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney()+"元");
        }

    }
}
