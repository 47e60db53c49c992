/*
 * Inline picker for a payment method. init inflates the paytypemenu layout into this view and
 * hides its close control. setOperationList rebuilds one row per Option inside ll_operation, and
 * the pay button reports the selected row's Option to the OptionCallback. Selection lives only in
 * the rows' selected state: itemClickListener clears every child and selects the clicked one, and
 * onClick reads the first selected child's tag. The row whose Option has isBalance starts
 * unclickable and is remembered in balanceView and operation, so that updateBalanceState can later
 * enable or disable it against an amount.
 */
package com.lorvavo.commonui.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

import java.util.List;

public class PayTypeLayout extends LinearLayout implements View.OnClickListener{

    /**
     * The rows are built from this list, so later changes to it reach the views only when
     * setOperationList runs again.
     */
    private List<Option> operationList;
    OptionCallback callback;
    LinearLayout ll_operation;
    /**
     * Option of the balance row, set by initView together with balanceView and read by
     * updateBalanceState. If several options have isBalance, the last one built wins.
     */
    Option operation;
    Context mContext;
    TextView btn_pay;
    TextView tv_title;
    View balanceView;
    String title;

    /**
     * Shared by every selectable row. The loop also clears the divider views, which are children
     * of ll_operation too, so afterwards only the clicked row is selected.
     */
    View.OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < ll_operation.getChildCount(); i++) {
                ll_operation.getChildAt(i).setSelected(false);
            }
            v.setSelected(true);
        }
    };

    public PayTypeLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }


    public PayTypeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PayTypeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    /**
     * 点击回调
     */
    public interface OptionCallback {
        /**
         * 点击回调数据
         *
         * @param option 选中的支付方式
         */
        void onOptionClick(Option option);
    }

    /**
     * menu数据实体类
     */
    public static class Option {
        String optName;
        int id;
        public double amount;
        public double banlance;
        public boolean isBalance;//是否为余额支付

        Object object;

        public Option(String optName, int id) {
            this.optName = optName;
            this.id = id;
        }

        public Option(String optName, int id, Object object) {
            this.optName = optName;
            this.id = id;
            this.object = object;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public String getOptName() {
            return optName;
        }

        public void setOptName(String optName) {
            this.optName = optName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

    /**
     * 获取支付方式回调
     */
    public OptionCallback getCallback() {
        return callback;
    }

    /**
     * 设置支付方式回调
     */
    public void setCallback(OptionCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
        // A null or empty title hides the header instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(GONE);
        } else {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
        }
    }

    public List<Option> getOperationList() {
        return operationList;
    }

    /**
     * 设置参数
     */
    public void setOperationList(List<Option> operationList) {
        this.operationList = operationList;
        // Old rows and dividers are removed first, so repeated calls replace the rows rather than
        // append to them.
        ll_operation.removeAllViews();
        initView();
    }

    public void updateBalanceState(double amount, double balance) {
        // Returns at once until setOperationList has built a row for a balance option.
        if (balanceView == null || operation == null) {
            return;
        }

        TextView btn_option = (TextView) balanceView.findViewById(R.id.btn_option);
        TextView tv_balance = (TextView) balanceView.findViewById(R.id.tv_balance);
        TextView tv_balance_state = (TextView) balanceView.findViewById(R.id.tv_balance_state);
        tv_balance.setVisibility(VISIBLE);
        // The double is appended as Java prints it; for example, a balance of 12.5 gives
        // "(余额￥12.5)".
        tv_balance.setText("(余额￥" + balance + ")");
        // Example: amount 30 and balance 20 shows the state label, greys all three texts, removes
        // the click listener and deselects the row, so pay cannot pick it. Amount 20 and balance
        // 20 enables the row, because only a strictly larger amount disables it.
        if (amount > balance) {
            tv_balance_state.setVisibility(VISIBLE);
            btn_option.setTextColor(mContext.getResources().getColor(R.color.color_888888));
            tv_balance.setTextColor(mContext.getResources().getColor(R.color.color_888888));
            tv_balance_state.setTextColor(mContext.getResources().getColor(R.color.color_888888));
            balanceView.setOnClickListener(null);
            balanceView.setSelected(false);
        } else {
            tv_balance_state.setVisibility(GONE);
            // Enabling reuses the shared listener, so the balance row joins the same
            // single-selection group as the other rows.
            balanceView.setOnClickListener(itemClickListener);
        }
    }

    private void init() {
        // With this view as the root, the layout's views are attached directly to this
        // LinearLayout, which lets the findViewById calls below find them.
        inflate(mContext, R.layout.paytypemenu, this);
        ll_operation = (LinearLayout) findViewById(R.id.ll_operation);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // INVISIBLE hides the close control but, unlike GONE, keeps its space in the layout.
        findViewById(R.id.ll_close).setVisibility(INVISIBLE);
    }

    private void initView() {
        // A null or empty list leaves ll_operation empty, but the pay button is still wired below.
        if (operationList != null && operationList.size() > 0) {
            for (int i = 0; i < operationList.size(); i++) {
                final Option operation = operationList.get(i);
                // Inflated without a parent, so the layout params on the row's root in the XML are
                // not applied.
                View parentView = LayoutInflater.from(mContext).inflate(R.layout.item_paytype, null);
                AutoUtils.auto(parentView);

                TextView btn_option = (TextView) parentView.findViewById(R.id.btn_option);
                TextView tv_balance = (TextView) parentView.findViewById(R.id.tv_balance);
                TextView tv_balance_state = (TextView) parentView.findViewById(R.id.tv_balance_state);
                ImageView iv_type_icon = (ImageView) parentView.findViewById(R.id.iv_type_icon);

                parentView.setTag(operation);
                btn_option.setText(operation.getOptName());
                btn_option.setBackground(null);
                btn_option.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                // An Integer object is taken as a drawable resource id for the icon; any other
                // object leaves the icon as inflated.
                if (operation.getObject() != null && operation.getObject() instanceof Integer) {
                    iv_type_icon.setImageResource((int) operation.getObject());
                }

                // The balance row stays unclickable until updateBalanceState decides whether the
                // balance covers the amount; its balance label keeps its inflated state until
                // then.
                if (operation.isBalance) {
                    balanceView = parentView;
                    this.operation = operation;
                    parentView.setOnClickListener(null);
                } else {
                    tv_balance.setVisibility(GONE);
                    parentView.setOnClickListener(itemClickListener);
                }

                ll_operation.addView(parentView);

                // A divider 1 pixel high follows each row and is transparent after the last row,
                // so n options add 2n children to ll_operation.
                View line = new View(mContext);
                if (i == operationList.size() - 1) {
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                } else {
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.color_line));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }

                ll_operation.addView(line);
            }
        }

        // Set on every call, even for an empty list, so a pay click always reaches onClick.
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            Option option = null;
            // Takes the first selected child in order. Dividers never get selected, so the tag
            // cast always meets an Option.
            for (int i = 0; i < ll_operation.getChildCount(); i++) {
                if (ll_operation.getChildAt(i).isSelected()) {
                    option = (Option) ll_operation.getChildAt(i).getTag();
                    break;
                }
            }
            // When nothing is selected, the callback still runs and receives null.
            if (callback != null) {
                callback.onOptionClick(option);
            }
        }
    }

}
