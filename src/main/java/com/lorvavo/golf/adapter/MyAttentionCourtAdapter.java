/*
 * Shows the user's followed courts in a RecyclerView, one item_myattention_court row per
 * MyAttentionCourtRes.DataBean taken from the base adapter through getItem. onCreateViewHolder
 * inflates the row and wraps it in a Holder whose views are bound at construction.
 * onBindViewHolder then loads the cover with the shared Glide options, shows one of two button
 * groups by court type, fills name and address, and wires four buttons that each open
 * CourtDetailActivty for the row's court id with a different TYPE extra.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CourtDetailActivty;
import com.lorvavo.golf.entity.MyAttentionCourtRes;
import com.lorvavo.golf.fragment.CourtDetailFragment;

public class MyAttentionCourtAdapter extends ListBaseAdapter<MyAttentionCourtRes.DataBean> {
    public int mode;
    public CourtDetailFragment fragment;
    int imageSize;
    Context mContext;
    RequestOptions options;

    public MyAttentionCourtAdapter(Context mContext) {
        this.mContext = mContext;
        // Built once and reused for every row: covers are center-cropped, show the default image
        // while loading and on failure, and are requested at high priority.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_image_default)
                .error(R.mipmap.icon_image_default)
                .priority(Priority.HIGH);
        imageSize = AutoUtils.getDisplayWidthValue(250);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_myattention_court, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final MyAttentionCourtRes.DataBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        // A null or empty image string takes the else branch; any other string is handed to Glide
        // as the URL.
        if (!TextUtils.isEmpty(bean.getImage())) {
            String url = "" + bean.getImage();
            Glide.with(mContext).load(url).apply(options).into(mHolder.ivCourtCover);
        } else {
            // Clearing first cancels any request still pending on this recycled ImageView, so an
            // earlier row's cover cannot arrive later and replace the default image.
            Glide.with(mContext).clear(mHolder.ivCourtCover);
            mHolder.ivCourtCover.setImageResource(R.mipmap.icon_image_default);
        }
        // Exactly one of the two groups is visible per row: court_type 1 shows ll_zonghe, and
        // every other value shows ll_lianxi. Both visibilities are set on each bind because a
        // recycled row keeps whatever state its last bind left.
        if (bean.getCourt_type() == 1) {//综合球场
            mHolder.ll_lianxi.setVisibility(View.GONE);
            mHolder.ll_zonghe.setVisibility(View.VISIBLE);
        } else {//练习场
            mHolder.ll_lianxi.setVisibility(View.VISIBLE);
            mHolder.ll_zonghe.setVisibility(View.GONE);
        }
        mHolder.tvCourtName.setText(bean.getName());
        mHolder.tvCourtAddress.setText(bean.getAddress());
        // Listeners are replaced on every bind and capture the final bean, so a click opens the
        // court shown when the row was last bound. The TYPE extra is 0 here, 1 for tvBuy, 2 for
        // tvPlay and 3 for tv_lianxi.
        mHolder.tvBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourtDetailActivty.class);
                intent.putExtra("TYPE", 0);
                intent.putExtra("court_id", bean.getId());
                mContext.startActivity(intent);
            }
        });
        mHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourtDetailActivty.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("court_id", bean.getId());
                mContext.startActivity(intent);
            }
        });
        mHolder.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourtDetailActivty.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("court_id", bean.getId());
                mContext.startActivity(intent);
            }
        });
        mHolder.tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button also sends court_type along with TYPE 3 and court_id.
                Intent intent = new Intent(mContext, CourtDetailActivty.class);
                intent.putExtra("TYPE", 3);
                intent.putExtra("court_id", bean.getId());
                intent.putExtra("court_type", bean.getCourt_type());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Row holder. ButterKnife.bind in the constructor finds the matching binding class and fills
     * these ten fields from itemView, so none is null once construction returns.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_court_cover)
        ImageView ivCourtCover;
        @BindView(R.id.tv_court_name)
        TextView tvCourtName;
        @BindView(R.id.tv_court_address)
        TextView tvCourtAddress;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_booking)
        TextView tvBooking;
        @BindView(R.id.tv_buy)
        TextView tvBuy;
        @BindView(R.id.tv_play)
        TextView tvPlay;
        @BindView(R.id.ll_lianxi)
        LinearLayout ll_lianxi;
        @BindView(R.id.ll_zonghe)
        LinearLayout ll_zonghe;
        @BindView(R.id.tv_lianxi)
        TextView tv_lianxi;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
