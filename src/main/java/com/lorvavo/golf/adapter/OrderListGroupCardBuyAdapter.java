/*
 * Shows a list of group-buy card orders in a RecyclerView. Each row is inflated from one layout,
 * and its views are bound through the Holder. onBindViewHolder fills the text from an
 * OrderListGroupBuyBean, hides every action button, and then shows only the buttons that fit the
 * order status. setEvent then attaches click listeners, and each listener reports the tapped view,
 * the row's bean and an action code to the inherited onListItemCallBack. The host decides what
 * each code does.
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
import com.lorvavo.golf.entity.OrderListGroupBuyBean;
import com.lorvavo.golf.fragment.OrderListInnerFragment;

import java.text.SimpleDateFormat;

public class OrderListGroupCardBuyAdapter extends ListBaseAdapter<OrderListGroupBuyBean> {
    /**
     * Supplies the LayoutInflater in onCreateViewHolder, so it must be a context that can inflate
     * the item layout.
     */
    Context mContext;
    public OrderListInnerFragment fragment;
    private String pattern = "yyyy-MM-dd";
    private String pattern_src = "yyyy-MM-dd HH:mm:ss";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
    private SimpleDateFormat simpleDateFormatSrc = new SimpleDateFormat(pattern_src);

    public OrderListGroupCardBuyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; passing parent
        // still lets the row's layout params be read.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist_groupcard_buy, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderListGroupBuyBean bean = getItem(position);
        // The cast holds because onCreateViewHolder only ever returns Holder.
        Holder mHolder = (Holder) holder;

        // Card type 1 labels the count "次数" (times), and type 2 labels it "球数" (balls). For
        // example, a type-2 bean shows "练习场卡" with the title "球数" above the value from getTimes().
        if (bean.getCard_type() == 1) {
            mHolder.tvCardType.setText("球场次卡");
            mHolder.tvTimesTitle.setText("次数");
        } else if (bean.getCard_type() == 2) {
            mHolder.tvCardType.setText("练习场卡");
            mHolder.tvTimesTitle.setText("球数");
        }

        mHolder.tvCourtName.setText(bean.getCourt());
        // These labels are prefixed in Chinese: "订单号：" is order number and "支付时间：" is pay time;
        // the amount is shown after a yuan sign.
        mHolder.tvOrderSn.setText("订单号：" + bean.getOrder_sn());
        mHolder.tvPayTime.setText("支付时间：" + bean.getPay_timestamp());
        mHolder.tvPayAmount.setText("￥" + bean.getOrder_amount());
        // is_registered equal to 1 shows that the card can be registered to a name; any other
        // value shows that it cannot.
        mHolder.tvCanSign.setText(bean.getIs_registered() == 1 ? "可以记名" : "不可以记名");


        // The expiry text is wrapped so that an exception from the getter only logs a stack trace
        // and does not stop the rest of the row from binding.
        try {
            mHolder.tvValidDate.setText("使用期限：" + bean.getExpiry_date_string());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHolder.tvTimes.setText(String.valueOf(bean.getTimes()));
        mHolder.tvAmount.setText(String.valueOf(bean.getOrder_amount()));
        mHolder.tvRoom.setText(String.valueOf(bean.getRoom()));
        // release_day is shown with the suffix "天" (days), so 3 becomes "3天". The extra-day row
        // holding it is only made visible for status 1 below.
        mHolder.tvExtraDays.setText(bean.getRelease_day() + "天");
        //按钮状态重置
        resetBtnState(mHolder);
        mHolder.llButton.setVisibility(View.VISIBLE);
        mHolder.ll_extra_day.setVisibility(View.GONE);
        //订单状态: 1 : 已支付，成团中，2：已支付，已成团，3: 已完成，4：已退款
        if (bean.getOrder_status() == 1) {

            mHolder.tvOrderState.setText("已支付，成团中");
            mHolder.llButton.setVisibility(View.GONE);
            mHolder.ll_extra_day.setVisibility(View.VISIBLE);

        } else if (bean.getOrder_status() == 2) {
            mHolder.tvOrderState.setText("已支付，已成团");
            mHolder.btnContact.setVisibility(View.VISIBLE);
            mHolder.btnConfirm.setVisibility(View.VISIBLE);
            mHolder.btnContact.setText("联系销售");
            mHolder.btnConfirm.setText("确认收货");

        } else if (bean.getOrder_status() == 3) {
            mHolder.tvOrderState.setText("已完成");
            //显示删除按钮
            mHolder.btnDelete.setVisibility(View.VISIBLE);
            //显示分享到好友按钮
            mHolder.btnShare2Friend.setVisibility(View.VISIBLE);

        } else if (bean.getOrder_status() == 4) {
            mHolder.tvOrderState.setText("已退款");
            mHolder.btnDelete.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on every bind so that they capture this row's bean and not
        // the bean of the order the holder last showed.
        setEvent(mHolder, bean);
    }

    /**
     * 重置订单操作按钮为不可见
     */
    private void resetBtnState(Holder mHolder) {
        mHolder.btnDelete.setVisibility(View.GONE);
        mHolder.btnShare2Friend.setVisibility(View.GONE);
        mHolder.btnGoComment.setVisibility(View.GONE);
        mHolder.btnViewComment.setVisibility(View.GONE);
        mHolder.btnGoJifen.setVisibility(View.GONE);
        mHolder.btnViewJifen.setVisibility(View.GONE);
        mHolder.btnContact.setVisibility(View.GONE);
        mHolder.btnConfirm.setVisibility(View.GONE);
    }

    /**
     * Attaches one listener per button, and each listener passes a fixed code to
     * onListItemCallBack.onItemInnerClick: 1 delete, 2 share, 3 write comment, 4 view comment, 5
     * go to points, 6 view points, 7 contact, 8 confirm receipt, 9 cancel booking, 10 confirm
     * booking. The callback is checked at click time, not at bind time, so a callback set after
     * binding still receives clicks.
     */
    private void setEvent(Holder mHolder, final OrderListGroupBuyBean bean) {
        //删除订单
        mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no callback is set, the tap is ignored.
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 1);
                }
            }
        });
        //分享给好友
        mHolder.btnShare2Friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 2);
                }
            }
        });
        //去评价
        mHolder.btnGoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 3);
                }
            }
        });
        //查看评价
        mHolder.btnViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 4);
                }
            }
        });
        //去积分
        mHolder.btnGoJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 5);
                }
            }
        });
        //查看积分
        mHolder.btnViewJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 6);
                }
            }
        });
        //联系销售
        mHolder.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 7);
                }
            }
        });
        //联系销售（与上面相同的回调）
        mHolder.btnContactTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 7);
                }
            }
        });
        //确认收货
        mHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 8);
                }
            }
        });
        //取消预约
        mHolder.btnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 9);
                }
            }
        });
        //确认预约
        mHolder.btnConfirmBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, bean, 10);
                }
            }
        });
    }


    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_type)
        TextView tvCardType;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_court_name)
        TextView tvCourtName;
        @BindView(R.id.tv_times_title)
        TextView tvTimesTitle;
        @BindView(R.id.tv_times)
        TextView tvTimes;
        @BindView(R.id.tv_amount_title)
        TextView tvAmountTitle;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_room)
        TextView tvRoom;
        @BindView(R.id.tv_can_sign)
        TextView tvCanSign;
        @BindView(R.id.tv_valid_date)
        TextView tvValidDate;
        @BindView(R.id.tv_order_sn)
        TextView tvOrderSn;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;

        //拼团中才有的字段
        @BindView(R.id.ll_extra_day)
        LinearLayout ll_extra_day;
        @BindView(R.id.tv_extra_days)
        TextView tvExtraDays;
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

        /**
         * ButterKnife.bind resolves the matching OrderListGroupCardBuyAdapter$Holder_ViewBinding,
         * which fills every annotated field before the adapter reads them in onBindViewHolder.
         */
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
