/*
 * Binds each PickerValue of the inherited row list into a row inflated from the caller's layout,
 * showing its text and a check mark when selected. Taps go to the list item callback with holder
 * and position; the adapter itself never changes a selected flag.
 */
package com.lorvavo.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavo.baseuilibrary.entity.PickerValue;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

/**
 * Rows of a picker list (layout given by the caller: tv_name, iv_checked); the check mark shows
 * the selected values, a tap goes to the list item callback.
 */
public class AdapterPickerList extends ListBaseAdapter<PickerValue> {

    Context mContext;
    int layoutId;

    /**
     * The layout must contain tv_name and iv_checked, or binding meets a null view.
     */
    public AdapterPickerList(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Scaled once here, not on bind, since a recycled row would be scaled again.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        PickerValue bean = getItem(position);
        Holder mHolder = (Holder) holder;
        mHolder.tv_name.setText(bean.getValue());
        // INVISIBLE keeps the mark's space, so the text doesn't shift when selection changes.
        mHolder.iv_checked.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // Replaced on every bind, so a recycled row reports its latest position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(holder, position);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_checked;

        Holder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }
}
