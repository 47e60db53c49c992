/*
 * Shows a pull-to-refresh, load-more list of tours for the app-wide departure city and a chosen
 * destination city, ordered by "money" or "star" depending on which of two header tabs is
 * selected. requestData fetches page 1, and PageResponseHandler replaces the list through buileUI.
 * requestMoreData fetches the next page, and MorePageResponseHandler appends it through
 * buildUIMore. Both list requests share requestHandle, so starting one cancels the other. The
 * floating deploy button asks for login first, then fetches information whose success opens the
 * deploy screen; returning from that screen or from the city picker reloads page 1.
 */
package com.lorvavo.golf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.SupportMapFragment;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListFragment;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.GolfApplication;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CityListActivty;
import com.lorvavo.golf.activity.DeployTourActivty;
import com.lorvavo.golf.adapter.TourAdapter;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.TourListRes;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the header tabs, the city row, the blank view and the deploy
 * button, and as the list item callback, whose three handlers do nothing here.
 */
public class TourFragment extends BaseListFragment implements View.OnClickListener, OnListItemCallBack {
    /**
     * Holds the ButterKnife binding made in initViews; onDestroyView unbinds it and nulls it so
     * that iv_deploy is released with the view.
     */
    Unbinder unbinder;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_tour;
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
    public String getTitleString() {
        return "";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public boolean isHasLeftButton() {
        return false;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only iv_deploy is bound by annotation; the header fields are looked up by hand in
        // getHeaderView because they live in a separately inflated layout.
        unbinder = ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);
        // initListView dereferences ll_one, ll_two, ll_city and tv_city, which only getHeaderView
        // assigns, so the header must already exist at this point.
        initListView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    //显示下拉刷新， 如果重写，并且不需要下拉刷新请返回false
    @Override
    public boolean getRefreshEnabled() {
        return true;
    }

    //显示上拉加载更多，如果重写， 并且不需要上拉加更多请返回false
    @Override
    public boolean getLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onRefreshing() {
        requestData();
    }

    @Override
    public void onLoadingMore() {
        // A visible ll_blank means the last first-page load came back empty, so paging is skipped
        // rather than asking for page 2 of nothing.
        if (ll_blank != null && ll_blank.getVisibility() == View.VISIBLE) {
            return;
        }
        requestMoreData();
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {
        // The deploy button is hidden while the list moves and shown again once scrolling stops;
        // image loading is resumed at the same moment.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            iv_deploy.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().resume();
        } else {
            iv_deploy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // The adapter gets a back-reference to this fragment and an empty list, so later
        // appendListData calls have a list to add to.
        TourAdapter adapter = new TourAdapter(mContext);
        adapter.fragment = this;
        adapter.setmDataList(new ArrayList());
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
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onItemInnerClick(View v, Object data, int key) {

    }

    @Override
    public View getHeaderView() {
        // Every header field is assigned here, and initListView, onClick, requestData and buileUI
        // read them afterwards.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_fragment_tour, null);
        AutoUtils.auto(headerView);

        ll_city = (LinearLayout) headerView.findViewById(R.id.ll_city);
        ll_one = (LinearLayout) headerView.findViewById(R.id.ll_one);
        ll_two = (LinearLayout) headerView.findViewById(R.id.ll_two);
        tv_city = (TextView) headerView.findViewById(R.id.tv_city);
        ll_blank = (LinearLayout) headerView.findViewById(R.id.ll_blank);
        ll_blank.setOnClickListener(this);

        return headerView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        iv_deploy.setOnClickListener(this);
    }


    /**
     * 事件处理
     *
     * @param mEvent
     */
    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded on each resume while visible; onHiddenChanged covers show/hide
        // switches, where onResume is not called.
        if (!isHidden()) {
            requestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData();
        }
    }

    View headerView;
    LinearLayout ll_city;
    LinearLayout ll_one;
    LinearLayout ll_two;
    TextView tv_city;
    @BindView(R.id.iv_deploy)
    ImageView iv_deploy;
    LinearLayout ll_blank;

    SupportMapFragment map;

    protected void initListView() {
        // The "money" tab starts selected, so the first requestData sends order=money.
        ll_one.setSelected(true);
        ll_two.setSelected(false);

        ll_city.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);


        // Resumes the image loader 100 ms after setup, posted through tv_city's message queue.
        tv_city.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);


    }

