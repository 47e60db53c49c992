/*
 * Lists the courts of one city, either for picking a court to return to the caller or, in ranking
 * mode, for opening ranking results. initConfigs takes the city, title and isRanking flag from the
 * saved state when it holds a city, otherwise from the launching intent. requestCourtListResult
 * queries courts only when a city is known. The inner PageResponseHandler stores a CourtListRes in
 * courtList, and buileUI swaps the rows. In ranking mode a header with the city name opens that
 * city's results and a tapped row opens that court's results; otherwise the tapped court and the
 * city are returned with RESULT_OK.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.entity.CityBean;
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
 * 选择球场填充界面
 */
public class CourtListSelectActivity extends BaseListActivity implements OnListItemCallBack {


    /*城市*/
    CityBean cityBean;
    /**
     * Top bar text; it falls back to the default 选择球场 when no title is passed.
     */
    String title;
    /**
     * Chooses between returning the picked court and opening ranking results, and also decides
     * whether a header is built.
     */
    private boolean isRanking;

    public CourtListSelectActivity() {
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
        return title;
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
     * Refresh and load more are off because one request with no paging parameter loads the whole
     * list.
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

    /**
     * City label inside the ranking header; it is assigned only when getHeaderView builds that
     * header.
     */
    TextView tv_city;

    @Override
    public View getHeaderView() {
        View view = null;
        // Outside ranking mode no header is built and null is returned. In ranking mode cityBean
        // must already be set by initConfigs, because its region name fills the label and the city
        // is passed on when the header is tapped.
        if (isRanking) {
            view = LayoutInflater.from(mContext).inflate(R.layout.header_courtlist_select, null);
            AutoUtils.auto(view);
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            tv_city.setText(cityBean.getRegion_name());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RankingResultActivty.class);
                    intent.putExtra("city", cityBean);
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // A saved bundle without a city falls back to the intent extras just as a missing bundle
        // does, so all three values below come from one source.
        if (savedInstanceState == null || !savedInstanceState.containsKey("city")) {
            Intent intent = getIntent();
            savedInstanceState = intent.getExtras();
        }
        cityBean = (CityBean) savedInstanceState.getSerializable("city");
        title = savedInstanceState.getString("title", "选择球场");
        // Using the field as the default keeps it false unless a value is supplied.
        isRanking = savedInstanceState.getBoolean("isRanking", isRanking);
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
        requestCourtListResult();
    }


    protected void requestCourtListResult() {
        // Without a city no request is made and the list stays empty. Any earlier request still
        // running is cancelled first, so only the latest reply fills the list. Only the region id
        // is sent, with no court type.
        if (cityBean != null) {
            if (requestHandle != null) {
                requestHandle.cancel(true);
            }
            Map<String, String> map = new HashMap<>();
            map.put("city", String.valueOf(cityBean.getRegion_id()));
            CourtModel model = new CourtModel(mContext);
            this.requestHandle = model.courtList(map, new ResponseHandler(new PageResponseHandler(mContext), CourtListRes.class));
        }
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
        // The item comes from the adapter rows that buileUI filled from courtList.
        CourtHomeBean item = (CourtHomeBean) getListItem(position);
        if (!isRanking) {
            // Selection mode hands both the court and its city back to the calling activity and
            // closes this screen.
            Intent i = new Intent();
            i.putExtra("court", item);
            i.putExtra("city", cityBean);
            setResult(RESULT_OK, i);
            finish();
        } else {
            // Ranking mode keeps this screen open and shows the ranking results for the tapped
            // court.
            Intent i = new Intent(mContext, RankingResultActivty.class);
            i.putExtra("court", item);
            startActivity(i);
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onItemInnerClick(View view, Object object, int type) {

    }

    /**
     * Unlike the city court list, a null or empty result only clears the rows; no blank message is
     * shown and onDataArrived is not called.
     */
    private void buileUI() {
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        if (courtList == null || courtList.size() == 0) {
            clearListDat();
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
         * A CourtListRes replaces courtList and rebuilds the rows; other entity types only close
         * the dialog.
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
         * A failed request closes the dialog and leaves the existing rows in place.
         */
        @Override
        public void onFail(BaseEntity baseEntity) {
            dialog.dismiss();
        }

        /**
         * Both no-network cases and a timeout report through onNetError; the entity variant runs
         * the base handling first.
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
