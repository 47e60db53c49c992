/*
 * Shows tour orders in a RecyclerView list and turns button taps into numbered action callbacks.
 * onCreateViewHolder inflates one row layout and wraps it in a Holder whose fields ButterKnife
 * fills. onBindViewHolder then resets the row's buttons and lines, writes the shared order fields,
 * and picks labels and visible buttons from the public mode field (0 or 1) and the order's status
 * code. setEvent runs last on each bind and rewires every button to report the current order and a
 * fixed action number through the inherited onListItemCallBack. mode must be set before rows bind,
 * since each bind reads it.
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
import com.lorvavo.golf.entity.OrderListTourBuyBean;
import com.lorvavo.golf.fragment.OrderListInnerFragment;

/**
 * Items come from ListBaseAdapter through getItem; this class only supplies row creation and
 * binding.
 */
public class OrderListTourAdapter extends ListBaseAdapter<OrderListTourBuyBean> {
    Context mContext;
    /**
     * Chooses the row variant: 0 is the buy side and 1 the sell side, per the comments below. Any
     * other value fills only the shared fields and leaves every reset button hidden.
     */
    public int mode;
    public OrderListInnerFragment fragment;

    public OrderListTourAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the row's layout params resolve against it.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist_play, parent, false);
        AutoUtils.auto(itemView);
        return new Holder(itemView);
    }

    /**
     * Rows are recycled, so any view state a branch changes must be reset or rewritten on each
     * bind, which is why resetBtnState runs before anything else.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        super.onBindViewHolder(holder1, position);
        final OrderListTourBuyBean bean = getItem(position);
        final Holder holder = (Holder) holder1;
        // Without this reset a recycled row would keep the buttons of its previous order, e.g. a
        // delete button from a refunded order reappearing on an unpaid one.
        resetBtnState(holder);
        // These fields are the same in both modes. The amount line and the total in the detail
        // lines both come from getOrder_amount.
        holder.tvCardType.setText("旅游");
        holder.tvCourtName.setText(bean.getCourt());
        holder.tvOrderSn.setText("订单号：" + bean.getOrder_sn());
        holder.tvPayTime.setText("支付时间：" + bean.getPay_timestamp());
        holder.tvPayAmount.setText("￥" + bean.getOrder_amount());
        // tvFour and tvFive are hidden here, so only three detail lines show on this side.
        if (mode == 0) {    // 买入
            holder.tvOne.setText("出发时间：" + bean.getStart_time());
            holder.tvTwo.setText("人数/姓名：" + bean.getMale() + "男" + bean.getFemale() + "女(" + bean.getNames() + ")");
            holder.tvThree.setText("订单金额：￥" + bean.getOrder_amount());
            holder.tvFour.setVisibility(View.GONE);
            holder.tvFive.setVisibility(View.GONE);
            // Status codes 1 to 4 each map to one state label. Unpaid rows get only the label,
            // with every reset button left hidden.
            if (bean.getOrder_status() == 1) {  // 未支付
                holder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {    // 已支付已确认
                holder.tvOrderState.setText("已支付,已确认");
                holder.btnConfirm.setVisibility(View.VISIBLE);
                holder.btnContact.setVisibility(View.VISIBLE);
                holder.btnContact.setText("联系卖家");
                holder.btnConfirm.setText("确认完成");

            } else if (bean.getOrder_status() == 3) {    // 已完成
                holder.tvOrderState.setText("已完成");
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 0) {
                    holder.btnGoComment.setVisibility(View.VISIBLE);
                } else {
                    holder.btnViewComment.setVisibility(View.VISIBLE);
                }

                if (bean.getIs_score() == 0) {
                    holder.btnGoJifen.setVisibility(View.VISIBLE);
                } else {
                    holder.btnViewJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {    // 已退款
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.tvOrderState.setText("已退款");
            }
        } else if (mode == 1) { // 卖出
            holder.tvOne.setText("出发时间：" + bean.getStart_time());
            holder.tvTwo.setText("诚意金：￥" + bean.getServer_amount());
            holder.tvThree.setText("人数/姓名：" + bean.getMale() + "男" + bean.getFemale() + "女(" + bean.getNames() + ")");
            holder.tvFour.setText("金额：￥" + bean.getOrder_amount());
            holder.tvFive.setVisibility(View.GONE);
            // Hiding tvTwo after setting its text leaves lines one, three and four visible;
            // resetBtnState makes it visible again on the next bind.
            holder.tvTwo.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {  // 未支付
                holder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {    // 已支付
                holder.tvOrderState.setText("已支付");
                holder.btnContact.setVisibility(View.VISIBLE);
                holder.btnContact.setText("联系买家");
            } else if (bean.getOrder_status() == 3) {    // 已完成
                holder.tvOrderState.setText("已完成");
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 0) {
                    holder.btnGoComment.setVisibility(View.VISIBLE);
                } else {
                    holder.btnViewComment.setVisibility(View.VISIBLE);
                }
                // Unlike the buy side, both branches here leave the score buttons hidden, so a
                // completed sold order shows delete, share and one comment button.
                if (bean.getIs_score() == 0) {
                    holder.btnGoJifen.setVisibility(View.GONE);
                } else {
                    holder.btnViewJifen.setVisibility(View.GONE);
                }
            } else if (bean.getOrder_status() == 4) {    // 已退款
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.tvOrderState.setText("已退款");
            }
        }
        // Listeners are reattached on every bind so each closure captures this position's bean;
        // otherwise a recycled row would report its previous order.
        setEvent(holder, bean);
    }

    /**
     * Restores the baseline before each bind: the eight state-dependent buttons are hidden and all
     * five detail lines are visible. btnCancelBooking, btnConfirmBooking and btnContactTeam are
     * not touched here, so their visibility comes from the layout.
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
        holder.tvOne.setVisibility(View.VISIBLE);
        holder.tvTwo.setVisibility(View.VISIBLE);
        holder.tvThree.setVisibility(View.VISIBLE);
        holder.tvFour.setVisibility(View.VISIBLE);
        holder.tvFive.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the row's views so each bind avoids repeated lookups. Field names must match the
     * binding class, which assigns them directly.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_type)
        TextView tvCardType;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_court_name)
        TextView tvCourtName;
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.tv_three)
        TextView tvThree;
        @BindView(R.id.tv_four)
        TextView tvFour;
        @BindView(R.id.tv_five)
        TextView tvFive;
        @BindView(R.id.tv_order_sn)
        TextView tvOrderSn;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;
        @BindView(R.id.tv_pay_amount)
        TextView tvPayAmount;
        @BindView(R.id.tv_waiting_desc)
        TextView tv_waiting_desc;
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

        public Holder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView, and throws if any required id is missing
            // from item_orderlist_play.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Action numbers passed to the callback: 1 delete, 2 share, 3 write comment, 4 view comment, 5
     * score, 6 view score, 7 contact, 8 confirm, 9 cancel booking, 10 confirm booking. Each click
     * rechecks the callback, so a tap made while it is null is dropped.
     */
    private void setEvent(Holder holder, final OrderListBaseBean bean) {
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        holder.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 7);
                }
            }
        });
        // Shares action 7 with btnContact, so the receiver can tell these two buttons apart only
        // by the view passed in, not by the number.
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
        // These two booking buttons get listeners even though this adapter never changes their
        // visibility.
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
}
