/*
 * Lists a court's bookable events, filling each item_coursedetail_activity_list row with the
 * title, time, enrolment count and price. The buy control checks for a stored token. Without one
 * it opens LoginActivity; with one it starts CashierActivityActivty through the hosting
 * CourtDetailFragment with request code 100, so the result is delivered to that fragment. The
 * fragment field is public and has to be assigned by the host before a logged-in user taps buy,
 * because the court info passed along is read from it.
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

import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CashierActivityActivty;
import com.lorvavo.golf.entity.CourtActivityBookingBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

/**
 * A court's events: title, time, price and enrolled / maximum people, with a sign-up button that
 * opens the event's cashier (login first).
 */
public class CourtActivityAdapter extends ListBaseAdapter<CourtActivityBookingBean> {
    Context mContext;
    /**
     * The tap handler reads courtInfo from this fragment and starts the cashier through it.
     */
    public CourtDetailFragment fragment;

    public CourtActivityAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_activity_list, parent, false);
        // AutoUtils.auto is applied to each new row view before the Holder binds it.
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtActivityBookingBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        mHolder.tvTitle.setText(bean.getTitle());
        mHolder.tvActivityTime.setText("活动时间：" + bean.getActivity_time());
        // Example: enroll_people 3 and people 10 show 已报名：3/10人.
        mHolder.tvPeople.setText("已报名：" + bean.getEnroll_people() + "/" + bean.getPeople() + "人");
        // The amount is shown as returned by getMoney, prefixed with ￥ and not reformatted.
        mHolder.tvPrice.setText("￥" + bean.getMoney());
        mHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing token counts as logged out; after logging in, the user has
                // to tap again.
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CashierActivityActivty.class);
                    // The event bean and the court info go to the cashier as the extras "data" and
                    // "courtinfo".
                    intent.putExtra("data", bean);
                    intent.putExtra("courtinfo", fragment.courtInfo);
                    // Starting through the fragment sends the result, with request code 100, to
                    // that fragment's onActivityResult.
                    fragment.startActivityForResult(intent, 100);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_activity_time)
        TextView tvActivityTime;
        @BindView(R.id.tv_people)
        TextView tvPeople;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_buy)
        TextView tvBuy;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
