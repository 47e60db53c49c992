/*
 * Displays purchased membership-card orders in a RecyclerView, one row per OrderListUsedBuyBean
 * taken from the base adapter's items. onCreateViewHolder inflates the row and wraps it in Holder.
 * onBindViewHolder fills the texts, hides the action buttons through resetBtnState, and then shows
 * the buttons that fit the order status under the current mode. setEvent then attaches a click
 * handler to each button that forwards the bean and an integer action code to onListItemCallBack.
 * Because rows are recycled, the reset has to run before any button is made visible.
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
import com.lorvavo.golf.entity.OrderListUsedBuyBean;
import com.lorvavo.golf.fragment.OrderListInnerFragment;

/**
 * 我的订单中已购买的会员卡适配器
 */
public class OrderListUsedCardAdapter extends ListBaseAdapter<OrderListUsedBuyBean>
{

	/**
	 * Used to inflate row layouts in onCreateViewHolder.
	 */
	Context mContext;

	public OrderListInnerFragment fragment;

	/**
	 * Read on every bind. The value 0 selects the expiry-date layout and status labels; any other
	 * value selects the branch that hides tvYearPrice and labels status 4 as cancelled rather than
	 * refunded.
	 */
	public int  mode;


	/**
	 * Stores only the context; the row data is read through getItem, inherited from
	 * ListBaseAdapter.
	 */
	public OrderListUsedCardAdapter(Context context)
	{
		this.mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Passing the parent with attachToRoot false gives the row the parent's layout params
		// without adding it, since RecyclerView attaches the row itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist_usedcard, parent, false);
		AutoUtils.auto(view);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		super.onBindViewHolder(holder, position);
		OrderListUsedBuyBean bean = getItem(position);

		Holder mHolder = (Holder) holder;
		// Card type 1 shows the remaining-uses count and type 2 shows the remaining-balls count,
		// both from getTimes. Any other type leaves both views with the text from the row's
		// previous bind.
		if(bean.getCard_type() == 1){
			mHolder.tvCardType.setText("球场卡");
			mHolder.tvQiuhuiPrice.setText("剩余次数：" + bean.getTimes());
		}else if(bean.getCard_type() == 2){
			mHolder.tvCardType.setText("练习场卡");
			mHolder.tvQiuhuiPrice.setText("剩余球数：" + bean.getTimes());
		}
		mHolder.tvCourtName.setText(bean.getCourt());
		mHolder.tvOrderSn.setText("订单号：" + bean.getOrder_sn());
		mHolder.tvPayTime.setText("支付时间：" + bean.getPay_timestamp());
		mHolder.tvPayAmount.setText("￥" + bean.getOrder_amount());
		// Must come before the status branches. A recycled row may still show buttons from another
		// order, and the branches below only make buttons visible, never hide them.
		resetBtnState(mHolder);

		// Maps order_status to a label and visible buttons. For example, status 2 shows "paid"
		// together with the contact-sales and confirm-receipt buttons; status 3 shows "completed"
		// with delete and share; status 4 shows "refunded" with delete. Status 1 shows "unpaid"
		// and no buttons.
		if(mode == 0){
			mHolder.tvYearPrice.setText("有效期：" + bean.getExpiry_date());
			mHolder.tvOrderAmount.setText("金额：￥" + bean.getMoney());
			if(bean.getOrder_status() == 1){
				mHolder.tvOrderState.setText("未支付");
			}else if(bean.getOrder_status() == 2){
				mHolder.tvOrderState.setText("已支付");
				mHolder.btnContact.setVisibility(View.VISIBLE);
				mHolder.btnConfirm.setVisibility(View.VISIBLE);
				mHolder.btnContact.setText("联系销售");
				mHolder.btnConfirm.setText("确认收货");
			}else if(bean.getOrder_status() == 3){
				mHolder.tvOrderState.setText("已完成");
				mHolder.btnDelete.setVisibility(View.VISIBLE);
				mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
			}else if(bean.getOrder_status() == 4){
				mHolder.btnDelete.setVisibility(View.VISIBLE);
				mHolder.tvOrderState.setText("已退款");
			}
		}else{
			// The deposit text is set and then the view is hidden, so in this mode it is never
			// displayed. Status 2 here shows only the contact button, not confirm.
			mHolder.tvYearPrice.setText("诚意金：￥" + bean.getServer_amount());
			mHolder.tvOrderAmount.setText("金额：￥" + bean.getMoney());
			mHolder.tvYearPrice.setVisibility(View.GONE);

			if(bean.getOrder_status() == 1){
				mHolder.tvOrderState.setText("未支付");
			}else if(bean.getOrder_status() == 2){
				mHolder.tvOrderState.setText("已支付");
				mHolder.btnContact.setVisibility(View.VISIBLE);
				mHolder.btnContact.setText("联系销售");
			}else if(bean.getOrder_status() == 3){
				mHolder.tvOrderState.setText("已完成");
				mHolder.btnDelete.setVisibility(View.VISIBLE);
				mHolder.btnShare2Friend.setVisibility(View.VISIBLE);
			}else if(bean.getOrder_status() == 4){
				mHolder.tvOrderState.setText("已取消");
				mHolder.btnDelete.setVisibility(View.VISIBLE);
			}
		}

		// Runs after visibility is decided; listeners are attached to hidden buttons too, but a
		// hidden button cannot be clicked.
		setEvent(mHolder, bean);
	}

