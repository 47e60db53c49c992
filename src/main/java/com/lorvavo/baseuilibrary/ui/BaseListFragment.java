/*
 * Sets up a pull-to-refresh, load-more IRecyclerView inside the fragment's root view mView. It
 * takes the layout manager, adapter, header, footer, enable flags and callbacks from abstract
 * hooks. initViews must run after mView exists, since the list is looked up in it. From then on,
 * refresh gestures, load-more gestures and footer retries come back through onRefresh and
 * onLoadMore to the subclass's onRefreshing and onLoadingMore. Results go into the adapter through
 * appendListData, and the subclass ends a load with onLoadMoreFinish, which sets the footer
 * status. The adapter and item callback live in fields shared by the helpers and resetAdatper.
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

import java.util.List;

public abstract  class BaseListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private IRecyclerView iRecyclerView;
    /**
     * Null when setup stopped early: no rv_data in mView, or a null layout manager or adapter from
     * the hooks.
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
        // Each step depends on the one before it, so a missing list, layout manager or adapter
        // leaves the later listeners, header and footer unset.
        if (mView.findViewById(R.id.rv_data) != null) {
            iRecyclerView = (IRecyclerView) mView.findViewById(R.id.rv_data);
            if (getLayoutManager() != null) {
                iRecyclerView.setLayoutManager(getLayoutManager());
                listBaseAdapter = getAdapter();
                if (listBaseAdapter != null) {
                    iRecyclerView.setIAdapter(listBaseAdapter);
                    // The footer's retry reruns onLoadMore, so a failed page can be requested
                    // again under the same size check.
                    loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

                    if (loadMoreFooterView != null) {
                        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
                            @Override
                            public void onRetry(LoadMoreFooterView view) {
                                onLoadMore();
                            }
                        });
                    }
                    // The flags switch the list features themselves, and each listener is attached
                    // only when its flag is true.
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
                    // Kept so that a replacement adapter passed to resetAdatper gets the same
                    // callback.
                    onListItemCallBack = getOnListItemCallBack();
                    listBaseAdapter.setOnListItemCallBack(onListItemCallBack);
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
                // The loading status needs a footer that allows loading and a non-empty list, but
                // onLoadingMore runs even when these conditions fail.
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

    public void appendListData(List data) {
        if (listBaseAdapter != null) {
            listBaseAdapter.append(data);
        }
    }

    /**
     * Indexes the adapter's data list, so header views do not shift positions.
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
     * Returns the count divided by 20, rounded up: 20 gives 1, 21 gives 2 and 0 gives 0. With no
     * adapter it returns 1.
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
     * No null check here, so calling this before an adapter is set throws a NullPointerException.
     */
    public void updateItem(int position) {
        listBaseAdapter.notifyItemChanged(position);
    }

    /**
     * Replaces the adapter on the list and reapplies the stored item callback to it.
     */
    public void resetAdatper(ListBaseAdapter adapter) {
        listBaseAdapter = adapter;
        iRecyclerView.setIAdapter(adapter);
        listBaseAdapter.setOnListItemCallBack(onListItemCallBack);
    }
}
