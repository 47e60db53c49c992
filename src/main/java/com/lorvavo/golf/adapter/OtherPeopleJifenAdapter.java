/*
 * Lists score cards in a RecyclerView. onCreateViewHolder inflates and scales a row.
 * onBindViewHolder picks the name and avatar to show, fills course, start time and score, and sets
 * a click listener that packs the card into an OrderJifenInfoRes for OrderJifenViewActivity.
 * userName and headerurl are public and read at each bind, so they take effect only on rows bound
 * after they are set. headeroptions is built once in the constructor and shared by every avatar
 * load.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lorvavo.golf.activity.OrderJifenViewActivity;
import com.lorvavo.golf.entity.JifenInfoViewItem;
import com.lorvavo.golf.entity.OrderJifenInfoRes;

/**
 * A player's score cards: player, course, play time and strokes. The card's own user info is
 * shown; userName and headerurl, given by the host, stand in where it has none. A tap opens the
 * card in OrderJifenViewActivity.
 */
public class OtherPeopleJifenAdapter extends ListBaseAdapter<JifenInfoViewItem> {

    public String userName;
    public String headerurl;
    /**
     * Used for inflation, for the Glide loads and for starting OrderJifenViewActivity.
     */
    Context mContext;
    /**
     * Shared by every avatar load, so a bind does not build a new options object.
     */
    RequestOptions headeroptions;

    public OtherPeopleJifenAdapter(Context context) {
        this.mContext = context;
        headeroptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_otherpeople_jifen, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final JifenInfoViewItem bean = getItem(position);
        Holder mHolder = (Holder) holder;

        // The host values are the defaults; a non-empty username and a non-empty image URL from
        // the card's user_info each replace their default on their own. A card with a name but no
        // image shows its own name with the host's avatar.
        String name = userName;
        String url = headerurl;
        if (bean.getUser_info() != null) {
            if (!TextUtils.isEmpty(bean.getUser_info().getUsername())) {
                name = bean.getUser_info().getUsername();
            }
            if (!TextUtils.isEmpty(bean.getUser_info().getProfile_image_url())) {
                url = bean.getUser_info().getProfile_image_url();
            }
        }
        // With no URL from either source, any Glide request on this recycled view is cleared
        // first, so a late load from an earlier row cannot replace the default avatar set next.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        mHolder.tvUsername.setText(name);
        // score_info is read without a null check, so each item must carry one.
        mHolder.tvCourtName.setText(bean.getScore_info().getCourt());
        mHolder.tvPlayTime.setText(bean.getScore_info().getStart_time());
        // A score of 72 shows as 72杆.
        mHolder.tvGanCount.setText(bean.getScore_info().getScore() + "杆");

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is repacked into a new OrderJifenInfoRes holding its score, user and
                // share info. putExtra takes it only as a Serializable or Parcelable, under the
                // key jifenInfoViewRes. bean is final, so the listener keeps the item bound at
                // this time.
                OrderJifenInfoRes res = new OrderJifenInfoRes();
                OrderJifenInfoRes.DataBean data = new OrderJifenInfoRes.DataBean();
                data.setScore_info(bean.getScore_info());
                data.setUser_info(bean.getUser_info());
                data.setShare_info(bean.getShare_info());
                res.setData(data);
                Intent intent = new Intent(mContext, OrderJifenViewActivity.class);
                intent.putExtra("jifenInfoViewRes", res);
                mContext.startActivity(intent);
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        RoundImageView ivHeader;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_court_name)
        TextView tvCourtName;
        @BindView(R.id.tv_play_time)
        TextView tvPlayTime;
        @BindView(R.id.tv_gan_count)
        TextView tvGanCount;

        public Holder(View itemView) {
            super(itemView);
            // Fills the five @BindView fields through OtherPeopleJifenAdapter$Holder_ViewBinding;
            // a missing id throws when the row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
