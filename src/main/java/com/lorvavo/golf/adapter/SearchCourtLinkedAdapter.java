/*
 * Backs a ListView with court suggestions that the host replaces through setList. getView reuses a
 * row the ListView offers back, keeping its Holder in the view's tag, and writes only the court
 * name into it. Item ids are simply the positions.
 */
package com.lorvavo.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.SearchCourtLinkRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Court suggestions of the court search, one row per court showing its name. The host handles
 * row taps through the ListView.
 */
public class SearchCourtLinkedAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Never null: it starts empty and setList swaps null for a new empty list, so getCount can
     * call size() directly.
     */
    List<SearchCourtLinkRes.DataBean> list = new ArrayList<>();

    public SearchCourtLinkedAdapter(Context context) {
        this.mContext = context;
    }

    public List<SearchCourtLinkRes.DataBean> getList() {
        return list;
    }

    public void setList(List<SearchCourtLinkRes.DataBean> list) {
        // Keeps the given list itself rather than a copy. The ListView shows the change only after
        // notifyDataSetChanged is called.
        this.list = list == null ? new ArrayList<SearchCourtLinkRes.DataBean>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchCourtLinkRes.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated, scaled and
        // given a Holder as its tag. Otherwise the stored Holder is reused, and the view lookups
        // are not repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_link, parent, false);
            AutoUtils.auto(convertView);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvName.setText(getItem(position).getName());
        return convertView;
    }

    class Holder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public Holder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
