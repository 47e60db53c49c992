/*
 * Lets the current user publish a real-time accompanied-play listing for a court. The form
 * collects an out-of-town flag, exactly three photos and a fee, and a notice dialog must be
 * confirmed before anything is submitted. Court and city ids, plus an InformationRes holding
 * notice text, earnest money, expiry days and balance, arrive through the saved state or the
 * launching intent in initConfigs, and they feed both the form labels and the request. Photos from
 * the camera or a single-image picker fill placeholder ImageBeans held by the adapter; on submit
 * they are compressed and uploaded, and the returned URLs go into the release request. The reply
 * class, chosen by pay type, decides whether a payment order is handed to PayUtils or the screen
 * closes with RESULT_OK.
 */
package com.lorvavo.golf.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeployRealtimePlayActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Indexed by pay type: 0 is BALANCE, 1 is WXPAY and 2 is ALIPAY, matching the option ids built
     * in showPayTypePicker. release sends types[type] as pay_type, so a type outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};
    @BindView(R.id.ll_cost)
    LinearLayout llCost;
    @BindView(R.id.ll_outcity)
    LinearLayout llOutcity;

    /**
     * Request code for the single-image picker started in pickImage and matched in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for the system camera intent; a successful result writes mTmpFile's path into
     * the selected image slot.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_CIRCLE = 3;
    @BindView(R.id.tv_deploy_valid_days)
    TextView tvDeployValidDays;
    @BindView(R.id.tv_outcity)
    TextView tvOutcity;
    @BindView(R.id.et_cost)
    EditText etCost;
    @BindView(R.id.tv_chengyijin_desc)
    TextView tvChengyijinDesc;
    @BindView(R.id.tv_chengyijin_amount)
    TextView tvChengyijinAmount;
    @BindView(R.id.tv_chengyijin)
    TextView tvChengyijin;
    @BindView(R.id.tv_deploy)
    TextView tvDeploy;
    @BindView(R.id.list)
    RecyclerView list;
    ImageAdapter adapter;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;

    /**
     * Carries the notice text, earnest money, expiry days and balance. When it is null,
     * fillBaseInfo leaves the labels unset and showAlertDialog shows nothing, so publishing cannot
     * go ahead.
     */
    InformationRes informationRes;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_realtime_play;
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
        return "发布实时陪打";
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
     * Read in initConfigs and sent as the court and city_id query parameters in release.
     */
    long court_id;
    long city_id;

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // A restored state without court_id falls back to the launching intent's extras, so a
        // fresh launch and a restore read the same keys.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("court_id")) {
            court_id = savedInstanceState.getLong("court_id");
            // When the bundle has no city_id, the application-wide city_id is used instead.
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
            informationRes = (InformationRes) savedInstanceState.getSerializable("InformationRes");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must run before initListView and fillBaseInfo, because both touch the bound
        // views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        fillBaseInfo();
        // PayUtils is created here so that PageResponseHandler can hand it payment orders. Its
        // callback covers only the WXPAY and ALIPAY success paths; the balance path finishes
        // inside PageResponseHandler.
        payUtils = new PayUtils(mContext);
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {

            @Override
            public void onWXPaySuccessed() {
                // Closing is posted 600 ms later on a bound view's handler instead of running at
                // once; the caller then receives RESULT_OK with an empty intent.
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
        llOutcity.setOnClickListener(this);
        tvDeploy.setOnClickListener(this);
    }

    /**
     * Builds a horizontal strip of three ImageBeans, each created with an empty path and the add
     * flag set. Each one is a placeholder slot that a picked or captured photo fills in place, so
     * the list size stays at three.
     */
    protected void initListView() {
        adapter = new ImageAdapter(mContext);
        adapter.setList(new ArrayList<ImageBean>());
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter.setOnPickerImageListener(new ImageAdapter.OnPickerImageListener() {
            @Override
            public void onPickImage(ImageAdapter adapter) {
            }

            @Override
            public void onPickImage(ImageAdapter adapter, ImageBean imageBean) {
                selectedmageBean = imageBean;
                showPickerMenu();
            }
        });
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
    }


    @Override
    public void onClick(View view) {
        // isFastDoubleClick filters out repeated taps, so a double tap cannot open two dialogs or
        // pickers.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_deploy:
                    BaseUtils.hideInputMethod(mContext);
                    // getReleaseParams is used here only to validate: its toasts report the first
                    // failing field, and the body it builds is thrown away and rebuilt later in
                    // release.
                    JSONObject jsonObject = getReleaseParams();
                    if (jsonObject != null) {
                        showAlertDialog();
                    }
                    break;
                case R.id.ll_outcity:
                    showOutCityPicker();
                    break;
            }
        }
    }

    /**
     * The dialog appears only when informationRes is set, since its message is that object's note.
     * The positive button, labelled cancel, only dismisses; the negative button, labelled
     * read-and-publish, starts submission. setCancelable(false) stops back presses and outside
     * taps from closing it without a choice.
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
                            // With the three initial slots this size check holds, so placeholder
                            // beans are skipped and only filled paths are collected for upload.
                            // Confirming here passes type 0 and an empty password, so release
                            // later sends pay_type BALANCE.
                            if (adapter != null && adapter.getList() != null && adapter.getList().size() > 1) {
                                List<String> list = new ArrayList<String>();
                                for (ImageBean imageBean : adapter.getList()) {
                                    if (!imageBean.isAdd) {
                                        list.add(imageBean.getPath());
                                    }
                                }
                                upload(0, "", list);
                            } else {
                                release(0, "", new ArrayList<>());
                            }
                        }
                    })
                    .setTitle("发布实时陪打须知")
                    .setMessage(informationRes.getData().getNote())
                    .setCancelable(false)
                    .show();

        }
    }

    /**
     * Offers yes (id 1) and no (id 0). The chosen Option is stored as tvOutcity's tag, and
     * getReleaseParams reads that tag as can_out, so the tag is the only record of the choice.
     */
    private void showOutCityPicker() {
        List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option option = new BottomMenu.Option("是", 1);
        list.add(option);
        option = new BottomMenu.Option("否", 0);
        list.add(option);
        BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(
                new BottomMenu.OptionCallback() {
                    @Override
                    public void onOptionClick(BottomMenu.Option operation) {
                        tvOutcity.setText(operation.getOptName());
                        tvOutcity.setTag(operation);
                        bottomMenu.dismiss();
                    }
                }
        );
    }

    /**
     * Builds three payment options whose ids 0, 1 and 2 index into types. The balance option shows
     * the user's balance against the earnest money, which is parsed with Double.parseDouble, so a
     * non-numeric money string throws NumberFormatException here.
     */
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> list = new ArrayList<>();
        PayTypeMenu.Option option = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        option.banlance = informationRes.getData().getBalance();
        option.amount = (Double.parseDouble(informationRes.getData().getEarnest().getMoney()));
        list.add(option);
        option = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option);
        option = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option);
        PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(list);
        bottomMenu.show(
                new PayTypeMenu.OptionCallback() {
                    @Override
                    public void onOptionClick(PayTypeMenu.Option operation) {
                        bottomMenu.dismiss();
                        // Only the balance option is handled further here. If no payment password
                        // is set, the user is sent to BalancePayPwdSetActivity and nothing is
                        // submitted; otherwise the text typed into PasswordDialog is passed on as
                        // the password to upload or release.
                        if (operation.getId() == 0) {
                            if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                                Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                                startActivity(intent);
                            } else {
                                final PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                                passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                                    @Override
                                    public void onAction(String count) {
                                        passwordCashierDialog.dismiss();
                                        BaseUtils.hideInputMethod(mContext);
                                        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 1) {
                                            List<String> list = new ArrayList<String>();
                                            for (ImageBean imageBean : adapter.getList()) {
                                                if (!imageBean.isAdd) {
                                                    list.add(imageBean.getPath());
                                                }
                                            }
                                            upload(operation.getId(), count, list);
                                        } else {
                                            release(operation.getId(), count, new ArrayList<>());
                                        }
                                    }
                                });
                                passwordCashierDialog.show();
                            }
                        }


                    }
                }
        );
    }

    /**
     * Sends the publish request. The progress dialog opens first and stays up until
     * PageResponseHandler dismisses or updates it. Any earlier in-flight request is cancelled, so
     * only one reply reaches the handler. The body is rebuilt from the form, the images are added
     * as a JSON array, and the reply class chosen by type decides which branch of
     * PageResponseHandler runs.
     */
    private void release(int type, String password, List<String> imageList) {
        dialog.show();
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        JSONObject body = getReleaseParams();
        JSONArray jsonArray = new JSONArray();
        for (String uploadImage : imageList) {
            jsonArray.add(uploadImage);
        }
        // imageList holds the uploaded URLs when called from submitImage2OSS, or is empty when no
        // upload ran.
        body.put("images", jsonArray);

        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        // For example, type 1 sends pay_type WXPAY, and the reply is then parsed as OrderWxPayRes.
        params.put("pay_type", types[type]);
        params.put("action", "7");
        params.put("city_id", String.valueOf(city_id));
        params.put("court", String.valueOf(court_id));
        CourtModel model = new CourtModel(mContext);
        // Only the balance path sends the password. The reply class given for each type is what
        // PageResponseHandler tests with instanceof.
        if (type == 0) {
            params.put("password", password);
            requestHandle = model.release(params, body,
                    new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.release(params, body,
                    new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.release(params, body,
                    new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Validates the form and builds the request body. It shows a toast and returns null at the
     * first failing check, so callers can stop there. The checks run in order: the out-of-town
     * choice, then the image count, then the fee.
     */
    private JSONObject getReleaseParams() {
        JSONObject body = new JSONObject();
        // accompany_date is always sent as the string 0.
        body.put("accompany_date", "0");
        if (tvOutcity.getTag() == null) {
            showToast("请选择是否支持外地可约");
            return null;
        } else {
            // The Option's id is sent as text, so yes becomes 1 and no becomes 0.
            body.put("can_out", ((BottomMenu.Option) tvOutcity.getTag()).getId() + "");
        }
        // This first check only needs more than one entry; the stricter check below is the one
        // that requires three filled slots.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 1) {

        } else {
            showToast("图片必须选择3张");
            return null;
        }
        // The check passes only with exactly three entries, none of which is still a placeholder.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() == 3 && !adapter.getList().get(0).isAdd
                && !adapter.getList().get(1).isAdd && !adapter.getList().get(2).isAdd) {
        } else {
            showToast("图片必须选择3张");
            return null;
        }

        // The fee is rejected when it is empty or when it starts with 0, so 0 and 0.5 are refused
        // while 50 passes. It is sent as the raw text.
        if (TextUtils.isEmpty(etCost.getText().toString()) || etCost.getText().toString().startsWith("0")) {
            showToast("请输入金额");
            return null;
        } else {
            body.put("money", etCost.getText().toString());
            // release_day comes from the earnest expiry days and is left out when informationRes
            // is null.
            if (informationRes != null) {
                body.put("release_day", informationRes.getData().getEarnest().getExpiry_day() + "");
            }
        }
        return body;
    }

    /**
     * Fills the validity-days, earnest description and earnest amount labels. The amount gets the
     * 元 suffix, so money 100 shows as 100元.
     */
    private void fillBaseInfo() {
        if (informationRes != null) {
            tvDeployValidDays.setText(informationRes.getData().getEarnest().getExpiry_day() + "");
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney() + "元");
        }
    }

    /**
     * Offers camera (id 1) and album (id 2). action records the choice before any permission
     * request, because onRequestPermissionsResult reads it to resume the matching flow once
     * permissions are granted.
     */
    private void showPickerMenu() {
        List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option option = new BottomMenu.Option("拍照", 1);
        list.add(option);
        option = new BottomMenu.Option("相册", 2);
        list.add(option);
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(
                new BottomMenu.OptionCallback() {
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
                }
        );
    }

    /**
     * Opens the picker in single-select mode, without its own camera tile and with no images
     * preselected; the result comes back under REQUEST_IMAGE.
     */
    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(false);  // 是否显示相机
        selector.single(); // 单选模式
        selector.origin(null); // 默认已选择图片
        selector.start(mContext, REQUEST_IMAGE);
    }

    /**
     * Set to 1 for camera or 2 for album in showPickerMenu, and read after a permission grant.
     */
    int action;
    /**
     * Holds the photo file for the current capture or pick. showCameraAction and onActivityResult
     * write it, and its path is copied into the selected ImageBean.
     */
    File mTmpFile;

    /**
     * Starts the system camera only if some activity can handle ACTION_IMAGE_CAPTURE, and only
     * after a temp file exists to receive the photo. Otherwise a toast reports which of the two
     * steps failed.
     */
    private void showCameraAction() {

        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtils.createTmpFile(mContext);
            } catch (IOException e) {
                mTmpFile = null;
                e.printStackTrace();
            }
            // mTmpFile is null if createTmpFile throws.
            if (mTmpFile != null && mTmpFile.exists()) {

                //解决Android 7.0以上 Uri的报错问题
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                // Below API 24 a file Uri is passed directly. From API 24 on, handing a file Uri
                // to another app throws FileUriExposedException, so a MediaStore entry pointing at
                // the temp file's path is inserted and its content Uri is passed instead.
                if (currentapiVersion < 24) {
                    // 从文件中创建uri
                    Uri uri = Uri.fromFile(mTmpFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                }
            } else {
                Toast.makeText(mContext, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * On API 23 and up, it gathers the storage and camera permissions that are not yet granted and
     * requests them together. Only when both are already granted, or on older releases, does the
     * camera open at once. After a request, onRequestPermissionsResult resumes the flow through
     * action.
     */
    @TargetApi(23)
    private void getCameraPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                showCameraAction();
            }
        } else {
            showCameraAction();
        }
    }

    /**
     * Follows the same pattern as getCameraPersimmions, but checks storage only and leads to
     * pickImage.
     */
    @TargetApi(16)
    private void getPickerPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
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

    /**
     * Returns whether the caller should add the permission itself. An ungranted permission whose
     * rationale should be shown returns true so the caller adds it; any other ungranted permission
     * is added here and false is returned. A granted permission returns false and is not added, so
     * either way the list ends up holding exactly the missing permissions.
     */
    @TargetApi(23)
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

    /**
     * Request code for both permission helpers. onRequestPermissionsResult does not check it and
     * acts on action alone.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null or empty result array counts as not granted.
        boolean hasAllGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (Integer r : grantResults) {
                if (r.intValue() != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                }
            }
        }
        // The pending action resumes only when every requested permission is granted; after any
        // denial, nothing further happens.
        if (hasAllGranted) {
            if (action == 1) {
                showCameraAction();
            } else if (action == 2) {
                pickImage();
            }
        }
    }

    /**
     * Both branches write into selectedmageBean in place, clear its add flag and refresh only that
     * item, so the slot turns from a placeholder into a photo without rebuilding the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Needs both a temp file and a tapped slot; if either is null, the result is
                // ignored.
                if (mTmpFile != null && selectedmageBean != null) {
                    selectedmageBean.isAdd = false;
                    selectedmageBean.setPath(mTmpFile.getPath());
                    adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));
                }
            } else {
                // 删除图片
                if (mTmpFile != null && mTmpFile.exists()) {
                    // A cancelled or failed capture deletes the temp file, and mTmpFile is cleared
                    // only if the delete succeeds.
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns paths under select_result; in single mode only the first one
                // is used.
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0 && selectedmageBean != null) {
                    mTmpFile = new File(mSelectPath.get(0));
                    selectedmageBean.isAdd = false;
                    selectedmageBean.setPath(mTmpFile.getPath());
                    adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));
                }
            }
        }
    }

    /**
     * Compresses the picked files first, then uploads the compressed copies. The progress dialog
     * stays open through compression, upload and release, and a failure at either of the first two
     * steps turns it into the image-upload-failed message.
     */
    private void upload(int type, String password, List<String> list) {
        dialog.show();
        FileCompressUitls.getCompressFile(mContext, list, new FileCompressUitls.CompressCallback() {
            @Override
            public void onFailed() {
                dialog.onDealFailed("图片上传失败");
            }

            @Override
            public void onSuccessed(String target) {

            }

            @Override
            public void onSuccessed(List<String> files) {
                // Only the list callback continues the flow; type and password are carried through
                // unchanged to release.
                submitImage2OSS(type, password, files);
            }
        });
    }

    ImageBean selectedmageBean;
    private ArrayList<String> mSelectPath;

    /**
     * Uploads the compressed images under the prefix avatar/<uid>/, so uid 42 uploads to
     * avatar/42/. When the upload finishes, the returned URLs go to release as the images array.
     * The upload runs only when uid is non-empty.
     */
    public void submitImage2OSS(int type, String password, List<String> imagePahs) {
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        if (!TextUtils.isEmpty(uid)) {
            //针对多张图片的上传：
            UploadUtils uploadUtils = new UploadUtils(mContext);
            uploadUtils.ossUpload("avatar/" + uid + "/", imagePahs, new ProgressCallback() {

                @Override
                public void onProgress(int progress) {
                }

                //上传成功的回调
                @Override
                public void onFinish(final List<String> ossurl) {
                    release(type, password, ossurl);
                }

                //上传失败的回调
                @Override
                public void onFailed(final String message) {
                    dialog.onDealFailed("图片上传失败");
                }
            });
        }
    }

    PayUtils payUtils;

    /**
     * Dispatches on the reply class chosen in release. A WXPAY or ALIPAY order closes the progress
     * dialog and hands the order to payUtils, whose callback later finishes the screen. A balance
     * reply shows success and finishes with RESULT_OK after 1200 ms.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            if (baseEntity instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes orderWxPayRes = (OrderWxPayRes) baseEntity;
                payUtils.payByWeixin(orderWxPayRes);
            } else if (baseEntity instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes resopnse = (OrderPayRes) baseEntity;
                payUtils.payAlipay(resopnse.getData());
            } else if (baseEntity instanceof OrderBalancePayRes) {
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
        public void onFail(BaseEntity baseEntity) {
            // For the three known reply classes, a failure shows the server message in the
            // progress dialog; any other reply just dismisses it.
            if (baseEntity instanceof OrderWxPayRes) {
                dialog.onDealFailed(baseEntity.msg);
            } else if (baseEntity instanceof OrderPayRes) {
                dialog.onDealFailed(baseEntity.msg);
            } else if (baseEntity instanceof OrderBalancePayRes) {
                dialog.onDealFailed(baseEntity.msg);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * Every no-network and timeout path goes to onNetError.
         */
        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
        }

    }
}
