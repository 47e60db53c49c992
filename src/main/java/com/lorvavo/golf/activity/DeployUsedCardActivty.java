/*
 * Runs a form screen for posting a second-hand golf card and paying its deposit. The user picks a
 * card type from a bottom menu, an expiry date from a TimeSelector and venue content from
 * MultPickerListActivty. Those choices are kept as view tags and text, which getReleaseParams
 * validates and turns into a JSON body. release sends that body through CourtModel, choosing the
 * expected response class from the pay type. PageResponseHandler then finishes the screen for
 * balance payment, or passes WeChat and Alipay orders to PayUtils, whose success callbacks close
 * the screen with RESULT_OK.
 */
package com.lorvavo.golf.activity;

import android.app.Activity;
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
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.commonui.utils.PasswordDialog;
import com.lorvavo.commonui.utils.PayTypeMenu;
import com.lorvavo.commonui.utils.PayUtils;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.componentlibrary.date.TimeSelector;
import com.lorvavo.golf.GolfApplication;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.OrderBalancePayRes;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布二手卡界面
 *
 */

public class DeployUsedCardActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the content picker; onActivityResult only handles results carrying this
     * code together with RESULT_OK.
     */
    public static final int CODE_PICKER_CONTENT = 100;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.ll_amount)
    LinearLayout llAmount;
    @BindView(R.id.tv_deploy)
    TextView tvDeploy;

    /**
     * TimeSelector reads and returns times in pattern_normal, while tvDate shows and sends dates
     * in pattern_target, so values are converted between the two.
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    String pattern_target = "yyyy-MM-dd";
    /**
     * Indexed by the pay option id (0 balance, 1 WeChat, 2 Alipay) to give the pay_type value, so
     * typeID must stay within 0 to 2.
     */
    String[] types = new String[]{"BALANCE", "WXPAY", "ALIPAY"};

    /**
     * Both ids come from the extras in initConfigs and are sent with every release request;
     * court_id is also passed to the content picker.
     */
    long court_id;
    long city_id;

    /**
     * Supplies the deposit amount, note, validity days and wallet balance; while it is null, no
     * notice dialog, deposit info or release_day is produced.
     */
    InformationRes informationRes;

    @BindView(R.id.tv_chengyijin)
    TextView tvChengyijin;
    @BindView(R.id.tv_chengyijin_amount)
    TextView tvChengyijinAmount;
    @BindView(R.id.tv_chengyijin_desc)
    TextView tvChengyijinDesc;
    @BindView(R.id.tv_deploy_valid_days)
    TextView tvDeployValidDays;
    @BindView(R.id.ll_used_times)
    LinearLayout llUsedTimes;
    @BindView(R.id.et_used_times)
    EditText etUsedTimes;
    /**
     * Created in initViews; its callbacks close the screen after a third-party payment succeeds.
     */
    PayUtils payUtils;

    @BindView(R.id.used_times_title)
    TextView used_times_title;
    @BindView(R.id.used_times_suff)
    TextView used_times_suff;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_usedcard;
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
        return "发布二手卡";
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
        // Prefers the saved state, but falls back to the launching intent's extras when that
        // bundle is absent or lacks court_id.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("court_id")) {
            court_id = savedInstanceState.getLong("court_id");
            // When no city_id extra is present, the application-wide city id is used.
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);

            informationRes = (InformationRes) savedInstanceState.getSerializable("InformationRes");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before fillBaseInfo, which writes into the bound deposit TextViews.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        fillBaseInfo();
        payUtils = new PayUtils(mContext);
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                // Posting through a view runs the close on the UI thread after a 600 ms pause, and
                // the caller receives RESULT_OK with an empty intent.
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, 600);
            }

            @Override
            public void onAlipaySuccessed() {
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, 600);
            }
        });
        
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        llType.setOnClickListener(this);
        llDate.setOnClickListener(this);
        llContent.setOnClickListener(this);
        tvDeploy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that follow too quickly after a previous one are dropped, so a double tap cannot
        // open two pickers or two dialogs.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ll_type:
                    showTypePicker();
                    break;
                case R.id.ll_date:
                    showDatePickerDialog();
                    break;
                case R.id.ll_content:
                    pickerContent();
                    break;
                case R.id.tv_deploy:
                    BaseUtils.hideInputMethod(mContext);
                    // Validation runs first; getReleaseParams shows a toast and returns null at
                    // the first missing field, so the notice dialog only appears for a complete
                    // form. The object itself is discarded and rebuilt in release.
                    JSONObject jsonObject = getReleaseParams();
                    if (jsonObject != null) {
                        showAlertDialog();

                    }

                    break;
            }
        }
    }

    private void showAlertDialog() {
        // Without informationRes there is no note to show, so tapping deploy does nothing.
        if (informationRes != null) {
            // The positive button, labelled cancel, only dismisses. The negative button, labelled
            // as read-and-publish, starts release with pay type index 0 (BALANCE in types) and a
            // null password.
            new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton("已阅读并发布", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    release(0, null);
                }
            }).setTitle("发布二手卡须知").setMessage(informationRes.getData().getNote()).setCancelable(false).show();
        }
    }


    private void showTypePicker() {
        List<BottomMenu.Option> list = new ArrayList<>();
        // Option ids 1 and 2 are sent as "type" in the release body and passed to the content
        // picker.
        BottomMenu.Option courtCardOption = new BottomMenu.Option("球场次卡", 1);
        list.add(courtCardOption);
        BottomMenu.Option practiceCardOption = new BottomMenu.Option("练习场卡", 2);
        list.add(practiceCardOption);

        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                // Id 1 counts remaining uses and any other id counts remaining balls. The suffix
                // text set here later decides which toast getReleaseParams shows for an empty
                // count.
                if (operation.getId() == 1) {
                    used_times_title.setText("剩余使用次数");
                    etUsedTimes.setHint("填写次数");
                    used_times_suff.setText("次");
                } else {
                    used_times_title.setText("剩余使用球数");
                    etUsedTimes.setHint("填写球数");
                    used_times_suff.setText("球");
                }
                tvType.setText(operation.getOptName());
                // The chosen Option is kept as the view tag, and pickerContent and
                // getReleaseParams read its id from there.
                tvType.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }

    private void showDatePickerDialog() {
        // The selectable range runs from now to 365 * 30 = 10950 days ahead.
        String stateDate = DateUtil.format(new Date(), pattern_normal);
        String endDate = DateUtil.beforeOrAfterNumberDay(new Date(), 365 * 30);

        String value;
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            value = DateUtil.format(new Date(), pattern_normal);
        } else {
            // A stored day string is parsed with pattern_target and re-formatted with
            // pattern_normal, which yields midnight of that day as the initial selection.
            value = DateUtil.format(DateUtil.parse(tvDate.getText().toString(), pattern_target), pattern_normal);
        }
        TimeSelector timeSelector = new TimeSelector(DeployUsedCardActivty.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The chosen time is cut down to its day before display, so the hour and minute
                // are dropped.
                tvDate.setText(DateUtil.format(DateUtil.parse(time, pattern_normal), pattern_target));
            }
        }, stateDate, endDate, value);

        timeSelector.show();
    }


    private void pickerContent() {
        // The content list depends on the card type, so both the type text and its tag must be set
        // before the picker opens.
        if (!TextUtils.isEmpty(tvType.getText().toString()) && (tvType.getTag() != null)) {
            BottomMenu.Option operation = (BottomMenu.Option) tvType.getTag();

            Intent intent = new Intent(mContext, MultPickerListActivty.class);
            intent.putExtra("court_id", court_id);
            intent.putExtra("type", String.valueOf(operation.getId()));
            // The current id list is sent as valueids; before the first pick the tag is null.
            intent.putExtra("valueids", (ArrayList) tvContent.getTag());
            startActivityForResult(intent, CODE_PICKER_CONTENT);
        } else {
            showToast("请选择二手卡类别");
        }
    }

    /**
     * Builds the pay menu with option ids 0, 1 and 2 matching the indices of types. The balance
     * option carries the wallet balance and the deposit amount, so informationRes must not be null
     * here.
     */
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> list = new ArrayList<>();
        PayTypeMenu.Option balanceOption = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        balanceOption.isBalance = true;
        balanceOption.banlance = informationRes.getData().getBalance();
        balanceOption.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());
        list.add(balanceOption);
        PayTypeMenu.Option weixinOption = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(weixinOption);
        PayTypeMenu.Option alipayOption = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(alipayOption);
        final PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(list);

        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
                if (operation.getId() == 0) {
                    // If the user has no pay password, the set-password screen opens and no
                    // release is sent for this tap.
                    if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                        startActivity(intent);
                    } else {
                        final PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                        passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                            @Override
                            public void onAction(String content) {
                                passwordCashierDialog.dismiss();
                                BaseUtils.hideInputMethod(mContext);
                                // The password entered in the dialog goes to release, which puts
                                // it in the request only for balance payment.
                                release(operation.getId(), content);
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


    private void release(int typeID, String password) {
        // Any request still pending in requestHandle is cancelled, so at most one release is
        // outstanding at a time.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        JSONObject jsonObject = getReleaseParams();
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        // typeID selects the pay_type string; "action" is fixed at "3" for this screen.
        map.put("pay_type", types[typeID]);
        map.put("action", "3");
        map.put("city_id", String.valueOf(city_id));
        map.put("court", String.valueOf(court_id));
        CourtModel model = new CourtModel(mContext);
        // The response class registered here decides which branch of PageResponseHandler.onSuccess
        // handles the reply.
        if (typeID == 0) {
            //余额支付，有密码
            map.put("password", password);
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (typeID == 1) {
            //微信
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (typeID == 2) {
            //支付宝
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Checks type, date, content, count and money in that order, and stops with a toast and null
     * at the first one that is missing or invalid.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        if (tvType.getTag() == null) {
            showToast("请选择类型");
            return null;
        } else {
            BottomMenu.Option operation = (BottomMenu.Option) tvType.getTag();
            jsonObject.put("type", String.valueOf(operation.getId()));
        }
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            showToast("请选择二手卡有效期");
            return null;
        } else {
            jsonObject.put("expiry_date", tvDate.getText().toString());
        }
        if (tvContent.getTag() == null) {
            showToast("请选择球场内容");
            return null;
        } else {
            // Ids are joined with commas and no spaces, for example [3, 7, 12] becomes "3,7,12".
            ArrayList<Long> valueIdList = (ArrayList) tvContent.getTag();

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < valueIdList.size(); i++) {
                stringBuffer.append(valueIdList.get(i));
                if (i != valueIdList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            jsonObject.put("facilities", stringBuffer.toString());
        }

        // The count must be non-empty and must not start with "0", so "0" and "05" are both
        // rejected. When the suffix is neither unit, null is returned with no toast.
        if (!TextUtils.isEmpty(etUsedTimes.getText().toString()) && !etUsedTimes.getText().toString().startsWith("0")) {
            jsonObject.put("times", etUsedTimes.getText().toString());
        } else {
            if (used_times_suff.getText().toString().equals("次")) {
                showToast("请填写使用次数");
                return null;
            } else if (used_times_suff.getText().toString().equals("球")) {
                showToast("请填写使用球数");
                return null;
            } else {
                return null;
            }

        }

        // The same leading-zero rule applies to money, so "0" and also "0.5" are refused with the
        // amount toast.
        if (!TextUtils.isEmpty(etAmount.getText().toString()) && !etAmount.getText().toString().startsWith("0")) {
            jsonObject.put("money", etAmount.getText().toString());
        } else {
            showToast("请填写金额");
            return null;
        }
        if (informationRes != null) {
            // Sends the deposit validity days from informationRes as a string.
            jsonObject.put("release_day", "" + informationRes.getData().getEarnest().getExpiry_day());
        }

        return jsonObject;
    }

    /**
     * Interprets the reply of a release request by its runtime class; dialog is the progress
     * dialog it inherits from ANetworkResult.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseEntity res) {
            // The first dismiss already closes the progress dialog for every success; the WeChat
            // and Alipay branches then hand the order to PayUtils, and the screen closes only
            // through its callbacks.
            dialog.dismiss();
            //成功
            if (res instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes orderWxPayRes = (OrderWxPayRes) res;
                payUtils.payByWeixin(orderWxPayRes);
            } else if (res instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes orderPayRes = (OrderPayRes) res;
                payUtils.payAlipay(orderPayRes.getData());
            } else if (res instanceof OrderBalancePayRes) {
                // Balance payment is complete once the server replies, so success is shown and the
                // screen closes with RESULT_OK after 1200 ms.
                dialog.onSuccessed("发布成功");
                tvChengyijinAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, 1200);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onFail(BaseEntity res) {
            // Each of the three known reply types shows the server message through the dialog; any
            // other type just closes it.
            if (res instanceof OrderWxPayRes) {
                dialog.onDealFailed(res.msg);
            } else if (res instanceof OrderPayRes) {
                dialog.onDealFailed(res.msg);
            } else if (res instanceof OrderBalancePayRes) {
                dialog.onDealFailed(res.msg);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * The network-unavailable and timeout callbacks all lead to onNetError; only the variant
         * with a response also runs the parent handling first.
         */
        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity res) {
            super.notNetwork(res);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity res) {
            onNetError();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must return both a valueIdList and a nameList in its extras; an OK result
        // without them cannot be read here.
        if (requestCode == CODE_PICKER_CONTENT && resultCode == RESULT_OK) {
            ArrayList<Long> valueIdList = (ArrayList) data.getExtras().getSerializable("valueIdList");
            ArrayList<String> nameList = (ArrayList) data.getExtras().getSerializable("nameList");

            StringBuffer stringBuffer = new StringBuffer();
            // Names are joined with commas for display, and the matching ids go into the tag,
            // which getReleaseParams reads back.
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
     * Shows the deposit validity days, description and amount with a "元" suffix; without
     * informationRes these views keep their layout defaults.
     */
    private void fillBaseInfo() {
        if (informationRes != null) {
            tvDeployValidDays.setText("" + informationRes.getData().getEarnest().getExpiry_day());
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney() + "元");
        }

    }
}
