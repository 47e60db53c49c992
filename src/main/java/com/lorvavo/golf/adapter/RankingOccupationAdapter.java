/*
 * Turns the entries of ListBaseAdapter's list into professional ranking rows. onCreateViewHolder
 * inflates item_ranking_occupation, scales it with AutoUtils and wraps it in a Holder whose views
 * ButterKnife fills. onBindViewHolder then writes one entry's rank, avatar, name and score into
 * those views. The avatar request options are built once in the constructor and reused for every
 * row. The place shown is the entry's own rank value, not its index in the list.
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
import com.lorvavo.golf.entity.RankingListOccupationRes;

/**
 * Professional ranking rows: the player's place, avatar, name and ranking points. Rows are only
 * shown, not tapped.
 */
public class RankingOccupationAdapter extends ListBaseAdapter<RankingListOccupationRes.UserRankBean> {

    Context mContext;
    RequestOptions headeroptions;

    public RankingOccupationAdapter(Context context) {
        this.mContext = context;
        // Shared by every avatar load: centre-crop, the default avatar both while loading and when
        // loading fails, and high priority.
        headeroptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_occupation, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ListBaseAdapter's own binding step runs before this row's views are filled.
        super.onBindViewHolder(holder, position);
        RankingListOccupationRes.UserRankBean bean = getItem(position);
        Holder mHolder = (Holder) holder;

        // String.valueOf turns the int rank into text; passing the int itself to setText would be
        // read as a string resource id.
        mHolder.tvRank.setText(String.valueOf(bean.getRank()));
        if (!TextUtils.isEmpty(bean.getProfile_image_url())) {
            Glide.with(mContext).load(bean.getProfile_image_url()).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            // A recycled row may still have a load pending for another player. Clearing it cancels
            // that load, so a late result cannot replace the default avatar set next.
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        mHolder.tvUsername.setText(bean.getUsername());
        mHolder.tvScore.setText(bean.getScore());
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.iv_header)
        RoundImageView ivHeader;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_score)
        TextView tvScore;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
