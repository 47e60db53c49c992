/*
 * Shows a paged, vertical list of users, either the results of a keyword search or the users tied
 * to a score id, and opens a user's profile page when a row is tapped. initConfigs reads the
 * launch values keyword, id and isZan. initEvents then fetches page 1 through requestData, whose
 * PageResponseHandler stores the rows in dataList and redraws the list in buileUI. Asking for more
 * calls requestMoreData for the next page, and MorePageResponseHandler appends those rows through
 * buildUIMore. Both loads share requestHandle, so starting one cancels whatever request is still
 * pending.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.UserListAdapter;
import com.lorvavo.golf.entity.UserBean;
import com.lorvavo.golf.entity.UserListRes;
import com.lorvavo.golf.model.ScoreModel;
import com.lorvavo.golf.model.SearchModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own item callback, since getOnListItemCallBack returns this, so row taps arrive in
 * onItemClick below.
 */
public class UserListActivity extends BaseListActivity implements View.OnClickListener, OnListItemCallBack {
    /**
     * Score id whose users are listed; it is used only when it is above zero and no keyword is
     * set, and it stays 0 when neither the saved state nor the extras carry it.
     */
    int id;
    /**
     * Search keyword; a null or empty value turns off the search branch in both request methods.
     */
    String key;
    /**
     * Chooses the title in getTitleString; it is read from the isZan value and stays false when
     * that key is absent.
     */
    boolean isZan;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_userlist;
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
        // Shows the like-list title when isZan is set, and the user-list title otherwise.
        return isZan ? "点赞列表" : "用户列表";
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
                // Closes this screen; the left back button is the only top-bar action, because the
                // right button is turned off.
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
        return false;
    }

    @Override
    public boolean getLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onRefreshing() {
        // Reloads from page 1 and replaces the rows already shown.
        requestData();
    }

    @Override
    public void onLoadingMore() {
        // Fetches the page after the one getListPage() reports and appends it.
        requestMoreData();
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // onItemClick depends on this adapter holding UserBean rows, because it casts getListItem
        // results to that type.
        UserListAdapter listAdapter = new UserListAdapter(mContext);
        return listAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public OnListItemCallBack getOnListItemCallBack() {
        return this;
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
    protected void initConfigs(Bundle savedInstanceState) {
        // The base setup runs first, then the fields below are filled so getTitleString and
        // requestData can use them.
        super.initConfigs(savedInstanceState);
        // When the saved state holds none of these keys, e.g. on a fresh start, the launch extras
        // take its place.
        if (savedInstanceState == null || !(savedInstanceState.containsKey("keyword")
                || savedInstanceState.containsKey("id") || savedInstanceState.containsKey("isZan")))
            savedInstanceState = getIntent().getExtras();
        // Each key is read only when present, so a missing one leaves its field at the default of
        // null, 0 or false.
        if (savedInstanceState != null && savedInstanceState.containsKey("keyword")) {
            key = savedInstanceState.getString("keyword");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("id")) {
            id = savedInstanceState.getInt("id");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("isZan")) {
            isZan = savedInstanceState.getBoolean("isZan",false);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binds the annotated views to this activity before passing the activity to
        // AutoUtils.auto.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The first load starts as soon as events are set up, using the key or id read in
        // initConfigs.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    protected void requestData() {
        // Cancels any request still pending before starting again, so an older load and this one
        // do not run side by side.
        if (requestHandle != null)
            requestHandle.cancel(true);
        SearchModel model = new SearchModel(mContext);
        Map<String, String> map = new HashMap<>();
        // Always asks for page 1 with 20 rows; buildUIMore treats fewer than 20 rows as the last
        // page, so the two sizes must stay in step.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(20));
        // The keyword takes precedence over the id, so with both set only the search runs. With
        // neither set (an empty key and an id of 0 or less), no request is sent and requestHandle
        // keeps the handle it just cancelled.
        if (!TextUtils.isEmpty(key)) {
            map.put("keyword", key);
            requestHandle = model.searchUser(map, new ResponseHandler(new PageResponseHandler(mContext), UserListRes.class));
        } else if (id > 0) {
            ScoreModel scoreModel = new ScoreModel(mContext);
            map.put("id", String.valueOf(id));
            requestHandle = scoreModel.scoreuser(map, new ResponseHandler(new PageResponseHandler(mContext), UserListRes.class));
        }
    }


    private void requestMoreData() {
        if (requestHandle != null)
            requestHandle.cancel(true);
        SearchModel model = new SearchModel(mContext);
        Map<String, String> map = new HashMap<>();
        // The next page number comes from the base list's current page; for example, a
        // getListPage() of 2 asks for page 3.
        map.put("page", String.valueOf(getListPage() + 1));
        map.put("pageSize", String.valueOf(20));
        if (!TextUtils.isEmpty(key)) {
            map.put("keyword", key);
            // Uses the same branch order as requestData, but replies go to
            // MorePageResponseHandler, which appends rows instead of replacing them.
            requestHandle = model.searchUser(map, new ResponseHandler(new MorePageResponseHandler(mContext), UserListRes.class));
        } else if (id > 0) {
            ScoreModel scoreModel = new ScoreModel(mContext);
            map.put("id", String.valueOf(id));
            requestHandle = scoreModel.scoreuser(map, new ResponseHandler(new MorePageResponseHandler(mContext), UserListRes.class));
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every list item is a UserBean, as delivered in the UserListRes data.
        UserBean user = (UserBean) getListItem(position);
        Intent intent = new Intent(mContext, OtherPeopleCenterActivity.class);
        // The profile screen is opened with the extras uid, user and headerUrl.
        intent.putExtra("uid", user.getUid());
        intent.putExtra("user", user.getUsername());
        intent.putExtra("headerUrl", user.getProfile_image_url());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemInnerClick(View view, Object mObject, int viewtag) {

    }

    /**
     * Holds the rows of the latest page-1 reply; PageResponseHandler sets it just before buileUI
     * reads it.
     */
    public List<? extends BaseEntity> dataList;

    private void buileUI() {
        // Each full reload hides the footer first. A non-empty reply replaces the rows and reports
        // their arrival, while a null or empty reply clears the list and shows the alert_blank
        // text.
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

    /**
     * Holds the rows of the latest next-page reply; MorePageResponseHandler sets it just before
     * calling buildUIMore.
     */
    public List<? extends BaseEntity> moreDataList;

    protected void buildUIMore() {
        if (moreDataList != null && moreDataList.size() != 0) {
            // A short page means there is no more data. For example, 12 rows still get appended
            // but set the footer to THE_END, while exactly 20 rows hide the footer so another load
            // can follow. A null or empty reply also ends the list.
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

    /**
     * Handles replies to requestMoreData; only a UserListRes body counts as a page, and failures
     * carrying one switch the load-more footer to ERROR.
     */
    class MorePageResponseHandler extends ANetworkResult {

        public Object data;

        public MorePageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            // Dismisses the dialog before the body type is checked, so it closes even when the
            // reply is not a UserListRes.
            dialog.dismiss();
            if (baseEntity instanceof UserListRes) {
                setRefreshing(false);
                moreDataList = ((UserListRes) baseEntity).getData();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            if (baseEntity instanceof UserListRes) {
                setRefreshing(false);
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                // A failure carrying any other entity type shows its message through the dialog
                // instead of the footer.
                dialog.onDealFailed(baseEntity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            // The base handler deals with the error first, then the list is marked as having a
            // network error.
            super.notNetwork(baseEntity);
            onNetError();
            setRefreshing(false);
            if (baseEntity instanceof UserListRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                // A NetError body has its own message shown; any other type falls back to the
                // generic net_error text.
                if (baseEntity instanceof NetError) {
                    showToast(baseEntity.msg);
                } else {
                    showToast(getString(R.string.net_error));
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
            setRefreshing(false);
            if (baseEntity instanceof UserListRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Handles replies to requestData; unlike MorePageResponseHandler, it never touches the
     * load-more footer on failure and shows a toast instead.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            dialog.dismiss();
            if (baseEntity instanceof UserListRes) {
                UserListRes res = (UserListRes) baseEntity;
                // Stored on the activity rather than passed along, because buileUI reads the
                // field.
                dataList = res.getData();
                buileUI();
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            // The msg of any failure body is shown as a toast, whatever its type.
            dialog.dismiss();
            showToast(baseEntity.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
            // A timeout here shows the reply's own message, while the load-more handler shows the
            // generic net_error text.
            showToast(baseEntity.msg);
        }
    }

}
