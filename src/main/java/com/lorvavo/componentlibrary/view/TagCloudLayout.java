/*
 * Mirrors an adapter into child views. setAdapter swaps the observed adapter and rebuilds, and the
 * observer rebuilds on every change or invalidation. Because bindViews always ends with
 * bindClicks, a listener set earlier is attached again to the newly created children.
 * setItemClickListener attaches to the children that already exist.
 */
package com.lorvavo.componentlibrary.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * A FlowLayout whose tags come from an adapter: one child per item, rebuilt whenever the adapter
 * reports a change (notifyDataSetChanged). With an item click listener set, a tap on a tag
 * reports its position; without one, the tags keep the click handling their adapter gives them.
 */
public class TagCloudLayout extends FlowLayout {

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    private BaseAdapter mAdapter;
    private TagItemClickListener mItemClickListener;
    /**
     * A single instance, so the same object can be unregistered when the adapter is replaced.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public TagCloudLayout(Context context) {
        super(context);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering stops the old adapter's changes from rebuilding this layout.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Also runs for a null adapter, which leaves the layout empty.
        bindViews();
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        bindClicks();
    }

    private void bindViews() {
        removeAllViews();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is null, so every rebuild asks the adapter for fresh views; child
                // index i matches adapter position i.
                addView(mAdapter.getView(i, null, this));
            }
        }
        bindClicks();
    }

    private void bindClicks() {
        // With no listener, the children keep whatever click handling they already have.
        if (mItemClickListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Final copy of the index, captured by the anonymous listener.
            final int position = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so setting a null listener later silences listeners
                    // already attached.
                    TagItemClickListener listener = mItemClickListener;
                    if (listener != null) {
                        listener.itemClick(position);
                    }
                }
            });
        }
    }
}