    /**
     * Starts as the app's city id, read once when the fragment is constructed, and is replaced
     * only by a city-picker result; departure_city, by contrast, is re-read on every request.
     */
    long objective_city = GolfApplication.instance.city_id;

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The two tabs behave as a radio pair: selecting one clears the other, then page 1 is
            // reloaded with the new order.
            case R.id.ll_one:
                ll_one.setSelected(true);
                ll_two.setSelected(false);
                requestData();
                break;
            case R.id.ll_two:
                ll_one.setSelected(false);
                ll_two.setSelected(true);
                requestData();
                break;
            case R.id.ll_city:
                intent = new Intent(mContext, CityListActivty.class);
                // The picked city returns to onActivityResult under request_code_city.
                intent.putExtra("isShowHaiwai", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, request_code_city);
                break;
            case R.id.iv_deploy:
                // An empty token is treated as logged out, so the login screen opens instead; once
                // logged in, a second tap runs infomation.
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    infomation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * These codes tell onActivityResult whether a result came from the city picker or from the
     * deploy screen.
     */
    public static final int request_code_city = 100;
    public static final int request_code_deploy = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_code_city && resultCode == Activity.RESULT_OK) {
            // For example, a CityBean whose region_id is "35" shows its region_name and sets
            // objective_city to 35; a non-numeric id would make parseLong throw
            // NumberFormatException.
            CityBean cityBean = (CityBean) data.getSerializableExtra("city");
            tv_city.setText(cityBean.getRegion_name());
            objective_city = Long.parseLong(cityBean.getRegion_id());
            requestData();
        } else if (requestCode == request_code_deploy && resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }

    /**
     * Kept separate from requestHandle, so fetching information does not cancel a list load.
     */
    RequestHandle requestHandle_Infomation;

    private void infomation() {
        // Cancels a pending information request, so repeated taps leave only the latest one
        // running.
        if (requestHandle_Infomation != null) {
            requestHandle_Infomation.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        // Relies on stored login info being present, which the token check in onClick precedes;
        // "type" is sent as the fixed value shown.
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("type", "9");
        CourtModel model = new CourtModel(mContext);
        // On success PageResponseHandler receives an InformationRes and opens DeployTourActivty
        // with it.
        requestHandle_Infomation = model.infomation(map, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    protected void requestData() {
        // requestHandle is shared with requestMoreData, so a refresh cancels an in-flight
        // load-more and vice versa.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        // If neither tab is selected, no order key is sent.
        if (ll_one.isSelected()) {
            map.put("order", "money");
        } else if (ll_two.isSelected()) {
            map.put("order", "star");
        }
        map.put("uid", "");
        map.put("departure_city", String.valueOf(GolfApplication.instance.city_id));
        map.put("objective_city", String.valueOf(objective_city));
        // Always page 1 with a page size of 20; buildUIMore uses the same 20 to detect the last
        // page.
        map.put("page", String.valueOf(1));
        map.put("pageSize", String.valueOf(20));

        CourtModel model = new CourtModel(mContext);
        requestHandle = model.tourlists(map, new ResponseHandler(new PageResponseHandler(mContext),
                TourListRes.class));
    }

    protected void requestMoreData() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        if (ll_one.isSelected()) {
            map.put("order", "money");
        } else if (ll_two.isSelected()) {
            map.put("order", "star");
        }
        map.put("uid", "");
        map.put("departure_city", String.valueOf(GolfApplication.instance.city_id));
        map.put("objective_city", String.valueOf(objective_city));
        // Asks for the page after the base list's current one; for example, if getListPage()
        // returns 2, page 3 is requested.
        map.put("page", String.valueOf(getListPage() + 1));
        map.put("pageSize", String.valueOf(20));

        CourtModel model = new CourtModel(mContext);
        requestHandle = model.tourlists(map, new ResponseHandler(new MorePageResponseHandler(mContext),
                TourListRes.class));
    }

    /**
     * Handles both first-page tour lists and information results, telling them apart by the
     * response's runtime type.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;


        public PageResponseHandler(Context mContext) {
            super(mContext);
        }

        @Override
        public void onSuccess(BaseEntity object) {
            dialog.dismiss();
            if (object instanceof TourListRes) {
                setRefreshing(false);
                TourListRes response = (TourListRes) object;
                // Missing data yields a null cardList, which buileUI shows as the empty state.
                cardList = response.getData() == null ? null : response.getData().getCardList();
                buileUI();
            } else if (object instanceof InformationRes) {

                Intent intent = new Intent(mContext, DeployTourActivty.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("InformationRes", object);
                // Finishing the deploy screen with RESULT_OK reloads the list through
                // request_code_deploy.
                startActivityForResult(intent, request_code_deploy);
            }
        }

        @Override
        public void onFail(BaseEntity object) {
            dialog.dismiss();
            // The message is toasted for every failure; only list failures also stop the refresh
            // spinner and report the failed load.
            showToast(object.msg);
            if (object instanceof TourListRes) {
                //TODO 请求数据失败
                onDataArrivedFailed();
                setRefreshing(false);
            }
        }

        @Override
        public void notNetwork() {
            /**
             * 没网时 做的事情
             */
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity t) {
            super.notNetwork(t);
            /**
             * 没网时 处理某个请求返回的数据
             */
            onNetError();
            // A NetError carries its own message; any other response type falls back to the
            // net_error string.
            if (t instanceof TourListRes) {
                //TODO 请求数据失败
                setRefreshing(false);
                onDataArrivedWithNoNet();
            } else if (t instanceof NetError) {
                showToast(t.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity t) {
            onNetError();
            /**
             *  网络请求超时
             */
            if (t instanceof TourListRes) {
                //TODO 请求数据失败
                setRefreshing(false);
                onDataArrivedFailed();
            } else {
                showToast(getString(R.string.net_error));
            }
        }

    }

    public List<? extends BaseEntity> cardList;

    /**
     * The footer is reset first so that an earlier THE_END or ERROR status does not linger after a
     * refresh. The list is cleared, not appended to, and an empty page shows ll_blank, which also
     * blocks onLoadingMore.
     */
    private void buileUI() {
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);

        if (cardList == null || cardList.size() == 0) {
            clearListDat();
            ll_blank.setVisibility(View.VISIBLE);
            return;
        }
        clearListDat();
        appendListData(cardList);
        onDataArrived();
        ll_blank.setVisibility(View.GONE);
    }


    /**
     * Reports load-more outcomes through the footer status instead of the empty-state view used
     * for page 1.
     */
    class MorePageResponseHandler extends ANetworkResult {
        public Object data;


        public MorePageResponseHandler(Context mContext) {
            super(mContext);
        }

        @Override
        public void onSuccess(BaseEntity object) {
            dialog.dismiss();
            if (object instanceof TourListRes) {
                setRefreshing(false);
                TourListRes response = (TourListRes) object;
                moreCardList = response.getData() == null ? null : response.getData().getCardList();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity object) {
            if (object instanceof TourListRes) {
                //TODO 请求数据失败
                setRefreshing(false);
                // List failures mark the footer ERROR; any other response type shows its message
                // through the dialog.
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                dialog.onDealFailed(object.msg);
            }

        }

        @Override
        public void notNetwork() {
            /**
             * 没网时 做的事情
             */
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity t) {
            super.notNetwork(t);
            /**
             * 没网时 处理某个请求返回的数据
             */
            onNetError();
            // Unlike PageResponseHandler, stops the refresh spinner for every response type.
            setRefreshing(false);
            if (t instanceof TourListRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else if (t instanceof NetError) {
                showToast(t.msg);
            } else {
                showToast(getString(R.string.net_error));
            }

        }

        @Override
        public void connectionTimeOut(BaseEntity t) {
            onNetError();
            setRefreshing(false);
            /**
             *  网络请求超时
             */
            if (t instanceof TourListRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

    }

    /**
     * Holds only the most recently loaded page, not the whole list.
     */
    public List<? extends BaseEntity> moreCardList;

    /**
     * For example, 20 items leave the footer GONE because more pages may follow; 7 items are
     * appended and mark THE_END; 0 items mark THE_END and append nothing.
     */
    protected void buildUIMore() {
        if (moreCardList == null || moreCardList.size() == 0) {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            return;
        }
        if (moreCardList.size() < 20) {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
        } else {
            onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        }
        appendListData(moreCardList);
    }


}
