/*
 * Inflates one row per group-card bean, fills its header fields, then rebuilds a nested list of
 * child rows, one per group offer, each with its own buy click. The host must set fragment before
 * any buy tap, because the click reads its courtInfo and starts the cashier through it. Holder
 * views are filled by ButterKnife when each holder is constructed.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CashierGroupCardActivty;
import com.lorvavo.golf.entity.CourtGroupCardBean;
import com.lorvavo.golf.fragment.CourtDetailFragment;

/**
 * Group-buy cards at a court: kind (1 course card, 2 driving-range card), expiry, days left, price
 * and notes, then one line per group (uses, group size, nameable, price) with its own buy button.
 * Buying a group opens the group-card cashier with the group under "bean" and the card under
 * "data" (login first).
 */
public class CourtDetailGroupCardAdapter extends ListBaseAdapter<CourtGroupCardBean> {
    Context mContext;
    /**
     * Host screen, set from outside after construction; it supplies courtInfo and receives the
     * cashier result.
     */
    public CourtDetailFragment fragment;

    public CourtDetailGroupCardAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_groupcard_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourtGroupCardBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        // Any type other than 1 gets the second label, so an unknown or zero type reads as the
        // second kind of card.
        mHolder.tvCardType.setText(bean.getType() == 1 ? "球场次卡" : "练习场卡");
        mHolder.tvExtraDays.setText("剩余" + bean.getRelease_day() + "天结束");
        mHolder.tvValidDate.setText("使用期限：" + bean.getExpiry_date_string());
        mHolder.tvPrice.setText("￥" + bean.getMoney());
        mHolder.tvCardDesc.setText(bean.getFacilities());
        // Recycled holders still carry the previous bean's child rows, so they are cleared first;
        // without this the rows would pile up on every rebind. A null child list then leaves the
        // section empty.
        mHolder.llChildCard.removeAllViews();
        if (bean.getChildCard() != null) {
            for (final CourtGroupCardBean.ChildCardBean child : bean.getChildCard()) {
                // Inflated with no parent, so layout parameters on the child row's root in XML are
                // not applied; addView below gives it the container's default ones.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_coursedetail_groupcard_child, null);
                AutoUtils.auto(view);
                ((TextView) view.findViewById(R.id.tv_times)).setText(child.getTimes() + (bean.getType() == 1 ? "次" : "球"));
                ((TextView) view.findViewById(R.id.tv_room)).setText(child.getRoom() + "人成团");
                ((TextView) view.findViewById(R.id.tv_can_sign)).setText(child.getIs_registered() == 1 ? "可以记名" : "不可以记名");
                ((TextView) view.findViewById(R.id.tv_child_price)).setText("￥" + child.getMoney());
                view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty token counts as logged out; only the login screen
                        // starts, and the purchase does not continue from this tap afterwards.
                        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, CashierGroupCardActivty.class);
                            // Both the chosen child and its parent card are sent, so the cashier
                            // gets the offer together with the card it belongs to.
                            intent.putExtra("bean", child);
                            intent.putExtra("data", bean);
                            intent.putExtra("courtinfo", fragment.courtInfo);
                            // Started from the fragment rather than the context, so the result
                            // with request code 100 reaches the fragment's onActivityResult.
                            fragment.startActivityForResult(intent, 100);
                        }
                    }
                });
                mHolder.llChildCard.addView(view);
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_type)
        TextView tvCardType;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
        @BindView(R.id.tv_valid_date)
        TextView tvValidDate;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_card_desc)
        TextView tvCardDesc;
        @BindView(R.id.ll_child_card)
        LinearLayout llChildCard;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
