/*
 * Collects a scheduled listing (start time, accepted delay, whether out-of-town bookings are
 * allowed, exactly three photos and a price) and submits it with a payment type. The court id,
 * city id and an InformationRes with deposit terms and notice text arrive through the bundle in
 * initConfigs, and without that InformationRes the confirmation dialog never appears and nothing
 * is submitted. Publishing runs getReleaseParams to validate, then the notice dialog, then upload
 * to compress, submitImage2OSS to upload and release to post the request, and PageResponseHandler
 * picks the follow-up by response class. The inherited progress dialog spans these steps, and
 * requestHandle keeps the latest release request. Photo slots are filled from the camera or the
 * image selector, with selectedmageBean marking which slot a result goes to.
 */
package com.lorvavo.golf.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.callback.ProgressCallback;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UploadUtils;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.baseutilslibrary.utils.FileCompressUitls;
import com.lorvavo.commonui.adapter.ImageAdapter;
import com.lorvavo.commonui.entity.ImageBean;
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
import com.lorvavo.imagepickerlibrary.MultiImageSelector;
import com.lorvavo.imagepickerlibrary.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeployTimerPlayActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_deploy_valid_days)
    TextView tvDeployValidDays;
    @BindView(R.id.tv_chengyijin)
    TextView tvChengyijin;
    @BindView(R.id.tv_chengyijin_desc)
    TextView tvChengyijinDesc;
    @BindView(R.id.tv_chengyijin_amount)
    TextView tvChengyijinAmount;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_deploy)
    TextView tvDeploy;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_date_delay)
    TextView tvDateDelay;
    @BindView(R.id.ll_date_delay)
    LinearLayout llDateDelay;
    @BindView(R.id.ll_outcity)
    LinearLayout llOutcity;
    @BindView(R.id.tv_outcity)
    TextView tvOutcity;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.ll_cost)
    LinearLayout llCost;
    @BindView(R.id.et_cost)
    EditText etCost;
    private static final int REQUEST_CIRCLE = 3;
    /**
     * Launches WeChat and Alipay payments for PageResponseHandler; the result callback set in
     * initViews closes the screen after a successful payment.
     */
    PayUtils payUtils;
    /**
     * Holds the photo slots: an ImageBean with isAdd true is an empty slot, and one with isAdd
     * false carries a local file path.
     */
    ImageAdapter adapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_timer_play;
    }


    /**
     * These overrides configure the base class's bars: white status and top bar with light status
     * styling, a back icon on the left that finishes the screen, and no right button.
     */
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
        return "发布定时陪打";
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
     * Sent as the court query value in release; stays 0 when neither bundle carries court_id.
     */
    long court_id;
    /**
     * Sent as the city_id query value in release.
     */
    long city_id;
    /**
     * Deposit terms, user balance and notice text; fillBaseInfo, showAlertDialog and
     * getReleaseParams check it for null before reading it.
     */
    InformationRes informationRes;


    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // A saved bundle is used only when it carries court_id; otherwise the intent extras are
        // read instead.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("court_id")) {
            court_id = savedInstanceState.getLong("court_id");
            // city_id falls back to the application-wide city when the bundle has court_id but no
            // city_id.
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
            informationRes = (InformationRes) savedInstanceState.getSerializable("InformationRes");
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before initListView and fillBaseInfo touch list and the text views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        fillBaseInfo();
        payUtils = new PayUtils(mContext);
        // Both payment success paths wait 600 ms on the UI thread before returning RESULT_OK and
        // finishing.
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

    protected void initListView() {
        adapter = new ImageAdapter(mContext);
        adapter.setList(new ArrayList<ImageBean>());
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Only the two-argument callback does anything: it remembers the tapped slot so
        // onActivityResult can fill that same bean.
        adapter.setOnPickerImageListener(new ImageAdapter.OnPickerImageListener() {
            @Override
            public void onPickImage(ImageAdapter adapter) {

            }

            @Override
            public void onPickImage(ImageAdapter adapter, ImageBean bean) {
                selectedmageBean = bean;
                showPickerMenu();
            }
        });
        // Three empty slots are added; getReleaseParams later requires exactly these three, all
        // filled.
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));


    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llDate.setOnClickListener(this);
        llDateDelay.setOnClickListener(this);
        llOutcity.setOnClickListener(this);
        tvDeploy.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Rapid repeat taps are dropped, so one tap cannot open a picker or a dialog twice.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_date:
                showDatePickerDialog();
                break;
            case R.id.ll_date_delay:
                showDelayDatePickerDialog();
                break;
            case R.id.ll_outcity:
                showOutCityPicker();
                break;
            case R.id.tv_deploy:
                BaseUtils.hideInputMethod(mContext);
                // getReleaseParams here only validates and toasts the first missing field; its
                // result is discarded and rebuilt inside release.
                JSONObject params = getReleaseParams();
                if (null != params) {
                    showAlertDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showAlertDialog() {
        // Without informationRes no dialog appears and the tap does nothing further.
        if (null != informationRes) {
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
                            // With three slots present the size check passes, so every filled
                            // slot's path is collected and uploaded first; the else branch sends
                            // an empty image array. Both branches submit with cost_type 0 and an
                            // empty password, so pay_type is BALANCE.
                            if (null != adapter && null != adapter.getList() && adapter.getList().size() > 1) {
                                List<String> keys = new ArrayList<>();
                                for (ImageBean imageBean : adapter.getList()) {
                                    if (!imageBean.isAdd)
                                        keys.add(imageBean.getPath());
                                }
                                upload(0, "", keys);
                            } else {
                                release(0, "", new ArrayList<String>());
                            }

                        }
                    })
                    .setTitle("发布定时陪打须知")
                    .setMessage(informationRes.getData().getNote())
                    .setCancelable(false)
                    .show();
        }

    }


    /**
     * Both patterns are identical, so the parse-and-format round trips keep the yyyy-MM-dd HH:mm
     * text that getReleaseParams sends as accompany_date.
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    String pattern_target = "yyyy-MM-dd HH:mm";


    private void showDatePickerDialog() {
        String start = DateUtil.format(new Date(), pattern_normal);
        // The selectable range runs from now to 30 * 365 = 10950 days ahead.
        String end = DateUtil.beforeOrAfterNumberDay(new Date(), 30 * 365);
        String check;
        // The selector opens on the time already shown, or on now when nothing has been chosen
        // yet.
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            check = DateUtil.format(new Date(), pattern_normal);
        } else {
            check = DateUtil.format(DateUtil.parse(tvDate.getText().toString(), pattern_target), pattern_normal);

        }
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvDate.setText(DateUtil.format(DateUtil.parse(time, pattern_normal), pattern_target));

            }
        }, start, end, check, 1);
        timeSelector.show();
    }

    private void showDelayDatePickerDialog() {
        // Option ids count half-hour steps, so id n stands for n × 0.5 hours; id 3 is labelled 1.5
        // hours. Only the label text reaches the request as delay_time.
        List<BottomMenu.Option> optionList = new ArrayList<>();
        BottomMenu.Option delay_0 = new BottomMenu.Option("0小时", 0);
        optionList.add(delay_0);
        BottomMenu.Option delay_1 = new BottomMenu.Option("0.5小时", 1);
        optionList.add(delay_1);
        BottomMenu.Option delay_2 = new BottomMenu.Option("1小时", 2);
        optionList.add(delay_2);
        BottomMenu.Option delay_3 = new BottomMenu.Option("1.5小时", 3);
        optionList.add(delay_3);
        BottomMenu.Option delay_4 = new BottomMenu.Option("2小时", 4);
        optionList.add(delay_4);
        BottomMenu.Option delay_5 = new BottomMenu.Option("2.5小时", 5);
        optionList.add(delay_5);
        BottomMenu.Option delay_6 = new BottomMenu.Option("3小时", 6);
        optionList.add(delay_6);
        BottomMenu.Option delay_7 = new BottomMenu.Option("3.5小时", 7);
        optionList.add(delay_7);
        BottomMenu.Option delay_8 = new BottomMenu.Option("4小时", 8);
        optionList.add(delay_8);
        BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(optionList);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                tvDateDelay.setText(operation.getOptName());
                // The tag is stored, yet getReleaseParams checks this choice only through the
                // view's text.
                tvDateDelay.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }

    private void showOutCityPicker() {
        List<BottomMenu.Option> optionList = new ArrayList<>();
        // Id 1 means yes and 0 means no; the id becomes the can_out value "1" or "0".
        BottomMenu.Option outcity_1 = new BottomMenu.Option("是", 1);
        optionList.add(outcity_1);
        BottomMenu.Option outcity_0 = new BottomMenu.Option("否", 0);
        optionList.add(outcity_0);
        BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(optionList);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                tvOutcity.setText(operation.getOptName());
                // getReleaseParams checks this tag, not the text, to see whether a choice was
                // made.
                tvOutcity.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }

    /**
     * Pay option ids 0, 1 and 2 match the indices of types. The balance option carries the user's
     * balance and the deposit amount parsed as a double from the earnest money string.
     */
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> optionList = new ArrayList<>();
        PayTypeMenu.Option paytype_balance = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        paytype_balance.isBalance = true;
        paytype_balance.banlance = informationRes.getData().getBalance();
        paytype_balance.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());
        optionList.add(paytype_balance);
        PayTypeMenu.Option paytype_weixin = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        optionList.add(paytype_weixin);
        PayTypeMenu.Option paytype_alipay = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        optionList.add(paytype_alipay);
        PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(optionList);
        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
                // Only the balance option is handled here. Without a pay password the user is sent
                // to set one and nothing is submitted; otherwise the typed password goes to upload
                // or release with cost_type 0.
                if (operation.getId() == 0) {
                    if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                        startActivity(intent);
                    } else {
                        final PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                        passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                            @Override
                            public void onAction(final String count) {
                                passwordCashierDialog.dismiss();
                                BaseUtils.hideInputMethod(mContext);
                                if (null != adapter && null != adapter.getList() && adapter.getList().size() > 1) {
                                    List<String> keys = new ArrayList<>();
                                    for (ImageBean imageBean : adapter.getList()) {
                                        if (!imageBean.isAdd)
                                            keys.add(imageBean.getPath());
                                    }
                                    upload(operation.getId(), count, keys);
                                } else {
                                    release(operation.getId(), count, new ArrayList<String>());
                                }
                            }
                        });
                        passwordCashierDialog.show();
                    }
                }
            }
        });
    }


    /**
     * Indexed by cost_type: 0 is BALANCE, 1 is WXPAY, 2 is ALIPAY.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};

    private void release(int cost_type, String password, List<String> value) {
        // The dialog shown here is closed later by PageResponseHandler, or switched to a failure
        // state by onDealFailed.
        dialog.show();
        // An earlier release request still running is cancelled, so only the newest response
        // drives the dialog and the payment.
        if (null != requestHandle) {
            requestHandle.cancel(true);
        }
        // The body is rebuilt from the current views; images then holds the uploaded paths, or an
        // empty array when no upload ran.
        JSONObject jsonObject = getReleaseParams();
        JSONArray jsonArray = new JSONArray();
        for (String path : value) {
            jsonArray.add(path);
        }
        jsonObject.put("images", jsonArray);
        // Query values: action is fixed at 8, pay_type is the types entry for cost_type, and uid
        // comes from the stored login.
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        maps.put("pay_type", types[cost_type]);
        maps.put("action", "8");
        maps.put("city_id", String.valueOf(city_id));
        maps.put("court", String.valueOf(court_id));
        CourtModel courtModel = new CourtModel(mContext);
        // PageResponseHandler.onSuccess branches on the response class chosen here for each pay
        // type; only the balance path sends the password.
        if (cost_type == 0) {
            maps.put("password", password);
            requestHandle = courtModel.release(maps, jsonObject, new ResponseHandler((new PageResponseHandler(mContext)), OrderBalancePayRes.class));
        } else if (cost_type == 1) {
            requestHandle = courtModel.release(maps, jsonObject, new ResponseHandler((new PageResponseHandler(mContext)), OrderWxPayRes.class));
        } else if (cost_type == 2) {
            requestHandle = courtModel.release(maps, jsonObject, new ResponseHandler((new PageResponseHandler(mContext)), OrderPayRes.class));
        }
    }

    /**
     * Checks fields in screen order and stops at the first gap with a toast and a null return. On
     * success the body holds accompany_date, delay_time, can_out, money and, when informationRes
     * is set, release_day.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            showToast("请选择可约时间");
            return null;
        }
        jsonObject.put("accompany_date", tvDate.getText().toString());
        if (TextUtils.isEmpty(tvDateDelay.getText().toString())) {
            showToast("请选择可接受延迟时长");
            return null;
        }
        jsonObject.put("delay_time", tvDateDelay.getText().toString());
        if (tvOutcity.getTag() == null) {
            showToast("请选择是否支持外地可约");
            return null;
        }
        // can_out is taken from the id of the option stored as the tag, not from the visible
        // label.
        jsonObject.put("can_out", String.valueOf(((BottomMenu.Option) tvOutcity.getTag()).getId()));
        // Because three placeholders are always present, this check passes and the size/slot check
        // below is the one that counts. It tests that all three slots are filled.
        if (null == adapter || null == adapter.getList() || adapter.getList().size() <= 1) {
            showToast("请选择图片");
            return null;
        }
        if (null == adapter || null == adapter.getList() || adapter.getList().size() != 3 || adapter.getList().get(0).isAdd
                || adapter.getList().get(1).isAdd || adapter.getList().get(2).isAdd) {
            showToast("图片必须选择3张");
            return null;
        }
        // A leading zero is rejected, so "0", "0.5" and "007" fail while "50" passes; no other
        // number check is made here.
        if (TextUtils.isEmpty(etCost.getText().toString()) || etCost.getText().toString().startsWith("0")) {
            showToast("请输入金额");
            return null;
        }
        jsonObject.put("money", etCost.getText().toString());
        if (null != informationRes) {
            // release_day is the deposit's expiry_day, the same number fillBaseInfo shows as the
            // listing validity.
            jsonObject.put("release_day", "" + informationRes.getData().getEarnest().getExpiry_day());
        }
        return jsonObject;
    }

    /**
     * Shows the validity in days, the deposit description, and the deposit amount with 元 appended.
     */
    private void fillBaseInfo() {
        if (informationRes != null) {
            tvDeployValidDays.setText("" + informationRes.getData().getEarnest().getExpiry_day());
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney() + "元");
        }
    }

    /**
     * Receives the release response; the response class picked in release decides which branch
     * runs.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            // WeChat and Alipay responses only create the order: the dialog closes and payUtils
            // opens the payment, whose callback ends the screen.
            if (o instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes orderWxPayRes = (OrderWxPayRes) o;
                payUtils.payByWeixin(orderWxPayRes);
            } else if (o instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes orderPayRes = (OrderPayRes) o;
                payUtils.payAlipay(orderPayRes.getData());
            } else if (o instanceof OrderBalancePayRes) {
                // A balance response means the deposit was taken directly, so success is shown and
                // the screen returns RESULT_OK after 1200 ms.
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
            // Each known response type shows the server's msg in the dialog's failure state; any
            // other result just closes the dialog.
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
        public void notNetwork(BaseEntity data) {
            super.notNetwork(data);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity data) {
            onNetError();
        }
    }

    /**
     * Camera (id 1) passes through the permission check first, while album (id 2) opens the
     * selector directly. action records the choice so onRequestPermissionsResult can resume it
     * after a prompt.
     */
    private void showPickerMenu() {
        List<BottomMenu.Option> optionList = new ArrayList<>();
        BottomMenu.Option opt1 = new BottomMenu.Option("拍照", 1);
        optionList.add(opt1);
        BottomMenu.Option opt2 = new BottomMenu.Option("相册", 2);
        optionList.add(opt2);
        BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(optionList);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                if (operation.getId() == 1) {
                    action = 1;
                    getCameraPersimmions();

                } else if (operation.getId() == 2) {
                    action = 2;
                    pickImage();
                }
                bottomMenu.dismiss();
            }
        });
    }

    private static final int REQUEST_IMAGE = 2;
    private ArrayList<String> mSelectPath;

    /**
     * Single-selection mode without an in-picker camera; the chosen path comes back in
     * onActivityResult under REQUEST_IMAGE as the select_result extra.
     */
    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(false);
        selector.single();
        selector.origin(null);
        selector.start(mContext, REQUEST_IMAGE);
    }

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Slot tapped most recently; both camera and album results are written into this bean.
     */
    ImageBean selectedmageBean;

    /**
     * Camera output file; after an album pick it points at the selected file instead.
     */
    File mTmpFile;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    private static final int REQUEST_CAMERA = 100;

    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, which leads to the
        // no-camera toast.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtils.createTmpFile(mContext);
            } catch (IOException e) {
                mTmpFile = null;
                e.printStackTrace();
            }
            // If the temp file could not be created, an error toast shows and the camera is not
            // launched.
            if (mTmpFile != null && mTmpFile.exists()) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                if (currentapiVersion < 24) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(mTmpFile));
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                }
            } else {
                Toast.makeText(mContext,
                        R.string.mis_error_image_not_exist,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext,
                    R.string.mis_msg_no_camera,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 1 for camera and 2 for album; set in showPickerMenu and read in onRequestPermissionsResult.
     */
    int action;

    @TargetApi(Build.VERSION_CODES.M)
    private void getCameraPersimmions() {
        // Runtime permissions exist only from API 23, so earlier versions go straight to the
        // camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }

            // An empty list means storage and camera are both already granted.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                showCameraAction();
            }
        } else {
            showCameraAction();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getPickerPersimmions() {
        // Storage-only form of the same check: it resumes with pickImage when nothing is missing
        // and does nothing below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                pickImage();
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return false;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,  permissions, grantResults);
        // requestCode is not checked, and an empty grantResults array counts as not granted.
        boolean isAllowed = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (Integer result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllowed = false;
                }
            }
        }
        // When every permission was granted, the pending choice resumes: the camera for action 1,
        // the album for action 2.
        if (isAllowed) {
            if (action == 1) {
                showCameraAction();
            } else if (action == 2) {
                pickImage();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote into mTmpFile through EXTRA_OUTPUT, so the slot is filled from that
        // file and the returned intent is not read.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {

                if (null != mTmpFile && null != selectedmageBean) {
                    selectedmageBean.isAdd = false;
                    selectedmageBean.setPath(mTmpFile.getPath());
                    // Passing the slot's index redraws only that item.
                    adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));
                }
            } else {
                // On cancel or failure the unused temp file is deleted once, and mTmpFile is
                // cleared if deletion succeeds.
                if (null != mTmpFile && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Only the first selected path is used, matching the single-selection mode set in
            // pickImage.
            mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath != null && mSelectPath.size() > 0 && selectedmageBean != null) {
                mTmpFile = new File(mSelectPath.get(0));
                selectedmageBean.isAdd = false;
                selectedmageBean.setPath(mTmpFile.getPath());
                adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));
            }

        }
    }


    /**
     * Compresses the chosen photos first. The list overload of onSuccessed passes the compressed
     * paths to submitImage2OSS, and a failure ends the progress dialog with an image-upload error.
     */
    private void upload(final int cost_type, final String password, List<String> files) {
        dialog.show();
        FileCompressUitls.getCompressFile(mContext, files, new FileCompressUitls.CompressCallback() {
            @Override
            public void onSuccessed(String path) {

            }

            @Override
            public void onSuccessed(List<String> list) {
                submitImage2OSS(cost_type, password, list);
            }

            @Override
            public void onFailed() {
                dialog.onDealFailed("图片上传失败");
            }
        });
    }

    /**
     * Uploads under the prefix "avatar/" + uid + "/", and onFinish hands the returned list to
     * release as the images values. With an empty uid no upload starts.
     */
    public void submitImage2OSS(final int cost_type, final String password, List<String> files) {
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        if (!TextUtils.isEmpty(uid)) {
            UploadUtils uploadUtils = new UploadUtils(mContext);
            uploadUtils.ossUpload("avatar/" + uid + "/", files, new ProgressCallback() {
                @Override
                public void onProgress(int pos) {
                }

                @Override
                public void onFinish(List<String> lists) {
                    release(cost_type, password, lists);
                }

                @Override
                public void onFailed(String error) {
                    dialog.onDealFailed("图片上传失败");
                }
            });
        }
    }
}
