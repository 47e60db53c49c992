/*
 * Runs a checkout screen for a booked play card. It reads a CourtRealtimePlayBean and a CourtInfo
 * from the restored state or the intent extras, shows the price, course and the other user's
 * profile, and lets the user pick a start time within four hours of the card's accompany date. At
 * startup it requests the purchase notes and balance. A tapped payment option is acted on only
 * once a time is picked and those notes have arrived. After the user agrees in a dialog, pay()
 * posts a buy request. One inner handler takes both the notes and the buy responses, branching on
 * the response class, and each payment success ends in goOrderList after a short delay.
 */
package com.lorvavo.golf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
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
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.componentlibrary.date.TimeSelector;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.CourtRealtimePlayBean;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.OrderBalancePayRes;
import com.lorvavo.golf.event.CloseCourtEvent;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 *选择支付规格页
 */
public class CashierTimingPlayActivty extends BaseActivity implements View.OnClickListener{
    //获取信息接口
    RequestHandle requestHandle_Infomation;
    /**
     * Source of the card and user info; read in initConfigs and written back in
     * onSaveInstanceState. showDatePickerDialog, pay and the notes response dereference it without
     * a null check.
     */
    CourtRealtimePlayBean data;
    /**
     * Avatar load options with the default header icon as both placeholder and error image; built
     * in initConfigs before fillBaseInfo uses them.
     */
    RequestOptions headeroptions;
    /**
     * Supplies the course name. fillBaseInfo dereferences it whenever data is non-null.
     */
    CourtInfo courtInfo;

    /**
     * Created in initViews; launches the WeChat and Alipay payments, and its success callbacks
     * lead to goOrderList.
     */
    PayUtils payUtils;

