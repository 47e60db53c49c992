/*
 * Shows system messages in a RecyclerView, one row per item, using the item_message_system layout.
 * Each bind copies the title, content and timestamp, and shows or hides the unread dot according
 * to the status. Row taps are forwarded through the inherited onListItemCallBack together with the
 * holder and the position. The data list and getItem come from ListBaseAdapter, so item changes go
 * through that base class.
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

import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.MessageNotifationRes;

/**
 * One system message a row: title, text and time, with a dot while it is unread (status 2 is
 * read). A row tap goes to onListItemCallBack, which marks the message read.
 */
public class AdapterSystemNotifationList extends ListBaseAdapter<MessageNotifationRes.DataBean> {

    Context mContext;

    public AdapterSystemNotifationList(Context context) {
        // This context only serves to inflate rows.
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_system, parent, false);
        // AutoUtils.auto is applied once per created row, before the Holder binds its views.
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class runs its own binding first; this method then fills the row.
        super.onBindViewHolder(holder, position);
        MessageNotifationRes.DataBean bean = getItem(position);
        final Holder mHolder = (Holder) holder;

        mHolder.tvTitle.setText(bean.getTitle());
        mHolder.tvContent.setText(bean.getContent());
        mHolder.tvTime.setText(bean.getCreate_timestamp());
        // Only status 2 hides the dot; any other value, such as 0 or 1, leaves it visible.
        // INVISIBLE keeps the dot's space, so the row layout does not shift when a message is
        // read.
        mHolder.vUnread.setVisibility(bean.getStatus() == 2 ? View.INVISIBLE : View.VISIBLE);

        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // item. The position is the one fixed at bind time.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps do nothing.
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_unread)
        View vUnread;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
