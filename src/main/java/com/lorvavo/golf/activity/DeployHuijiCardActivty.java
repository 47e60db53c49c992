/*
 * Collects a listing for one court through a form, sends it to the server as a release request,
 * then routes the reply into a payment or a finish. Start data (court_id, city_id and an
 * InformationRes) comes from saved state or intent extras; it fills the fixed fields and sets the
 * deposit rules. Picker results are kept as view tags, which act as the form's state. Tapping
 * tv_deploy runs getReleaseParams to validate, shows a notice dialog and then calls release, which
 * builds form fields plus a JSON body and picks a response class per payment type.
 * PageResponseHandler branches on that class: the WXPAY and ALIPAY replies go to PayUtils, whose
 * callback closes the screen, while the balance reply closes it directly with RESULT_OK.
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
 * Screen shell pieces (title, bar colors, back button) come from BaseActivity through the getters
 * below. This class adds the form, its validation and the release and payment flow, and it is
 * itself the click listener for the picker rows and the deploy button.
 */
public class DeployHuijiCardActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_deploy_valid_days)
    TextView tvDeployValidDays;
    @BindView(R.id.tv_chengyijin_desc)
    TextView tvChengyijinDesc;
    @BindView(R.id.tv_chengyijin_amount)
    TextView tvChengyijinAmount;
    @BindView(R.id.tv_chengyijin)
    TextView tvChengyijin;
    @BindView(R.id.tv_deploy)
    TextView tvDeploy;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_fuka)
    TextView tvFuka;
    @BindView(R.id.ll_fuka)
    LinearLayout llFuka;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_pai_price)
    EditText etPaiPrice;
    @BindView(R.id.ll_pai_price)
    LinearLayout llPaiPrice;
    @BindView(R.id.et_plat_price)
    EditText etPlatPrice;
    @BindView(R.id.ll_plat_price)
    LinearLayout llPlatPrice;
    @BindView(R.id.et_huiji_year_price)
    EditText etHuijiYearPrice;
    @BindView(R.id.ll_huiji_year_price)
    LinearLayout llHuijiYearPrice;
    @BindView(R.id.tv_dingjin)
    TextView tvDingjin;

    /**
     * Court the listing belongs to; read in initConfigs and sent both as the court form field and
     * to the content picker.
     */
    long court_id;
    /**
     * City sent with the release; falls back to the application-wide city_id when the start data
     * lacks one.
     */
    long city_id;
    /**
     * Start data holding the earnest block (money, expiry days, description), the repay rules for
     * tvDingjin, the notice text and the balance; fillBaseInfo, showAlertDialog and
     * getReleaseParams skip their use of it when it is null.
     */
    InformationRes informationRes;
    /**
     * Created in initViews; runs the WXPAY and ALIPAY payment flows started from
     * PageResponseHandler and reports success through the callback set there.
     */
    PayUtils payUtils;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_huijicard;
    }

    /**
     * 获取状态栏颜色
     */
    public int getSystemStatusColor() {
        return R.color.white;
    }

    /**
     * 系统状态颜色是否为亮色，亮色用黑色显示、暗色用白色显示
     */
    public boolean isSysytemStatusLight() {
        return true;
    }

    /**
     * 获取顶部背景色
     *
     * @return 颜色代码
     */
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

    /**
     * 获取标题文字颜色
     */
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
        return "发布会籍卡";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    /**
     * The back button only closes the screen without calling setResult, so the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    /**
     * No-op listener; isHasRightButton returns false, so no right button is requested.
     */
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
        // Saved state wins only when it carries court_id; otherwise the launching intent's extras
        // are used, so a first launch and a recreated screen read the same keys.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }
        // Without court_id nothing is read: court_id and city_id stay 0 and informationRes stays
        // null. Extras that carry court_id but no city_id take GolfApplication.instance.city_id.
        if (savedInstanceState != null && savedInstanceState.containsKey("court_id")) {
            court_id = savedInstanceState.getLong("court_id");
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
            informationRes = (InformationRes) savedInstanceState.getSerializable("InformationRes");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before fillBaseInfo and the listeners, since both touch the @BindView
        // fields.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        fillBaseInfo();
        payUtils = new PayUtils(mContext);
        // Both success callbacks wait 600 ms, posted on a view so the finish runs on the UI
        // thread, then return RESULT_OK with an empty Intent and close the screen.
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeployHuijiCardActivty.this.setResult(RESULT_OK, new Intent());
                        DeployHuijiCardActivty.this.finish();
                    }
                }, 600);
            }

            @Override
            public void onAlipaySuccessed() {
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeployHuijiCardActivty.this.setResult(RESULT_OK, new Intent());
                        DeployHuijiCardActivty.this.finish();
                    }
                }, 600);

            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llType.setOnClickListener(this);
        llFuka.setOnClickListener(this);
        llContent.setOnClickListener(this);
        tvDeploy.setOnClickListener(this);
        // Repay rules set the deposit shown in tvDingjin. With data_type 1 the value is shown as a
        // fixed amount. Any other data_type starts at 0 and follows the typed platform price,
        // capped at max. With no repay block the field keeps its layout text.
        if (informationRes.getData().getRepay() != null) {
            InformationRes.RepayBean repayBean = informationRes.getData().getRepay();
            if (repayBean.getData_type() == 1) {
                tvDingjin.setText(String.valueOf(repayBean.getValue()));
            } else {
                tvDingjin.setText("0");
                etPlatPrice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An emptied field resets the deposit to 0 instead of parsing.
                        if (s.toString().length() == 0) {
                            tvDingjin.setText("0");
                        } else {
                            double price_plat;
                            try {
                                price_plat = Double.parseDouble(s.toString());
                            } catch (NumberFormatException e) {
                                // incomplete input such as "."
                                tvDingjin.setText("0");
                                return;
                            }
                            // Example: value 0.1 and platform price 5000 give 500.0; with a max of
                            // 300 the max is shown instead, otherwise the product. The figure is
                            // only displayed; getReleaseParams does not send it.
                            double price = repayBean.getValue() * price_plat * 1.0;
                            if (price > repayBean.getMax()) {
                                tvDingjin.setText(String.valueOf(repayBean.getMax()));
                            } else {
                                tvDingjin.setText(String.valueOf(price));
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps in quick succession are dropped, so a double tap cannot open two pickers or two
        // notice dialogs.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ll_type:
                    showTypePicker();
                    break;
                case R.id.ll_fuka:
                    showFukaPicker();
                    break;
                case R.id.ll_content:
                    pickerContent();
                    break;
                case R.id.tv_deploy:
                    BaseUtils.hideInputMethod(mContext);
                    // Validation runs here only to show its toast and stop; the JSON is built
                    // again inside release, after the notice is confirmed.
                    JSONObject jsonObject = getReleaseParams();
                    if (jsonObject != null) {
                        showAlertDialog();
                    }
                    break;
            }
        }
    }


    /**
     * Non-cancelable notice showing the note from informationRes. One button only dismisses it;
     * the other calls release with pay index 0 (BALANCE in types) and no password. Nothing is
     * shown when informationRes is null.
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
                    .setTitle("发布会籍卡须知")
                    .setMessage(informationRes.getData().getNote())
                    .setCancelable(false)
                    .show();
        }
    }


    /**
     * Option ids 1, 2 and 3 become the type field. The chosen Option is stored as tvType's tag,
     * which getReleaseParams treats as picked whenever it is not null.
     */
    private void showTypePicker() {
        List<BottomMenu.Option> list = new ArrayList<BottomMenu.Option>();
        BottomMenu.Option option = new BottomMenu.Option("个人", 1);
        list.add(option);
        option = new BottomMenu.Option("家庭", 2);
        list.add(option);
        option = new BottomMenu.Option("公司", 3);
        list.add(option);

        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                tvType.setText(operation.getOptName());
                tvType.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }

    /**
     * Ids 1 and 0 become vice_card. An unpicked field has a null tag, so choosing the option with
     * id 0 still counts as a choice.
     */
    private void showFukaPicker() {
        List<BottomMenu.Option> list = new ArrayList<BottomMenu.Option>();
        BottomMenu.Option option = new BottomMenu.Option("有", 1);
        list.add(option);
        option = new BottomMenu.Option("无", 0);
        list.add(option);

        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                tvFuka.setText(operation.getOptName());
                tvFuka.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }

    /**
     * Opens the multi-picker for this court with type "1", handing over the ids picked so far
     * (null before the first pick). The reply arrives in onActivityResult under
     * CODE_PICKER_CONTENT.
     */
    private void pickerContent() {
        BottomMenu.Option tag = (BottomMenu.Option) tvType.getTag();
        Intent intent = new Intent(mContext, MultPickerListActivty.class);
        intent.putExtra("court_id", court_id);
        intent.putExtra("type", "1");
        intent.putExtra("valueids", (ArrayList<Long>) tvContent.getTag());
        startActivityForResult(intent, CODE_PICKER_CONTENT);
    }

    /**
     * Option ids 0, 1 and 2 match the indices of types, so the id passed to release selects
     * BALANCE, WXPAY or ALIPAY. The balance row carries the balance and the earnest money, parsed
     * with Double.parseDouble, which throws on non-numeric text.
     */
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> list = new ArrayList<PayTypeMenu.Option>();
        PayTypeMenu.Option option = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        option.banlance = informationRes.getData().getBalance();
        option.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());
        list.add(option);
        option = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option);
        option = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option);
        final PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(list);
        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
                // Balance payment needs a pay password. Without one, the password setup screen
                // opens and nothing is released. With one, PasswordDialog collects it, then the
                // keyboard is hidden and release runs.
                if (operation.getId() == 0) {
                    if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                        startActivity(intent);
                    } else {
                        //余额发布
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
     * Sends the listing as form fields (uid, pay_type, action "2", city and court ids, plus
     * password for balance) and the JSON from getReleaseParams. type must be 0, 1 or 2 because it
     * indexes types. The response class chosen per type is what PageResponseHandler branches on.
     */
    private void release(int type, String password) {
        dialog.show();
        // A request still in flight is canceled, so only the latest release gets a reply.
        if (requestHandle != null)
            requestHandle.cancel(true);
        // Built again here, so the current field values are sent.
        JSONObject jsonObject = getReleaseParams();
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type", types[type]);
        map.put("action", "2");
        map.put("city_id", String.valueOf(city_id));
        map.put("court", String.valueOf(court_id));
        CourtModel model = new CourtModel(mContext);
        if (type == 0) {
            //余额支付
            map.put("password", password);
            requestHandle = model.release(map, jsonObject, new
                    ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.release(map, jsonObject, new
                    ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.release(map, jsonObject, new
                    ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Indexed by the pay option id: 0 is BALANCE, 1 is WXPAY, 2 is ALIPAY.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};

    /**
     * Validates the form in screen order and builds the JSON body. It returns null with a toast on
     * the first missing field, so a null result means nothing should be sent.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        if (tvType.getTag() == null) {
            showToast("请选择类型");
            return null;
        } else {
            jsonObject.put("type", String.valueOf(((BottomMenu.Option) tvType.getTag()).getId()));
        }

        // The toast reuses tvFuka's hint text as its message.
        if (tvFuka.getTag() == null) {
            showToast(tvFuka.getHint().toString());
            return null;
        } else {
            jsonObject.put("vice_card", String.valueOf(((BottomMenu.Option) tvFuka.getTag()).getId()));
        }

        if (tvContent.getTag() == null) {
            showToast("请选择球场内容");
            return null;
        } else {
            // Ids are joined with commas and no trailing separator: [3, 7, 9] becomes "3,7,9".
            ArrayList<Long> valueIdList = (ArrayList<Long>) tvContent.getTag();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < valueIdList.size(); i++) {
                stringBuffer.append(valueIdList.get(i));
                if (i != valueIdList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            jsonObject.put("facilities", stringBuffer.toString());
        }

        // Each price must be non-empty and must not start with "0", so "0", "05" and "0.5" are all
        // rejected. The text is sent as typed, not parsed.
        if (TextUtils.isEmpty(etPaiPrice.getText().toString())||etPaiPrice.getText().toString().startsWith("0")) {
            showToast("请填写球会牌价");
            return null;
        } else {
            jsonObject.put("vip_price", etPaiPrice.getText().toString());
        }
        if (TextUtils.isEmpty(etPlatPrice.getText().toString())||etPlatPrice.getText().toString().startsWith("0")) {
            showToast("请填写平台售价");
            return null;
        } else {
            jsonObject.put("shop_price", etPlatPrice.getText().toString());
        }
        if (TextUtils.isEmpty(etHuijiYearPrice.getText().toString())||etHuijiYearPrice.getText().toString().startsWith("0")) {
            showToast("请填写会籍年费");
            return null;
        } else {
            jsonObject.put("vip_year_price", etHuijiYearPrice.getText().toString());
        }

        // release_day copies the earnest expiry days; without informationRes the key is left out.
        if (informationRes != null) {
            jsonObject.put("release_day", "" + informationRes.getData().getEarnest().getExpiry_day());
        }
        return jsonObject;
    }


    /**
     * Request code that ties the content picker's reply to onActivityResult.
     */
    public static final int CODE_PICKER_CONTENT = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK reply from the content picker is handled; a canceled pick keeps the old
        // selection.
        if (requestCode == CODE_PICKER_CONTENT && resultCode == RESULT_OK) {
            // Names are joined with commas for display. The ids go into tvContent's tag, which
            // getReleaseParams sends and pickerContent hands back to the picker.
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
     * Shows the earnest expiry days, description and money with a currency suffix; nothing is set
     * when informationRes is null.
     */
    private void fillBaseInfo() {
        if (informationRes != null) {
            tvDeployValidDays.setText("" + informationRes.getData().getEarnest().getExpiry_day());
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney() + "元");
        }
    }

    /**
     * Receives release replies. Each reply is parsed into the response class chosen in release, so
     * instanceof tells which pay type was used.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        /**
         * WXPAY and ALIPAY replies close the progress dialog and hand the order to payUtils, whose
         * callback later finishes the screen. A balance reply shows success and finishes with
         * RESULT_OK after 1200 ms. Anything else just closes the dialog.
         */
        @Override
        public void onSuccess(BaseEntity o) {
            if (o instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) o;
                payUtils.payByWeixin(res);
            } else if (o instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes res = (OrderPayRes) o;
                payUtils.payAlipay(res.getData());
            } else if (o instanceof OrderBalancePayRes) {
                dialog.onSuccessed("发布成功");
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeployHuijiCardActivty.this.setResult(RESULT_OK, new Intent());
                        DeployHuijiCardActivty.this.finish();
                    }
                }, 1200);
            } else
                dialog.dismiss();

        }

        /**
         * Each of the three known reply types shows its server msg through the dialog; any other
         * reply just closes it.
         */
        @Override
        public void onFail(BaseEntity o) {
            if (o instanceof OrderWxPayRes) {
                dialog.onDealFailed(o.msg);
            } else if (o instanceof OrderPayRes) {
                dialog.onDealFailed(o.msg);
            } else if (o instanceof OrderBalancePayRes) {
                dialog.onDealFailed(o.msg);
            } else
                dialog.dismiss();
        }

        /**
         * Network loss and timeouts all go to onNetError; the overload that receives a body also
         * runs the base class handling first.
         */
        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity obj) {
            super.notNetwork(obj);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity obj) {
            onNetError();
        }
    }
}
