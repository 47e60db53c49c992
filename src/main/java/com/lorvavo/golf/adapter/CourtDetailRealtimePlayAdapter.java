/*
 * Inflates one row per partner bean, loads the avatar through Glide with one shared option set,
 * and fills profile and card fields from the bean's user and card parts. isTimePlay, set by the
 * host, decides both which date and delay lines show and which cashier a booking opens. fragment
 * must be set before a booking tap, since the tap reads its courtInfo and starts the cashier from
 * it. The avatar tap opens the partner's page with uid, name and image URL.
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
import com.lorvavo.golf.activity.CashierRealtimePlayActivty;
import com.lorvavo.golf.activity.CashierTimingPlayActivty;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.entity.CourtRealtimePlayBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

/**
 * Playing partners offered at a court: the partner's profile, then out-of-town, date and delay
 * (timed partners only), days left and price, with a button that opens the realtime or, when
 * isTimePlay, the timed partner cashier (login first). The avatar opens the partner's page.
 */
public class CourtDetailRealtimePlayAdapter extends ListBaseAdapter<CourtRealtimePlayBean> {
    Context mContext;
    public CourtDetailFragment fragment;
    /**
     * true on the timed-partner tab (8), false on the realtime one (7).
     */
    public boolean isTimePlay;
    RequestOptions headeroptions;

    public CourtDetailRealtimePlayAdapter(Context context) {
        this.mContext = context;
        // Built once and reused for every avatar: centre crop, the default header as placeholder
        // and error image, and high load priority.
        headeroptions = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_header_default).error(R.mipmap.icon_header_default).priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_realtimeplay_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtRealtimePlayBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        // The concatenation makes url a non-null String, so the check below sends only an empty
        // URL to the default-image branch.
        String url = "" + bean.getUserInfo().getProfile_image_url();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).apply(headeroptions).into(mHolder.ivHeader);
        } else {
            // Clearing the pending Glide request matters on recycled rows, because a load started
            // for the previous partner could otherwise finish later and overwrite the default
            // image.
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        mHolder.tvUserName.setText(bean.getUserInfo().getUsername());
        // Gender is compared with two exact strings through TextUtils.equals, which accepts null.
        // Any other value, including null, hides the icon with INVISIBLE, so the row keeps its
        // spacing.
        if (TextUtils.equals("男", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_female);
        } else {
            mHolder.ivGender.setVisibility(View.INVISIBLE);
        }
        mHolder.tvGanCount.setText("平均杆数：" + bean.getUserInfo().getNumber());
        mHolder.tvBookingCount.setText("陪打次数：" + bean.getUserInfo().getAppointments() + "次");
        // setProgress takes the star value as raw progress, so how many stars fill depends on the
        // bar's max and numStars set in the layout.
        mHolder.barStar.setProgress(bean.getUserInfo().getStar());
        // Only can_out equal to 1 shows the yes answer; any other value shows no.
        mHolder.tvCanOut.setText("是否支持外地可约：" + (bean.getCardInfo().getCan_out() == 1 ? "是" : "否"));
        // Both branches set visibility, so a recycled holder matches the current isTimePlay even
        // if the flag changed since it was last bound.
        if (isTimePlay) {
            mHolder.tvPlayDate.setVisibility(View.VISIBLE);
            mHolder.tvPlayDate.setText("陪打时间：" + bean.getCardInfo().getAccompany_date());
            mHolder.tvDelay.setVisibility(View.VISIBLE);
            mHolder.tvDelay.setText("可接受延迟" + bean.getCardInfo().getDelay_time() + "到场打球");
        } else {
            mHolder.tvPlayDate.setVisibility(View.GONE);
            mHolder.tvDelay.setVisibility(View.GONE);
        }
        mHolder.tvExtraDays.setText("剩余" + bean.getCardInfo().getRelease_day() + "天结束");
        mHolder.tvPrice.setText("￥" + bean.getCardInfo().getMoney());
        // A new listener is set on every bind and replaces the one from the row's previous bean.
        mHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OtherPeopleCenterActivity.class);
                // The uid is narrowed to int before it goes into the extra, so a reader must read
                // it as an int; a value outside int range would wrap.
                intent.putExtra("uid", (int) bean.getUserInfo().getUid());
                intent.putExtra("user", bean.getUserInfo().getUsername());
                intent.putExtra("headerUrl", bean.getUserInfo().getProfile_image_url());
                mContext.startActivity(intent);
            }
        });
        mHolder.tvBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token sends the user to login, and the booking is not resumed
                // afterwards.
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // isTimePlay is read at tap time, not at bind time, so the cashier follows the
                    // flag's value when the user taps.
                    Intent intent = new Intent(mContext, isTimePlay ? CashierTimingPlayActivty.class : CashierRealtimePlayActivty.class);
                    intent.putExtra("data", bean);
                    intent.putExtra("courtinfo", fragment.courtInfo);
                    // Request code 100 with the fragment as starter routes the cashier's result to
                    // the fragment's onActivityResult.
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
        @BindView(R.id.tv_play_date)
        TextView tvPlayDate;
        @BindView(R.id.tv_can_out)
        TextView tvCanOut;
        @BindView(R.id.tv_delay)
        TextView tvDelay;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_booking)
        TextView tvBooking;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
