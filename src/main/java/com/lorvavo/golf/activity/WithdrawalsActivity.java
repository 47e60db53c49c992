/*
 * Lets the user withdraw part of a balance to one account type. Both the type and the balance are
 * read from the starting intent in initConfigs, before initViews and initEvents use them.
 * initEvents attaches the amount watcher and asks for the fee rules. PageResponseHandler receives
 * both the rule reply and the withdrawal reply, tells them apart by entity class, and stores the
 * matching rule in a field that getFee and submit read. Until that rule arrives, the preview shows
 * no fee and submit only checks that the amount is positive and within the balance.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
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

import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.WithDrawalsEvent;
import com.lorvavo.commonui.model.CashModel;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.WithDrawalsRes;
import com.lorvavo.golf.entity.WithDrawalsRuleRes;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现. Started by MyBalance once the pay password is checked, with the extras "type" (0 WeChat,
 * 1 Alipay) and "balance" (what may be withdrawn). It shows the rule of that account type
 * (CashModel.rule, the entry whose accountType equals "type"), takes an amount up to the balance,
 * shows what arrives after the fee (amount × counterRate, at most singleMaxCounter) and submits it:
 * WeChat through CashModel.dowechat, Alipay through CashModel.submit. On success it posts a
 * WithDrawalsEvent, on which MyBalance reloads, and closes.
 */
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_bind_state)
    TextView tvBindState;
    @BindView(R.id.ll_withdrawals_type)
    LinearLayout llWithdrawalsType;
    @BindView(R.id.et_withdrawals_amount)
    EditText etWithdrawalsAmount;
    @BindView(R.id.ll_withdrawals_amount)
    LinearLayout llWithdrawalsAmount;
    @BindView(R.id.tv_withdrawals_daozhang)
    TextView tvWithdrawalsDaozhang;
    @BindView(R.id.ll_withdrawals_daozhang)
    LinearLayout llWithdrawalsDaozhang;
    /**
     * Declared as a TextView, yet it is the view whose click runs submit. The delayed finish is
     * also posted through it.
     */
    @BindView(R.id.btn_withdrawals)
    TextView btnWithdrawals;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * 0 WeChat, 1 Alipay.
     */
    int type;

    /**
     * The upper bound for an amount, taken from the "balance" extra. It is 0 when the extra is
     * missing, which makes every positive amount fail the balance check in submit.
     */
    double balance;

    /**
     * The rule of this account type; null until /cash/rule answers.
     */
    WithDrawalsRuleRes.DataBean rule;

    /**
     * Always two decimals, used for the hint, the arrival preview and the fee rate; for example,
     * 12.5 shows as 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_withdrawals;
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
    public String getTitleString() {
        return "提现";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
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
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Both values fall back when the extra is absent: type to 0, which takes the WeChat
        // branches, and balance to 0.
        type = getIntent().getIntExtra("type", 0);
        balance = getIntent().getDoubleExtra("balance", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // The login user is only used for the WeChat bind state; the Alipay branch leaves
        // tvBindState as the layout sets it.
        User user = UserUtils.getLoginInfo(mContext).getData();
        if (type == 0) {
            tvType.setText("微信");
            tvBindState.setText(user.isBindWechat() ? "已绑定" : "未绑定");
        } else {
            tvType.setText("支付宝");
        }
        // Example: a balance of 300 gives the hint 可提现余额300.00元.
        etWithdrawalsAmount.setHint("可提现余额" + df.format(balance) + "元");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btnWithdrawals.setOnClickListener(this);
        etWithdrawalsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The arrival is recomputed after every edit, including deletions, so the preview
                // follows the field exactly.
                showArrival();
            }
        });
        // This request is sent once, during setup. Its answer arrives in
        // PageResponseHandler.onSuccess, which fills the rule text and refreshes the preview.
        requestRule();
    }

    @Override
    public void onClick(View v) {
        // Taps that BaseUtils.isFastDoubleClick reports as repeats are dropped. The keyboard is
        // hidden before any validation toast shows.
        if (!BaseUtils.isFastDoubleClick() && v.getId() == R.id.btn_withdrawals) {
            BaseUtils.hideInputMethod(mContext);
            submit();
        }
    }

    /**
     * The typed amount, or -1 when it is empty or not a number.
     */
    private double getAmount() {
        try {
            // Empty text and text such as "." both throw NumberFormatException and map to -1,
            // which showArrival and submit treat as no amount.
            return Double.parseDouble(etWithdrawalsAmount.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The fee of an amount: amount × counterRate, at most singleMaxCounter; 0 without a rule.
     */
    private double getFee(double amount) {
        if (rule == null) {
            return 0;
        }
        // The rate and the cap arrive as strings and are parsed on every call. Example: amount 100
        // with counterRate 0.006 gives a fee of 0.6, while amount 10000 gives 60, which is cut to
        // a singleMaxCounter of 25.
        double fee = amount * Double.parseDouble(rule.getCounterRate());
        double max = Double.parseDouble(rule.getSingleMaxCounter());
        return fee > max ? max : fee;
    }

    private void showArrival() {
        double amount = getAmount();
        // Non-positive or unparsable amounts show 0.00. With the example rule above, 100 shows
        // 99.40 and 10000 shows 9975.00.
        tvWithdrawalsDaozhang.setText(df.format(amount > 0 ? amount - getFee(amount) : 0));
    }

    private void requestRule() {
        // Only one request is tracked, in the inherited requestHandle, so a pending one is
        // cancelled before this one replaces it.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        CashModel model = new CashModel(mContext);
        requestHandle = model.rule(map, new ResponseHandler(new PageResponseHandler(mContext), WithDrawalsRuleRes.class));
    }

    private void submit() {
        double amount = getAmount();
        // The checks run in order and stop at the first failure: positive, within the balance,
        // then the rule's minimum and single limit. The last two only apply once a rule is loaded.
        // Example: with balance 500, minCash 10 and singleLimit 200, 5 fails the minimum, 300
        // fails the limit, and 150 passes.
        if (amount <= 0) {
            showToast("请输入提现金额");
            return;
        }
        if (amount > balance) {
            showToast("提现金额不能大于余额");
            return;
        }
        if (rule != null && amount < Double.parseDouble(rule.getMinCash())) {
            showToast("单笔最低提现" + rule.getMinCash() + "元");
            return;
        }
        if (rule != null && amount > Double.parseDouble(rule.getSingleLimit())) {
            showToast("单笔最高提现" + rule.getSingleLimit() + "元");
            return;
        }
        // The submission reply reports to this dialog: onSuccessed on success, onDealFailed on a
        // server failure.
        dialog.show();
        if (requestHandle != null && rule != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        // The raw field text is sent, not the formatted value, so 12.5 goes out as 12.5.
        map.put("money", etWithdrawalsAmount.getText().toString());
        CashModel model = new CashModel(mContext);
        // Both calls take the same parameters and the same reply class; only the CashModel method
        // differs by type.
        if (type == 0) {
            requestHandle = model.dowechat(map, new ResponseHandler(new PageResponseHandler(mContext), WithDrawalsRes.class));
        } else {
            requestHandle = model.submit(map, new ResponseHandler(new PageResponseHandler(mContext), WithDrawalsRes.class));
        }
    }

    /**
     * This handler serves both the rule request and the submission; onSuccess and onFail branch on
     * the entity class to tell the two apart.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            if (entity instanceof WithDrawalsRuleRes) {
                WithDrawalsRuleRes res = (WithDrawalsRuleRes) entity;
                if (res.getData() != null) {
                    // Every entry is scanned, so if more than one has this account type, the last
                    // one wins. When none match, rule stays null, which leaves the description
                    // unset and the fee at 0.
                    for (WithDrawalsRuleRes.DataBean bean : res.getData()) {
                        if (bean.getAccountType() == type) {
                            rule = bean;
                        }
                    }
                }
                if (rule != null) {
                    // The rate is shown as a percentage; for example, counterRate 0.006 becomes
                    // 0.60%.
                    tv_desc.setText("单笔最低提现" + rule.getMinCash() + "元，最高提现" + rule.getSingleLimit()
                            + "元；手续费率" + df.format(Double.parseDouble(rule.getCounterRate()) * 100)
                            + "%，单笔手续费最高" + rule.getSingleMaxCounter() + "元");
                    // This refreshes the preview in case an amount was typed before the rule
                    // arrived.
                    showArrival();
                }
            } else if (entity instanceof WithDrawalsRes) {
                dialog.onSuccessed("提现申请已提交");
                // The event is posted before the screen closes, so its subscribers learn of the
                // submission right away.
                EventBus.getDefault().post(new WithDrawalsEvent());
                // finish runs 1200 ms later, which leaves the success message on screen in the
                // meantime.
                btnWithdrawals.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1200);
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // A failed submission reports in the dialog, while a failed rule request only shows a
            // toast with the server message.
            if (entity instanceof WithDrawalsRes) {
                dialog.onDealFailed(entity.msg);
            } else {
                showToast(entity.msg);
            }
        }

        /**
         * All three network failure callbacks end in onNetError; the overload that takes an entity
         * also runs the base handling first.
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
