/*
 * Shows TabItemBean tabs in a RecyclerView. The host supplies the list through setList and the
 * click handling through setOnTabClickListener. Each bind writes the tab's name and marks the row
 * and its text as selected from the tab's check flag, so the highlight comes from the data, not
 * from the views. Nothing here changes a check flag on click, so for the highlight to move the
 * listener's side has to update the flags and have the rows bound again.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.TabItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a court's detail page, side by side. The checked tab is drawn selected; a tap goes to
 * the tab click listener with the tab and its position.
 */
public class TabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTabClickListener {
        void onTabClick(TabItemBean bean, int position);
    }

    Context mContext;
    /**
     * Never null, because setList swaps null for an empty list; with no tabs, getItemCount returns
     * 0 instead of failing.
     */
    List<TabItemBean> list = new ArrayList<>();
    OnTabClickListener onTabClickListener;

    public TabItemAdapter(Context context) {
        this.mContext = context;
    }

    public List<TabItemBean> getList() {
        return list;
    }

    public void setList(List<TabItemBean> list) {
        this.list = list == null ? new ArrayList<TabItemBean>() : list;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabItemBean bean = list.get(position);
        Holder mHolder = (Holder) holder;
        mHolder.tvName.setText(bean.getName());
        // Both the row and its text are set, so selectors on either view follow the flag. A
        // recycled row is set back to unselected when its new tab is unchecked.
        mHolder.itemView.setSelected(bean.isCheck());
        mHolder.tvName.setSelected(bean.isCheck());
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    // Reports the bean and the position from this bind; with no listener set, the
                    // tap is ignored.
                    onTabClickListener.onTabClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
