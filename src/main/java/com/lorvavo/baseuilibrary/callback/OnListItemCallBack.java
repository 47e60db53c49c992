package com.lorvavo.baseuilibrary.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Taps in a list: a row, a long press on a row, or a view inside a row (tag tells which one).
 */
public interface OnListItemCallBack {

    void onItemClick(RecyclerView.ViewHolder viewHolder, int position);

    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position);

    void onItemInnerClick(View view, Object data, int tag);
}
