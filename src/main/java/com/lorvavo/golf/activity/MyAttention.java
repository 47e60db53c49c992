/*
 * Shows the signed-in user's followed courts or followed people in one list, with two tabs
 * choosing which. The selected flag on ll_one decides which endpoint requestData and
 * requestMoreData call, and which response class comes back. PageResponseHandler stores a first
 * page in dataList, and buileUI then installs the matching adapter and fills the list.
 * MorePageResponseHandler stores a later page in moreDataList, and buildUIMore appends it and sets
 * the footer state. Each request first cancels whatever is still held in requestHandle, and the
 * follow events "peopleFollowed" and "courtFollowed" reload page one.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.MyAttentionCourtAdapter;
import com.lorvavo.golf.adapter.MyAttentionPeopleAdapter;
import com.lorvavo.golf.entity.MyAttentionCourtRes;
import com.lorvavo.golf.entity.MyAttentionPeopleRes;
import com.lorvavo.golf.model.SearchModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 */
public class MyAttention extends BaseListActivity implements View.OnClickListener, OnListItemCallBack {

    /**
     * Court tab. Its selected flag is what requestData, requestMoreData and buileUI read to decide
     * between courts and people.
     */
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    /**
     * People tab. onItemClick checks its selected flag before casting list items to the people
     * bean.
     */
    @BindView(R.id.ll_two)
    LinearLayout ll_two;

    /**
     * Items from the latest page-one response, either court or people beans depending on the tab.
     * Each success replaces it, and buileUI reads it.
     */
    public List<? extends BaseEntity> dataList;
    /**
     * Items from the latest extra-page response, which buildUIMore reads and appends.
     */
    public List<? extends BaseEntity> moreDataList;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_attention;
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
        return "我的关注";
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
                MyAttention.this.finish();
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

    @Override
    public boolean getRefreshEnabled() {
        // Both refresh and load-more are reported as off, though onRefreshing and onLoadingMore
        // still route to the request methods if called.
        return false;
    }

    @Override
    public boolean getLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onRefreshing() {
        requestData();
    }

    @Override
    public void onLoadingMore() {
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
        // Starts with the court adapter to match the court tab selected in initEvents. buileUI
        // replaces it with a fresh adapter of the right kind once data arrives.
        MyAttentionCourtAdapter adapter = new MyAttentionCourtAdapter(mContext);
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
    protected void initViews() {
        super.initViews();
        // Fills ll_one and ll_two; both stay null until this runs, and initEvents and onClick
        // dereference them.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);

        // The court tab must be marked selected before requestData runs, because requestData reads
        // this flag to choose the endpoint.
        ll_one.setSelected(true);
        ll_two.setSelected(false);
        requestData();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Compares through the string literal, so a null or non-string event simply does not
        // match. Only these two events trigger a page-one reload.
        if ("peopleFollowed".equals(mEvent) || "courtFollowed".equals(mEvent)) {
            requestData();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps that isFastDoubleClick flags as a rapid repeat are dropped. Tapping the tab that is
        // already selected still clears the list and reloads.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (id) {
                case R.id.ll_one:
                    ll_one.setSelected(true);
                    ll_two.setSelected(false);
                    // Empties the list and redraws before the new request, so the previous tab's
                    // items, of a different bean type, are not left showing while it is pending.
                    // onItemClick casts items by the current tab.
                    clearListDat();
                    notifyDataSetChanged();
                    requestData();
                    break;
                case R.id.ll_two:
                    ll_one.setSelected(false);
                    ll_two.setSelected(true);
                    clearListDat();
                    notifyDataSetChanged();
                    requestData();
                    break;
                default:
            }
        }
    }

    /****
     * -----------------------------------------------------数据请求------------------------------------↓
     ******/

    protected void requestData() {
        // Cancels the request kept from an earlier call before this one replaces requestHandle.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // Without a token the uid stays empty and is sent as an empty string. If getUid returned
        // null, String.valueOf would send the text "null".
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        // Always asks for page 1 with 20 items. The same 20 is the last-page threshold in
        // buildUIMore.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(20));
        SearchModel model = new SearchModel(mContext);
        // Court tab sends action "COURT" through courtFavorite, parsed as MyAttentionCourtRes.
        // People tab sends "USER" through peopleFavorite, parsed as MyAttentionPeopleRes. The
        // handlers route on these classes with instanceof.
        if (ll_one.isSelected()){
            map.put("action", "COURT");
            requestHandle = model.courtFavorite(map, new ResponseHandler(new PageResponseHandler(mContext), MyAttentionCourtRes.class));
        }else {
            map.put("action", "USER");
            requestHandle = model.peopleFavorite(map, new ResponseHandler(new PageResponseHandler(mContext), MyAttentionPeopleRes.class));
        }
    }

