/*
 * Renders rows of MyAttentionPeopleRes.DataBean in the item_myattention_people layout, the same
 * entity and layout the people list uses. onCreateViewHolder inflates a row and wraps it in a
 * Holder bound at construction. onBindViewHolder fills the avatar, gender icon, name, star bar and
 * count from getItem. Unlike the people list, this class sets no click listener on its rows.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.lorvavo.golf.entity.MyAttentionPeopleRes;
import com.lorvavo.golf.fragment.CourtDetailFragment;

public class MyBalanceBillsAdapter extends ListBaseAdapter<MyAttentionPeopleRes.DataBean> {
    public int mode;
    int imageSize;
    public CourtDetailFragment fragment;
    Context mContext;
    RequestOptions headeroptions;


    public MyBalanceBillsAdapter(Context mContext) {
        this.mContext = mContext;
        // One options object shared by all rows: center-crop, the default header while loading and
        // on error, and high priority.
        headeroptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
        imageSize = AutoUtils.getDisplayWidthValue(250);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_myattention_people, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final MyAttentionPeopleRes.DataBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        String url = "" + bean.getProfile_image_url();
        // Only an empty URL string skips loading. The else branch first clears any pending request
        // on the recycled view, so a late result cannot replace the default header.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        //设置性别图标、名称、星数、甘数
        if (TextUtils.equals("男", bean.getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", bean.getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_female);
        } else {
            // Genders other than the two exact literals, null included, hide the icon but keep its
            // space, since an INVISIBLE view still takes part in layout.
            mHolder.ivGender.setVisibility(View.INVISIBLE);
        }
        mHolder.tvUsername.setText(bean.getUsername());//设置用户名
        // Raw progress, not a rating, so the number of filled stars depends on the bar's max and
        // step size.
        mHolder.barStar.setProgress(bean.getStar());
        // Converted to text because an int passed to setText would be treated as a resource id.
        mHolder.tvGanshu.setText(String.valueOf(bean.getNumber()));
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        RoundImageView ivHeader;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.iv_gender)
        ImageView ivGender;
        @BindView(R.id.bar_star)
        RatingBar barStar;
        @BindView(R.id.tv_ganshu_title)
        TextView tvGanshuTitle;
        @BindView(R.id.tv_ganshu)
        TextView tvGanshu;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
