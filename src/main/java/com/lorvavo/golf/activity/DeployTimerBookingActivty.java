/*
 * Screen where a user enters a kickoff time, a player cap, a set of course facilities, a handicap
 * and a per-person fee, then publishes a timed booking that carries a deposit. Launch data
 * (court_id, city_id and an InformationRes) is read in initConfigs and shown by fillBaseInfo.
 * Facility ids picked in another activity come back through onActivityResult and are kept as the
 * tag of tvContent. Pressing deploy validates the form with getReleaseParams, shows a notice
 * dialog, and confirming it starts release, which rebuilds the same JSON and sends it with payment
 * fields. PageResponseHandler routes the reply by its class: a balance reply finishes the screen
 * here, while WeChat and Alipay replies go to PayUtils, whose callbacks also finish it with
 * RESULT_OK.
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

public class DeployTimerBookingActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.ll_play_time)
    LinearLayout llPlayTime;
    @BindView(R.id.et_people_uplimit)
    EditText etPeopleUplimit;
    @BindView(R.id.ll_people_uplimit)
    LinearLayout llPeopleUplimit;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_gan_chadian)
    EditText etGanChadian;
    @BindView(R.id.ll_gan_chadian)
    LinearLayout llGanChadian;
    @BindView(R.id.et_single_people_cost)
    EditText etSinglePeopleCost;
    @BindView(R.id.ll_single_people_cost)
    LinearLayout llSinglePeopleCost;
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
     * Both patterns are the same, so the parse and format round trips in showDatePickerDialog
     * leave the kickoff text unchanged; they matter only if one pattern is edited.
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    String pattern_target = "yyyy-MM-dd HH:mm";
    /**
     * court_id and city_id are set only in initConfigs, from saved state or intent extras, and
     * stay 0 if neither holds court_id.
     */
    long court_id;
    long city_id;
    /**
     * May stay null when the launch extras lack it; fillBaseInfo, showAlertDialog and
     * getReleaseParams each check it before use.
     */
    InformationRes informationRes;
    PayUtils payUtils;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_timer_booking;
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
        return "发布定时预约";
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
        // Saved state is used only if it actually holds court_id; otherwise the intent extras are
        // read instead, so a state bundle without our keys does not wipe the launch data.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("court_id")) {

                court_id = savedInstanceState.getLong("court_id");
                // When no city_id was passed, the city stored on the application instance is used
                // as the default.
                city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
                informationRes = (InformationRes) savedInstanceState.getSerializable("InformationRes");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before fillBaseInfo, which writes into tvDeployValidDays,
        // tvChengyijinDesc and tvChengyijinAmount.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        fillBaseInfo();
        payUtils = new PayUtils(mContext);
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                // postDelayed on a view runs the block on the UI thread after 600 ms, then hands
                // RESULT_OK with an empty Intent back to the caller and closes the screen.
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
        llPlayTime.setOnClickListener(this);
        llContent.setOnClickListener(this);
        tvDeploy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, which keeps deploy from opening two dialogs or starting
        // two requests.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                //球场内容
                case R.id.ll_content:
                    pickerContent();
                    break;
                case R.id.tv_deploy:
                    // The keyboard is hidden first so validation toasts and the notice dialog are
                    // not covered by it.
                    BaseUtils.hideInputMethod(mContext);
                    // The JSON is used here only as a check: null means a toast already named the
                    // first bad field and nothing else happens; release builds the object again.
                    JSONObject jsonObject = getReleaseParams();
                    if (jsonObject != null) {
                        showAlertDialog();
                    }
                    break;
                //开球时间
                case R.id.ll_play_time:
                    showDatePickerDialog();
                    break;
            }
        }
    }

    private void showAlertDialog() {
        // With no InformationRes there is no notice text, so no dialog appears and deploy does
        // nothing.
        if (informationRes != null) {
            new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton("已阅读并发布", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    release(0, null);
                }
            }).setTitle("发布定时预约须知").setMessage(informationRes.getData().getNote())
                    .setCancelable(false).show();
        }
    }

    //日期选择
    private void showDatePickerDialog() {
        // The selectable range runs from now to now plus 30 * 365 = 10950 days.
        String stateDate = DateUtil.format(new Date(), pattern_normal);
        String endDate = DateUtil.beforeOrAfterNumberDay(new Date(), 30 * 365);


        String value;
        // The picker opens on the current time when no kickoff has been chosen, otherwise on the
        // time already shown.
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

    //选择球场内容
    private void pickerContent() {
        // Sends the court, a type of "1" and the facility ids chosen so far (null before the first
        // pick); the answer arrives in onActivityResult under CODE_PICKER_CONTENT.
        Intent intent = new Intent(mContext,
                MultPickerListActivty.class);
        intent.putExtra("court_id", court_id);
        intent.putExtra("type", "1");
        intent.putExtra("valueids", (ArrayList<Long>) tvContent.getTag());
        startActivityForResult(intent, CODE_PICKER_CONTENT);
    }

    //显示支付方式选择对话框
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> list = new ArrayList<>();
        PayTypeMenu.Option option = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        option.banlance = informationRes.getData().getBalance();
        option.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());

        list.add(option);
        option = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option);
        option = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option);
        //弹出支付方式菜单
        final PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(list);
        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
                if (operation.getId() == 0) {

                    if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                        startActivity(intent);
                    } else {
                        //余额支付需要输入支付密码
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

    //发布
    private void release(int type, String password) {
        // The shared dialog stays up until PageResponseHandler dismisses it or reports success or
        // failure.
        dialog.show();
        // Any request still running is cancelled so only one release is pending at a time.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        JSONObject jsonObject = getReleaseParams();
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        // The type index selects the server name from types: 0 gives BALANCE, 1 gives WXPAY, 2
        // gives ALIPAY; any other index throws ArrayIndexOutOfBoundsException before a request is
        // sent.
        map.put("pay_type", types[type]);
        map.put("action", "5");
        map.put("city_id", String.valueOf(city_id));
        map.put("court", String.valueOf(court_id));
        CourtModel model = new CourtModel(mContext);

        // The response class chosen here decides which branch of PageResponseHandler.onSuccess
        // runs, so each type must stay paired with its class.
        if (type == 0) {
            //余额支付
            map.put("password", password);
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            //微信支付
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            //支付宝支付
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));

        }
    }

    /**
     * Order must match the pay type ids used by release: index 0, 1 and 2.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};

    /**
     * Checks fields in a fixed order and stops at the first bad one: it shows that field's toast
     * and returns null, leaving later fields unchecked.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
            showToast("请选择开球时间");
            jsonObject = null;
        } else {
            jsonObject.put("start_time", tvPlayTime.getText().toString());
            // Empty text or text starting with "0" is refused; "0" and "05" fail, "10" passes. The
            // same rule applies to the handicap and the fee, so a fee of "0.5" is refused too.
            if (TextUtils.isEmpty(etPeopleUplimit.getText().toString()) || etPeopleUplimit.getText().toString().startsWith("0")) {
                showToast("请输入人数上限");
                jsonObject = null;
            } else {
                jsonObject.put("people", etPeopleUplimit.getText().toString());
                if (tvContent.getTag() == null) {
                    showToast("请选择球场内容");
                    jsonObject = null;
                } else {
                    // The tag holds the ids stored by onActivityResult; they are joined with
                    // commas, e.g. [3, 7, 12] becomes "3,7,12", and an empty list gives "" and
                    // still passes.
                    ArrayList<Long> valueIdList = (ArrayList<Long>) tvContent.getTag();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < valueIdList.size(); i++) {
                        stringBuffer.append("" + valueIdList.get(i));
                        if (i != valueIdList.size() - 1) {
                            stringBuffer.append(",");
                        }
                    }
                    jsonObject.put("facilities", stringBuffer.toString());
                    if (TextUtils.isEmpty(etGanChadian.getText().toString()) || etGanChadian.getText().toString().startsWith("0")) {
                        showToast("请输入杆数差点");
                        jsonObject = null;
                    } else {
                        jsonObject.put("data_point", etGanChadian.getText().toString());
                        if (TextUtils.isEmpty(etSinglePeopleCost.getText().toString())
                                || etSinglePeopleCost.getText().toString().startsWith("0")) {
                            showToast("请输入单人费用");
                            jsonObject = null;
                        } else {
                            jsonObject.put("money", etSinglePeopleCost.getText().toString());
                            // release_day is sent only when InformationRes is present; the other
                            // fields do not depend on it.
                            if (informationRes != null) {
                                jsonObject.put("release_day", "" + informationRes.getData().getEarnest().getExpiry_day());
                            }
                        }
                    }
                }
            }
        }
        return jsonObject;
    }

    public static final int CODE_PICKER_CONTENT = 100;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the facility picker is used; a cancelled pick leaves the
        // earlier choice in place.
        if (requestCode == CODE_PICKER_CONTENT) {
            if (resultCode == RESULT_OK) {
                ArrayList<Long> valueIdList = (ArrayList<Long>) data.getExtras().getSerializable("valueIdList");
                ArrayList<String> nameList = (ArrayList<String>) data.getExtras().getSerializable("nameList");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < nameList.size(); i++) {
                    stringBuffer.append(nameList.get(i));
                    if (i != nameList.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                // Names are joined with commas for display, while the id list goes into the tag,
                // which getReleaseParams and pickerContent read as the real selection.
                tvContent.setText(stringBuffer.toString());
                tvContent.setTag(valueIdList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    //显示发布定时预约信息
    private void fillBaseInfo() {
        if (informationRes != null) {
            // Shows the deposit's valid days, description, and amount with a yuan suffix, all from
            // the earnest part of InformationRes.
            tvDeployValidDays.setText("" + informationRes.getData().getEarnest().getExpiry_day());
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney() + "元");
        }
    }

    /**
     * Routes release replies by their runtime class, which release fixes through the class passed
     * to ResponseHandler.
     */
    class PageResponseHandler extends ANetworkResult {
        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            // For WeChat and Alipay the dialog closes and payment moves to PayUtils; the screen
            // closes only when its success callback fires.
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
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, 1200);


            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            // Each known reply class shows the server's msg on the dialog; any other class just
            // closes it.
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
            // No network, a network failure with a body and a timeout all go to the same
            // onNetError handling.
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

        public Object data;
    }
}