    private void requestMoreData() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        // Asks for the page after the one getListPage reports; if it reports 1, this sends "2".
        map.put("page", String.valueOf(getListPage() + 1));
        map.put("pageSize", String.valueOf(20));
        SearchModel model = new SearchModel(mContext);
        if (ll_one.isSelected()){
            map.put("action", "COURT");
            requestHandle = model.courtFavorite(map, new ResponseHandler(new MorePageResponseHandler(mContext), MyAttentionCourtRes.class));
        }else {
            map.put("action", "USER");
            requestHandle = model.peopleFavorite(map, new ResponseHandler(new MorePageResponseHandler(mContext), MyAttentionPeopleRes.class));
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Only people entries open a profile, passing the uid, username and image URL under the
        // keys "uid", "user" and "headerUrl". Taps on court entries do nothing.
        if (ll_two.isSelected()){
            MyAttentionPeopleRes.DataBean bean = (MyAttentionPeopleRes.DataBean) getListItem(position);
            Intent intent = new Intent(mContext,OtherPeopleCenterActivity.class);
            intent.putExtra("uid",bean.getUid());
            intent.putExtra("user",bean.getUsername());
            intent.putExtra("headerUrl",bean.getProfile_image_url());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onItemInnerClick(View view, Object data, int tag) {

    }

    /**
     * Builds a new adapter matching the tab before filling it, so court and people beans are never
     * bound by the wrong adapter. It then hides the footer and either loads dataList or shows the
     * alert_blank empty message when the list is null or empty.
     */
    private void buileUI() {
        if (ll_one.isSelected()) {
            resetAdatper(new MyAttentionCourtAdapter(mContext));
        } else {
            resetAdatper(new MyAttentionPeopleAdapter(mContext));
        }
        this.onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        if (this.dataList != null && this.dataList.size() != 0) {
            this.clearListDat();
            this.appendListData(this.dataList);
            this.onDataArrived();
        } else {
            this.clearListDat();
            this.onDataArrivedEmpty(this.getString(R.string.alert_blank));
        }
    }

    /**
     * Fewer than 20 items means the last page. For example, 7 items set THE_END and are appended,
     * while exactly 20 hide the footer so another page can follow. A null or empty page sets
     * THE_END and appends nothing.
     */
    protected void buildUIMore() {
        if (this.moreDataList != null && this.moreDataList.size() != 0) {
            if (this.moreDataList.size() < 20) {
                this.onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            } else {
                this.onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
            }

            this.appendListData(this.moreDataList);
        } else {
            this.onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Handles page-one responses. dialog comes from ANetworkResult and is dismissed on both
     * success and failure.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        public Object data;

        @Override
        public void onSuccess(BaseEntity datas) {
            dialog.dismiss();
            // A success of any other entity type only dismisses the dialog and leaves the list
            // unchanged.
            if (datas instanceof MyAttentionCourtRes) {
                MyAttentionCourtRes otherPeopleJifenRes = (MyAttentionCourtRes) datas;
                dataList = otherPeopleJifenRes.getData();
                buileUI();
            } else if (datas instanceof MyAttentionPeopleRes) {
                MyAttentionPeopleRes otherPeopleCommentRes = (MyAttentionPeopleRes) datas;
                dataList = otherPeopleCommentRes.getData();
                buileUI();
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            dialog.dismiss();
            // Shows the failure message carried by the response; the list keeps whatever it held.
            showToast(baseEntity.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity datas) {
            super.notNetwork(datas);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity datas) {
            // A timeout calls onNetError and also shows the message carried by the entity.
            onNetError();
            showToast(datas.msg);
        }
    }

    /**
     * Handles extra-page responses. It stops the refresh indicator and reports problems through
     * the load-more footer where the entity is a favorites response.
     */
    class MorePageResponseHandler extends ANetworkResult {

        public MorePageResponseHandler(Context context) {
            super(context);
        }

        public Object data;

        @Override
        public void onSuccess(BaseEntity datas) {
            dialog.dismiss();
            if (datas instanceof MyAttentionCourtRes) {
                // Stops the refresh indicator before appending the new page.
                MyAttention.this.setRefreshing(false);
                MyAttentionCourtRes orderRes = (MyAttentionCourtRes) datas;
                moreDataList = orderRes.getData();
                buildUIMore();
            } else if (datas instanceof MyAttentionPeopleRes) {
                MyAttention.this.setRefreshing(false);
                MyAttentionPeopleRes orderRes = (MyAttentionPeopleRes) datas;
                moreDataList = orderRes.getData();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            // A failure typed as either favorites response marks the footer ERROR. Any other
            // entity's message goes to dialog.onDealFailed instead.
            if (baseEntity instanceof MyAttentionCourtRes || baseEntity instanceof MyAttentionPeopleRes) {
                MyAttention.this.setRefreshing(false);
                MyAttention.this.onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                dialog.onDealFailed(baseEntity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity datas) {
            super.notNetwork(datas);
            onNetError();
            MyAttention.this.setRefreshing(false);
            // With a favorites-typed entity the footer shows ERROR. Otherwise a toast shows the
            // NetError's own message or, for other types, the generic net_error string.
            if (!(datas instanceof MyAttentionCourtRes||datas instanceof MyAttentionPeopleRes)) {
                if (datas instanceof NetError) {
                    showToast(datas.msg);
                } else {
                    showToast(getString(R.string.net_error));
                }
            } else {
                MyAttention.this.onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity datas) {
            onNetError();
            MyAttention.this.setRefreshing(false);
            // Same routing as notNetwork, except a non-favorites entity always gets the generic
            // net_error toast.
            if (!(datas instanceof MyAttentionCourtRes||datas instanceof MyAttentionPeopleRes)) {
                showToast(getString(R.string.net_error));
            } else {
                MyAttention.this.onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            }
        }
    }


}
