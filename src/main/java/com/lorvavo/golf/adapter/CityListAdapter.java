/*
 * Renders a letter-grouped city list in item_city_list rows. Each row carries its own letter
 * header, which is shown only when its letter differs from the row above. The items must therefore
 * already be sorted by first letter, or one letter will head several groups. Taps on the city name
 * hand the CityBean to the listener set through setOnCityClickListener.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * The A-Z city list: a city's first letter heads its group (shown above the first city of each
 * letter). A tap hands the city to the city click listener.
 */
public class CityListAdapter extends ListBaseAdapter<CityBean> {

    public interface OnCityClickListener {
        void onCicyClick(CityBean item);
    }

    Context mContext;
    /**
     * May stay null, in which case name taps are ignored.
     */
    OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        // AutoUtils.auto is applied to each new row view before the Holder binds it.
        AutoUtils.auto(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CityBean bean = getItem(position);
        Holder mHolder = (Holder) holder;
        String letter = bean.getFirstLetter();
        // Example: for cities with letters A, A, B, position 0 shows A, position 1 hides its
        // header, and position 2 shows B. TextUtils.equals treats two null letters as equal, so
        // consecutive null letters also hide the header.
        if (position == 0 || !TextUtils.equals(letter, getItem(position - 1).getFirstLetter())) {
            mHolder.tvLetter.setVisibility(View.VISIBLE);
            mHolder.tvLetter.setText(letter);
        } else {
            // GONE removes the header's space, and setting visibility on both branches resets
            // recycled rows.
            mHolder.tvLetter.setVisibility(View.GONE);
        }
        mHolder.tvCityName.setText(bean.getRegion_name());
        // Only the name view takes taps, so a tap on the letter header does nothing.
        mHolder.tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCicyClick(bean);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter)
        TextView tvLetter;
        @BindView(R.id.tv_city_name)
        TextView tvCityName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
