/*
 * Builds a dialog anchored to the bottom of the screen that lists title-and-detail rows from
 * valueList, which must be set with setValueList before show. Each call to show creates a new
 * Dialog, inflates one row per ItemBean with a one-pixel separator after it, and reports a tap
 * through OnItemClickListener with that row's bean. Tapping a row leaves the dialog open, so the
 * caller closes it with dismiss; the cancel text and an outside tap also close it.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

public class BottomListDialog {

    Context mContext;
    LinearLayout ll_operation;
    private List<ItemBean> valueList;
    /**
     * Replaced on every show; dismiss acts on the latest one and does nothing before the first
     * show.
     */
    Dialog dialog;

    public BottomListDialog(Context context) {
        this.mContext = context;
    }

    public List<ItemBean> getValueList() {
        return valueList;
    }

    public void setValueList(List<ItemBean> valueList) {
        this.valueList = valueList;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * A null or empty list gives a dialog holding only the cancel text. Calling show again builds
     * a second dialog and leaves the first one showing.
     */
    public void show(final OnItemClickListener callback) {
        dialog = new Dialog(mContext, R.style.BottomMenuDialog);
        dialog.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottomlist, null);
        AutoUtils.auto(view);
        dialog.setContentView(view);
        final LinearLayout ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        if (valueList != null && valueList.size() > 0) {
            for (int i = 0; i < valueList.size(); i++) {
                final ItemBean itemBean = valueList.get(i);
                View parentView = LayoutInflater.from(mContext).inflate(R.layout.item_bottomlist, null);
                AutoUtils.auto(parentView);
                TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
                TextView tv_detail = (TextView) parentView.findViewById(R.id.tv_detail);
                // The click handler reads the bean back from this tag, so each row reports its own
                // item.
                parentView.setTag(itemBean);
                tv_title.setText(itemBean.getTitle());
                tv_detail.setText(itemBean.getDetail());
                parentView.setBackground(null);
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ItemBean itemBean1 = (ItemBean) v.getTag();
                        if (callback != null) {
                            callback.onItemClick(itemBean1);
                        }
                    }
                });
                ll_operation.addView(parentView);
                View sepView = new View(mContext);
                // Every row gets a separator after it, but the last one is transparent, so three
                // items show two visible lines.
                if (i == valueList.size() - 1) {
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
        // The window fills the width, wraps the rows in height, sits at the bottom and gets a
        // white background.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.white));
        window.setBackgroundDrawable(dw);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Row model for the list; title and detail are shown, and id is not displayed but reaches the
     * click callback inside the bean.
     */
    public static class ItemBean {
        String title;
        String detail;
        int id;

        public ItemBean(String title, String detail, int id) {
            this.title = title;
            this.detail = detail;
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemBean itemBean);
    }
}
