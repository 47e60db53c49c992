/*
 * Lists other users' realtime-booking cards on the court detail screen, each row showing the
 * user's profile and the card's terms, and routes taps to a profile page or to a booking cashier.
 * onBindViewHolder reads the user part and the card part of one CourtRealtimeBookingBean into the
 * row. The two booking buttons share one path that differs only in the bookingtype extra: 1 for
 * the workday button and 2 for the weekend one. Booking requires a stored token, otherwise login
 * opens instead. The public fragment field has to be set before a logged-in user books, since it
 * provides courtInfo and receives the result.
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
import com.lorvavo.golf.activity.CashierRealtimeBookingActivty;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.entity.CourtRealtimeBookingBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

public class CourtDetailRealtimeBookingAdapter extends ListBaseAdapter<CourtRealtimeBookingBean> {
    Context mContext;
    public CourtDetailFragment fragment;
    /**
     * Built once in the constructor and shared by every row's avatar load: centre-cropped, high
     * priority, with the default header image as placeholder and on error.
     */
    RequestOptions headeroptions;

    public CourtDetailRealtimeBookingAdapter(Context context) {
        this.mContext = context;
        headeroptions = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_header_default).error(R.mipmap.icon_header_default).priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_realtimebooking_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtRealtimeBookingBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        String url = "" + bean.getUserInfo().getProfile_image_url();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            // Clearing first cancels any Glide request still running for this recycled view, so an
            // earlier user's avatar cannot arrive after the default image is set.
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        mHolder.tvUserName.setText(bean.getUserInfo().getUsername());
        // Gender is matched by exact text. Only the two known values show an icon; any other
        // value, including null, hides the icon while keeping its space in the layout.
        if (TextUtils.equals("男", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_female);
        } else {
            mHolder.ivGender.setVisibility(View.INVISIBLE);
        }
        mHolder.tvGanCount.setText("平均杆数：" + String.valueOf(bean.getUserInfo().getNumber()));
        mHolder.tvBookingCount.setText("订场次数：" + String.valueOf(bean.getUserInfo().getAppointments()) + "次");
        // The star value is applied as raw progress, not as a rating, so how it maps to filled
        // stars follows the bar's max as set in the layout.
        mHolder.barStar.setProgress(bean.getUserInfo().getStar());
        mHolder.tvBookingPeopleCount.setText(bean.getCardInfo().getPeople() + "人/次");
        // Only 1 counts as bookable today; 0 or any other value shows 否.
        mHolder.tvTodayCan.setText(bean.getCardInfo().getIs_today_booking() == 1 ? "是" : "否");
        mHolder.tvExtraDays.setText("剩余" + bean.getCardInfo().getRelease_day() + "天结束");
        mHolder.tvWorkdayPrice.setText("￥" + bean.getCardInfo().getWorkingday_money());
        mHolder.tvWeekendayPrice.setText("￥" + bean.getCardInfo().getWeekend_money());
        mHolder.tvCardDesc.setText(bean.getCardInfo().getFacilities());
        // Tapping the avatar opens the profile page without a login check, passing the uid, name
        // and avatar URL.
        mHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, OtherPeopleCenterActivity.class);
                // The uid is narrowed to int and stored as an int extra, so the profile page must
                // read it with getIntExtra.
                intent.putExtra("uid", (int) bean.getUserInfo().getUid());
                intent.putExtra("user",bean.getUserInfo().getUsername());
                intent.putExtra("headerUrl",bean.getUserInfo().getProfile_image_url());
                mContext.startActivity(intent);
            }
        });
        // bookingtype 1 marks this as the workday button's booking; the weekend listener below
        // differs only in sending 2.
        mHolder.tvWorkdayBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(UserUtils.getToken(mContext))){
                    Intent intent=new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, CashierRealtimeBookingActivty.class);
                    intent.putExtra("data",bean);
                    intent.putExtra("bookingtype",1);
                    intent.putExtra("courtinfo",fragment.courtInfo);
                    // Started through the fragment so its onActivityResult gets request code 100,
                    // the same code the weekend button uses.
                    fragment.startActivityForResult(intent, 100);
                }
            }
        });
        mHolder.tvWeekenddayBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(UserUtils.getToken(mContext))){
                    Intent intent=new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, CashierRealtimeBookingActivty.class);
                    intent.putExtra("data",bean);
                    intent.putExtra("bookingtype",2);
                    intent.putExtra("courtinfo",fragment.courtInfo);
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
        @BindView(R.id.tv_booking_people_count)
        TextView tvBookingPeopleCount;
        @BindView(R.id.tv_today_can)
        TextView tvTodayCan;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
        @BindView(R.id.tv_workday_price)
        TextView tvWorkdayPrice;
        @BindView(R.id.tv_weekenday_price)
        TextView tvWeekendayPrice;
        @BindView(R.id.tv_card_desc)
        TextView tvCardDesc;
        @BindView(R.id.tv_workday_booking)
        TextView tvWorkdayBooking;
        @BindView(R.id.tv_weekendday_booking)
        TextView tvWeekenddayBooking;

        public Holder(View itemView) {
            super(itemView);
            // Fills all @BindView fields through the matching Holder_ViewBinding; a missing id or
            // a wrong view class throws here, during onCreateViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
