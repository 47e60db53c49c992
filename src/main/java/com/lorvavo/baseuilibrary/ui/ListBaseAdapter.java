package com.lorvavo.baseuilibrary.ui;

import android.support.v7.widget.RecyclerView;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows (never null) and the tap callback. Subclasses create
 * and fill the rows and wire the taps they offer to onListItemCallBack themselves.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected OnListItemCallBack onListItemCallBack;

    protected List<T> mDataList = new ArrayList<>();

    public List<T> getmDataList() {
        return mDataList;
    }

    /**
     * Replaces the rows (null empties them); the caller refreshes the list.
     */
    public void setmDataList(List<T> list) {
        mDataList = list == null ? new ArrayList<T>() : list;
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Adds the rows at the end and shows them.
     */
    public void append(List<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnListItemCallBack(OnListItemCallBack onListItemCallBack) {
        this.onListItemCallBack = onListItemCallBack;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
