package com.lorvavo.golf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.MydeployRealtimeBookingRes;

/**
 * My published real-time tee bookings: same-day booking, players and the two prices.
 * Inner clicks go to the host (MyDeployActivity) with data = {action, card_id, bean}:
 * tag 1 deletes the listing, tag 2 takes it offline (shown only while it is published).
 */
public class MyDeployRealtimeBookingAdapter extends ListBaseAdapter<MydeployRealtimeBookingRes.DataBean> {

    Context mContext;

    public MyDeployRealtimeBookingAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mydeploy, null);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final MydeployRealtimeBookingRes.DataBean bean = getItem(position);
        final Holder mHolder = (Holder) holder;
        mHolder.tvCourtName.setText(bean.getCourt());
        mHolder.tvInfo1.setText((bean.getIs_today_booking() == 1 ? "支持当天预订" : "不支持当天预订") + "，可订" + bean.getPeople() + "人");
        mHolder.tvInfo2.setText("平日价格：￥" + bean.getWorkingday_money());
        mHolder.tvInfo3.setText("假日价格：￥" + bean.getWeekend_money());
        // Status 1 is published, 0 offline; anything else has ended (sold out or expired).
        if (bean.getStatus() == 1) {
            mHolder.tvState.setText("发布中");
            mHolder.btnOffline.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvState.setText(bean.getStatus() == 0 ? "已下架" : "已结束");
            mHolder.btnOffline.setVisibility(View.GONE);
        }
        mHolder.tvDeployTime.setText("发布时间：" + bean.getCreate_timestamp() + "，有效期" + bean.getRelease_day() + "天");
        mHolder.tvServerAmount.setText("诚意金：￥" + bean.getServer_amount());

        // The host casts both numbers to Integer.
        final Object[] data = new Object[]{4, (int) bean.getCard_id(), bean};
        mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, data, 1);
                }
            }
        });
        mHolder.btnOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(v, data, 2);
                }
            }
        });
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_court_name) TextView tvCourtName;
        @BindView(R.id.tv_state) TextView tvState;
        @BindView(R.id.tv_info1) TextView tvInfo1;
        @BindView(R.id.tv_info2) TextView tvInfo2;
        @BindView(R.id.tv_info3) TextView tvInfo3;
        @BindView(R.id.tv_deploy_time) TextView tvDeployTime;
        @BindView(R.id.tv_server_amount) TextView tvServerAmount;
        @BindView(R.id.btn_offline) TextView btnOffline;
        @BindView(R.id.btn_delete) TextView btnDelete;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