	/**
	 * Hides the eight buttons that the status branches may show. btnContactTeam, btnCancelBooking,
	 * btnConfirmBooking and llButton keep whatever visibility they already have.
	 */
	private void resetBtnState(Holder mHolder)
	{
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
	 * Replaces every button's listener on each bind, so a recycled row reports its current bean
	 * rather than the one from its earlier use. The codes are: delete 1, share 2, write comment 3,
	 * view comment 4, 5 and 6 for the two jifen buttons, contact team 7, confirm 8, cancel booking
	 * 9, confirm booking 10, contact 11.
	 */
	private void setEvent(Holder mHolder, OrderListBaseBean bean)
	{
		mHolder.btnDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The callback is checked at click time, so it can be set or cleared after binding
				// without rebinding rows.
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 1);
				}
			}
		});
		mHolder.btnShare2Friend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 2);
				}
			}
		});
		mHolder.btnGoComment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 3);
				}
			}
		});
		mHolder.btnViewComment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 4);
				}
			}
		});
		mHolder.btnGoJifen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 5);
				}
			}
		});
		mHolder.btnViewJifen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 6);
				}
			}
		});
		mHolder.btnContact.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					// btnContact reports 11, distinct from btnContactTeam's 7, so the callback can
					// tell the two contact buttons apart.
					onListItemCallBack.onItemInnerClick(v, bean, 11);
				}
			}
		});
		mHolder.btnContactTeam.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 7);
				}
			}
		});
		mHolder.btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 8);
				}
			}
		});
		mHolder.btnCancelBooking.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 9);
				}
			}
		});
		mHolder.btnConfirmBooking.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onListItemCallBack != null)
				{
					onListItemCallBack.onItemInnerClick(v, bean, 10);
				}
			}
		});
	}

	/**
	 * Holds the row's views; the fields are filled by ButterKnife.bind in the constructor.
	 */
	class Holder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.tv_card_type) TextView    tvCardType;
		@BindView(R.id.tv_order_state) TextView    tvOrderState;
		@BindView(R.id.tv_court_name) TextView    tvCourtName;
		@BindView(R.id.tv_qiuhui_price) TextView    tvQiuhuiPrice;
		@BindView(R.id.tv_year_price) TextView    tvYearPrice;
		@BindView(R.id.tv_order_amount) TextView    tvOrderAmount;
		@BindView(R.id.tv_order_sn) TextView    tvOrderSn;
		@BindView(R.id.tv_pay_time) TextView    tvPayTime;
		@BindView(R.id.tv_pay_amount) TextView    tvPayAmount;
		@BindView(R.id.tv_waiting_desc) TextView tv_waiting_desc;


		@BindView(R.id.btn_delete) ImageView btnDelete;
		@BindView(R.id.btn_share2_friend) TextView btnShare2Friend;
		@BindView(R.id.btn_go_comment) TextView btnGoComment;
		@BindView(R.id.btn_cancel_booking) TextView  btnCancelBooking;
		@BindView(R.id.btn_confirm_booking) TextView  btnConfirmBooking;
		@BindView(R.id.btn_contact_team) TextView btnContactTeam;
		@BindView(R.id.btn_view_comment) TextView btnViewComment;
		@BindView(R.id.btn_go_jifen) TextView btnGoJifen;
		@BindView(R.id.btn_view_jifen) TextView btnViewJifen;
		@BindView(R.id.btn_contact) TextView btnContact;
		@BindView(R.id.btn_confirm) TextView btnConfirm;
		@BindView(R.id.ll_button) LinearLayout llButton;

		public Holder(View itemView)
		{
			super(itemView);
			// Fills every @BindView field through the matching binding class and throws if a view
			// is missing from itemView.
			ButterKnife.bind(this, itemView);
		}
	}
}
