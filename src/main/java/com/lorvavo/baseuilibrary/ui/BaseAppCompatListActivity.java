/*
 * Provides a list screen that, when its layout contains an IRecyclerView with id rv_data, sets up
 * a layout manager, adapter, header, footer, pull-to-refresh and load-more from the subclass's
 * abstract hooks. Refresh and load-more events from the view, and retry taps on the load-more
 * footer, are passed on to onRefreshing and onLoadingMore. Scroll events go to
 * onListScrollStateChange and onListScrolled. The remaining public methods read or change the
 * adapter's data and report the footer result. They only have effect after initViews has built the
 * adapter.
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

/**
 * 列表基类
 */

public abstract class BaseAppCompatListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set only when the layout has rv_data, so setRefreshing needs that view to exist.
     */
    private IRecyclerView iRecyclerView;
    ListBaseAdapter listBaseAdapter;
    LoadMoreFooterView loadMoreFooterView;
    @Override
    protected void initViews() {
        super.initViews();

        // Each step below needs rv_data, a non-null layout manager and a non-null adapter;
        // otherwise the adapter and footer fields stay null and the data helpers return their
        // defaults.
        if(findViewById(R.id.rv_data)!=null){
            iRecyclerView = (IRecyclerView) findViewById(R.id.rv_data);
            // getLayoutManager is called twice, once for the null check and once for the value
            // that is set.
            if(getLayoutManager()!=null){
                iRecyclerView.setLayoutManager(getLayoutManager());
                listBaseAdapter = getAdapter();
                if(listBaseAdapter!=null){
                    iRecyclerView.setIAdapter(listBaseAdapter);

                    // A retry tap on the footer goes back to onLoadMore, so it passes the same
                    // status and item-count checks as a load started by scrolling.
                    loadMoreFooterView= (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
                    if(loadMoreFooterView!=null){
                        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
                            @Override
                            public void onRetry(LoadMoreFooterView footerView) {
                                onLoadMore();
                            }
                        });
                    }


                    // Listeners are registered only for enabled features, so onRefresh or
                    // onLoadMore reach this activity only when the matching hook returned true.
                    iRecyclerView.setLoadMoreEnabled(getLoadMoreEnabled());
                    iRecyclerView.setRefreshEnabled(getRefreshEnabled());
                    if(getLoadMoreEnabled()){
                        iRecyclerView.setOnLoadMoreListener(this);
                    }
                    if(getRefreshEnabled()){
                        iRecyclerView.setOnRefreshListener(this);
                    }
                    iRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            onListScrollStateChange(recyclerView,newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            onListScrolled(recyclerView,dx,dy);
                        }
                    });
                    // The item callback is given to the adapter after the adapter is attached to
                    // the view.
                    listBaseAdapter.setOnListItemCallBack(getOnListItemCallBack());

                    View headerView = getHeaderView();
                    if(headerView!=null){
                        iRecyclerView.addHeaderView(headerView);
                    }

                    View footerView = getFooterView();
                    if(footerView!=null){
                        iRecyclerView.addFooterView(footerView);
                    }





                }
            }
        }
    }




    public abstract RecyclerView.LayoutManager getLayoutManager();
    public abstract ListBaseAdapter getAdapter();
    public abstract boolean getLoadMoreEnabled();
    public abstract boolean getRefreshEnabled();
    public abstract void onListScrollStateChange(RecyclerView recyclerView, int state);
    public abstract void onListScrolled(RecyclerView recyclerView, int dx, int dy);
    public abstract OnListItemCallBack getOnListItemCallBack();
    public abstract View getHeaderView();
    public abstract View getFooterView();


    @Override
    public void onRefresh() {
        onRefreshing();
    }

    @Override
    public void onLoadMore() {
        // The footer switches to LOADING only if it allows loading more and the list already has
        // items. onLoadingMore runs only in that case or when there is no footer, and this method
        // is also the target of the footer's retry tap.
        if(loadMoreFooterView!=null&&loadMoreFooterView.canLoadMore()&&iRecyclerView.getIAdapter().getItemCount()>0){
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            onLoadingMore();
        }else if(loadMoreFooterView==null){
            onLoadingMore();
        }
    }


    /**
     * Call when a load-more request ends to move the footer to the given status; without a footer
     * nothing happens.
     */
    public void onLoadMoreFinish(LoadMoreFooterView.Status status){
        if(loadMoreFooterView!=null){
            loadMoreFooterView.setStatus(status);
        }
    }

    public abstract void onRefreshing();
    public abstract void onLoadingMore();


    /**
     * iRecyclerView is used without a null check, so initViews must have found rv_data first.
     */
    public void setRefreshing(boolean isable){
        iRecyclerView.setRefreshing(isable);
    }


    public void clearListDat(){
        if(listBaseAdapter!=null){
            listBaseAdapter.clear();
        }
    }

    public void appendListData(List list){
        if(listBaseAdapter!=null){
            listBaseAdapter.append(list);
        }
    }

    /**
     * position goes straight to the adapter's data list; with no adapter the result is null.
     */
    public Object getListItem(int position){
        if(listBaseAdapter!=null){
            return listBaseAdapter.getmDataList().get(position);
        }
        return null;
    }

    public int getListCount(){
        if(listBaseAdapter!=null){
            return listBaseAdapter.getmDataList().size();
        }
        return 0;
    }

    /**
     * 按每页20条计算已加载的页数
     * 0 0
     * 19 1
     * 20 1
     * 39 2
     * 40 2
     * @return
     */
    public int getListPage(){
        if(listBaseAdapter!=null){
           // Rounds size/20 up: with 21 items, 21%20 is 1, so the result is 21/20+1 = 2. With no
           // adapter the method returns 1, not 0.
           return listBaseAdapter.getmDataList().size()%20==0?listBaseAdapter.getmDataList().size()/20:listBaseAdapter.getmDataList().size()/20+1;
        }
        return 1;
    }


}
