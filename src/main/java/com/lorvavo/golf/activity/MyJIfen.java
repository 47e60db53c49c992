/*
 * Shows the signed-in user's score records in a plain paged list with no header or tabs.
 * initEvents calls requestData, which requests page 1 from SearchModel.score; PageResponseHandler
 * passes the result to buileUI, which replaces the list or shows an empty-state message.
 * requestMoreData fetches the following page, and MorePageResponseHandler passes it to
 * buildUIMore, which appends rows and sets the footer. Both requests share requestHandle, so
 * starting one cancels any request still pending.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.OtherPeopleJifenAdapter;
import com.lorvavo.golf.entity.OtherPeopleJifenRes;
import com.lorvavo.golf.model.SearchModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的记分
 */
public class MyJIfen extends BaseListActivity implements View.OnClickListener {


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_myjifen;
    }


    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }


    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_2677e2;
    }

    @Override
    public String getTitleString() {
        return "我的记分";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    @Override
    public boolean getRefreshEnabled() {
        // Refresh and load-more are both off, so page 1 is normally the only page loaded.
        return false;
    }

    @Override
    public boolean getLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void onLoadingMore() {

        // If the base list still triggers load-more, the next page is fetched without checking
        // whether the list is empty.
        requestMoreData();
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int state) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // This adapter renders the rows of OtherPeopleJifenRes pages.
        OtherPeopleJifenAdapter otherPeopleJifenAdapter = new OtherPeopleJifenAdapter(mContext);
        return otherPeopleJifenAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public OnListItemCallBack getOnListItemCallBack() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The first page is requested as soon as the list and its events are set up.
        requestData();
    }

    @Override
    public void onClick(View v) {

        v.getId();
    }

    /**
     * Rows from the latest page-1 response, read by buileUI.
     */
    public List<? extends BaseEntity> dataList;
    /**
     * Rows from the latest next-page response, read by buildUIMore.
     */
    public List<? extends BaseEntity> moreDataList;

    protected void requestData() {

        // Cancelling the pending request keeps an older response from landing after this one.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        // Without a stored token, the uid stays an empty string.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(uid));
        // Page 1 with 20 rows; buildUIMore treats any page shorter than 20 rows as the last.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(20));
        SearchModel searchModel = new SearchModel(mContext);
        requestHandle = searchModel.score(map, new ResponseHandler(new PageResponseHandler(mContext), OtherPeopleJifenRes.class));
    }

    private void requestMoreData() {

        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(uid));
        // For example, if getListPage() returns 1, page 2 is requested.
        map.put("page", String.valueOf(getListPage() + 1));
        map.put("pageSize", String.valueOf(20));
        SearchModel searchModel = new SearchModel(mContext);
        requestHandle = searchModel.score(map, new ResponseHandler(new MorePageResponseHandler(mContext), OtherPeopleJifenRes.class));

    }

    /**
     * 绘制UI
     */
    private void buileUI() {

        // On an empty first page the list is cleared and the base class shows the alert_blank
        // string in its place.
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        if (dataList != null && dataList.size() != 0) {
            clearListDat();
            appendListData(dataList);
            onDataArrived();
        } else {
            clearListDat();
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
    }

    protected void buildUIMore() {
        if (moreDataList != null && moreDataList.size() != 0) {
            // A page of 12 rows sets THE_END, a page of 20 rows hides the footer, and a null or
            // empty page ends paging.
            if (moreDataList.size() < 20) {
                onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            } else {
                onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
            }
            appendListData(moreDataList);
        } else {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
        }

    }

    class MorePageResponseHandler extends ANetworkResult {

        public Object data;

        public MorePageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {

            //接口返回callback,关闭loading
            dialog.dismiss();
            // Only OtherPeopleJifenRes is handled; any other entity only closes the loading
            // dialog.
            if (entity instanceof OtherPeopleJifenRes) {
                setRefreshing(false);
                moreDataList = ((OtherPeopleJifenRes) entity).getData();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity entity) {

            // A failed score page shows the error footer; other failures go to the dialog's
            // failure display.
            if (entity instanceof OtherPeopleJifenRes) {
                setRefreshing(false);
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                dialog.onDealFailed(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
            // Refreshing is stopped before the footer or toast is chosen, so the spinner does not
            // stay on after a network loss.
            setRefreshing(false);
            if (entity instanceof OtherPeopleJifenRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // A timeout on a score page shows the error footer; any other entity gets the generic
            // network error string.
            onNetError();
            setRefreshing(false);
            if (entity instanceof OtherPeopleJifenRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {

            //接口返回callback,关闭loading
            dialog.dismiss();

            // Only score pages are handled; they replace the whole list through buileUI.
            if (entity instanceof OtherPeopleJifenRes) {
                OtherPeopleJifenRes otherPeopleJifenRes = (OtherPeopleJifenRes) entity;
                dataList = otherPeopleJifenRes.getData();
                buileUI();
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // The loading dialog is closed before the server message is shown.
            dialog.dismiss();
            showToast(entity.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            // This overload adds no toast and only reports the network error through the base
            // class and onNetError.
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            // A timeout shows the entity message rather than the generic network error string.
            showToast(entity.msg);
        }
    }
}
