/*
 * Inflates one row per used-card bean, fills type, count, expiry, days left, price and notes, and
 * sets a buy listener on each bind. A buy tap needs a login token and the host-set fragment, whose
 * courtInfo goes to the cashier and which receives its result under request code 100.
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
import com.lorvavo.golf.activity.CashierUsedCardActivty;
import com.lorvavo.golf.entity.CourtUsedCardBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

/**
 * Used cards offered at a court: kind (1 course card, 2 driving-range card), uses left, expiry,
 * days left, price and notes, with a buy button that opens the used-card cashier (login first).
 */
public class CourtDetailUsedCardAdapter extends ListBaseAdapter<CourtUsedCardBean> {
    Context mContext;
    /**
     * Set by the host after construction; a buy tap reads it, so it has to be in place before any
     * row can be tapped.
     */
    public CourtDetailFragment fragment;

    public CourtDetailUsedCardAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_usedcard_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtUsedCardBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        // Type sets both the label and the unit in one branch, so the two always match. Any type
        // other than 1, including 0, takes the else branch; for example, type 2 with times 5 shows
        // 5 with the second unit.
        if (bean.getType() == 1) {
            mHolder.tvCardType.setText("球场次卡");
            mHolder.tvTimes.setText(bean.getTimes() + "次");
        } else {
            mHolder.tvCardType.setText("练习场卡");
            mHolder.tvTimes.setText(bean.getTimes() + "球");
        }
        mHolder.tvExtraDays.setText("剩余" + bean.getRelease_day() + "天结束");
        // Unlike the group-card row, this row shows the raw expiry_date string with no prefix.
        mHolder.tvValidDate.setText(bean.getExpiry_date());
        mHolder.tvPrice.setText("￥" + bean.getMoney());
        mHolder.tvCardDesc.setText(bean.getFacilities());
        // Replaced on every bind, so a recycled holder never keeps the click of an earlier card.
        mHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token means logged out; only the login screen opens, and the
                // purchase is not resumed.
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CashierUsedCardActivty.class);
                    intent.putExtra("data", bean);
                    intent.putExtra("courtinfo", fragment.courtInfo);
                    // Starting through the fragment makes the fragment's onActivityResult receive
                    // code 100 when the cashier returns.
                    fragment.startActivityForResult(intent, 100);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_type)
        TextView tvCardType;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
        @BindView(R.id.tv_times)
        TextView tvTimes;
        @BindView(R.id.tv_valid_date)
        TextView tvValidDate;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_card_desc)
        TextView tvCardDesc;
        @BindView(R.id.tv_buy)
        TextView tvBuy;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
