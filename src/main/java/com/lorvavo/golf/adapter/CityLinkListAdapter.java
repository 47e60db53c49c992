/*
 * Lists the cities that match a search, showing each one's region name in an item_city_link_list
 * row. Rows come from ListBaseAdapter's data, read through getItem. Each bind installs a click
 * listener on the whole row that passes that exact CityBean to the listener set through
 * setOnCityClickListener. That listener can be set or replaced at any time, since it is read when
 * a tap happens, not at bind time.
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
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.golf.R;

/**
 * The cities matching the typed text, one name a row. A tap hands the city to the city click
 * listener.
 */
public class CityLinkListAdapter extends ListBaseAdapter<CityBean> {

    /**
     * The callback receives the tapped city itself, not its position.
     */
    public interface OnCityClickListener {
        void onCicyClick(CityBean item);
    }

    Context mContext;
    /**
     * May stay null; taps are then ignored.
     */
    OnCityClickListener onCityClickListener;

    public CityLinkListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_link_list, parent, false);
        // AutoUtils.auto is applied to each new row view before the Holder binds it.
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The bean is final, so the click listener below sends the city that was bound to this
        // row.
        final CityBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        mHolder.tvCityName.setText(bean.getRegion_name());
        // The whole row is clickable, not only the name.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each tap, so setting it after binding still takes
                // effect.
                if (onCityClickListener != null) {
                    onCityClickListener.onCicyClick(bean);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city_name)
        TextView tvCityName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
