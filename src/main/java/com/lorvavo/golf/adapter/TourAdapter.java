/*
 * Binds tour entries from ListBaseAdapter's list into item_tour_list rows. onCreateViewHolder
 * inflates and scales a row, and onBindViewHolder fills the cover and texts and sets a click
 * listener for each entry. The cover request options are built once and shared by every row. A
 * click starts TourDetailActivty from the adapter's Context with the bound TourBean as an Intent
 * extra, so TourBean has to be a type an Intent can carry.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.TourDetailActivty;
import com.lorvavo.golf.entity.TourBean;
import com.lorvavo.golf.fragment.TourFragment;

/**
 * Golf tours: first photo, title, destination, places left, days left and price. A row tap opens
 * the tour's detail page with the tour under "data".
 */
public class TourAdapter extends ListBaseAdapter<TourBean> {
    Context mContext;
    public TourFragment fragment;
    RequestOptions options;

    public TourAdapter(Context context) {
        this.mContext = context;
        // Centre-crop, with the default image both while loading and when loading fails, at high
        // priority.
        options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_image_default).error(R.mipmap.icon_image_default).priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tour_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TourBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        // A null or empty image list takes the other branch. That branch cancels any load still
        // pending from the row's earlier entry before showing the default image.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            Glide.with(mContext).load(bean.getImages().get(0)).apply(options).into(mHolder.ivTourCover);
        } else {
            Glide.with(mContext).clear(mHolder.ivTourCover);
            mHolder.ivTourCover.setImageResource(R.mipmap.icon_image_default);
        }
        mHolder.tvTourTitle.setText(bean.getTitle());
        // City and court are joined by a dot, and a null part appears as the text "null".
        mHolder.tvTourWhere.setText(bean.getObjective_city() + "." + bean.getObjective_court());
        // These three lines put fixed label text around the places count, days left and price. The
        // values are used as returned, with no number formatting.
        mHolder.tvTourUplimit.setText("剩余名额：" + bean.getPeople() + "人");
        mHolder.tvExtraDays.setText("剩余" + bean.getRelease_day() + "天结束");
        mHolder.tvTourPrice.setText("￥" + bean.getMoney());
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from mContext, so the Context given to the constructor has to be one
                // that can launch an activity directly.
                Intent intent = new Intent(mContext, TourDetailActivty.class);
                intent.putExtra("data", bean);
                mContext.startActivity(intent);
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tour_cover)
        ImageView ivTourCover;
        @BindView(R.id.tv_tour_title)
        TextView tvTourTitle;
        @BindView(R.id.tv_tour_where)
        TextView tvTourWhere;
        @BindView(R.id.tv_tour_uplimit)
        TextView tvTourUplimit;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
        @BindView(R.id.tv_tour_price)
        TextView tvTourPrice;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
