/*
 * The aspsine IRecyclerView also reads refreshEnabled, loadMoreEnabled and refreshHeaderLayout
 * from the layout; this stub reads only loadMoreFooterLayout. As a result, both switches start off
 * until their setters are called, and the refresh header is always a plain spinner.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the aspsine IRecyclerView (not served by Maven Central): a RecyclerView that shows
 * the adapter given to setIAdapter between header and footer views, with a refresh header (a
 * spinner shown while refreshing; a pull down at the top of the list starts it and calls
 * OnRefreshListener.onRefresh) and a load-more footer inflated from the layout attribute
 * loadMoreFooterLayout (OnLoadMoreListener.onLoadMore is called when a scroll comes to rest with
 * the last row in sight). Written for this project.
 */
public class IRecyclerView extends RecyclerView {
    private static final int PULL_DISTANCE_DP = 64;

    private final FrameLayout refreshHeader;
    private final ProgressBar refreshSpinner;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /** Each special view gets its own view type: Integer.MIN_VALUE + its index here. */
    private final List<View> typedViews = new ArrayList<>();
    private final WrapperAdapter wrapperAdapter = new WrapperAdapter();
    private final int pullDistance;
    private View loadMoreFooterView;
    private Adapter iAdapter;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float downY;
    private boolean pulled;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(innerStart() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(innerStart() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(innerStart() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(innerStart() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                wrapperAdapter.notifyItemMoved(innerStart() + fromPosition, innerStart() + toPosition);
            } else {
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    };

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        refreshSpinner = new ProgressBar(context);
        refreshSpinner.setVisibility(GONE);
        refreshHeader = new FrameLayout(context);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshHeader.addView(refreshSpinner, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int footerLayout = layoutAttribute(attrs, "loadMoreFooterLayout");
        if (footerLayout != 0) {
            // Inflated against a plain parent: this list has no layout manager yet to make its params.
            loadMoreFooterView = LayoutInflater.from(context).inflate(footerLayout, new FrameLayout(context), false);
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }
        });
    }

    private static int layoutAttribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        return 0;
    }

    public void setIAdapter(Adapter adapter) {
        if (iAdapter != null) {
            iAdapter.unregisterAdapterDataObserver(observer);
        }
        iAdapter = adapter;
        if (iAdapter != null) {
            iAdapter.registerAdapterDataObserver(observer);
        }
        // Set again each time so that holders made by a previous inner adapter are dropped.
        setAdapter(wrapperAdapter);
    }

    public Adapter getIAdapter() {
        return iAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        wrapperAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        wrapperAdapter.notifyDataSetChanged();
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        wrapperAdapter.notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** true shows the refresh header and calls onRefresh (when refreshing is enabled); false hides it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && !refreshEnabled)) {
            return;
        }
        this.refreshing = refreshing;
        refreshSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            scrollToPosition(0);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (atTop() && event.getY() - downY >= pullDistance) {
                    pulled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Before the scroll ends, so that a pull to refresh does not also load more.
                if (pulled) {
                    setRefreshing(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Whether the refresh header, the first row, is laid out at the top (it is 0 high when hidden). */
    private boolean atTop() {
        ViewHolder first = findViewHolderForAdapterPosition(0);
        return first != null && first.itemView.getTop() >= getPaddingTop();
    }

    private void loadMoreIfAtEnd() {
        if (!loadMoreEnabled || refreshing || onLoadMoreListener == null) {
            return;
        }
        int lastShown = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            lastShown = Math.max(lastShown, getChildAdapterPosition(getChildAt(i)));
        }
        if (lastShown != NO_POSITION && lastShown == wrapperAdapter.getItemCount() - 1) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Wrapped position of the inner adapter's first row: after the refresh header and the headers. */
    private int innerStart() {
        return 1 + headerViews.size();
    }

    private int innerCount() {
        return iAdapter == null ? 0 : iAdapter.getItemCount();
    }

    private boolean showsLoadMoreFooter() {
        return loadMoreFooterView != null && loadMoreEnabled;
    }

    /** The header or footer view at a wrapped position, or null for a row of the inner adapter. */
    private View specialViewAt(int position) {
        if (position == 0) {
            return refreshHeader;
        }
        position -= 1;
        if (position < headerViews.size()) {
            return headerViews.get(position);
        }
        position -= headerViews.size() + innerCount();
        if (position < 0) {
            return null;
        }
        if (position < footerViews.size()) {
            return footerViews.get(position);
        }
        return loadMoreFooterView;
    }

    private static class SpecialViewHolder extends ViewHolder {
        SpecialViewHolder(View view) {
            super(view);
        }
    }

    @SuppressWarnings("unchecked")
    private class WrapperAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return innerStart() + innerCount() + footerViews.size() + (showsLoadMoreFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            View view = specialViewAt(position);
            if (view == null) {
                return iAdapter.getItemViewType(position - innerStart());
            }
            if (!typedViews.contains(view)) {
                typedViews.add(view);
            }
            return Integer.MIN_VALUE + typedViews.indexOf(view);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int index = viewType - Integer.MIN_VALUE;
            if (index >= 0 && index < typedViews.size()) {
                View view = typedViews.get(index);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new SpecialViewHolder(view);
            }
            return iAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof SpecialViewHolder)) {
                iAdapter.onBindViewHolder(holder, position - innerStart());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof SpecialViewHolder)) {
                iAdapter.onBindViewHolder(holder, position - innerStart(), payloads);
            }
        }
    }
}
