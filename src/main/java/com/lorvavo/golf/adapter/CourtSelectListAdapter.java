/*
 * Inflates one row per court bean showing its name and address, and passes each row tap, with its
 * holder and position, to the inherited onListItemCallBack. The adapter does nothing else with the
 * tap; what happens next is up to the callback.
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
import com.lorvavo.golf.entity.CourtHomeBean;

/**
 * A city's courts, name and address a row. Row taps go to onListItemCallBack; the host opens or
 * returns the court.
 */
public class CourtSelectListAdapter extends ListBaseAdapter<CourtHomeBean> {
    Context mContext;

    public CourtSelectListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_court_select_list, parent, false);
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        CourtHomeBean bean = getItem(position);
        final Holder mHolder = (Holder) holder;
        mHolder.tvCourtName.setText(bean.getName());
        mHolder.tvCourtAddress.setText(bean.getAddress());
        // The listener is replaced on each bind, so a recycled row reports the position of the
        // bean it now shows.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered the tap is ignored, so the list still works as a
                // plain display.
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_court_name)
        TextView tvCourtName;
        @BindView(R.id.tv_court_address)
        TextView tvCourtAddress;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
