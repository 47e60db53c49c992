/*
 * Lets a user publish a group-purchase card for one court: they pick a card type, the court
 * facilities it covers and a usage term, fill up to three rows of count, rooms and price, then
 * confirm against a notice that comes from the server-provided InformationRes. initConfigs reads
 * court_id, city_id and InformationRes from saved state or the launching intent. initViews fills
 * the fee texts and wires PayUtils, and initEvents hooks up the pickers and the row toggles.
 * Choices live in the views themselves: the type Option sits in tvType's tag, the facility ids in
 * tvContent's tag, and the term in tvDate's text. getReleaseParams turns that view state into
 * JSON, and release sends it with a payment type to PageResponseHandler, which routes the reply by
 * its response class.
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

import com.alibaba.fastjson.JSONArray;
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
 * Form state is held by the bound views rather than by fields, so getReleaseParams and
 * pickerContent query the views. The three row layouts view_content1..3 share the same child ids,
 * so each child is looked up inside its own row.
 */
public class DeployGroupCardActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the facility picker; onActivityResult handles only results tagged with it.
     */
    public static final int CODE_PICKER_CONTENT = 100;
    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.ll_type) LinearLayout llType;

    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.ll_content) LinearLayout llContent;

    @BindView(R.id.view_content1) View view_content1;
    @BindView(R.id.view_content2) View view_content2;
    @BindView(R.id.view_content3) View view_content3;

    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.ll_date) LinearLayout llDate;

    //发布有效期
    @BindView(R.id.tv_deploy_valid_days) TextView tvDeployValidDays;

    //承意金费用描述
    @BindView(R.id.tv_chengyijin_desc) TextView tvChengyijinDesc;
    @BindView(R.id.tv_chengyijin) TextView tvChengyijin;
    @BindView(R.id.tv_chengyijin_amount) TextView tvChengyijinAmount;

    @BindView(R.id.tv_deploy) TextView tvDeploy;

    /**
     * Set in initConfigs. court_id goes to the picker and to the release request, and city_id
     * falls back to the application-wide city when the bundle lacks it. Both stay 0 if neither
     * bundle carries court_id.
     */
    long court_id, city_id;

    /**
     * Created in initViews. PageResponseHandler starts WeChat and Alipay payments through it, and
     * its success callbacks close the screen.
     */
    PayUtils payUtils;

    /**
     * Server-provided publishing info: notice text, earnest fee, valid days and balance. It may be
     * null, and then fillBaseInfo and showAlertDialog do nothing.
     */
    InformationRes informationRes;

    /**
     * Indexed by the payment id passed to release: 0 gives BALANCE, 1 gives WXPAY and 2 gives
     * ALIPAY. An id outside 0..2 throws at the lookup.
     */
    String[] types = {"BALANCE", "WXPAY", "ALIPAY"};

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_deploy_groupcard;
    }

    /**
     * 状态栏颜色
     *
     * @return
     */
    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    /**
     * 状态栏文字颜色
     *
     * @return
     */
    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }


    /**
     * 主色调
     *
     * @return
     */
    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    /**
     * 左侧名称
     *
     * @return
     */
    @Override
    public String getLeftString() {
        return "   ";
    }

    /**
     * 左侧图标
     *
     * @return
     */
    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    /**
     * 标题颜色
     *
     * @return
     */
    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    /**
     * 右侧按钮文字
     *
     * @return
     */
    @Override
    public String getRightString() {
        return "";
    }

    /**
     * 右侧按钮文字颜色
     *
     * @return
     */
    @Override
    public int getRightTitleColorID() {
        return R.color.color_2677e2;
    }

    /**
     * 标题
     *
     * @return
     */
    @Override
    public String getTitleString() {
        return "发布团购卡";
    }

    /**
     * 是否有左侧按钮
     *
     * @return
     */
    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    /**
     * 是否有右侧按钮
     *
     * @return
     */
    @Override
    public boolean isHasRightButton() {
        return false;
    }

    /**
     * The back button closes the screen without calling setResult, so the caller receives
     * Android's default cancelled result.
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
        // Saved state is used only if it carries court_id. Otherwise the intent extras are read,
        // so an instance restored without court_id still gets its launch values.
        if (savedInstanceState == null || !savedInstanceState.containsKey("court_id")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("court_id")) {
            court_id = savedInstanceState.getLong("court_id");
            // A missing city_id falls back to the global city. InformationRes may be absent, in
            // which case the field stays null.
            city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
            informationRes = (InformationRes) (savedInstanceState.getSerializable("InformationRes"));
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Binding must happen before fillBaseInfo and the PayUtils callbacks touch the bound
        // views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        fillBaseInfo();

        payUtils = new PayUtils(mContext);
        // Both success callbacks end the same way: 600 ms after the callback they report RESULT_OK
        // to the caller and finish. The view is used only to post the delayed runnable on the main
        // thread.
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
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

        // Each row layout holds its own ll_selected_state, and tapping it flips that view's
        // selected flag. getReleaseParams later sends the flag as is_registered "1" or "0". The
        // fast-double-click check stops a rapid double tap from flipping it back.
        LinearLayout ll_selected_state = (LinearLayout) view_content1.findViewById(R.id.ll_selected_state);
        ll_selected_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtils.isFastDoubleClick()) {
                    v.setSelected(!v.isSelected());
                }
            }
        });

        // The same toggle for the second row; the third row below follows the same pattern.
        LinearLayout ll_selected_state2 = (LinearLayout) view_content2.findViewById(R.id.ll_selected_state);
        ll_selected_state2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtils.isFastDoubleClick()) {
                    v.setSelected(!v.isSelected());
                }
            }
        });

        LinearLayout ll_selected_state3 = (LinearLayout) view_content3.findViewById(R.id.ll_selected_state);
        ll_selected_state3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtils.isFastDoubleClick()) {
                    v.setSelected(!v.isSelected());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // All four actions are ignored while BaseUtils reports a fast double click.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_type:
                    //选择卡的类型
                    showTypePicker();
                    break;
                case R.id.ll_date:
                    //选择使用期限
                    showDatePickerDialog();
                    break;
                case R.id.ll_content://选择内容
                    pickerContent();
                    break;
                // The notice dialog opens only if getReleaseParams validates the form. Its JSON is
                // not kept here; release builds it again from the views.
                case R.id.tv_deploy://选择发布
                    BaseUtils.hideInputMethod(mContext);
                    JSONObject jsonObject = getReleaseParams();
                    if (jsonObject != null)
                        showAlertDialog();
            }
        }
    }

    private void showAlertDialog() {
        // Without InformationRes there is no note to show, so the click does nothing.
        if (informationRes != null) {
            // The positive button, labelled as cancel, only dismisses. The negative button carries
            // the read-and-publish action and calls release with payment index 0.
            // setCancelable(false) forces the user to pick one of the two.
            new AlertDialog.Builder(mContext).
                    setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("已阅读并发布", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    release(0, null);
                }
            }).setTitle("发布团购卡须知")
                    .setMessage(informationRes.getData().getNote())
                    .setCancelable(false)
                    .show();
        }
    }


    private void showTypePicker() {
        List<BottomMenu.Option> list = new ArrayList<>();
        // Option ids 1 and 2 become the "type" value sent both to the facility picker and to the
        // server.
        BottomMenu.Option option = new BottomMenu.Option("球场团购次数卡", 1);
        list.add(option);
        BottomMenu.Option option2 = new BottomMenu.Option("练习场团购卡", 2);
        list.add(option2);

        BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                // Rows are reset only when the type really changes; picking the same name again
                // keeps what was entered. Id 1 switches hints and units to count wording, and any
                // other id switches them to ball wording. In all three rows the count, rooms and
                // price are emptied and the registered flag is cleared.
                if (!TextUtils.equals(tvType.getText().toString(), operation.getOptName())) {
                    String str_et_li, str_tv_li;
                    if (operation.getId() == 1) {
                        str_et_li = "次数";
                        str_tv_li = "次";
                    } else {
                        str_et_li = "球数";
                        str_tv_li = "粒";
                    }
                    EditText et_li, et_amount,et_rooms;
                    TextView tv_li;
                    LinearLayout ll_selected_state;

                    et_li = (EditText) view_content1.findViewById(R.id.et_li);
                    tv_li = (TextView) view_content1.findViewById(R.id.tv_li);
                    et_amount = (EditText) view_content1.findViewById(R.id.et_amount);
                    et_rooms = (EditText) view_content1.findViewById(R.id.et_rooms);
                    ll_selected_state=(LinearLayout) view_content1.findViewById(R.id.ll_selected_state);

                    et_li.setHint(str_et_li);
                    tv_li.setText(str_tv_li);
                    et_li.setText("");
                    et_amount.setText("");
                    et_rooms.setText("");
                    ll_selected_state.setSelected(false);

                    et_li = (EditText) view_content2.findViewById(R.id.et_li);
                    tv_li = (TextView) view_content2.findViewById(R.id.tv_li);
                    et_amount = (EditText) view_content2.findViewById(R.id.et_amount);
                    et_rooms = (EditText) view_content2.findViewById(R.id.et_rooms);
                    ll_selected_state=(LinearLayout) view_content2.findViewById(R.id.ll_selected_state);

                    et_li.setHint(str_et_li);
                    tv_li.setText(str_tv_li);
                    et_li.setText("");
                    et_amount.setText("");
                    et_rooms.setText("");
                    ll_selected_state.setSelected(false);

                    et_li = (EditText) view_content3.findViewById(R.id.et_li);
                    tv_li = (TextView) view_content3.findViewById(R.id.tv_li);
                    et_amount = (EditText) view_content3.findViewById(R.id.et_amount);
                    et_rooms = (EditText) view_content3.findViewById(R.id.et_rooms);
                    ll_selected_state=(LinearLayout) view_content3.findViewById(R.id.ll_selected_state);

                    et_li.setHint(str_et_li);
                    tv_li.setText(str_tv_li);
                    et_li.setText("");
                    et_amount.setText("");
                    et_rooms.setText("");
                    ll_selected_state.setSelected(false);
                }
                // The Option object itself is stored as the tag. pickerContent and
                // getReleaseParams read its id from there and treat a null tag as no type chosen.
                tvType.setText(operation.getOptName());
                tvType.setTag(operation);
                bottomMenu.dismiss();
            }
        });
    }

    private void showDatePickerDialog() {

        List<BottomMenu.Option> list = new ArrayList<>();
        // Only the chosen label, such as "2年", is kept as tvDate's text. getReleaseParams sends
        // that text as expiry_date_string.
        BottomMenu.Option option = new BottomMenu.Option("1年", 0);
        list.add(option);
        BottomMenu.Option option1 = new BottomMenu.Option("2年", 1);
        list.add(option1);
        BottomMenu.Option option2 = new BottomMenu.Option("3年", 2);
        list.add(option2);
        BottomMenu.Option option3 = new BottomMenu.Option("4年", 3);
        list.add(option3);
        BottomMenu.Option option4 = new BottomMenu.Option("5年", 4);
        list.add(option4);
        BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                tvDate.setText(operation.getOptName());
                bottomMenu.dismiss();
            }
        });
    }

    private void pickerContent() {
        // The picker needs the type id, so it opens only once a type Option has been stored.
        if (TextUtils.isEmpty(tvType.getText().toString()) || tvType.getTag() == null) {
            showToast("请选择团购卡类型");
        } else {
            BottomMenu.Option type = (BottomMenu.Option) tvType.getTag();
            Intent intent = new Intent(mContext, MultPickerListActivty.class);
            intent.putExtra("court_id", court_id);
            intent.putExtra("type", String.valueOf(type.getId()));
            // Passes the ids chosen so far, which is null before the first successful pick.
            intent.putExtra("valueids", (ArrayList<Long>) tvContent.getTag());
            startActivityForResult(intent, CODE_PICKER_CONTENT);
        }
    }


    private void showPayTypePicker() {
        List<PayTypeMenu.Option> list = new ArrayList<>();
        PayTypeMenu.Option option = new PayTypeMenu.Option("余额支付", 0, R.mipmap.icon_balance_pay);
        option.isBalance = true;
        option.banlance = informationRes.getData().getBalance();
        option.amount = Double.parseDouble(informationRes.getData().getEarnest().getMoney());
        list.add(option);
        PayTypeMenu.Option option2 = new PayTypeMenu.Option("微信", 1, R.mipmap.icon_weixin_pay);
        list.add(option2);
        PayTypeMenu.Option option3 = new PayTypeMenu.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
        list.add(option3);

        PayTypeMenu bottomMenu = new PayTypeMenu(mContext);
        bottomMenu.setTitle("请选择支付方式");
        bottomMenu.setOperationList(list);
        bottomMenu.show(new PayTypeMenu.OptionCallback() {
            @Override
            public void onOptionClick(PayTypeMenu.Option operation) {
                bottomMenu.dismiss();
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
     * Shows the progress dialog and cancels any request still in flight, so only the newest reply
     * reaches PageResponseHandler. It then posts the form JSON along with the query fields. The
     * response class chosen per payment index is what PageResponseHandler dispatches on: 0 maps to
     * OrderBalancePayRes, 1 to OrderWxPayRes and 2 to OrderPayRes.
     */
    private void release(int type, String password) {
        dialog.show();
        if (requestHandle != null)
            requestHandle.cancel(true);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type", types[type]);
        map.put("action", "1");
        map.put("city_id", String.valueOf(city_id));
        map.put("court", String.valueOf(court_id));

        // Built again from the current views; the deploy click has already checked that this
        // returns non-null.
        JSONObject jsonObject = getReleaseParams();

        CourtModel model = new CourtModel(mContext);
        if (type == 0) {
            // Only the balance path adds a password entry to the query map.
            map.put("password", password);
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.release(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }

    /**
     * Validates in a fixed order: type, facilities, term, valid days, then rows. It returns null
     * after the toast of the first failing step, so the user sees one message at a time. On
     * success the object holds type, facilities, expiry_date_string, release_day and card_info.
     */
    private JSONObject getReleaseParams() {
        JSONObject jsonObject = new JSONObject();
        if (tvType.getTag() == null) {
            showToast("请选择团购卡类型");
            jsonObject = null;
        } else {
            jsonObject.put("type", String.valueOf(((BottomMenu.Option) tvType.getTag()).getId()));
            if (tvContent.getTag() == null) {
                showToast("请选择球场内容");
                jsonObject = null;
            } else {
                ArrayList<Long> valueIdList = (ArrayList<Long>) tvContent.getTag();
                StringBuffer stringBuffer = new StringBuffer();
                // Ids are joined with commas in list order, so [12, 7, 30] gives "12,7,30", and an
                // empty list gives "".
                for (int i = 0; i < valueIdList.size(); i++) {
                    stringBuffer.append(valueIdList.get(i));
                    if (i != valueIdList.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                jsonObject.put("facilities", stringBuffer.toString());

                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    showToast("请选择团购卡使用期限");
                    jsonObject = null;
                } else {
                    jsonObject.put("expiry_date_string", tvDate.getText().toString());

                    //发布有效期
                    if (TextUtils.isEmpty(tvDeployValidDays.getText().toString())) {
                        showToast("请填写发布有效期");
                        jsonObject = null;
                    } else {
                        jsonObject.put("release_day", "" + informationRes.getData().getEarnest().getExpiry_day());
                        JSONArray jsonArray = new JSONArray();

                        //获取填写的张数和次数等信息
                        EditText et_li, et_amount,et_rooms;
                        LinearLayout ll_selected_state;

                        JSONObject itemJSON = new JSONObject();
                        et_li = (EditText) view_content1.findViewById(R.id.et_li);
                        et_amount = (EditText) view_content1.findViewById(R.id.et_amount);
                        et_rooms = (EditText) view_content1.findViewById(R.id.et_rooms);
                        ll_selected_state=(LinearLayout) view_content1.findViewById(R.id.ll_selected_state);
                        // A row counts only when both count and price are filled; rooms may be
                        // empty and is then sent as "". All values go out as raw strings, not
                        // numbers.
                        if (!TextUtils.isEmpty(et_li.getText().toString())&&!TextUtils.isEmpty(et_amount.getText().toString())) {
                            itemJSON.put("times", et_li.getText().toString());
                            itemJSON.put("room",et_rooms.getText().toString());
                            itemJSON.put("money", et_amount.getText().toString());
                            itemJSON.put("is_registered", ll_selected_state.isSelected() ? "1" : "0");
                            jsonArray.add(itemJSON);
                        } else if (TextUtils.isEmpty(et_li.getText().toString()) && !TextUtils.isEmpty(et_amount.getText().toString())) {

                        }

                        JSONObject itemJSON2 = new JSONObject();
                        et_li = (EditText) view_content2.findViewById(R.id.et_li);
                        et_amount = (EditText) view_content2.findViewById(R.id.et_amount);
                        et_rooms= (EditText) view_content2.findViewById(R.id.et_rooms);
                        ll_selected_state=(LinearLayout) view_content2.findViewById(R.id.ll_selected_state);
                        if (!TextUtils.isEmpty(et_li.getText().toString())&&!TextUtils.isEmpty(et_amount.getText().toString())) {
                            itemJSON2.put("times", et_li.getText().toString());
                            itemJSON2.put("room", et_rooms.getText().toString());
                            itemJSON2.put("money", et_amount.getText().toString());
                            itemJSON2.put("is_registered", ll_selected_state.isSelected() ? "1" : "0");
                            jsonArray.add(itemJSON2);
                        } else if (TextUtils.isEmpty(et_li.getText().toString()) && !TextUtils.isEmpty(et_amount.getText().toString())) {

                        }

                        JSONObject itemJSON3 = new JSONObject();
                        et_li = (EditText) view_content3.findViewById(R.id.et_li);
                        et_amount = (EditText) view_content3.findViewById(R.id.et_amount);
                        et_rooms= (EditText) view_content3.findViewById(R.id.et_rooms);
                        ll_selected_state=(LinearLayout) view_content3.findViewById(R.id.ll_selected_state);
                        // The third row is also skipped when its count or price begins with "0",
                        // such as "05" or "0"; the first two rows have no such check.
                        if (!TextUtils.isEmpty(et_li.getText().toString())&&!TextUtils.isEmpty(et_amount.getText().toString())) {
                            if(!(et_li.getText().toString().startsWith("0"))&&!(et_amount.getText().toString().startsWith("0"))) {
                                if (!TextUtils.isEmpty(et_li.getText().toString()) && !TextUtils.isEmpty(et_amount.getText().toString())) {
                                    itemJSON3.put("times", et_li.getText().toString());
                                    itemJSON3.put("room", et_rooms.getText().toString());
                                    itemJSON3.put("money", et_amount.getText().toString());
                                    itemJSON3.put("is_registered", ll_selected_state.isSelected() ? "1" : "0");
                                    jsonArray.add(itemJSON3);
                                }
                            }
                        }

                        // At least one row is required. For example, if only the second row is
                        // filled, card_info becomes a one-element array.
                        if (jsonArray.size() == 0) {
                            showToast("请填写团购卡信息");
                            jsonObject = null;
                        } else {
                            jsonObject.put("card_info", jsonArray);
                        }
                    }
                }
            }
        }
        return jsonObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous text and tag untouched. On RESULT_OK both lists are
        // read as serializable extras from the returned intent.
        if (requestCode == CODE_PICKER_CONTENT) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Long> valueIdList = (ArrayList<Long>) data.getExtras().getSerializable("valueIdList");
                ArrayList<String> nameList = (ArrayList<String>) data.getExtras().getSerializable("nameList");
                StringBuffer stringBuffer = new StringBuffer();
                // Names are joined for display and ids are kept as the tag for later requests; for
                // example, names ["A", "B"] show as "A,B".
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
    }

    private void fillBaseInfo() {
        //承意金费用描述
        if (informationRes != null) {
            // Fills the three fee views. The valid-days text also serves as the filled check in
            // getReleaseParams, and the amount gets a yuan suffix, so money "50" shows "50元".
            tvDeployValidDays.setText("" + informationRes.getData().getEarnest().getExpiry_day());
            tvChengyijinDesc.setText(informationRes.getData().getEarnest().getDescription());
            tvChengyijinAmount.setText(informationRes.getData().getEarnest().getMoney() + "元");
        }
    }

    /**
     * Receives the release reply, and the response class chosen in release decides the path.
     * WeChat and Alipay replies dismiss the progress dialog and hand the payment data to PayUtils,
     * whose callbacks finish the screen. A balance reply shows a success message on the dialog and
     * finishes with RESULT_OK after 1200 ms.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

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
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, 1200);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            // Failures of the three known response types show the server's msg on the dialog; any
            // other reply just closes it.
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

        /**
         * Lack of network and connection timeouts all go to the activity's shared network-error
         * handling. The BaseEntity variant of notNetwork also runs the base class handling first.
         */
        @Override
        public void notNetwork() {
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
