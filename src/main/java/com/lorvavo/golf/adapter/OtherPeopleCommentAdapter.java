/*
 * Lists other users' comments, one row per OtherPeopleCommentRes.DataBean. Each row shows an
 * avatar, username, gender icon, star rating, time and a set of tag chips. The constructor builds
 * one Glide RequestOptions that every row shares for avatar loading. onBindViewHolder fills the
 * row, rebuilds the tag chips from scratch, and makes the header open OtherPeopleCenterActivity
 * for that comment's uid.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.componentlibrary.view.FlowLayout;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.entity.OtherPeopleCommentRes;
import com.lorvavo.golf.fragment.CourtDetailFragment;

public class OtherPeopleCommentAdapter extends ListBaseAdapter<OtherPeopleCommentRes.DataBean>
{

	Context mContext;

	public CourtDetailFragment fragment;

	public int  mode;

	int imageSize;

	/**
	 * Shared by every avatar load: center-crop, the default header image as both placeholder and
	 * error image, and high priority.
	 */
	RequestOptions headeroptions;

	public OtherPeopleCommentAdapter(Context context)
	{
		this.mContext = context;
		headeroptions = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_header_default).error(R.mipmap.icon_header_default).priority(Priority.HIGH);
		imageSize = AutoUtils.getDisplayWidthValue(250);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_otherpeople_comment, parent, false);
		AutoUtils.auto(view);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		super.onBindViewHolder(holder, position);
		final OtherPeopleCommentRes.DataBean bean = getItem(position);

		Holder mHolder = (Holder) holder;
		String url = "" + bean.getProfile_image_url();
		if(!TextUtils.isEmpty(url)){
			// Glide ties the load to mContext and the target view, so a later load into the same
			// recycled view replaces this one.
			Glide.with(mContext).load(url).apply(headeroptions).into(mHolder.ivHeader);
		}else{
			// Clearing first cancels any pending avatar load for this recycled view, so it cannot
			// overwrite the default image set next.
			Glide.with(mContext).clear(mHolder.ivHeader);
			mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
		}

		mHolder.tvUsername.setText(bean.getUsername());
		// TextUtils.equals handles a null gender without throwing. Values other than the two
		// matched strings hide the icon with INVISIBLE, which keeps its space in the row.
		if(TextUtils.equals("男", bean.getGender())){
			mHolder.ivGender.setVisibility(View.VISIBLE);
			mHolder.ivGender.setImageResource(R.mipmap.icon_male);
		}else if(TextUtils.equals("女", bean.getGender())){
			mHolder.ivGender.setVisibility(View.VISIBLE);
			mHolder.ivGender.setImageResource(R.mipmap.icon_female);
		}else{
			mHolder.ivGender.setVisibility(View.INVISIBLE);
		}

		// The star value is passed as raw progress, so the number of filled stars depends on the
		// max and step size the layout gives the RatingBar.
		mHolder.barStar.setProgress(bean.getStar());
		mHolder.tvTime.setText(bean.getCreate_timestamp());

		// Recycled rows still hold the previous comment's chips, so they are removed before the
		// new tags are added.
		mHolder.fl_tag.removeAllViews();
		for (OtherPeopleCommentRes.TagBean tagsBean : bean.getTag())
		{
			// Inflating against fl_tag without attaching gives each chip the FlowLayout's layout
			// params; setSelected puts the chip into its selected visual state.
			TextView tv_name = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_comment_tag, mHolder.fl_tag, false);
			tv_name.setText(tagsBean.getName());
			tv_name.setSelected(true);
			AutoUtils.auto(tv_name);
			mHolder.fl_tag.addView(tv_name);
		}

		// Reassigned on every bind; the final bean captured here makes a recycled row open the
		// profile for its current comment.
		mHolder.ll_header.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, OtherPeopleCenterActivity.class);
				intent.putExtra("uid", bean.getUid());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Holds the comment row's views; the fields are filled by ButterKnife.bind in the constructor.
	 */
	class Holder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.ll_header) LinearLayout  ll_header;
		@BindView(R.id.iv_header) RoundImageView ivHeader;
		@BindView(R.id.tv_username) TextView        tvUsername;
		@BindView(R.id.iv_gender) ImageView       ivGender;
		@BindView(R.id.tv_time) TextView        tvTime;
		@BindView(R.id.bar_star) RatingBar      barStar;
		@BindView(R.id.fl_tag) FlowLayout  fl_tag;

		public Holder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
