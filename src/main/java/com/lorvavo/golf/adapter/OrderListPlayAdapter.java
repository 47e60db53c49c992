/*
 * Shows a RecyclerView list of play-booking orders (陪打), each row built from an
 * OrderListPlayBuyBean. onCreateViewHolder inflates item_orderlist_play and wraps it in a Holder,
 * whose constructor binds the row's views through Butter Knife. On every bind, resetBtnState first
 * returns all buttons and info lines to a known baseline. card_type then selects setRealtimePlay
 * (1) or setTimingPlay (2), and those branch on the public mode field and on the order and confirm
 * status to pick texts and visible buttons. Fields common to every row are written next, and
 * setEvent comes last: its click listeners forward the bean and a numeric action code to the
 * inherited onListItemCallBack.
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
import com.lorvavo.golf.entity.OrderListPlayBuyBean;
import com.lorvavo.golf.fragment.OrderListInnerFragment;

/**
 * 功能描述:
 * 包含了定时和实时两种
 *
 */

public class OrderListPlayAdapter extends ListBaseAdapter<OrderListPlayBuyBean> {
    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    Context mContext;
    //0----从订单页面进入，1---从售卖页面进入
    public int mode = 0;
    public OrderListInnerFragment fragment;


    /**
     * Only stores the context; the rows' data is read through the inherited getItem.
     */
    public OrderListPlayAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params from parent while
        // leaving it to RecyclerView to add the view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist_play, parent, false);
        AutoUtils.auto(inflate);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final OrderListPlayBuyBean bean = getItem(position);
        Holder mHolder = (Holder) holder;

        // Must run before the set methods, because they mostly switch views to VISIBLE and never
        // hide the buttons again. Example: a recycled holder that last showed a completed order's
        // delete button and is rebound to an unpaid order would keep that button if the reset were
        // skipped.
        resetBtnState(mHolder);

        // card_type 1 is realtime, 2 is timed; any other value skips both, so tvCardType,
        // tvOne–tvFive and tvOrderState keep whatever text the recycled holder had, while the
        // lines below are still written.
        if (bean.getCard_type() == 1) {
            setRealtimePlay(mHolder, bean);
        } else if (bean.getCard_type() == 2) {
            setTimingPlay(mHolder, bean);
        }
        // Written for every row regardless of card type or mode; the amount is shown with a ￥
        // prefix.
        mHolder.tvCourtName.setText(bean.getCourt());
        mHolder.tvOrderSn.setText("订单号：" + bean.getOrder_sn());
        mHolder.tvPayTime.setText("支付时间：" + bean.getPay_timestamp());
        mHolder.tvPayAmount.setText("￥" + bean.getOrder_amount());
        mHolder.btnConfirmBooking.setText("确认陪打");
        mHolder.btnCancelBooking.setText("取消陪打");