    @BindView(R.id.iv_header)
    ImageView iv_header;//头像
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.tv_gan_count)
    TextView tv_gan_count;//场均杆数
    @BindView(R.id.bar_star)
    RatingBar bar_star;
    @BindView(R.id.tv_booking_count)
    TextView tv_booking_count;//被约次数


    @BindView(R.id.tv_outcity)
    TextView tvOutcity;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_date_delay)
    TextView tv_date_delay;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.ll_pay_type)
    PayTypeLayout ll_pay_type;



    /**
     * Both patterns are identical, so the picked time is reparsed and written back in the same
     * form, and that text is sent as start_time in pay().
     */
    String pattern_normal = "yyyy-MM-dd HH:mm";
    String pattern_target = "yyyy-MM-dd HH:mm";
    /**
     * Stays null until the notes request succeeds; until then option taps are refused and the
     * request is sent again.
     */
    InformationRes informationRes;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier_timing_play;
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
     * Restored state wins over intent extras. The keys "data" and "courtinfo" must match those
     * written in onSaveInstanceState for the screen to survive recreation.
     */
    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        data = (CourtRealtimePlayBean) savedInstanceState.getSerializable("data");
        courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");
        headeroptions = new RequestOptions().centerCrop().
                        placeholder(R.mipmap.icon_header_default).error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }
    /**
     * Order matters: initPayView sends the notes request, fillBaseInfo needs data and
     * headeroptions from initConfigs, and payUtils exists before any confirmed payment can reach
     * it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initPayView();
        fillBaseInfo();
        payUtils = new PayUtils(mContext);
        payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
            @Override
            public void onWXPaySuccessed() {
                // Waits 600 ms before leaving; posting through a view keeps the navigation on the
                // UI thread.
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
        tvPlayTime.setOnClickListener(this);
    }

    /**
     * Option ids 0, 1 and 2 are used directly as indexes into types in pay(), so they must stay in
     * step with that array. Only the balance option is flagged isBalance for the later balance
     * update.
     */
    protected void initPayView() {
        List<PayTypeLayout.Option> list = new ArrayList<>();
        PayTypeLayout.Option balance = new PayTypeLayout.Option("余额支付",0, R.mipmap.icon_balance_pay);
        balance.isBalance = true;
        list.add(balance);
        PayTypeLayout.Option weixin = new PayTypeLayout.Option("微信",1, R.mipmap.icon_weixin_pay);
        list.add(weixin);
        PayTypeLayout.Option alipay = new PayTypeLayout.Option("支付宝",2, R.mipmap.icon_alipay_pay);
        list.add(alipay);
        ll_pay_type.setOperationList(list);
        ll_pay_type.setTitle("请选择支付方式");
        ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
            @Override
            public void onOptionClick(final PayTypeLayout.Option operation) {
                // Checks run in a fixed order: an option must be chosen, then a play time, then
                // the notes must have loaded.
                if (operation == null) {
                    showToast("请选择支付方式");
                    return ;
                }
                if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
                    showToast("请选择打球时间");
                    return ;
                }
                if (informationRes == null) {
                    showToast("正在获取购买须知，请稍后再试");
                    infomation();
                    return ;
                }
                // The negative button carries the agree-and-pay action and the positive one only
                // dismisses. setCancelable(false) forces a choice between them.
                new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The balance route needs a payment password. Without one, the user is
                        // sent to set it and no payment is made; otherwise the text entered in the
                        // password dialog goes to pay(0, content).
                        if (operation.getId() == 0) {
                            //余额支付
                            //判断是否设置过支付密码
                            if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                                //提示用户设置支付密码
                                Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                                startActivity(intent);
                            } else {
                                PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                                passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                                    @Override
                                    public void onAction(String content) {
                                        BaseUtils.hideInputMethod(mContext);
                                        pay(0,content);

                                    }
                                });
                                passwordCashierDialog.show();
                            }
                        } else if (operation.getId() == 1) {
                            pay(1,null);
                        } else if (operation.getId() == 2) {
                            pay(2,null);
                        }
                    }
                }).setTitle("购买须知").setMessage(informationRes.getData().getBuy_note()).setCancelable(false).show();
            }
        });

        // Sends the notes request as soon as the options exist, so informationRes is usually ready
        // before the first tap.
        infomation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
    /**
     * Repeated fast taps are dropped. Only the play-time field opens anything.
     */
    @Override
    public void onClick(View v) {
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                //选择打球时间
                case R.id.tv_play_time:{
                    showDatePickerDialog();
                    break;
                }
            }
        }
    }

    /**
     * Adds hours by setting HOUR_OF_DAY past 23, and the default lenient Calendar rolls it over.
     * For example, 22:30 plus 4 becomes hour 26, which normalises to 02:30 on the next day.
     */
    public String getAfterHourTime(Date date,int ihour){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY)+ihour);

        SimpleDateFormat df = new SimpleDateFormat(pattern_normal);
        return df.format(calendar.getTime());
    }
    /**
     * The selectable range runs from the card's accompany date to four hours later, starting at
     * the accompany date. If that date fails to parse, endDate stays null and is still passed to
     * the selector.
     */
    private void showDatePickerDialog() {
        SimpleDateFormat format=new SimpleDateFormat(pattern_normal);

        String startDate = data.getCardInfo().getAccompany_date();
        String endDate = null;
        try {
            endDate = getAfterHourTime(format.parse(startDate), 4);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String value = startDate;

        int type = 1;
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvPlayTime.setText(DateUtil.format(DateUtil.parse(time,pattern_normal),pattern_target));
            }
        }, startDate, endDate, value,type);
        timeSelector.show();
    }

    /**
     * Cancels any request still in flight, so only the latest response updates informationRes. The
     * reply arrives in PageResponseHandler as an InformationRes.
     */
    private void infomation() {
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "8");
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CourtModel model = new CourtModel(mContext);
        requestHandle_Infomation = model.infomation(map,new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Writes the same two keys that initConfigs reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
        outState.putSerializable("courtinfo", courtInfo);
    }
    /**
     * Posts CloseCourtEvent for any subscribers, opens the order list on tab 4, and closes this
     * screen.
     */
    private void goOrderList() {
        EventBus.getDefault().post(new CloseCourtEvent());
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("targetTab", 4);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing when data is null.
     */
    private void fillBaseInfo() {
        if (data != null) {
            tvCourseName.setText(courtInfo.getName());
            tvOutcity.setText(data.getCardInfo().getCan_out() == 1 ? "是" : "否");
            tvAmount.setText("￥"+data.getCardInfo().getMoney());
            String uri = "";
            // Concatenating onto an empty string turns a null URL into the text "null", which
            // passes the empty check below.
            uri += data.getUserInfo().getProfile_image_url();
            if (!TextUtils.isEmpty(uri)){
                Glide.with(mContext).load(uri).apply(headeroptions).into(iv_header);
            } else {
                iv_header.setImageResource(R.mipmap.icon_header_default);
            }
            tv_date_delay.setText(data.getCardInfo().getAccompany_date()+"，可延迟"+data.getCardInfo().getDelay_time());
            tv_user_name.setText(data.getUserInfo().getUsername());
            // Gender must equal one of these exact strings. Anything else hides the icon with
            // INVISIBLE, so its layout space is kept.
            if (TextUtils.equals("男",data.getUserInfo().getGender())) {
                iv_gender.setVisibility(View.VISIBLE);
                iv_gender.setImageResource(R.mipmap.icon_male);
            } else if (TextUtils.equals("女",data.getUserInfo().getGender())) {
                iv_gender.setVisibility(View.VISIBLE);
                iv_gender.setImageResource(R.mipmap.icon_female);
            } else {
                iv_gender.setVisibility(View.INVISIBLE);
            }
            bar_star.setProgress(data.getUserInfo().getStar());
            tv_gan_count.setText("平均杆数："+String.valueOf(data.getUserInfo().getNumber()));
            tv_booking_count.setText("被约次数："+String.valueOf(data.getUserInfo().getAppointments())+"次");
        }
    }
    /**
     * Indexed by the option id: 0 gives "BALANCE", 1 gives "WXPAY", 2 gives "ALIPAY".
     */
    String[] types = new String[]{"BALANCE","WXPAY","ALIPAY"};
    /**
     * Shows the inherited dialog, then cancels any earlier buy request. The password is added only
     * when non-empty, and start_time is the text currently shown in the play-time field. The
     * response class chosen per type is what lets PageResponseHandler tell the routes apart.
     */
    private void pay(int type, String password) {
        dialog.show();
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("pay_type",types[type]);
        map.put("action","8");
        map.put("card_id",String.valueOf(data.getCardInfo().getCard_id()));
        if (!TextUtils.isEmpty(password))
            map.put("password",String.valueOf(password));
        map.put("start_time",tvPlayTime.getText().toString());
        map.put("delay_time","0");
        CourtModel model = new CourtModel(mContext);
        JSONObject jsonObject = null;
        if (type == 0) {
            // The balance route puts the password key again, replacing the guarded value above
            // with the same argument.
            map.put("password",password);
            requestHandle = model.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
        } else if (type == 1) {
            requestHandle = model.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
        } else if (type == 2) {
            requestHandle = model.buy(map, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
        }
    }
    /**
     * Serves both the notes request and the buy requests. Each success is told apart by the
     * runtime class of the entity, which comes from the class passed to its ResponseHandler.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object object;

        public PageResponseHandler(Context context) {
            super(context);
        }
        @Override
        public void onSuccess(BaseEntity entity) {
            // For WeChat and Alipay, a successful order only starts the external payment; leaving
            // the screen waits for the payUtils callbacks.
            if (entity instanceof OrderWxPayRes) {
                dialog.dismiss();
                OrderWxPayRes res = (OrderWxPayRes) entity;
                payUtils.payByWeixin(res);
            } else if (entity instanceof OrderPayRes) {
                dialog.dismiss();
                OrderPayRes  res = (OrderPayRes) entity;
                payUtils.payAlipay(res.getData());
            } else if (entity instanceof OrderBalancePayRes) {
                //余额支付 直接显示支付成功
                dialog.onSuccessed("支付成功");
                // Balance payment is complete on success, so the success message stays visible for
                // 1200 ms before navigating.
                tvAmount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOrderList();
                    }
                }, 1200);

            } else if (entity instanceof InformationRes) {
                // Re-shows the amount as a parsed double, so a price of "120" is shown as
                // "￥120.0". A non-numeric price makes parseDouble throw. The total and the
                // returned balance are then passed to the payment layout.
                informationRes = (InformationRes)entity;
                double total = Double.parseDouble(data.getCardInfo().getMoney());
                tvAmount.setText("￥" + total);
                ll_pay_type.updateBalanceState(total,informationRes.getData().getBalance());
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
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
        /**
         * Every network-loss and timeout path ends in the inherited onNetError; the variant with
         * an entity also runs the parent handling first.
         */
        @Override
        public void notNetwork() {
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
}
