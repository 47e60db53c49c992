/*
 * Shows timing-booking offers on the court detail screen, one RecyclerView row per
 * CourtTimingBookingBean, which is read from the base adapter by position. onCreateViewHolder
 * inflates a row whose Holder binds its views through ButterKnife. onBindViewHolder copies the
 * bean's user info and card info into those views and wires two taps. The avatar opens the
 * poster's personal page. The book button sends a user with no stored token to login; otherwise it
 * opens the timing-booking cashier through the owning fragment, so the result returns to that
 * fragment.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CashierTimingBookingActivty;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.entity.CourtTimingBookingBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

/**
 * 球场详情 - 计时订场 的适配器
 */
public class CourtDetailTimingBookingAdapter extends ListBaseAdapter<CourtTimingBookingBean> {
    Context mContext;
    /**
     * Built once and reused for every avatar: centre-cropped, showing the default avatar while
     * loading and on failure, and loaded at high priority.
     */
    RequestOptions headeroptions;

    /**
     * Owning screen, assigned by the caller. It must be set before a logged-in user taps book,
     * because that tap reads its courtInfo and starts the cashier from it.
     */
    public CourtDetailFragment fragment;

    public CourtDetailTimingBookingAdapter(Context context) {
        this.mContext = context;
        headeroptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params while RecyclerView
        // itself does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_timingbooking_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtTimingBookingBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        String headerUrl = bean.getUserInfo().getProfile_image_url()+"";
        if (!TextUtils.isEmpty(headerUrl)) {
            Glide.with(mContext).load(headerUrl).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            // Clearing first cancels any load still pending from an earlier bind of this recycled
            // view, so that load cannot later replace the default avatar.
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        mHolder.tvUserName.setText(bean.getUserInfo().getUsername());
        // Both gender branches set VISIBLE explicitly because the row may have been hidden on an
        // earlier bind. Any other value hides the icon but keeps its space.
        if (TextUtils.equals("男", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_female);
        } else {
            mHolder.ivGender.setVisibility(View.INVISIBLE);
        }
        mHolder.tvGanCount.setText("平均杆数："+String.valueOf(bean.getUserInfo().getNumber()));
        mHolder.tvBookingCount.setText("订场次数："+String.valueOf(bean.getUserInfo().getAppointments())+"次");
        // This sets raw progress, not a rating, so how many stars fill depends on the bar's max
        // and star count from the layout.
        mHolder.barStar.setProgress(bean.getUserInfo().getStar());
        mHolder.tvPlayTime.setText(bean.getCardInfo().getStart_time());
        // Each value gets its unit or currency sign. For example, data_point 18 shows "18杆",
        // people 4 shows "4人" and money 300 shows "￥300".
        mHolder.tvChadian.setText(bean.getCardInfo().getData_point()+"杆");
        mHolder.tvPeopleUplimit.setText(bean.getCardInfo().getPeople()+"人");
        mHolder.tvSinglepeopleCost.setText("￥"+bean.getCardInfo().getMoney());
        mHolder.tvCardDesc.setText(bean.getCardInfo().getFacilities());

        // Listeners are replaced on every bind and capture this bind's final bean, so a recycled
        // row always acts on the item it currently shows.
        mHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OtherPeopleCenterActivity.class);
                intent.putExtra("uid", (int) bean.getUserInfo().getUid());
                intent.putExtra("user", bean.getUserInfo().getUsername());
                intent.putExtra("headerUrl", bean.getUserInfo().getProfile_image_url());
                mContext.startActivity(intent);
            }
        });

        mHolder.tvBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CashierTimingBookingActivty.class);
                    // The bean travels as an extra, so CourtTimingBookingBean must be Parcelable
                    // or Serializable for this call to compile.
                    intent.putExtra("data", bean);
                    intent.putExtra("courtinfo", fragment.courtInfo);
                    // The cashier is started from the fragment with request code 100, so its
                    // result goes to the fragment's onActivityResult.
                    fragment.startActivityForResult(intent, 100);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        RoundImageView ivHeader;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_gender)
        ImageView ivGender;
        @BindView(R.id.tv_gan_count)
        TextView tvGanCount;
        @BindView(R.id.bar_star)
        RatingBar barStar;
        @BindView(R.id.tv_booking_count)
        TextView tvBookingCount;
        @BindView(R.id.tv_play_time)
        TextView tvPlayTime;
        @BindView(R.id.tv_chadian)
        TextView tvChadian;
        @BindView(R.id.tv_people_uplimit)
        TextView tvPeopleUplimit;
        @BindView(R.id.tv_singlepeople_cost)
        TextView tvSinglepeopleCost;
        @BindView(R.id.tv_card_desc)
        TextView tvCardDesc;
        @BindView(R.id.tv_booking)
        TextView tvBooking;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