        // Listeners are replaced on each bind so that they capture this position's bean; a
        // recycled holder therefore reports the order it currently shows.
        setEvent(mHolder, bean);
    }


    /**
     * 设置定时陪打
     */
    private void setTimingPlay(Holder mHolder, OrderListPlayBuyBean bean) {
        if (mode == 0) {
            mHolder.tvCardType.setText("定时陪打");
            mHolder.tvOne.setText("陪打时间：" + bean.getAccompany_date());
            // can_out 1 shows 是; every other value, including 0, shows 否.
            mHolder.tvTwo.setText("是否支持外地可约：" + (bean.getCan_out() == 1 ? "是" : "否"));
            mHolder.tvThree.setText("可接受延迟" + bean.getDelay_time() + "到场打球");
            mHolder.tvFour.setText("金额（单场）：￥" + bean.getOrder_amount());
            // Mode 0 shows four info lines: date, can_out, delay and the per-round amount.
            mHolder.tvFive.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未确认");
                    // The unconfirmed buyer row offers no action buttons, only the waiting note.
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("等待卖家确认");
                } else {
                    mHolder.tvOrderState.setText("已支付,已确认");
                    // A confirmed order in mode 0 offers completion (action code 8) and contact
                    // (code 7), with the confirmation time shown in the waiting line.
                    mHolder.btnConfirm.setVisibility(View.VISIBLE);    //确认完成
                    mHolder.btnContact.setVisibility(View.VISIBLE);    //联系卖家
                    mHolder.btnContact.setText("联系卖家");
                    mHolder.btnConfirm.setText("确认完成");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("已确认的时间：" + bean.getConfirm_timestamp());
                }
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                // is_comment 0 shows the go-comment button (code 3) and any other value the
                // view-comment button (code 4); is_score chooses between btnGoJifen (5) and
                // btnViewJifen (6) in the same way. Both set methods repeat this completed-order
                // block in both modes.
                if (bean.getIs_comment() == 0) {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 0) {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已退款");
            }
        } else if (mode == 1) {
            mHolder.tvCardType.setText("定时陪打");
            mHolder.tvOne.setText("陪打时间：" + bean.getAccompany_date());
            mHolder.tvTwo.setText("可接受延迟" + bean.getDelay_time() + "到场打球");
            mHolder.tvThree.setText("是否支持外地可约：" + (bean.getCan_out() == 1 ? "是" : "否"));
            mHolder.tvFour.setText("金额（单场）：￥" + bean.getOrder_amount());
            // The deposit text is written but hidden on the next line, so only tvOne–tvFour are
            // visible in this branch.
            mHolder.tvFive.setText("诚意金：￥" + bean.getServer_amount());
            mHolder.tvFive.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未确认");
                    // An unconfirmed paid order in mode 1 offers cancel booking (code 9) and
                    // confirm booking (code 10).
                    mHolder.btnCancelBooking.setVisibility(View.VISIBLE);
                    mHolder.btnConfirmBooking.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvOrderState.setText("已支付,已确认");
                    mHolder.btnContact.setVisibility(View.VISIBLE);    //联系买家
                    mHolder.btnContact.setText("联系买家");
                }
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 0) {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 0) {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已取消");
            }
        }
    }


    /**
     * 设置实时陪打
     */
    private void setRealtimePlay(Holder mHolder, OrderListPlayBuyBean bean) {
        if (mode == 0) {
            mHolder.tvCardType.setText("实时陪打");
            mHolder.tvOne.setText("陪打时间：" + bean.getAccompany_date());
            mHolder.tvTwo.setText("是否支持外地可约：" + (bean.getCan_out() == 1 ? "是" : "否"));
            mHolder.tvThree.setText("可接受延迟" + bean.getDelay_time() + "到场打球");
            mHolder.tvFour.setText("费用（单场）：￥" + bean.getOrder_amount());
            mHolder.tvFive.setVisibility(View.GONE);
            // Hides the delay line whose text was just set, so realtime rows in mode 0 show three
            // info lines.
            mHolder.tvThree.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未确认");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("等待卖家确认");
                } else {
                    mHolder.tvOrderState.setText("已支付,已确认");
                    mHolder.btnConfirm.setVisibility(View.VISIBLE);        //确认完成
                    mHolder.btnContact.setVisibility(View.VISIBLE);        //联系卖家
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("已确认的时间：" + bean.getConfirm_timestamp());
                }
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 0) {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 0) {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已退款");
            }
        } else if (mode == 1) {
            mHolder.tvCardType.setText("实时陪打");
            mHolder.tvOne.setText("陪打时间：" + bean.getAccompany_date());
            mHolder.tvTwo.setText("是否支持外地可约：" + (bean.getCan_out() == 1 ? "是" : "否"));
            mHolder.tvThree.setText("可接受延迟" + bean.getDelay_time() + "到场打球");
            mHolder.tvFour.setText("诚意金：￥" + bean.getServer_amount());
            mHolder.tvFive.setText("费用（单场）：￥" + bean.getOrder_amount());
            // tvFour and tvThree are hidden after being filled, leaving date, can_out and the fee
            // in tvFive.
            mHolder.tvFour.setVisibility(View.GONE);
            mHolder.tvThree.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未确认");
                    mHolder.btnCancelBooking.setVisibility(View.VISIBLE);
                    mHolder.btnConfirmBooking.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvOrderState.setText("已支付,已确认");
                    mHolder.btnContact.setVisibility(View.VISIBLE);                //联系买家
                    mHolder.btnContact.setText("联系买家");
                }
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 0) {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 0) {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已取消");
            }
        }
    }

    /**
     * The fields are package-private so the binding class in this package can assign them;
     * ButterKnife.bind in the constructor fills them once per holder.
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
        /**
         * Declared as an ImageView, unlike the other buttons, to match the type the binding class
         * requests.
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


        public Holder(View itemView) {
            super(itemView);
            // Binding happens once per created holder; later binds reuse these references and only
            // change texts and visibility.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets the baseline for every bind: all action buttons and the waiting note GONE, and the
     * button row and the five info lines VISIBLE. Each set method then only hides the lines it
     * does not use.
     */
    private void resetBtnState(Holder mHolder) {
        mHolder.llButton.setVisibility(View.VISIBLE);
        mHolder.btnDelete.setVisibility(View.GONE);
        mHolder.btnShare2Friend.setVisibility(View.GONE);
        mHolder.btnGoComment.setVisibility(View.GONE);
        mHolder.btnViewComment.setVisibility(View.GONE);
        mHolder.btnGoJifen.setVisibility(View.GONE);
        mHolder.btnViewJifen.setVisibility(View.GONE);
        mHolder.btnContact.setVisibility(View.GONE);
        mHolder.btnConfirm.setVisibility(View.GONE);
        mHolder.btnContactTeam.setVisibility(View.GONE);
        mHolder.btnCancelBooking.setVisibility(View.GONE);
        mHolder.btnConfirmBooking.setVisibility(View.GONE);
        mHolder.tv_waiting_desc.setVisibility(View.GONE);
        mHolder.tvOne.setVisibility(View.VISIBLE);
        mHolder.tvTwo.setVisibility(View.VISIBLE);
        mHolder.tvThree.setVisibility(View.VISIBLE);
        mHolder.tvFour.setVisibility(View.VISIBLE);
        mHolder.tvFive.setVisibility(View.VISIBLE);
    }


    /**
     * Every listener checks onListItemCallBack at click time rather than at bind time, so a
     * callback set after binding still receives clicks. Action codes: 1 delete, 2 share, 3 go
     * comment, 4 view comment, 5 btnGoJifen, 6 btnViewJifen, 7 contact, 8 confirm completion, 9
     * cancel booking, 10 confirm booking.
     */
    private void setEvent(Holder mHolder, final OrderListBaseBean bean) {
        mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 1);
            }
        });
        mHolder.btnShare2Friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 2);
            }
        });
        mHolder.btnGoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 3);
            }
        });
        mHolder.btnViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 4);
            }
        });
        mHolder.btnGoJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 5);
            }
        });
        mHolder.btnViewJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 6);
            }
        });
        mHolder.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 7);
            }
        });
        // Because it reuses code 7, the receiver can tell this button from btnContact only by the
        // view passed in.
        mHolder.btnContactTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跟联系买家一样，7
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 7);
            }
        });
        mHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 8);
            }
        });
        mHolder.btnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 9);
            }
        });
        mHolder.btnConfirmBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) onListItemCallBack.onItemInnerClick(v, bean, 10);
            }
        });
    }
}
