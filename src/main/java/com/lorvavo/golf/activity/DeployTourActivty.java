/*
 * Screen for publishing a golf tour listing. It collects a departure city, a destination court, a
 * play date, group sizes, a per-person fee, several texts and exactly three images, and submits
 * them to the server. Pickers write their choices into view text and view tags, and
 * getReleaseParams later reads those back and checks the fields in a fixed order. Publishing shows
 * a notice dialog, compresses and uploads the images, then calls release, which picks the response
 * class from the pay type. PageResponseHandler routes the response to WeChat, Alipay or a
 * balance-success path, and a successful payment ends the screen with RESULT_OK.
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
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.commonui.entity.ImageBean;
import com.lorvavo.commonui.entity.OrderPayRes;
import com.lorvavo.commonui.entity.OrderWxPayRes;
import com.lorvavo.commonui.utils.BottomListDialog;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.commonui.utils.PasswordDialog;
import com.lorvavo.commonui.utils.PayTypeMenu;
import com.lorvavo.commonui.utils.PayUtils;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.componentlibrary.date.TimeSelector;
import com.lorvavo.golf.GolfApplication;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtHomeBean;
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

public class DeployTourActivty extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_payball_time)
    LinearLayout llPayballTime;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_goal_court)
    LinearLayout llGoalCourt;
    @BindView(R.id.tv_goal_court)
    TextView tvGoalCourt;
    @BindView(R.id.tv_payball_time)
    TextView tvPayballTime;
    @BindView(R.id.et_topic_title)
    EditText et_topic_title;
    @BindView(R.id.tv_people_count_limit)
    TextView tv_people_count_limit;
    @BindView(R.id.et_people_count)
    EditText et_people_count;
    @BindView(R.id.ll_people_count_limit)
    LinearLayout ll_people_count_limit;
    @BindView(R.id.et_sigle_amount)
    EditText et_sigle_amount;
    @BindView(R.id.et_trip_fix)
    EditText etTripFix;
    @BindView(R.id.et_cost_desc)
    EditText etCostDesc;
    @BindView(R.id.et_yuding_desc)
    EditText etYudingDesc;
    @BindView(R.id.ll_sigle_amount)
    LinearLayout llSigleAmount;
    @BindView(R.id.ll_people_count)
    LinearLayout llPeopleCount;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_chengyijin_amout)
    TextView tvChengyijinAmout;
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;
    @BindView(R.id.tv_chengyijin_desc)
    TextView tvChengyijinDesc;
    @BindView(R.id.tv_deploy)
    TextView tvDeploy;
    /**
     * Format the TimeSelector works in. The chosen value is shown in pattern_target, and
     * showDatePickerDialog converts between the two formats.
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    /**
     * Format of the play date as shown in tvPayballTime and sent as play_date, so any time of day
     * picked is dropped.
     */
    String pattern_target = "yyyy-MM-dd";
    /**
     * Read from the extras in initConfigs, falling back to the application's current city, but not
     * used anywhere else in the code shown.
     */
    long city_id;
    /**
     * Request codes routed by onActivityResult. Both start the same city list screen, with
     * different extras.
     */
    public static final int CODE_REQUEST_PICK_CITY = 1000;
    public static final int CODE_REQUEST_PICK_COURT = 1001;
    /**
     * Server data this screen needs: the publishing notice, the earnest money and its description,
     * the expiry days and the user's balance. When it is null, fillBaseInfo and showAlertDialog
     * return early, so nothing can be published.
     */
    InformationRes informationRes;
    PayUtils payUtils;
    /**
     * Indexed by the pay type id: 0 is BALANCE, 1 is WXPAY and 2 is ALIPAY. The same ids are used
     * by release and by the PayTypeMenu options.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};


    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }


    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_2677e2;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }


    @Override
    public String getRightString() {
        return "";
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_tour_deploy;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }


    @Override
    public String getTitleString() {
        return "发布旅游";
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
        if (savedInstanceState == null || !savedInstanceState.containsKey("InformationRes")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("InformationRes")) {
            // If city_id is missing, it defaults to the application's current city_id.
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
            informationRes = (InformationRes) (savedInstanceState.getSerializable("InformationRes"));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before initListView and fillBaseInfo, because both use the bound views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        fillBaseInfo();
        // Created after the views are bound, because its success callbacks post their delayed
        // finish through tvPayballTime.
        payUtils = new PayUtils(mContext);
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                // Waits 600 ms after a successful WeChat payment, then returns RESULT_OK to the
                // caller and closes the screen.
                tvPayballTime.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, 600);

            }

            @Override
            public void onAlipaySuccessed() {
                tvPayballTime.postDelayed(new Runnable() {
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
        llCity.setOnClickListener(this);
        llGoalCourt.setOnClickListener(this);
        llPayballTime.setOnClickListener(this);
        tvDeploy.setOnClickListener(this);
        tv_people_count_limit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that follows another too quickly, so a double tap cannot open two pickers
        // or two dialogs.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_deploy:
                BaseUtils.hideInputMethod(mContext);
                // Used only as a validation pass here: a null result means a toast has already
                // named the first missing field, so no dialog opens. release builds the parameters
                // again later.
                JSONObject jsonObject = getReleaseParams();
                if (jsonObject != null) {
                    showAlertDialog();
                }
                break;
            case R.id.ll_city:
                Intent intent = new Intent(mContext, CityListActivty.class);
                startActivityForResult(intent, CODE_REQUEST_PICK_CITY);
                break;
            case R.id.ll_goal_court:
                // Same city list as the departure picker. The extras ask for the page to act as an
                // intermediate step and to include overseas entries, and the result may carry a
                // court as well as a city.
                intent = new Intent(mContext, CityListActivty.class);
                intent.putExtra("isMiddlePage", true);
                intent.putExtra("isShowHaiwai", true);
                startActivityForResult(intent, CODE_REQUEST_PICK_COURT);
                break;
            case R.id.ll_payball_time:
                showDatePickerDialog();
                break;
            case R.id.tv_people_count_limit:
                showPicker();
                break;
        }
    }

    /**
     * Offers group sizes 1 to 20. The chosen title, for example "5", becomes both the text and the
     * tag of tv_people_count_limit, and getReleaseParams later reads that text as groupNumber.
     */
    private void showPicker() {
        List<BottomListDialog.ItemBean> list = new ArrayList<BottomListDialog.ItemBean>();
        for (int i = 1; i <= 20; i++) {
            BottomListDialog.ItemBean itemBean = new BottomListDialog.ItemBean("" + i, "", i);
            list.add(itemBean);
        }
        BottomListDialog bottomMenu = new BottomListDialog(mContext);
        bottomMenu.setValueList(list);
        bottomMenu.show(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog.ItemBean item) {
                tv_people_count_limit.setText(item.getTitle());
                tv_people_count_limit.setTag(item.getTitle());
                bottomMenu.dismiss();
            }
        });

    }

    /**
     * Publishing notice whose text comes from informationRes. It can't be dismissed by tapping
     * outside. The button labelled cancel is the positive one and only closes the dialog, while
     * the negative button publishes.
     */
    private void showAlertDialog() {
        if (informationRes == null) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("已阅读并发布", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // With one entry or fewer there is nothing to upload, so the listing is
                        // released straight away with an empty image list. Otherwise the paths of
                        // the non-placeholder entries are compressed and uploaded first.
                        if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 1) {
                            // Type 0 selects BALANCE in types, with an empty password.
                            release(0, "", new ArrayList<>());
                            return;
                        }
                        List<String> list = new ArrayList<>();
                        for (ImageBean imageBean : adapter.getList()) {
                            if (!imageBean.isAdd) {
                                list.add(imageBean.getPath());
                            }
                        }
                        upload(0, "", list);
                    }
                })
                .setTitle("发布旅游须知")
                .setMessage(informationRes.getData().getNote())
                .setCancelable(false)
                .show();
    }

    /**
     * Holds the image slots. After initListView it always has three entries, and isAdd marks a
     * slot that is still an empty placeholder.
     */
    ImageAdapter adapter;

    /**
     * Sets up a horizontal strip of three placeholder slots. Tapping a slot records it in
     * selectedmageBean, and the later camera or album result fills that same bean.
     */
    protected void initListView() {
        adapter = new ImageAdapter(mContext);
        adapter.setList(new ArrayList<>());
        rvImageList.setAdapter(adapter);
        rvImageList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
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
        // The placeholders are added after setList, so the adapter keeps a list of exactly three,
        // which matches the three-image rule in getReleaseParams.
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
    }

    /**
     * Slot waiting for an image result. onActivityResult writes the picked path into it and
     * refreshes its position, so it must be set before the camera or album is started.
     */
    ImageBean selectedmageBean;

    /**
     * The picker allows any time from now up to 365 * 30 days ahead. A date already shown in
     * yyyy-MM-dd is parsed and reformatted with pattern_normal to give the initial value,
     * otherwise the current time is used.
     */
    private void showDatePickerDialog() {
        String stateDate = DateUtil.format(new Date(), pattern_normal);
        String endDate = DateUtil.beforeOrAfterNumberDay(new Date(), 365 * 30);
        String value = "";
        if (TextUtils.isEmpty(tvPayballTime.getText().toString())) {
            value = DateUtil.format(new Date(), pattern_normal);
        } else {
            value = DateUtil.format(DateUtil.parse(tvPayballTime.getText().toString(), pattern_target), pattern_normal);
        }

        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns pattern_normal. Parsing and reformatting with pattern_target
                // keeps only the date part for display and for play_date.
                tvPayballTime.setText(DateUtil.format(DateUtil.parse(time, pattern_normal), pattern_target));
            }
        }, stateDate, endDate, value, 0);
        timeSelector.show();

    }

    /**
     * Builds three options whose ids (0, 1, 2) match the indexes of types. The balance option
     * carries the user's balance and the earnest money amount, parsed from the earnest money
     * string with Double.parseDouble.
     */
    private void showPayTypePicker() {
        List<PayTypeMenu.Option> list = new ArrayList<PayTypeMenu.Option>();
        PayTypeMenu.Option operation = new PayTypeMenu.Option("余额支付", 0);
        operation.isBalance = true;
        operation.banlance = informationRes.getData().getBalance();
        operation.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());
        list.add(operation);
        operation = new PayTypeMenu.Option("微信", 1);
        list.add(operation);
        operation = new PayTypeMenu.Option("支付宝", 2);
        list.add(operation);
        PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(list);
        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
                if (operation.getId() == 0) {
                    // Without a payment password set, the user is sent to set one, and nothing is
                    // published on this tap.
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
                                if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 1) {
                                    release(operation.getId(), count, new ArrayList<>());
                                    return;
                                }
                                List<String> list = new ArrayList<>();
                                for (ImageBean imageBean : adapter.getList()) {
                                    if (!imageBean.isAdd) {
                                        list.add(imageBean.getPath());
                                    }
                                }
                                upload(operation.getId(), count, list);
                            }
                        });
                        passwordCashierDialog.show();
                    }
                } else {
                    // WeChat and Alipay need no password, so null is passed, and release puts a
                    // password into the request only for type 0.
                    BaseUtils.hideInputMethod(mContext);
                    if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 1) {
                        release(operation.getId(), null, new ArrayList<>());
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    for (ImageBean imageBean : adapter.getList()) {
                        if (!imageBean.isAdd) {
                            list.add(imageBean.getPath());
                        }
                    }
                    upload(operation.getId(), null, list);
                }
            }
        });
    }

    /**
     * Final submit step, reached either directly or after the images are uploaded, in which case
     * imageList holds the uploaded results. Any earlier request still in flight is cancelled
     * first.
     */
    private void release(int type, String password, List<String> imageList) {
        dialog.show();
        if (null != requestHandle) {
            requestHandle.cancel(true);
        }
        // Validation runs again here, and the images array is then added to the returned JSON
        // body.
        JSONObject jsonObject = getReleaseParams();
        JSONArray jsonArray = new JSONArray();
        for (String path : imageList) {
            jsonArray.add(path);
        }
        jsonObject.put("images", jsonArray);
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        // For example, type 1 sends WXPAY, and the response is parsed as OrderWxPayRes, which
        // PageResponseHandler passes on to the WeChat payment.
        map.put("pay_type", types[type]);
        map.put("action", "9");
        map.put("court", "");
        CourtModel courtModel = new CourtModel(mContext);
        // The response class chosen here decides which branch of PageResponseHandler.onSuccess
        // runs. A type outside 0 to 2 would already fail when types is indexed.
        if (type == 0) {
            map.put("password", password);
            requestHandle = courtModel.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = courtModel.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = courtModel.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Checks the fields in a fixed order. The first failure shows its toast and returns null;
     * otherwise the result is the JSON body for release. The departure city and the destination
     * court come from view tags set by fillBaseInfo and onActivityResult, not from the shown text.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        if (tvCity.getTag() == null) {
            showToast("请选择出发城市");
            return null;
        } else {
            jsonObject.put("departure_city", String.valueOf(((CityBean) tvCity.getTag()).getRegion_id()));
        }
        if (tvGoalCourt.getTag() == null) {
            showToast("请选择目的球场");
            return null;
        } else {
            jsonObject.put("objective_court", String.valueOf(((CourtHomeBean) tvGoalCourt.getTag()).getId()));
        }
        // The destination city is optional. It is set only when the court picker returned a city.
        if (llGoalCourt.getTag() != null) {
            jsonObject.put("objective_city", String.valueOf(((CityBean) llGoalCourt.getTag()).getRegion_id()));
        }
        // The play date is optional and is sent as the yyyy-MM-dd text shown on screen.
        if (!TextUtils.isEmpty(tvPayballTime.getText().toString())) {
            jsonObject.put("play_date", tvPayballTime.getText().toString());
        }
        if(TextUtils.isEmpty(tv_people_count_limit.getText().toString())){
            showToast("请填写人数");
            return null;
        }
        // groupNumber is the minimum group size from the 1 to 20 picker, while people is the typed
        // upper limit.
        jsonObject.put("groupNumber", tv_people_count_limit.getText().toString());
        if (TextUtils.isEmpty(et_people_count.getText().toString())) {
            showToast("请填写人数");
            return null;
        }
        jsonObject.put("people", et_people_count.getText().toString());
        // Any amount starting with "0" is rejected, so both "0" and "0.5" fail, while "12.5"
        // passes.
        if (TextUtils.isEmpty(et_sigle_amount.getText().toString()) || et_sigle_amount.getText().toString().startsWith("0")) {
            showToast("请填写单人费用");
            return null;
        }
        jsonObject.put("money", et_sigle_amount.getText().toString());
        if(TextUtils.isEmpty(et_topic_title.getText().toString())){
            showToast("请输入标题");
            return null;
        }
        jsonObject.put("title",et_topic_title.getText().toString());
        // For example, groupNumber 5 with people 3 is rejected, while 3 and 3 pass.
        if (Integer.parseInt(tv_people_count_limit.getText().toString()) > Integer.parseInt(et_people_count.getText().toString())) {
            showToast("成团人数不能大于报名人员上限");
            return null;
        }
        if(TextUtils.isEmpty(etTripFix.getText().toString())){
            showToast("请编辑行程安排");
            return null;
        }
        jsonObject.put("plan", etTripFix.getText().toString());
        if (TextUtils.isEmpty(etCostDesc.getText().toString())) {
            showToast("请编辑费用说明");
            return null;
        }
        jsonObject.put("cost_note", etCostDesc.getText().toString());
        if (TextUtils.isEmpty(etYudingDesc.getText().toString())) {
            showToast("请编辑预定须知");
            return null;
        }
        jsonObject.put("note", etYudingDesc.getText().toString());
        // Because the adapter always holds three slots, this check does not fail once initListView
        // has run. The three-image check below is the one that rejects missing photos.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 1) {
            showToast("请选择图片");
            return null;
        }
        boolean isSelectedAll = true;
        // Passes only when the list holds exactly three entries and none of them is still a
        // placeholder.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() == 3 && !adapter.getList().get(0).isAdd && !adapter.getList().get(1).isAdd && !adapter.getList().get(2).isAdd) {
            isSelectedAll = true;
        } else {
            isSelectedAll = false;
        }
        if (!isSelectedAll) {
            showToast("图片必须选择3张");
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (ImageBean imageBean : adapter.getList()) {
            if (!imageBean.isAdd) {
                jsonArray.add(imageBean.getPath());
            }
        }
        // release_day is copied from the earnest money's expiry days when the server info is
        // present.
        if (informationRes != null) {
            jsonObject.put("release_day", "" + informationRes.getData().getEarnest().getExpiry_day());
        }
        return jsonObject;
    }

    /**
     * Uses the application's current city as the default departure city, with a CityBean tag, so
     * the departure check passes without the user picking one. It also shows the earnest money
     * description and amount.
     */
    private void fillBaseInfo() {
        if (informationRes == null) {
            return;
        }
        tvCity.setText(GolfApplication.instance.city_name);
        CityBean cityBean = new CityBean();
        cityBean.setRegion_name(GolfApplication.instance.city_name);
        cityBean.setRegion_id(String.valueOf(GolfApplication.instance.city_id));
        tvCity.setTag(cityBean);
        tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
        tvChengyijinAmout.setText(informationRes.getData().getEarnest().getMoney() + "元");
    }


    /**
     * Option 1 starts the camera after the permission check, and option 2 opens the album. action
     * records which of the two to resume after a permission prompt.
     */
    private void showPickerMenu() {
        final List<BottomMenu.Option> list = new ArrayList<BottomMenu.Option>();
        BottomMenu.Option operation = new BottomMenu.Option("拍照", 1);
        list.add(operation);
        operation = new BottomMenu.Option("相册", 2);
        list.add(operation);
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(final BottomMenu.Option operation) {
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

    /**
     * Opens the album in single-pick mode with no camera tile and no preselected paths. The result
     * comes back under REQUEST_IMAGE.
     */
    private void pickImage() {
        boolean showCamera = false;
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(showCamera);
        selector.single();
        selector.origin(null);
        selector.start(mContext, REQUEST_IMAGE);
    }

    /**
     * The photo is written to a new temp file in mTmpFile, and onActivityResult later reads that
     * same field, so it must not be replaced while the camera is open. A toast is shown if no
     * camera app exists or the file can't be created.
     */
    private void showCameraAction() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            try {
                mTmpFile = FileUtils.createTmpFile(mContext);
            } catch (IOException e) {
                mTmpFile = null;
                e.printStackTrace();
            }
            if (mTmpFile != null && mTmpFile.exists()) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                if (currentapiVersion < 24) {
                    // Below API 24 a plain file Uri is handed to the camera app.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {
                    // From API 24 on, hand the camera a MediaStore content Uri instead of a file Uri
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

    @TargetApi(Build.VERSION_CODES.M)
    private void getCameraPersimmions() {
        // On API 23 and later, the storage and camera permissions are requested before the camera
        // starts. onRequestPermissionsResult resumes the camera through action.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        SDK_PERMISSION_REQUEST);
            } else {
                showCameraAction();
            }
        } else {
            showCameraAction();
        }
    }

    @TargetApi(16)
    private void getPickerPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        SDK_PERMISSION_REQUEST);
            } else {
                pickImage();
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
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
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request with no results counts as denied, so an empty grantResults array never starts
        // the camera or album.
        boolean isAllowed = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (Integer result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllowed = false;
                }
            }
        }
        if (isAllowed) {
            // action comes from showPickerMenu: 1 resumes the camera and 2 resumes the album
            // picker.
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

        // A court result may come without a court. In that case a CourtHomeBean is built from the
        // city, its id parsed from region_id, so objective_court then holds the city's region id.
        // The city itself is stored on llGoalCourt for objective_city.
        if (requestCode == CODE_REQUEST_PICK_COURT) {
            if (resultCode == RESULT_OK) {
                CityBean cityBean = (CityBean) data.getSerializableExtra("city");
                if (data.getExtras().containsKey("court")) {
                    CourtHomeBean courtHomeBean = (CourtHomeBean) data.getSerializableExtra("court");
                    tvGoalCourt.setText(courtHomeBean.getName());
                    tvGoalCourt.setTag(courtHomeBean);
                    llGoalCourt.setTag(cityBean);
                } else {
                    CourtHomeBean courtHomeBean = new CourtHomeBean();
                    courtHomeBean.setName(cityBean.getRegion_name());
                    courtHomeBean.setId(Long.parseLong(cityBean.getRegion_id()));
                    tvGoalCourt.setText(courtHomeBean.getName());
                    tvGoalCourt.setTag(courtHomeBean);
                    llGoalCourt.setTag(cityBean);
                }
            }
        } else if (requestCode == CODE_REQUEST_PICK_CITY) {
            if (resultCode == RESULT_OK) {
                CityBean cityBean = (CityBean) data.getSerializableExtra("city");
                tvCity.setText(cityBean.getRegion_name());
                tvCity.setTag(cityBean);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // The camera wrote into mTmpFile, so its path fills the slot that was tapped, and
                // only that position is refreshed.
                if (mTmpFile != null) {
                    selectedmageBean.isAdd = false;
                    selectedmageBean.setPath(mTmpFile.getPath());
                    adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));
                }
            } else {
                // On cancel, the unused temp file is deleted once, and mTmpFile is cleared if the
                // delete succeeds.
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The album returns a list of paths. In single mode only the first one is used, and it
            // is kept in mTmpFile as well.
            mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                mTmpFile = new File(mSelectPath.get(0));
                selectedmageBean.isAdd = false;
                selectedmageBean.setPath(mTmpFile.getPath());
                adapter.notifyItemChanged(adapter.getList().indexOf(selectedmageBean));
            }
        }
    }

    /**
     * Shared between showCameraAction, which creates it, and onActivityResult, which reads it or
     * deletes it.
     */
    File mTmpFile;
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_CIRCLE = 3;
    private static final int REQUEST_IMAGE = 2;
    private ArrayList<String> mSelectPath;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * 1 means camera and 2 means album. It is set by showPickerMenu before any permission request.
     */
    int action;

    /**
     * 上传图片。
     */
    private void upload(int type, String password, List<String> list) {
        // Compresses the picked images first, then uploads the compressed files and calls release.
        // A failure shows a failure message through dialog.
        dialog.show();
        FileCompressUitls.getCompressFile(mContext, list, new FileCompressUitls.CompressCallback() {
            @Override
            public void onSuccessed(final List<String> destlist) {
                // type and password are passed along unchanged, so the pay choice made earlier
                // reaches release after the upload.
                submitImage2OSS(type, password, destlist);
            }

            @Override
            public void onFailed() {
                dialog.onDealFailed("图片上传失败");
            }

            @Override
            public void onSuccessed(String list) {

            }
        });
    }

    /**
     * 上传图片
     */
    public void submitImage2OSS(final int type, String password, List<String> list) {
        // Uploads are stored under a folder named from the user's uid. With an empty uid, nothing
        // is uploaded and release is never reached.
        String id = UserUtils.getLoginInfo(mContext).getData().getUid();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        UploadUtils uploadUtils = new UploadUtils(mContext);
        uploadUtils.ossUpload("avatar/" + id + "/", list, new ProgressCallback() {
            @Override
            public void onProgress(int current) {

            }

            @Override
            public void onFinish(List<String> result) {
                // result holds what the uploader returned for the files. It becomes the images
                // array of the release request.
                release(type, password, result);
            }

            @Override
            public void onFailed(final String result) {
                dialog.onDealFailed("图片上传失败");
            }
        });
    }

    /**
     * Handles the response of release. Its type, fixed by the class given for each pay type,
     * decides the next step: WeChat and Alipay hand off to PayUtils, whose callbacks close the
     * screen on success, while a balance payment is already complete.
     */
    class PageResponseHandler extends ANetworkResult {

        /**
         * Declared but never read or written within this class.
         */
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity o) {
            if (o instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes orderWxPayRes = (OrderWxPayRes) o;
                payUtils.payByWeixin(orderWxPayRes);
            } else if (o instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes alipayRes = (OrderPayRes) o;
                payUtils.payAlipay(alipayRes.getData());
            } else if (o instanceof OrderBalancePayRes) {
                // A balance payment needs no further step, so success is shown, and after 1200 ms
                // the screen returns RESULT_OK and closes.
                dialog.onSuccessed("发布成功");
                tvChengyijinAmout.postDelayed(new Runnable() {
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
        public void onFail(final BaseEntity o) {
            // For each of the three pay types the server message is shown. Any other response just
            // closes the progress dialog.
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
            // Each kind of network failure, whether no network or a timeout, goes to onNetError.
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
    }
}
