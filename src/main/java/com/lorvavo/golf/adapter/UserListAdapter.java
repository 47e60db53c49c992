/*
 * Shows UserBean items as rows with an avatar, a name, a gender icon and a number, on top of
 * ListBaseAdapter. onCreateViewHolder inflates a row and wraps it in Holder, whose views
 * ButterKnife fills. onBindViewHolder then writes one item into those views and routes the row
 * click to the inherited onListItemCallBack. The Glide options built in the constructor are shared
 * by every avatar load.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.UserBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

public class UserListAdapter extends ListBaseAdapter<UserBean> {

    Context mContext;
    RequestOptions headeroptions;
    int imageSize;
    public CourtDetailFragment fragment;
    public int mode;

    public UserListAdapter(Context context) {
        this.mContext = context;
        // Built once and shared by all rows: avatars are center-cropped, and the default header
        // shows both while loading and when the load fails.
        headeroptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
        imageSize = AutoUtils.getDisplayWidthValue(250);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row its layout params from the
        // RecyclerView without adding it, since the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final UserBean bean = getItem(position);
        final Holder mHolder = (Holder) holder;

        String url = bean.getProfile_image_url() + "";
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            // Clearing cancels any Glide request still pending on this recycled view, so an older
            // avatar cannot land after the default image is set.
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }

        // TextUtils.equals accepts null, so a missing gender reaches the final branch instead of
        // throwing.
        if (TextUtils.equals("男", bean.getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", bean.getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_female);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between matched and unmatched genders.
            mHolder.ivGender.setVisibility(View.INVISIBLE);
        }

        mHolder.tvUsername.setText(bean.getUsername());
        mHolder.tvGanshu.setText(String.valueOf(bean.getNumber()));

        // The new listener replaces the one left from the row's previous item. Position is the
        // value captured at bind time and is not read again on click.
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
        @BindView(R.id.iv_header)
        RoundImageView ivHeader;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.iv_gender)
        ImageView ivGender;
        @BindView(R.id.tv_ganshu_title)
        TextView tvGanshuTitle;
        @BindView(R.id.tv_ganshu)
        TextView tvGanshu;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; onBindViewHolder reads them, so this must
            // run in the constructor.
            ButterKnife.bind(this, itemView);
        }
    }
}
