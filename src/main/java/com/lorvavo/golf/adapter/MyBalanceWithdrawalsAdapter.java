/*
 * Shows balance records in a RecyclerView. onCreateViewHolder inflates item_balance_record, scales
 * it with AutoUtils and wraps it in a Holder whose fields ButterKnife fills. onBindViewHolder then
 * copies the record's title, creation time and amount into those three fields. The records come
 * from ListBaseAdapter through getItem, so the list must hold an item at every position that is
 * bound.
 */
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
import com.lorvavo.golf.entity.MyBalanceWithdrawalsRes;

/**
 * 我的余额的收支和提现记录：每行显示名称、时间和金额。
 */
public class MyBalanceWithdrawalsAdapter extends ListBaseAdapter<MyBalanceWithdrawalsRes.UserBalanceRecordBean> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    Context mContext;

    public MyBalanceWithdrawalsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_balance_record, parent, false);
        // RecyclerView calls onCreateViewHolder only for new holders, so each row is scaled once
        // and recycled rows are not scaled again.
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MyBalanceWithdrawalsRes.UserBalanceRecordBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        mHolder.tvTitle.setText(bean.getTitle());
        mHolder.tvCreateTime.setText(bean.getCreate_timestamp());
        // The amount is shown as the server signs it, e.g. "-100.00" for a withdrawal.
        mHolder.tvMoney.setText(bean.getMoney());
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_create_time) TextView tvCreateTime;
        @BindView(R.id.tv_money) TextView tvMoney;

        public Holder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields by id; a missing id in the layout throws here, when
            // the row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
