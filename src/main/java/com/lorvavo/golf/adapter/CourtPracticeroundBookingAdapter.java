/*
 * Lists practice-range booking offers on the court detail screen, one RecyclerView row per
 * CourtPracticeroundBookingBean, which is fetched from the base adapter by position.
 * onCreateViewHolder inflates the row, and Holder binds its views through ButterKnife.
 * onBindViewHolder writes the bean's user info and card info into those views and sets two tap
 * handlers. The avatar opens the poster's personal page. The book button opens login when no token
 * is stored; otherwise it opens the practice-range cashier via the owning fragment, which then
 * receives the result.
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
import com.lorvavo.golf.activity.CashierDringGroundBookingActivty;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.entity.CourtPracticeroundBookingBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

/**
 * 球场详情 - 练习场订场的适配器
 */

public class CourtPracticeroundBookingAdapter extends ListBaseAdapter<CourtPracticeroundBookingBean> {
    /**
     * Shared by every row: centre crop, the default avatar as both placeholder and error image,
     * and high load priority.
     */
    RequestOptions headeroptions;
    Context mContext;
    /**
     * Owning screen, set by the caller. A booking tap by a logged-in user reads its courtInfo and
     * starts the cashier from it, so it must be assigned first.
     */
    public  CourtDetailFragment fragment;

    public CourtPracticeroundBookingAdapter(Context context) {
        mContext = context;
        headeroptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attaching to parent keeps the parent's layout params for the row and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_practiceroundbooking_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtPracticeroundBookingBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        String headerUrl = "" + bean.getUserInfo().getProfile_image_url();
        if (!TextUtils.isEmpty(headerUrl)) {
            Glide.with(mContext).load(headerUrl).apply(headeroptions).into(mHolder.ivHeader);
        } else{
            // Cancels a load still running from this recycled view's previous item, so it cannot
            // overwrite the default avatar set next.
            Glide.with(mContext).clear(mHolder.ivHeader);
            mHolder.ivHeader.setImageResource(R.mipmap.icon_header_default);
        }
        mHolder.tvUserName.setText(bean.getUserInfo().getUsername());
        // A recycled row may carry an INVISIBLE icon from an earlier bind, so each gender branch
        // restores VISIBLE. Other values hide the icon without collapsing its space.
        if (TextUtils.equals("男", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", bean.getUserInfo().getGender())) {
            mHolder.ivGender.setVisibility(View.VISIBLE);
            mHolder.ivGender.setImageResource(R.mipmap.icon_female);
        } else{
            mHolder.ivGender.setVisibility(View.INVISIBLE);
        }
        // Labels are built by concatenation. For example, number 85 gives "平均杆数：85" and
        // appointments 12 gives "订场次数：12次".
        mHolder.tvGanCount.setText("平均杆数：" + String.valueOf(bean.getUserInfo().getNumber()));
        mHolder.tvBookingCount.setText("订场次数：" + String.valueOf(bean.getUserInfo().getAppointments()) + "次");
        // Raw progress is set rather than a rating, so the filled stars depend on the bar's max
        // and star count in the layout.
        mHolder.barStar.setProgress(bean.getUserInfo().getStar());
        // Card fields get their units. For example, basket 10 shows "10筐", basket_ball 30 shows
        // "30球", release_day 3 shows "剩余3天结束" and money 50 shows "￥50".
        mHolder.tvCountUplimit.setText(bean.getCardInfo().getBasket() + "筐");
        mHolder.tvSingleCount.setText(bean.getCardInfo().getBasket_ball() + "球");
        mHolder.tvExtraDays.setText("剩余"+bean.getCardInfo().getRelease_day() + "天结束");
        mHolder.tvSinglePrice.setText("￥" + bean.getCardInfo().getMoney());
        mHolder.tvCardDesc.setText(bean.getCardInfo().getFacilities());

        // Handlers are set again on every bind and close over this bind's final bean, so a
        // recycled row opens the item it now displays.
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
                    Intent intent = new Intent(mContext, CashierDringGroundBookingActivty.class);
                    // Passing the bean as an extra requires CourtPracticeroundBookingBean to be
                    // Parcelable or Serializable for the call to compile.
                    intent.putExtra("data", bean);
                    intent.putExtra("courtinfo", fragment.courtInfo);
                    // Request code 100 through the fragment routes the cashier's result to the
                    // fragment's onActivityResult.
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
        @BindView(R.id.tv_count_uplimit)
        TextView tvCountUplimit;
        @BindView(R.id.tv_single_count)
        TextView tvSingleCount;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
        @BindView(R.id.tv_single_price)
        TextView tvSinglePrice;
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
