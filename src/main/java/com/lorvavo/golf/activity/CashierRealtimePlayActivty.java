/*
 * Runs the cashier screen where a user pays for a realtime play card, reading the card and user
 * data (CourtRealtimePlayBean) and the course (CourtInfo) from saved state or intent extras. At
 * setup it fills the profile and amount views and requests purchase notes plus the account
 * balance. Tapping a pay option checks that a tee-off time is chosen and the notes are loaded,
 * shows the notes in a dialog, then calls pay with index 0, 1 or 2. Every response goes to the
 * inner PageResponseHandler, which branches on the entity's class. Balance success and the
 * PayUtils success callbacks both end in goOrderList.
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
import android.widget.LinearLayout;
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
import com.lorvavo.commonui.utils.BottomMenu;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CashierRealtimePlayActivty extends BaseActivity implements View.OnClickListener {

  /**
   * Only the course name is read from this, in fillBaseInfo.
   */
  CourtInfo courtInfo;
  /**
   * Source of the card id sent by pay, the money shown as the amount, and the profile fields shown
   * in the header.
   */
  CourtRealtimePlayBean data;
  RequestOptions headeroptions;
  /**
   * Kept so that a repeated information request cancels the one still running.
   */
  RequestHandle requestHandle_Infomation;
  PayUtils payUtils;
  /**
   * Stays null until the information response arrives. Until then the pay option callback refuses
   * to pay; once set, it supplies the notes text and the balance.
   */
  InformationRes informationRes;

  @BindView(R.id.iv_header)
  ImageView iv_header;
  @BindView(R.id.tv_user_name)
  TextView tv_user_name;
  @BindView(R.id.iv_gender)
  ImageView iv_gender;
  @BindView(R.id.tv_gan_count)
  TextView tv_gan_count;
  @BindView(R.id.bar_star)
  RatingBar bar_star;
  @BindView(R.id.tv_booking_count)
  TextView tv_booking_count;
  @BindView(R.id.tv_outcity)
  TextView tvOutcity;
  @BindView(R.id.tv_course_name)
  TextView tvCourseName;
  @BindView(R.id.tv_play_time)
  TextView tvPlayTime;
  @BindView(R.id.tv_date_delay)
  TextView tvDateDelay;
  @BindView(R.id.ll_date_delay)
  LinearLayout llDateDelay;
  @BindView(R.id.tv_amount)
  TextView tvAmount;
  @BindView(R.id.ll_pay_type)
  PayTypeLayout ll_pay_type;


  /**
   * The picker reads and writes pattern_normal, and tvPlayTime shows pattern_target, which pay
   * sends as start_time. The two patterns are the same here, so the conversion between them leaves
   * the text unchanged.
   */
  String pattern_normal = "yyyy-MM-dd HH:mm";
  String pattern_target = "yyyy-MM-dd HH:mm";

  // indexed by pay type: 0 balance, 1 WeChat, 2 Alipay
  String[] types = {"BALANCE", "WXPAY", "ALIPAY"};

  @Override protected int getContentViewResId() {
    return R.layout.activity_cashier_realtime_play;
  }

  @Override public int getSystemStatusColor() {
    return R.color.white;
  }

  @Override public boolean isSysytemStatusLight() {
    return true;
  }

  @Override public int getTopBarBgColorID() {
    return R.color.white;
  }

  @Override public String getLeftString() {
    return "   ";
  }

  @Override public int getLeftResID() {
    return R.mipmap.icon_back_whitebg;
  }

  @Override public int getTitleColorID() {
    return R.color.color_333333;
  }

  @Override public String getRightString() {
    return "";
  }

  @Override public int getRightTitleColorID() {
    return R.color.color_2677e2;
  }

  @Override public String getTitleString() {
    return "收银台";
  }

  @Override public boolean isHasLeftButton() {
    return true;
  }

  @Override public boolean isHasRightButton() {
    return false;
  }

  @Override public View.OnClickListener getLeftClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    };
  }

  @Override public View.OnClickListener getRightClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View view) {

      }
    };
  }

  @Override protected void initConfigs(Bundle savedInstanceState) {
    super.initConfigs(savedInstanceState);

    // Saved state is used only if it holds "data"; otherwise both entries come from the launching
    // intent's extras.
    if (savedInstanceState == null || !savedInstanceState.containsKey("data")) {
      savedInstanceState = getIntent().getExtras();
    }
    data = (CourtRealtimePlayBean) savedInstanceState.getSerializable("data");
    courtInfo = (CourtInfo) savedInstanceState.getSerializable("courtinfo");

    // The default header image serves as both placeholder and error image, so the avatar view is
    // never left blank.
    headeroptions =
        new RequestOptions().centerCrop().placeholder(R.mipmap.icon_header_default).error(R.mipmap.icon_header_default).priority(Priority.HIGH);

  }

  @Override protected void initViews() {
    super.initViews();
    // Binding must come first because initPayView and fillBaseInfo write to the bound views.
    ButterKnife.bind(this);
    AutoUtils.auto(this);
    initPayView();
    fillBaseInfo();

    payUtils = new PayUtils(mContext);
    payUtils.setOnPayResultCallBack(new PayUtils.OnPayResultCallBack() {
      @Override public void onWXPaySuccessed() {
        // Waits 600 ms before leaving for the order list.
        tvAmount.postDelayed(new Runnable() {
          @Override public void run() {
            goOrderList();
          }
        }, 600);
      }

      @Override public void onAlipaySuccessed() {
        tvAmount.postDelayed(new Runnable() {
          @Override public void run() {
            goOrderList();
          }
        }, 600);
      }
    });

    tvPlayTime.setOnClickListener(this);
    llDateDelay.setOnClickListener(this);
  }

  /**
   * The option ids 0, 1 and 2 match the indexes of types and the id branches in the confirm
   * dialog. Only the balance option is flagged isBalance.
   */
  protected void initPayView() {
    List<PayTypeLayout.Option> list = new ArrayList<>();
    PayTypeLayout.Option option = new PayTypeLayout.Option("余额支付", 0, R.mipmap.icon_balance_pay);
    option.isBalance = true;
    list.add(option);
    option = new PayTypeLayout.Option("微信", 1, R.mipmap.icon_weixin_pay);
    list.add(option);
    option = new PayTypeLayout.Option("支付宝", 2, R.mipmap.icon_alipay_pay);
    list.add(option);
    ll_pay_type.setOperationList(list);
    ll_pay_type.setTitle("请选择支付方式");
    ll_pay_type.setCallback(new PayTypeLayout.OptionCallback() {
      @Override public void onOptionClick(PayTypeLayout.Option operation) {
        // A null result means no tee-off time was picked; getReleaseParams has already shown its
        // toast, so nothing else happens.
        JSONObject jsonObject = getReleaseParams();
        if (null != jsonObject) {
          if (operation == null) {
            showToast("请选择支付方式");
          } else if (informationRes == null) {
            infomation();
            showToast("正在获取购买须知，请稍后重试");
          } else {

            final PayTypeLayout.Option finalOperation = operation;
            // The positive button only dismisses the dialog, and paying happens on the negative
            // button. Because the dialog is not cancelable, one of the two must be pressed.
            new AlertDialog.Builder(mContext).setPositiveButton("取消", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            }).setNegativeButton("同意并支付", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finalOperation.getId() == 0) {
                  // If the account has no pay password, the user is sent to set one and no payment
                  // is made.
                  if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()) {
                    Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                    startActivity(intent);
                  } else {
                    PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                    passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                      // count is the password typed into the dialog and is passed to pay as the
                      // balance password.
                      @Override public void onAction(String count) {
                        BaseUtils.hideInputMethod(mContext);
                        pay(0, count);
                      }
                    });
                    passwordCashierDialog.show();
                  }
                } else if (finalOperation.getId() == 1) {
                  pay(1, null);
                } else if (finalOperation.getId() == 2) {
                  pay(2, null);
                }
              }
            }).setTitle("购买须知").setMessage(informationRes.getData().getBuy_note()).setCancelable(false).show();
          }
        }
      }
    });
    // Requests the notes right away so they are usually loaded before the first pay tap.
    infomation();
  }

  @Override protected void initEvents() {
    super.initEvents();
  }

  @Override public void onClick(View view) {
    // Taps that come too close together are ignored, so a picker is not opened twice.
    if (BaseUtils.isFastDoubleClick()) return;
    switch (view.getId()) {
      case R.id.tv_play_time:
        showDatePickerDialog();
        break;
      case R.id.ll_date_delay:
        showDelayDatePickerDialog();
        break;

    }
  }

  /**
   * The picker runs from now to 30 * 365 days ahead, which ignores leap days. It opens at the time
   * already shown, or at the current time if none is shown.
   */
  private void showDatePickerDialog() {
    String stateDate = DateUtil.format(new Date(), pattern_normal);
    String endDate = DateUtil.beforeOrAfterNumberDay(new Date(), 30 * 365);
    String value;
    if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
      value = DateUtil.format(new Date(), pattern_normal);
    } else {
      value = DateUtil.format(DateUtil.parse(tvPlayTime.getText().toString(), pattern_target), pattern_normal);
    }

    TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
      @Override public void handle(String time) {
        tvPlayTime.setText(DateUtil.format(DateUtil.parse(time, pattern_normal), pattern_target));
      }
    }, stateDate, endDate, value, 1);

    timeSelector.show();
  }

  /**
   * Offers nine choices from 0 to 4 hours in half-hour steps, with ids 0 to 8. The chosen option
   * is stored as the view's tag, but pay sends the displayed text, for example "1.5小时", as
   * delay_time.
   */
  private void showDelayDatePickerDialog() {
    List<BottomMenu.Option> list = new ArrayList<>();
    BottomMenu.Option option = new BottomMenu.Option("0小时", 0);
    list.add(option);
    option = new BottomMenu.Option("0.5小时", 1);
    list.add(option);
    option = new BottomMenu.Option("1小时", 2);
    list.add(option);
    option = new BottomMenu.Option("1.5小时", 3);
    list.add(option);
    option = new BottomMenu.Option("2小时", 4);
    list.add(option);
    option = new BottomMenu.Option("2.5小时", 5);
    list.add(option);
    option = new BottomMenu.Option("3小时", 6);
    list.add(option);
    option = new BottomMenu.Option("3.5小时", 7);
    list.add(option);
    option = new BottomMenu.Option("4小时", 8);
    list.add(option);

    final BottomMenu bottomMenu = new BottomMenu(mContext);
    bottomMenu.setOperationList(list);
    bottomMenu.show(new BottomMenu.OptionCallback() {
      @Override public void onOptionClick(BottomMenu.Option option) {
        tvDateDelay.setText(option.getOptName());
        tvDateDelay.setTag(option);
        bottomMenu.dismiss();
      }
    });
  }

  /**
   * Sends type "7" with the user's uid. The result reaches PageResponseHandler as an
   * InformationRes.
   */
  private void infomation() {
    if (requestHandle_Infomation != null) {
      requestHandle_Infomation.cancel(true);
    }
    Map<String, String> params = new HashMap<>();
    params.put("type", "7");
    params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
    CourtModel courtModel = new CourtModel(mContext);
    requestHandle_Infomation = courtModel.infomation(params, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
  }

  /**
   * Posts CloseCourtEvent, opens the order list at tab 4, and finishes this screen so that Back
   * does not return to the cashier.
   */
  private void goOrderList() {
    EventBus.getDefault().post(new CloseCourtEvent());
    Intent intent = new Intent(mContext, OrderListActivity.class);
    intent.putExtra("targetTab", 4);
    startActivity(intent);
    finish();
  }

  private void fillBaseInfo() {

    // Everything is skipped when data is null, and courtInfo is read only inside this branch.
    if (data != null) {
      tvCourseName.setText(courtInfo.getName());
      tvOutcity.setText(data.getCardInfo().getCan_out() == 1 ? "是" : "否");

      tvAmount.setText("￥" + data.getCardInfo().getMoney());

      String url = "" + data.getUserInfo().getProfile_image_url();
      if (!TextUtils.isEmpty(url)) {
        Glide.with(mContext).load(url).apply(headeroptions).into(iv_header);
      } else {
        iv_header.setImageResource(R.mipmap.icon_header_default);
      }

      tv_user_name.setText(data.getUserInfo().getUsername());
      if (TextUtils.equals("男", data.getUserInfo().getGender())) {
        iv_gender.setVisibility(View.VISIBLE);
        iv_gender.setImageResource(R.mipmap.icon_male);
      } else if (TextUtils.equals("女", data.getUserInfo().getGender())) {
        iv_gender.setVisibility(View.VISIBLE);
        iv_gender.setImageResource(R.mipmap.icon_female);
      } else {
        iv_gender.setVisibility(View.INVISIBLE);
      }
      bar_star.setProgress(data.getUserInfo().getStar());
      // Each count is shown after a fixed label, for example "平均杆数：" followed by the number.
      tv_gan_count.setText("平均杆数：" + String.valueOf(data.getUserInfo().getNumber()));
      tv_booking_count.setText("被约次数：" + String.valueOf(data.getUserInfo().getAppointments()) + "次");

    }


  }

  /**
   * Shows the inherited progress dialog and cancels any running purchase request. type selects the
   * pay_type string and the response class, and the response class decides which onSuccess branch
   * runs. For example, type 1 sends "WXPAY" and expects OrderWxPayRes, which goes on to
   * payByWeixin.
   */
  private void pay(int type, String password) {
    dialog.show();
    if (requestHandle != null) {
      requestHandle.cancel(true);
    }
    Map<String, String> params = new HashMap<>();
    params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
    params.put("pay_type", types[type]);
    params.put("action", "7");
    params.put("card_id", String.valueOf(data.getCardInfo().getCard_id()));
    // The password is added only when it is non-empty, so third-party payments send none.
    if (!TextUtils.isEmpty(password)) params.put("password", String.valueOf(password));
    params.put("start_time", tvPlayTime.getText().toString());
    // Sends the delay text as it is shown; if no delay was picked, this is whatever text the view
    // currently holds.
    params.put("delay_time", tvDateDelay.getText().toString());

    CourtModel courtModel = new CourtModel(mContext);
    JSONObject jsonObject = null;
    if (type == 0) {
      params.put("password", password);
      requestHandle = courtModel.buy(params, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderBalancePayRes.class));
    } else if (type == 1) {
      requestHandle = courtModel.buy(params, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderWxPayRes.class));
    } else if (type == 2) {
      requestHandle = courtModel.buy(params, jsonObject, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
    }
  }

  /**
   * Checks only that a tee-off time is filled in. The returned object is always empty, and the
   * caller uses it only as a non-null check.
   */
  private JSONObject getReleaseParams() {
    JSONObject jsonObject = new JSONObject();
    if (TextUtils.isEmpty(tvPlayTime.getText().toString())) {
      showToast("请选择开球时间");
      return null;
    }
    return jsonObject;
  }

  /**
   * One handler class serves both the information request and the purchase requests, branching on
   * the runtime class of the parsed entity.
   */
  class PageResponseHandler extends ANetworkResult {
    public Object object;

    public PageResponseHandler(Context context) {
      super(context);
    }

    @Override public void onSuccess(BaseEntity obj) {
      if (obj instanceof OrderWxPayRes) {
        dialog.dismiss();
        OrderWxPayRes orderWxPayRes = (OrderWxPayRes) obj;
        payUtils.payByWeixin(orderWxPayRes);
      } else if (obj instanceof OrderPayRes) {
        dialog.dismiss();
        OrderPayRes orderPayRes = (OrderPayRes) obj;
        payUtils.payAlipay(orderPayRes.getData());
      } else if (obj instanceof OrderBalancePayRes) {
        // Balance payment completes on the server, so the dialog shows success and the screen
        // leaves after 1200 ms. The WeChat and Alipay branches instead hand off to PayUtils.
        dialog.onSuccessed("支付成功");
        tvAmount.postDelayed(new Runnable() {
          @Override public void run() {
            goOrderList();
          }
        }, 1200);
      } else if (obj instanceof InformationRes) {
        informationRes = (InformationRes) obj;
        // The amount is parsed again from the card's money string, for example "300" becomes 300.0
        // and is shown as "￥300.0". A non-numeric value makes parseDouble throw. The total is then
        // compared with the balance on the pay option list.
        double total = Double.parseDouble(data.getCardInfo().getMoney());
        tvAmount.setText("￥" + total);
        ll_pay_type.updateBalanceState(total, informationRes.getData().getBalance());
      }
    }

    /**
     * Purchase failures show the server message in the progress dialog; any other failure, such as
     * the information request, just closes it.
     */
    @Override public void onFail(BaseEntity obj) {
      if (obj instanceof OrderWxPayRes) {
        dialog.onDealFailed(obj.msg);
      } else if (obj instanceof OrderPayRes) {
        dialog.onDealFailed(obj.msg);
      } else if (obj instanceof OrderBalancePayRes) {
        dialog.onDealFailed(obj.msg);
      } else {
        dialog.dismiss();
      }
    }

    /**
     * Both no-network callbacks and a timeout all end in the activity's onNetError.
     */
    @Override public void notNetwork() {
      CashierRealtimePlayActivty.this.onNetError();
    }

    @Override public void notNetwork(BaseEntity obj) {
      super.notNetwork(obj);
      CashierRealtimePlayActivty.this.onNetError();
    }

    @Override public void connectionTimeOut(BaseEntity obj) {
      CashierRealtimePlayActivty.this.onNetError();
    }
  }
}
