/*
 * Wires an IRecyclerView found under R.id.rv_data into a pull-to-refresh, load-more list. Its
 * layout manager, adapter, header, footer, flags and callbacks come from abstract hooks that a
 * subclass implements. initViews does the setup once. After that, the refresh and load-more
 * listeners route back into onRefresh and onLoadMore, which call the subclass's onRefreshing and
 * onLoadingMore. The subclass feeds results in through appendListData or appendData and reports
 * the outcome with onLoadMoreFinish. The adapter and item callback are kept in fields so the
 * helper methods and resetAdatper can reach them later.
 */
package com.lorvavo.baseuilibrary.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.lorvavo.baseuilibrary.R;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private IRecyclerView iRecyclerView;
    /**
     * Stays null when the layout has no rv_data view or a hook returns a null layout manager or
     * adapter; most helpers below check for that and then do nothing.
     */
    public ListBaseAdapter listBaseAdapter;
    LoadMoreFooterView loadMoreFooterView;
    OnListItemCallBack onListItemCallBack;

    public abstract View getFooterView();

    public abstract View getHeaderView();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract OnListItemCallBack getOnListItemCallBack();

    public abstract boolean getRefreshEnabled();

    public abstract boolean getLoadMoreEnabled();

    public abstract void onRefreshing();

    public abstract void onLoadingMore();

    public abstract void onListScrolled(RecyclerView recyclerView, int dx, int dy);

    public abstract void onListScrollStateChange(RecyclerView recyclerView, int newState);

    public abstract ListBaseAdapter getAdapter();

    @Override
    protected void initViews() {
        super.initViews();
        // Each nested check stops the setup at the first missing piece, so a screen without
        // rv_data, or a subclass returning null from getLayoutManager or getAdapter, gets no list
        // behaviour at all.
        if (findViewById(R.id.rv_data) != null) {
            iRecyclerView = (IRecyclerView) findViewById(R.id.rv_data);
            if (getLayoutManager() != null) {
                iRecyclerView.setLayoutManager(getLayoutManager());
                listBaseAdapter = getAdapter();
                if (listBaseAdapter != null) {
                    iRecyclerView.setIAdapter(listBaseAdapter);
                    // The cast expects the list's load-more footer to be a LoadMoreFooterView;
                    // tapping its retry hook reruns onLoadMore with the same size check as a
                    // scroll-triggered load.
                    loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

                    if (loadMoreFooterView != null) {
                        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
                            @Override
                            public void onRetry(LoadMoreFooterView view) {
                                onLoadMore();
                            }
                        });
                    }
                    // Listeners are registered only when the matching flag is true, so with a flag
                    // off the list never calls onRefresh or onLoadMore for that gesture.
                    iRecyclerView.setLoadMoreEnabled(getLoadMoreEnabled());
                    iRecyclerView.setRefreshEnabled(getRefreshEnabled());
                    if (getLoadMoreEnabled()) {
                        iRecyclerView.setOnLoadMoreListener(this);
                    }
                    if (getRefreshEnabled()) {
                        iRecyclerView.setOnRefreshListener(this);
                    }
                    iRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            onListScrollStateChange(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            onListScrolled(recyclerView, dx, dy);
                        }
                    });
                    // Kept in a field so resetAdatper can hand the same callback to a replacement
                    // adapter.
                    onListItemCallBack = getOnListItemCallBack();
                    listBaseAdapter.setOnListItemCallBack(onListItemCallBack);
                    // Header and footer views are optional; a null from either hook adds nothing.
                    View view = getHeaderView();
                    if (view != null) {
                        iRecyclerView.addHeaderView(view);
                    }
                    view = getFooterView();
                    if (view != null) {
                        iRecyclerView.addFooterView(view);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        onRefreshing();
    }

    @Override
    public void onLoadMore() {
        if (listBaseAdapter != null) {
            if (listBaseAdapter.getmDataList().size() % 20 == 0) {
                // The loading state is shown only when the footer allows loading and the list
                // already has items, but onLoadingMore is called either way.
                if (loadMoreFooterView != null &&
                        loadMoreFooterView.canLoadMore() && iRecyclerView.getIAdapter().getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                }
                onLoadingMore();
            } else if (loadMoreFooterView != null) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    /**
     * Called by the subclass when a load ends, to put the footer into a result status such as
     * THE_END.
     */
    public void onLoadMoreFinish(LoadMoreFooterView.Status status) {
        if (loadMoreFooterView != null) {
            loadMoreFooterView.setStatus(status);
        }
    }

    public void setRefreshing(boolean enable) {
        iRecyclerView.setRefreshing(enable);
    }

    public void clearListDat() {
        if (listBaseAdapter != null) {
            listBaseAdapter.clear();
        }
    }

    public void notifyDataSetChanged() {
        if (listBaseAdapter != null) {
            listBaseAdapter.notifyDataSetChanged();
        }
    }

    public void appendData(BaseEntity obj) {
        if (listBaseAdapter != null) {
            // A single entity is wrapped in a one-element list so the adapter's list-based append
            // can take it.
            List list = new ArrayList();
            list.add(obj);
            listBaseAdapter.append(list);
        }
    }

    public void appendListData(List data) {
        if (listBaseAdapter != null) {
            listBaseAdapter.append(data);
        }
    }

    /**
     * Indexes the adapter's data list, not the rows of the list view, so header views do not shift
     * positions.
     */
    public Object getListItem(int position) {
        if (listBaseAdapter != null) {
            return listBaseAdapter.getmDataList().get(position);
        }
        return null;
    }

    public int getListCount() {
        if (listBaseAdapter != null) {
            return listBaseAdapter.getmDataList().size();
        }
        return 0;
    }

    /**
     * Divides the item count by 20, rounding up: 40 items gives 2, 45 gives 3 and 0 gives 0. With
     * no adapter it returns 1.
     */
    public int getListPage() {
        if (listBaseAdapter != null) {
            if (listBaseAdapter.getmDataList().size() % 20 == 0) {
                return listBaseAdapter.getmDataList().size() / 20;
            } else {
                return listBaseAdapter.getmDataList().size() / 20 + 1;
            }

        }
        return 1;
    }


    /**
     * Unlike the helpers above, this has no null check and needs an adapter already set.
     */
    public void updateItem(int position) {
        listBaseAdapter.notifyItemChanged(position);
    }

    /**
     * Swaps in a new adapter and passes it the callback stored by initViews, so item events keep
     * reaching the same handler.
     */
    public void resetAdatper(ListBaseAdapter adapter) {
        this.listBaseAdapter = adapter;
        iRecyclerView.setIAdapter(adapter);
        listBaseAdapter.setOnListItemCallBack(onListItemCallBack);
    }
}
