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

/**
 * Base of the adapters of my published listings: each kind shows the same row (item_mydeploy) with its status,
 * publish time and earnest; the subclass gives these values of its bean and sets its own texts in bindInfo.
 * Inner clicks go to the host (MyDeployActivity) with data = {action, card_id, bean}:
 * tag 1 deletes the listing, tag 2 takes it offline (shown only while it is published).
 */
public abstract class MyDeployBaseAdapter<T> extends ListBaseAdapter<T> {

    Context mContext;

    public MyDeployBaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The listing kind (MyDeployActivity's action), sent first in the inner clicks' data.
     */
    protected abstract int getAction();

    protected abstract long getCardId(T bean);

    protected abstract int getStatus(T bean);

    protected abstract String getCreateTimestamp(T bean);

    protected abstract int getReleaseDay(T bean);

    protected abstract String getServerAmount(T bean);

    /**
     * Sets the kind's own texts: the name (tv_court_name) and tv_info1..3.
     */
    protected abstract void bindInfo(Holder holder, T bean);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mydeploy, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final T bean = getItem(position);
        final Holder mHolder = (Holder) holder;
        bindInfo(mHolder, bean);
        // Status 1 is published, 0 offline; anything else has ended (sold out or expired).
        if (getStatus(bean) == 1) {
            mHolder.tvState.setText("发布中");
            mHolder.btnOffline.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvState.setText(getStatus(bean) == 0 ? "已下架" : "已结束");
            mHolder.btnOffline.setVisibility(View.GONE);
        }
        mHolder.tvDeployTime.setText("发布时间：" + getCreateTimestamp(bean) + "，有效期" + getReleaseDay(bean) + "天");
        mHolder.tvServerAmount.setText("诚意金：￥" + getServerAmount(bean));

        // The host casts both numbers to Integer.
        final Object[] data = new Object[]{getAction(), (int) getCardId(bean), bean};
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
