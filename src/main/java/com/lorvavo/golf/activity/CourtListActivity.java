/*
 * Shows the courts of one city as a single list and opens a court's detail page when a row is
 * tapped. initConfigs reads the city and court type from the saved state or the launching intent,
 * and onSaveInstanceState writes them back under the same keys. initEvents and loadDatas both call
 * requestCourtListResult, whose reply reaches the inner PageResponseHandler. A CourtListRes reply
 * is stored in courtList, and buileUI then replaces the rows with it or shows the blank message. A
 * tap without a stored token goes to the login action instead of the detail page.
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
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.PageUtils;
import com.lorvavo.golf.GolfApplication;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.CourtSelectListAdapter;
import com.lorvavo.golf.entity.CourtHomeBean;
import com.lorvavo.golf.entity.CourtListRes;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市球场列表界面
 */
public class CourtListActivity extends BaseListActivity implements OnListItemCallBack {

    /**
     * Region id sent as the city parameter; it falls back to the application's current city when
     * the bundle has no value.
     */
    private long city_id;
    /**
     * Court category sent with the request and forwarded to the detail page; it is 1 when not
     * supplied.
     */
    private int court_type;
    /**
     * Read from and saved under the TYPE key, then passed unchanged to the detail page.
     */
    int type;
    private int mode;
    private String city_name;

    public CourtListActivity() {
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_courselist_select;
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
        return city_name;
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
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    /**
     * Refresh and load more are both off because one request with no paging parameter loads the
     * list, so the matching hooks below stay empty.
     */
    @Override
    public boolean getRefreshEnabled() {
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

    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        CourtSelectListAdapter adapter = new CourtSelectListAdapter(mContext);
        return adapter;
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
        super.initConfigs(savedInstanceState);
        // With no saved state, the intent extras are read through the same variable, so the same
        // keys and defaults serve both sources.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            savedInstanceState = intent.getExtras();
        }
        city_id = savedInstanceState.getLong("city_id", GolfApplication.instance.city_id);
        city_name = savedInstanceState.getString("city_name", GolfApplication.instance.city_name);
        court_type = savedInstanceState.getInt("court_type", 1);
        type = savedInstanceState.getInt("TYPE", 0);
    }

    /**
     * Saves the four values under the keys initConfigs reads, so a recreated activity requests the
     * same city and court type.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("city_id", city_id);
        outState.putString("city_name", city_name);
        outState.putInt("court_type", court_type);
        outState.putInt("TYPE", type);
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        ButterKnife.bind(this);
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        // Starts the first request; loadDatas repeats the same request when the base class asks
        // for data again.
        requestCourtListResult();
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        requestCourtListResult();
    }

    /**
     * Cancels any request still in flight before starting a new one, so an earlier reply cannot
     * overwrite the rows of a later one. For example, city 12 with court type 1 is sent as the
     * strings "12" and "1". ResponseHandler parses the reply as CourtListRes and passes it to
     * PageResponseHandler.
     */
    protected void requestCourtListResult() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("city", String.valueOf(city_id));
        map.put("court_type", String.valueOf(court_type));
        CourtModel model = new CourtModel(mContext);
        this.requestHandle = model.courtList(map, new ResponseHandler(new PageResponseHandler(mContext), CourtListRes.class));
    }


    List<CourtHomeBean> courtList;

    /**
     * 列表数据项点击事件
     *
     * @param holder
     * @param position
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // An empty token from UserUtils starts the login intent action instead of opening the
        // detail page.
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.login", null);
        } else {
            // The position indexes the adapter rows that buileUI filled from courtList. The detail
            // page receives the court id plus the type and court type this list was opened with.
            CourtHomeBean item = (CourtHomeBean) getListItem(position);
            Intent intent = new Intent(mContext, CourtDetailActivty.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("court_id", item.getId());
            intent.putExtra("court_type", court_type);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onItemInnerClick(View view, Object object, int type) {

    }

    /**
     * Sets the load-more footer to GONE, then clears the current rows. It then either shows the
     * blank alert for a null or empty result or appends the new courts, so each reply replaces the
     * list rather than adding to it.
     */
    private void buileUI() {
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        if (courtList == null || courtList.size() == 0) {
            clearListDat();
            onDataArrivedEmpty(getString(R.string.alert_blank));
        } else {
            clearListDat();
            appendListData(courtList);
            onDataArrived();
        }
    }

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        /**
         * Only a CourtListRes updates courtList and rebuilds the rows; any other entity just
         * closes the dialog.
         */
        @Override
        public void onSuccess(BaseEntity baseEntity) {
            dialog.dismiss();
            if (baseEntity instanceof CourtListRes) {
                CourtListRes res = (CourtListRes) baseEntity;
                courtList = res.getData();
                buileUI();
            }
        }

        /**
         * A failed request closes the dialog but keeps the rows already shown.
         */
        @Override
        public void onFail(BaseEntity baseEntity) {
            dialog.dismiss();
        }

        /**
         * Both no-network cases and a connection timeout report through onNetError; the entity
         * variant runs the base handling first.
         */
        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
        }

    }

}
