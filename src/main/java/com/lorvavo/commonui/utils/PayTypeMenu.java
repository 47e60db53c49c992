/*
 * Payment-method chooser shown as a dialog at the bottom of the screen. Callers set the option
 * list and an optional title, then call show, which inflates paytypemenu and builds one row per
 * Option every time. A row can be selected unless it is a balance option whose amount exceeds its
 * balance; a selection clears every child of the local ll_operation and marks the clicked row. Pay
 * finds the first selected row's tag, dismisses the dialog and hands that Option to the callback,
 * or shows a toast when nothing is selected. The close strip and taps outside the dialog also
 * dismiss it.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

import java.util.List;

/**
 * 底部menu弹出窗口工具
 */
public class PayTypeMenu {
    Context mContext;
    /**
     * Replaced by each call to show; dismiss and the close and pay handlers all act through this
     * field.
     */
    Dialog dialog;
    LinearLayout ll_operation;
    /**
     * Read only inside show, so a list set after show takes effect at the next show.
     */
    private List<Option> operationList;
    String title;

    public PayTypeMenu(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * menu数据实体类
     */
    public static class Option {
        String optName;
        int id;
        /**
         * Amount to pay. Together with banlance, show uses it to decide whether a balance row is
         * greyed out and left unclickable.
         */
        public double amount;
        /**
         * Balance shown in the balance row's label, for example "(余额￥50.0)".
         */
        public double banlance;
        public boolean isBalance;//是否为余额支付

        /**
         * When this holds an Integer, show uses it as the drawable resource id for the row's icon.
         */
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


    public List<Option> getOperationList() {
        return operationList;
    }

    /**
     * 设置参数
     */
    public void setOperationList(List<Option> operationList) {
        this.operationList = operationList;
    }

    /**
     * 关闭menu菜单
     */
    public void dismiss() {
        // Does nothing if show has never been called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Takes effect only when show next builds the dialog; a null or empty title hides the
        // header there.
        this.title = title;
    }

    /**
     * 显示menu菜单
     *
     * @param callback 选择支付方式后的回调
     */
    public void show(final OptionCallback callback) {

        // A new Dialog and view tree are built on every call; rows from earlier calls are not
        // reused.
        dialog = new Dialog(mContext, R.style.BottomMenuDialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.paytypemenu, null);
        // Scales the menu's own layout; each row is scaled separately as it is inflated below.
        AutoUtils.auto(view);
        dialog.setContentView(view);
        final LinearLayout ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
        LinearLayout ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
        TextView btn_pay = (TextView) view.findViewById(R.id.btn_pay);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        // A null or empty list shows the dialog with no rows, and pay then always shows the toast.
        if (operationList != null && operationList.size() > 0) {
            for (int i = 0; i < operationList.size(); i++) {
                final Option operation = operationList.get(i);
                final View parentView = LayoutInflater.from(mContext).inflate(R.layout.item_paytype, null);
                AutoUtils.auto(parentView);

                TextView btn_option = (TextView) parentView.findViewById(R.id.btn_option);
                TextView tv_balance = (TextView) parentView.findViewById(R.id.tv_balance);
                TextView tv_balance_state = (TextView) parentView.findViewById(R.id.tv_balance_state);
                ImageView iv_type_icon = (ImageView) parentView.findViewById(R.id.iv_type_icon);

                parentView.setTag(operation);
                btn_option.setText(operation.getOptName());
                btn_option.setBackground(null);
                btn_option.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                // An Integer object is taken as the icon's drawable resource id; other objects
                // leave the icon unchanged.
                if (operation.getObject() != null && operation.getObject() instanceof Integer) {
                    iv_type_icon.setImageResource((int) operation.getObject());
                }

                if (operation.isBalance) {
                    tv_balance.setVisibility(View.VISIBLE);
                    tv_balance.setText("(余额￥" + operation.banlance + ")");
                    // Example: amount 80 and banlance 50 shows the state label, greys the texts
                    // and attaches no click listener, so this row can never be selected. Amount 50
                    // and banlance 50 is selectable, because the test is strictly greater.
                    if (operation.amount > operation.banlance) {
                        tv_balance_state.setVisibility(View.VISIBLE);
                        btn_option.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                        tv_balance.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                        tv_balance_state.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    } else {
                        tv_balance_state.setVisibility(View.GONE);
                        parentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Single selection: every child is cleared, dividers included, and
                                // then the captured parentView is selected.
                                for (int i = 0; i < ll_operation.getChildCount(); i++) {
                                    ll_operation.getChildAt(i).setSelected(false);
                                }
                                parentView.setSelected(true);
                            }
                        });
                    }
                } else {
                    tv_balance.setVisibility(View.GONE);
                    parentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            for (int i = 0; i < ll_operation.getChildCount(); i++) {
                                ll_operation.getChildAt(i).setSelected(false);
                            }
                            parentView.setSelected(true);
                        }
                    });
                }

                ll_operation.addView(parentView);

                // A divider 1 pixel high follows each row and is transparent after the last row.
                View line = new View(mContext);
                if (i == operationList.size() - 1) {
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                } else {
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.color_line));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }

                ll_operation.addView(line);
            }
        }

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without calling the callback.
                dialog.dismiss();
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Option option = null;
                // The first selected child wins. Dividers never get selected, so the cast always
                // meets an Option.
                for (int i = 0; i < ll_operation.getChildCount(); i++) {
                    if (ll_operation.getChildAt(i).isSelected()) {
                        option = (Option) ll_operation.getChildAt(i).getTag();
                        break;
                    }
                }
                if(option!=null){
                    // The dialog is dismissed before the callback runs, so the chooser is already
                    // closing when the caller gets the Option.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onOptionClick(option);
                    }
                }else{
                    Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Window window = dialog.getWindow();
        // Sizing, background and gravity are set before show: the width fills the screen, the
        // height wraps the rows, and the window sits at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ColorDrawable drawable = new ColorDrawable(mContext.getResources().getColor(R.color.white));
        window.setBackgroundDrawable(drawable);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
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

}
