/*
 * Binds amateur ranking entries from ListBaseAdapter's list into item_ranking_user rows.
 * onCreateViewHolder inflates and scales a row once. onBindViewHolder fills place, avatar, name,
 * course and stroke count, and attaches a new click listener every time the row is bound. Clicks
 * are passed to ListBaseAdapter's onListItemCallBack when one is set.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.RankingListRes;

/**
 * Amateur ranking rows in the order the server ranks them: place (from the row's position),
 * avatar, name, course and strokes. Row taps go to onListItemCallBack, whose host opens the
 * player's page.
 */
public class RankingUserAdapter extends ListBaseAdapter<RankingListRes.RankBean> {

    Context mContext;
    RequestOptions headeroptions;

    public RankingUserAdapter(Context context) {
        this.mContext = context;
        headeroptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_user, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final RankingListRes.RankBean bean = getItem(position);
        final Holder mHolder = (Holder) holder;

        // The place is the list index plus one, so index 0 shows 1 and index 9 shows 10. The list
        // must already be in ranking order.
        mHolder.tvRank.setText(String.valueOf(position + 1));
        // Appending "" turns a null url into the text "null", which is why the emptiness test
        // below checks the getter's raw value rather than url.
        String url = bean.getProfile_image_url() + "";
        if (!TextUtils.isEmpty(bean.getProfile_image_url())) {
            Glide.with(mContext).load(url).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            // Cancels any load still pending from the row's earlier entry, so it cannot overwrite
            // the default avatar set next.
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        mHolder.tvUsername.setText(bean.getUsername());
        mHolder.tvCourt.setText(bean.getCourt_name());
        // The score is followed by a fixed unit character, so a score of 72 shows as 72杆.
        mHolder.tvGanCount.setText(bean.getScore() + "杆");

        // Each bind replaces the listener from the row's previous entry. The new listener reports
        // the position passed to this bind and does nothing while onListItemCallBack is null.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.iv_header)
        RoundImageView ivHeader;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_court)
        TextView tvCourt;
        @BindView(R.id.tv_gan_count)
        TextView tvGanCount;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
