/*
 * Builds a bottom-anchored action menu with an optional heading and one text row per Option from
 * operationList, which must be set before show. Each call to show creates a new Dialog, inflates
 * the rows with one-pixel separators, and reports a tap through OptionCallback with that row's
 * Option. Tapping an option leaves the menu open, so the caller closes it with dismiss; the cancel
 * text and an outside tap also close it. setTitle and setOperationList only take effect on the
 * next show.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

import java.util.List;

public class BottomMenu {

    Context mContext;
    LinearLayout ll_operation;
    private List<Option> operationList;
    Dialog dialog;
    /**
     * Optional heading; show hides the title view when it is null or empty.
     */
    String title;

    public BottomMenu(Context context) {
        this.mContext = context;
    }

    public List<Option> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<Option> operationList) {
        this.operationList = operationList;
    }

    /**
     * Closes the latest dialog built by show; does nothing before the first show.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null or empty option list gives a menu holding only the heading and the cancel text.
     * Calling show again builds a second dialog and leaves the first one showing.
     */
    public void show(final OptionCallback callback) {
        dialog = new Dialog(mContext, R.style.BottomMenuDialog);
        dialog.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(mContext).inflate(R.layout.bottommenu, null);
        AutoUtils.auto(view);
        dialog.setContentView(view);
        final LinearLayout ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if (operationList != null && operationList.size() > 0) {
            for (int i = 0; i < operationList.size(); i++) {
                final Option operation = operationList.get(i);
                View parentView = LayoutInflater.from(mContext).inflate(R.layout.item_bottommenu, null);
                AutoUtils.auto(parentView);
                TextView btn_option = (TextView) parentView.findViewById(R.id.btn_option);
                // The click handler reads the Option back from this tag, so each row reports its
                // own entry.
                parentView.setTag(operation);
                btn_option.setText(operation.getOptName());
                btn_option.setBackground(null);
                // Each option's background is cleared and its text color set here, overriding
                // whatever the item layout defines.
                btn_option.setTextColor(mContext.getResources().getColor(R.color.text_attr_color));
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Option itemBean = (Option) v.getTag();
                        if (callback != null) {
                            callback.onOptionClick(itemBean);
                        }
                    }
                });
                ll_operation.addView(parentView);
                View sepView = new View(mContext);
                // Every option gets a separator after it, but the last one is transparent, so
                // three options show two visible lines.
                if (i == operationList.size() - 1) {
                    sepView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    sepView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else {
                    sepView.setBackgroundColor(mContext.getResources().getColor(R.color.color_line));
                    sepView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                ll_operation.addView(sepView);
            }
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The window fills the width, wraps its content in height, sits at the bottom and gets a
        // white background.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.white));
        window.setBackgroundDrawable(dw);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Menu entry; object carries any caller data back through onOptionClick and stays null when
     * built with the two-argument constructor.
     */
    public static class Option {
        String optName;
        int id;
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

    public interface OptionCallback {
        void onOptionClick(Option option);
    }
}
