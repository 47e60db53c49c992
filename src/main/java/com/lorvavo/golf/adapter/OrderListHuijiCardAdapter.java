/*
 * Shows a RecyclerView list of membership-card purchase orders, one inflated row per
 * OrderListHuijiBuyBean. onCreateViewHolder builds a Holder whose view fields are filled by
 * ButterKnife. onBindViewHolder writes the card type, court, order number, pay time and amount,
 * hides the action buttons through resetBtnState, then fills the price rows and shows buttons by
 * the public mode field (0 for the buyer's view, any other value for the seller's) and the order
 * status. setEvent then wires the buttons so each click is forwarded to the inherited
 * onListItemCallBack along with the bean and a numeric action code.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.OrderListBaseBean;
import com.lorvavo.golf.entity.OrderListHuijiBuyBean;
import com.lorvavo.golf.fragment.OrderListInnerFragment;

public class OrderListHuijiCardAdapter extends ListBaseAdapter<OrderListHuijiBuyBean> {

    /**
     * Public so the owning screen can assign it directly.
     */
    public OrderListInnerFragment fragment;
    /**
     * 0 selects the buyer layout of prices and buttons, and any other value selects the seller
     * layout; it is read on every bind, so change it before items are rebound.
     */
    public int mode;
    /**
     * Used only to get the LayoutInflater when rows are created.
     */
    Context mContext;

    public OrderListHuijiCardAdapter(Context context) {
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row's layout params resolve against it, and attachToRoot is
        // false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist_huijicard, viewGroup, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        super.onBindViewHolder(vholder, position);
        // getItem comes from the base adapter; the bean is final so the click listeners set up in
        // setEvent can capture it.
        final OrderListHuijiBuyBean bean = getItem(position);
        Holder holder = (Holder) vholder;
        // card_type 1 shows the personal-card label and 2 the family-card label; any other value,
        // e.g. 0 or 3, falls through to the company-card label.
        if (bean.getCard_type() == 1) {
            holder.tvCardType.setText("个人会籍卡");
        } else if (bean.getCard_type() == 2) {
            holder.tvCardType.setText("家庭会籍卡");
        } else {
            holder.tvCardType.setText("公司会籍卡");
        }

        holder.tvCourtName.setText(bean.getCourt());
        // Each label is built by prefixing the raw bean value, so a null order_sn or pay_timestamp
        // appears as the text "null".
        holder.tvOrderSn.setText("订单号：" + bean.getOrder_sn());
        holder.tvPayTime.setText("支付时间：" + bean.getPay_timestamp());
        holder.tvPayAmount.setText("￥" + bean.getOrder_amount());

        // Rows are recycled, so the buttons the previous item showed must be hidden before this
        // item's status decides which ones to show again.
        resetBtnState(holder);

        if (mode == 0) {//买家
            holder.tvQiuhuiPrice.setText("球会牌价：￥" + bean.getVip_price());
            holder.tvPlatPrice.setText("平台售价：￥" + bean.getShop_price());
            holder.tvYearPrice.setText("年费：￥" + bean.getVip_year_price());
            holder.tvOrderAmount.setText("线上支付订金：￥" + bean.getMoney());
            // vice_card 1 shows "yes"; any other value shows "no".
            holder.tvHasFuka.setText("有无附卡：" + (bean.getVice_card() == 1 ? "有" : "无"));

            // Buyer view: status 1 unpaid, 2 paid with contact and confirm-receipt buttons, 3
            // completed with delete and share, 4 refunded with delete only; other values set no
            // state text and leave every reset button hidden.
            if (bean.getOrder_status() == 1) {
                holder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                holder.tvOrderState.setText("已支付");
                holder.btnContact.setVisibility(View.VISIBLE);
                holder.btnConfirm.setVisibility(View.VISIBLE);

                holder.btnContact.setText("联系销售");
                holder.btnConfirm.setText("确认收货");
            } else if (bean.getOrder_status() == 3) {
                holder.tvOrderState.setText("已完成");
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnShare2Friend.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_status() == 4) {
                holder.tvOrderState.setText("已退款");
                holder.btnDelete.setVisibility(View.VISIBLE);
            }
        } else {//卖家
            // Seller view: the year-fee, sub-card and club-price rows are hidden and the amount
            // row is reworded as the deposit the buyer must pay.
            holder.tvQiuhuiPrice.setText("诚意金：￥" + bean.getServer_amount());
            holder.tvPlatPrice.setText("平台售价：￥" + bean.getShop_price());
            holder.tvYearPrice.setVisibility(View.GONE);
            holder.tvOrderAmount.setText("买方应支付订金：￥" + bean.getMoney());
            holder.tvHasFuka.setVisibility(View.GONE);

            holder.tvQiuhuiPrice.setVisibility(View.GONE);

            // Seller statuses match the buyer's except that status 2 shows only the contact button
            // and status 4 is labelled cancelled instead of refunded.
            if (bean.getOrder_status() == 1) {
                holder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                holder.tvOrderState.setText("已支付");
                holder.btnContact.setVisibility(View.VISIBLE);
                holder.btnContact.setText("联系销售");
            } else if (bean.getOrder_status() == 3) {
                holder.tvOrderState.setText("已完成");
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnShare2Friend.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_status() == 4) {
                holder.tvOrderState.setText("已取消");
                holder.btnDelete.setVisibility(View.VISIBLE);
            }

        }

        // Listeners are attached on every bind, not once at creation, so each recycled holder's
        // buttons report the bean now at this position.
        setEvent(holder, bean);
    }

    /**
     * Hides only these eight buttons; the cancel-booking, confirm-booking and contact-team buttons
     * are left as they are.
     */
    private void resetBtnState(Holder holder) {
        holder.btnDelete.setVisibility(View.GONE);
        holder.btnShare2Friend.setVisibility(View.GONE);
        holder.btnGoComment.setVisibility(View.GONE);
        holder.btnViewComment.setVisibility(View.GONE);
        holder.btnGoJifen.setVisibility(View.GONE);
        holder.btnViewJifen.setVisibility(View.GONE);
        holder.btnContact.setVisibility(View.GONE);
        holder.btnConfirm.setVisibility(View.GONE);
    }

    /**
     * Codes sent to the callback: delete 1, share 2, go comment 3, view comment 4, go jifen 5,
     * view jifen 6, contact team 7, confirm 8, cancel booking 9, confirm booking 10, contact 11.
     */
    private void setEvent(Holder holder, final OrderListBaseBean bean) {

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time rather than bind time, so a callback set after the rows
                // were bound still receives clicks, and clicks with no callback do nothing.
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 1);
                }
            }
        });

        holder.btnShare2Friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 2);
                }
            }
        });

        holder.btnGoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 3);
                }
            }
        });

        holder.btnViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 4);
                }
            }
        });

        holder.btnGoJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 5);
                }
            }
        });

        holder.btnViewJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 6);
                }
            }
        });

        // The contact button reports code 11 rather than 7, which the contact-team button below
        // uses, so the two stay distinguishable to the callback.
        holder.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 11);
                }
            }
        });

        holder.btnContactTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 7);
                }
            }
        });

        holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 8);
                }
            }
        });

        holder.btnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 9);
                }
            }
        });

        holder.btnConfirmBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 10);
                }
            }
        });

    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; the fields are
     * package-private so the binding class in this package can assign them.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_type)
        TextView tvCardType;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_court_name)
        TextView tvCourtName;
        @BindView(R.id.tv_qiuhui_price)
        TextView tvQiuhuiPrice;
        @BindView(R.id.tv_plat_price)
        TextView tvPlatPrice;
        @BindView(R.id.tv_year_price)
        TextView tvYearPrice;
        @BindView(R.id.tv_order_amount)
        TextView tvOrderAmount;
        @BindView(R.id.tv_has_fuka)
        TextView tvHasFuka;
        @BindView(R.id.tv_order_sn)
        TextView tvOrderSn;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;
        @BindView(R.id.tv_pay_amount)
        TextView tvPayAmount;
        /**
         * The only ImageView among the buttons, matching the type the binding looks it up with.
         */
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.btn_share2_friend)
        TextView btnShare2Friend;
        @BindView(R.id.btn_go_comment)
        TextView btnGoComment;
        @BindView(R.id.btn_cancel_booking)
        TextView btnCancelBooking;
        @BindView(R.id.btn_confirm_booking)
        TextView btnConfirmBooking;
        @BindView(R.id.btn_contact_team)
        TextView btnContactTeam;
        @BindView(R.id.btn_view_comment)
        TextView btnViewComment;
        @BindView(R.id.btn_go_jifen)
        TextView btnGoJifen;
        @BindView(R.id.btn_view_jifen)
        TextView btnViewJifen;
        @BindView(R.id.btn_contact)
        TextView btnContact;
        @BindView(R.id.btn_confirm)
        TextView btnConfirm;
        @BindView(R.id.ll_button)
        LinearLayout llButton;
        /**
         * Bound like the other fields but never written by this adapter.
         */
        @BindView(R.id.tv_waiting_desc)
        TextView tv_waiting_desc;

        public Holder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView through the adapter's view-binding class,
            // which throws if any id is missing from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
