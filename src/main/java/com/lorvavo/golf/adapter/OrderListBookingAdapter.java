/*
 * Feeds a RecyclerView with booking orders, one inflated row per OrderListBookingBuyBean, and
 * turns each order's card type, order status, confirm status and review and score flags into row
 * text and into which action buttons are shown. Binding runs in a fixed order: resetBtnState hides
 * every action and shows all five detail views, one setter per card type (4, 5, 6, 10) fills tvOne
 * to tvFive for the current mode, the shared court, order number, pay time and amount texts
 * follow, and setEvent wires the buttons. Clicks are not handled here; each passes the bean and a
 * numeric action code to the inherited onListItemCallBack when one is set. The public mode field
 * chooses the player (0) or seller (1) texts and has to be set before rows bind.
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
import com.lorvavo.golf.entity.OrderListBookingBuyBean;
import com.lorvavo.golf.fragment.OrderListInnerFragment;

public class OrderListBookingAdapter extends ListBaseAdapter<OrderListBookingBuyBean> {
    /**
     * Used only to get a LayoutInflater when new rows are created.
     */
    Context mContext;
    /**
     * 0 selects the player's view of an order and 1 the seller's. For any other value the per-type
     * setters write nothing, so only the shared texts are set.
     */
    public int mode;
    public OrderListInnerFragment fragment;

    /**
     * Only stores the context. Row data is read later through the base class's getItem, and mode
     * is assigned through the public field.
     */
    public OrderListBookingAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Inflates with the parent so layout params apply, but with attachToRoot false, because the
     * RecyclerView adds the row itself. AutoUtils.auto is applied to the new view tree before the
     * Holder binds its fields.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist_booking, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final OrderListBookingBuyBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        // Rows are recycled, so every action view and the waiting text are hidden and tvOne to
        // tvFive are shown again before a type setter runs. Without this, a row that last showed a
        // completed order would keep its delete and share buttons when reused for an unpaid one.
        resetBtnState(mHolder);
        // Card types other than 4, 5, 6 and 10 match no branch. For them only the shared texts
        // below are set, on top of the reset state.
        if (bean.getCard_type() == 4) {
            setRealtimeBook(mHolder, bean);
        } else if (bean.getCard_type() == 5) {
            setTimingBook(mHolder, bean);
        } else if (bean.getCard_type() == 6) {
            setDuringGroudBook(mHolder, bean);
        } else if (bean.getCard_type() == 10) {
            setActivityBook(mHolder,bean);
        }
        // These four texts are set for every card type and mode. For example, order_amount 300
        // becomes "￥300" in tvPayAmount.
        mHolder.tvCourtName.setText(bean.getCourt());
        mHolder.tvOrderSn.setText("订单号：" + bean.getOrder_sn());
        mHolder.tvPayTime.setText("支付时间：" + bean.getPay_timestamp());
        mHolder.tvPayAmount.setText("￥" + bean.getOrder_amount());
        // The label is written on every bind, so it covers every type, including type 6 seller
        // rows, where the button is shown without its text being set.
        mHolder.btnConfirmBooking.setText("确认订场时间");
        // Listeners are replaced on each bind so that every button reports this position's bean
        // and not the bean a recycled row held before.
        setEvent(mHolder, bean);
        // For type 10, the contact-team button gets a second listener that replaces the one
        // setEvent just set, so it reports code 11 instead of 7. This has to stay after setEvent,
        // or the code would go back to 7; other types keep 7.
        if (bean.getCard_type() == 10){
            mHolder.btnContactTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListItemCallBack != null) {
                        onListItemCallBack.onItemInnerClick(view, bean, 11);
                    }
                }
            });

        }
    }


    //实时订场
    private void setRealtimeBook(Holder mHolder, OrderListBookingBuyBean bean) {
        // Fills the row for card type 4. In player mode the detail views carry start time,
        // accepted delay, headcount with names and amount, and tvFive is hidden; people 2 with
        // names "A,B" reads "人数/姓名：2人(A,B)". Order status 1 to 4 then picks the state text and
        // buttons, and for a paid order confirm_status 1 means the seller has not confirmed yet.
        if (mode == 0) {
            //球员
            mHolder.tvCardType.setText("实时订场");
            mHolder.tvOne.setText("开球时间：" + bean.getStart_time());
            mHolder.tvTwo.setText("可接受延迟" + bean.getDelay_time() + "开球");
            mHolder.tvThree.setText("人数/姓名：" + bean.getPeople() + "人(" + bean.getNames() + ")");
            mHolder.tvFour.setText("金额：￥" + bean.getOrder_amount());
            mHolder.tvFive.setVisibility(View.GONE);
            //状态:1-未支付,2-已支付,3-已完成,4-已退款
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                //确认状态:1-卖家未确认,其他-卖家已确认
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未确认");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("等待卖家确认");
                } else {
                    mHolder.tvOrderState.setText("已支付,已确认");
                    // Once the seller has confirmed, the player gets the confirm-complete button
                    // (code 8) and sees the confirmed time in the waiting text.
                    mHolder.btnConfirm.setVisibility(View.VISIBLE);
                    mHolder.btnConfirm.setText("确认完成");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("确认开球时间：" + bean.getConfirm_timestamp());
                }
            } else if (bean.getOrder_status() == 3) {
                // A completed order shows delete and share, plus exactly one review button (view
                // when is_comment is 1, write otherwise) and exactly one score button (view when
                // is_score is 1, give otherwise).
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 1) {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 1) {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已退款");
            }
        } else if (mode == 1) {
            //卖家
            mHolder.tvCardType.setText("实时订场");
            // In seller mode, tvThree receives the deposit text and is hidden straight away, so
            // the seller sees start time, delay, headcount and amount. The order of these details
            // differs from player mode.
            mHolder.tvOne.setText("开球时间：" + bean.getStart_time());
            mHolder.tvTwo.setText("可接受延迟" + bean.getDelay_time() + "开球");
            mHolder.tvThree.setText("诚意金：￥" + bean.getServer_amount());
            mHolder.tvFour.setText("人数/姓名：" + bean.getPeople() + "人(" + bean.getNames() + ")");
            mHolder.tvFive.setText("金额：￥" + bean.getOrder_amount());
            mHolder.tvThree.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                // For a paid order not yet confirmed, the seller gets cancel-booking (code 9) and
                // confirm-time (code 10). After confirmation, the confirmed time and a
                // contact-buyer button (code 7) show instead.
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未订场");
                    mHolder.btnCancelBooking.setVisibility(View.VISIBLE);
                    mHolder.btnConfirmBooking.setVisibility(View.VISIBLE);
                    mHolder.btnCancelBooking.setText("取消订场");
                    mHolder.btnConfirmBooking.setText("确认订场时间");
                } else {
                    mHolder.tvOrderState.setText("已支付,已订场");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("确认开球时间：" + bean.getConfirm_timestamp());
                    mHolder.btnContact.setVisibility(View.VISIBLE);
                    mHolder.btnContact.setText("联系买家");
                }
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 1) {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 1) {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                // Status 4 reads as cancelled on the seller side, while the player side calls it
                // refunded.
                mHolder.tvOrderState.setText("已取消");
            }
        }
    }

    //定时定场
    private void setTimingBook(Holder mHolder, OrderListBookingBuyBean bean) {
        // Fills the row for card type 5. Unlike types 4 and 6 there is no confirm_status split: a
        // paid player order shows contact-seller (code 7) and confirm-complete (code 8) at once,
        // and a paid seller order shows only contact-buyer.
        if (mode == 0) {
            //球员
            mHolder.tvCardType.setText("定时预约");
            mHolder.tvOne.setText("开球时间：" + bean.getStart_time());
            mHolder.tvTwo.setText("杆数差点" + bean.getData_point() + "杆");
            mHolder.tvThree.setText("人数/姓名：" + bean.getPeople() + "人(" + bean.getNames() + ")");
            mHolder.tvFour.setText("金额：" + bean.getOrder_amount());
            mHolder.tvFive.setVisibility(View.GONE);
            // 状态:1-未支付,2-已支付,3-已完成,4-已退款
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                mHolder.tvOrderState.setText("已支付");
                mHolder.btnContact.setVisibility(View.VISIBLE);
                mHolder.btnConfirm.setVisibility(View.VISIBLE);
                mHolder.btnContact.setText("联系卖家");
                mHolder.btnConfirm.setText("确认完成");
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 1) {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 1) {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已退款");
            }
        } else if (mode == 1) {
            //卖家
            mHolder.tvCardType.setText("定时预约");
            mHolder.tvOne.setText("开球时间：" + bean.getStart_time());
            mHolder.tvTwo.setText("诚意金：￥" + bean.getServer_amount());
            mHolder.tvThree.setText("杆数差点：" + bean.getData_point() + "杆");
            mHolder.tvFour.setText("人数/姓名：" + bean.getPeople() + "人(" + bean.getNames() + ")");
            mHolder.tvFive.setText("金额：￥" + bean.getOrder_amount());
            // Seller mode hides tvTwo, which holds the deposit, leaving start time, handicap,
            // headcount and amount visible.
            mHolder.tvTwo.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                mHolder.tvOrderState.setText("已支付");
                mHolder.btnContact.setVisibility(View.VISIBLE);
                mHolder.btnContact.setText("联系买家");
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.tv_waiting_desc.setVisibility(View.GONE);
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 1) {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_score() == 1) {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.tv_waiting_desc.setVisibility(View.GONE);
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已取消");
            }
        }
    }

    //练习场
    private void setDuringGroudBook(Holder mHolder, OrderListBookingBuyBean bean) {
        // Fills the row for card type 6. It shows basket count instead of headcount, so basket 3
        // reads "筐数/姓名：3筐(...)". In both modes a completed order offers only the review buttons,
        // with no score buttons.
        if (mode == 0) {
            //球员
            mHolder.tvCardType.setText("练习场");
            mHolder.tvOne.setText("打球时间：" + bean.getStart_time());
            mHolder.tvTwo.setText("可接受延迟" + bean.getDelay_time() + "到场练球");
            mHolder.tvThree.setText("筐数/姓名：" + bean.getBasket() + "筐(" + bean.getNames() + ")");
            mHolder.tvFour.setText("金额：" + bean.getOrder_amount());
            mHolder.tvFive.setVisibility(View.GONE);
            //状态:1-未支付,2-已支付,3-已完成,4-已退款
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未确认");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("等待卖家确认");
                } else {
                    mHolder.tvOrderState.setText("已支付,已确认");
                    mHolder.btnConfirm.setVisibility(View.VISIBLE);
                    mHolder.btnConfirm.setText("确认完成");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("确认打球时间：" + bean.getConfirm_timestamp());
                }
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 1) {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已退款");
            }
        } else if (mode == 1) {
            //卖家
            mHolder.tvCardType.setText("练习场");
            // Seller mode sets tvFive to the deposit and then hides it, leaving four detail views.
            mHolder.tvOne.setText("开球时间：" + bean.getStart_time());
            mHolder.tvTwo.setText("可接受的延迟" + bean.getDelay_time() + "到场打球");
            mHolder.tvThree.setText("筐数/姓名：" + bean.getBasket() + "筐(" + bean.getNames() + ")");
            mHolder.tvFour.setText("金额：￥" + bean.getOrder_amount());
            mHolder.tvFive.setText("诚意金：￥" + bean.getServer_amount());
            mHolder.tvFive.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1) {
                mHolder.tvOrderState.setText("未支付");
            } else if (bean.getOrder_status() == 2) {
                // An unconfirmed paid order shows both booking buttons. The confirm label is set
                // by onBindViewHolder after this method returns.
                if (bean.getConfirm_status() == 1) {
                    mHolder.tvOrderState.setText("已支付,未订场");
                    mHolder.btnCancelBooking.setVisibility(View.VISIBLE);
                    mHolder.btnConfirmBooking.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvOrderState.setText("已支付,已订场");
                    mHolder.tv_waiting_desc.setVisibility(View.VISIBLE);
                    mHolder.tv_waiting_desc.setText("确认打球时间：" + bean.getConfirm_timestamp());
                    mHolder.btnContact.setVisibility(View.VISIBLE);
                    mHolder.btnContact.setText("联系买家");
                }
            } else if (bean.getOrder_status() == 3) {
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                if (bean.getIs_comment() == 1) {
                    mHolder.btnViewComment.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoComment.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrder_status() == 4) {
                mHolder.tv_waiting_desc.setVisibility(View.GONE);
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已取消");
            }
        }
    }

    /**
     * Fills the row for card type 10, with only three detail views; tvFour and tvFive are hidden.
     * Only mode 0 is handled, so for any other mode this method writes nothing.
     */
    private void setActivityBook(Holder mHolder,OrderListBookingBuyBean bean){
        if (mode == 0){
            mHolder.tvCardType.setText("活动赛事");
            mHolder.tvOne.setText("活动时间：" + bean.getStart_time());
            mHolder.tvTwo.setText("人数/姓名：" + bean.getPeople() + "人(" + bean.getNames() + ")");
            mHolder.tvThree.setText("金额：￥" + bean.getOrder_amount());
            mHolder.tvFour.setVisibility(View.GONE);
            mHolder.tvFive.setVisibility(View.GONE);
            if (bean.getOrder_status() == 1){
                mHolder.tvOrderState.setText("未支付");
            }else if (bean.getOrder_status() == 2){
                mHolder.tvOrderState.setText("已支付");
                // A paid activity order shows contact-team, whose click code onBindViewHolder
                // changes to 11, and the confirm button (code 8). btnConfirm's label is not set
                // here.
                mHolder.btnContactTeam.setVisibility(View.VISIBLE);
                mHolder.btnContactTeam.setText("联系销售");
                mHolder.btnConfirm.setVisibility(View.VISIBLE);
            }else if (bean.getOrder_status() == 3){
                mHolder.tvOrderState.setText("已完成");
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
                // A completed activity order offers only the score buttons and no review buttons.
                if (bean.getIs_score() == 1) {
                    mHolder.btnViewJifen.setVisibility(View.VISIBLE);
                } else {
                    mHolder.btnGoJifen.setVisibility(View.VISIBLE);
                }
            }else if (bean.getOrder_status() == 4) {
                mHolder.btnDelete.setVisibility(View.VISIBLE);
                mHolder.tvOrderState.setText("已退款");
            }
        }
    }

    /**
     * Returns a recycled row to its base state: every action view and the waiting text GONE, and
     * tvOne to tvFive VISIBLE. It changes visibility only, never text, so each setter has to write
     * every detail view it leaves shown.
     */
    private void resetBtnState(Holder mHolder) {
        mHolder.tv_waiting_desc.setVisibility(View.GONE);
        mHolder.btnDelete.setVisibility(View.GONE);
        mHolder.btnShare2Friend.setVisibility(View.GONE);
        mHolder.btnGoComment.setVisibility(View.GONE);
        mHolder.btnViewComment.setVisibility(View.GONE);
        mHolder.btnGoJifen.setVisibility(View.GONE);
        mHolder.btnViewJifen.setVisibility(View.GONE);
        mHolder.btnContact.setVisibility(View.GONE);
        mHolder.btnContactTeam.setVisibility(View.GONE);
        mHolder.btnConfirm.setVisibility(View.GONE);
        mHolder.btnConfirmBooking.setVisibility(View.GONE);
        mHolder.btnCancelBooking.setVisibility(View.GONE);
        mHolder.tvOne.setVisibility(View.VISIBLE);
        mHolder.tvTwo.setVisibility(View.VISIBLE);
        mHolder.tvThree.setVisibility(View.VISIBLE);
        mHolder.tvFour.setVisibility(View.VISIBLE);
        mHolder.tvFive.setVisibility(View.VISIBLE);
    }

    /**
     * Gives each action view a listener that forwards the clicked view, the bean and a fixed code:
     * delete 1, share 2, write review 3, view review 4, give score 5, view score 6, contact and
     * contact-team 7, confirm 8, cancel booking 9, confirm booking time 10. onListItemCallBack is
     * read at click time, so a callback set after binding still receives clicks, and with none set
     * a click does nothing.
     */
    private void setEvent(Holder mHolder, final OrderListBaseBean bean) {
        mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 1);
                }
            }
        });
        mHolder.btnShare2Friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 2);
                }
            }
        });
        mHolder.btnGoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 3);
                }
            }
        });
        mHolder.btnViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 4);
                }
            }
        });
        mHolder.btnGoJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 5);
                }
            }
        });
        mHolder.btnViewJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 6);
                }
            }
        });
        mHolder.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 7);
                }
            }
        });
        // Shares code 7 with btnContact, so a receiver cannot tell the two apart by code.
        // onBindViewHolder replaces this listener with code 11 for type 10 rows.
        mHolder.btnContactTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 7);
                }
            }
        });
        mHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 8);
                }
            }
        });
        mHolder.btnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 9);
                }
            }
        });
        mHolder.btnConfirmBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 10);
                }
            }
        });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its annotated
     * fields are filled in the constructor by OrderListBookingAdapter$Holder_ViewBinding.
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
            // Runs the binding class's lookups, so every field is non-null once the constructor
            // returns. The Unbinder that bind returns is not kept here.
            ButterKnife.bind(this, itemView);

        }
    }
}
