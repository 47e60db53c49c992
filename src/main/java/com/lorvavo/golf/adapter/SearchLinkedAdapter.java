/*
 * Backs a ListView with plain text suggestions. Each row's text view shows one string from the
 * list the host sets. Rows are reused through convertView with the Holder kept in the tag, and
 * positions serve as item ids.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Name suggestions of the user search, one row per text. The host handles
 * row taps through the ListView.
 */
public class SearchLinkedAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Never null, since setList replaces null with an empty list. With no suggestions, getCount
     * returns 0.
     */
    List<String> list = new ArrayList<>();

    public SearchLinkedAdapter(Context context) {
        this.mContext = context;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row is inflated and scaled. A reused row already carries its Holder in the
        // tag, so only its text is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_link, parent, false);
            AutoUtils.auto(convertView);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvName.setText(getItem(position));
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
