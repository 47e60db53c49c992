/*
 * Shows the user's system notifications as a paged list and marks a message read when it is
 * tapped. loadDatas requests page 1 from MessageModel.system, and its PageResponseHandler replaces
 * the list through buileUI. onLoadingMore asks for the page after getListPage(), and
 * MorePageResponseHandler appends it through buildUIMore. A tap stores the row in clickPosition,
 * then report() sends MessageModel.read with a PageResponseHandler that carries the bean and row;
 * its ReportRes branch updates that row. All requests share requestHandle, and both list loads
 * cancel whatever it points at before starting.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.entity.LoginRes;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.AdapterSystemNotifationList;
import com.lorvavo.golf.entity.MessageNotifationRes;
import com.lorvavo.golf.entity.ReportRes;
import com.lorvavo.golf.model.MessageModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSystemNotifationActivity extends BaseListActivity implements View.OnClickListener, OnListItemCallBack {
    /**
     * Row tapped last. It is handed to the read-mark request made for that tap.
     */
    int clickPosition;
    /**
     * Items of the latest page-1 response; buileUI reads it, and null or empty leads to the blank
     * state.
     */
    public List<? extends BaseEntity> dataList;

    /**
     * Items of the latest load-more response, read by buildUIMore to decide whether more pages
     * remain.
     */
    public List<? extends BaseEntity> moreDataList;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_message;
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
    public String getTitleString() {
        return "消息";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // The first page is fetched as soon as events are set up, with false passed to the base
        // loadDatas as isNeedDialog.
        loadDatas(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public boolean getRefreshEnabled() {
        // Pull-to-refresh is turned off, although onRefreshing still reloads page 1 whenever it is
        // called.
        return false;
    }

    @Override
    public boolean getLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onRefreshing() {
        loadDatas(false);
    }

    @Override
    public void onLoadingMore() {
        loadMoreDatas();
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // A new adapter is built on every call.
        AdapterSystemNotifationList adapter = new AdapterSystemNotifationList(mContext);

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

    /**
     * Asks for page 1 with 20 rows. uid is empty when no token is stored; otherwise it is the
     * logged-in user's uid.
     */
    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);

        // Whatever request requestHandle points at, whether a list load or a read report, is
        // cancelled before the new request replaces it.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            LoginRes loginRes = UserUtils.getLoginInfo(mContext);
            uid = loginRes.getData().getUid();
        }
        MessageModel model = new MessageModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", "1");
        // This page size of 20, the one in loadMoreDatas and the 20 in buildUIMore's end test must
        // stay equal, or a full page could be taken as the last one.
        params.put("pageSize", String.valueOf(20));
        requestHandle = model.system(params, new ResponseHandler(new PageResponseHandler(mContext), MessageNotifationRes.class));
    }

    /**
     * Requests the page after getListPage(); for example, with getListPage() at 1 it sends page 2.
     * Results go to MorePageResponseHandler, which appends rather than replaces.
     */
    protected void loadMoreDatas() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            LoginRes loginRes = UserUtils.getLoginInfo(mContext);
            uid = loginRes.getData().getUid();
        }
        MessageModel model = new MessageModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(getListPage() + 1));
        params.put("pageSize", String.valueOf(20));
        requestHandle = model.system(params, new ResponseHandler(new MorePageResponseHandler(mContext), MessageNotifationRes.class));
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // clickPosition must be set before report(), because report copies it into the handler it
        // creates.
        MessageNotifationRes.DataBean dataBean = (MessageNotifationRes.DataBean) getListItem(position);
        clickPosition = position;
        report(dataBean);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onItemInnerClick(View view, Object data, int tag) {

    }


    /**
     * Replaces the whole list with dataList. The footer is hidden and the rows are cleared, then
     * either the alert_blank message or the new rows are shown.
     */
    private void buileUI() {
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);

        if (dataList == null || dataList.size() == 0) {
            clearListDat();
            onDataArrivedEmpty(getString(R.string.alert_blank));
        } else {
            clearListDat();
            appendListData(dataList);

            onDataArrived();
        }
    }

    /**
     * Appends a further page and sets the footer. An empty page or one under 20 rows marks
     * THE_END, while a full page hides the footer so loading can continue. Example: 13 rows are
     * appended with THE_END; 20 rows are appended with GONE.
     */
    protected void buildUIMore() {

        if (moreDataList == null || moreDataList.size() == 0) {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);

        } else {

            if (moreDataList.size() < 20) {
                onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            } else {
                onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
            }

            appendListData(moreDataList);
        }
    }


    /**
     * ---------------------------------回调----------------------------------
     */

    /**
     * 消息列表及标记已读
     */
    class PageResponseHandler extends ANetworkResult {
        /**
         * The DataBean being marked read. Only report() sets it and the ReportRes branch casts it,
         * so ReportRes responses must come through the handler built in report().
         */
        public Object data;
        /**
         * Row of the bean being marked read. Only report() sets it.
         */
        public int position;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            dialog.dismiss();
            if (entity instanceof MessageNotifationRes) {
                MessageNotifationRes otherPeopleJifenRes = (MessageNotifationRes) entity;
                dataList = otherPeopleJifenRes.getData();
                buileUI();

            } else if (entity instanceof ReportRes) {
                ((MessageNotifationRes.DataBean) data).setStatus(2);
                // On a successful read report, the bean in data gets status 2 locally and the row
                // at position is redrawn.
                updateItem(position);
            }


        }

        @Override
        public void onFail(BaseEntity entity) {
            // A failure of either request dismisses the dialog and shows the entity's message.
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
            onNetError();

        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // Timeouts show the net error state plus the entity's message.
            onNetError();
            showToast(entity.msg);
        }
    }

    /**
     * 分页
     */
    class MorePageResponseHandler extends ANetworkResult {
        public Object data;

        public MorePageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            dialog.dismiss();
            if (entity instanceof MessageNotifationRes) {
                MessageNotifationRes otherPeopleJifenRes = (MessageNotifationRes) entity;

                // Clears any refresh indicator before the new page is appended.
                setRefreshing(false);
                moreDataList = otherPeopleJifenRes.getData();
                buildUIMore();
            }

        }

        @Override
        public void onFail(BaseEntity entity) {
            // A failed page load sets the footer to ERROR; any other entity type goes to the
            // dialog's failure display with its message.
            if (entity instanceof MessageNotifationRes) {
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

        /**
         * Besides the net error state, a page response sets the footer to ERROR, a NetError shows
         * its own message, and anything else shows the generic net_error text.
         */
        @Override
        public void notNetwork(final BaseEntity entity) {
            super.notNetwork(entity);

            onNetError();
            setRefreshing(false);
            if (entity instanceof MessageNotifationRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        /**
         * Matches notNetwork(entity), except that a NetError also gets the generic net_error text.
         */
        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            setRefreshing(false);
            if (entity instanceof MessageNotifationRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {

                showToast(getString(R.string.net_error));
            }
        }
    }


    /**
     * ---------------------------------网络请求---------------------------------------------------
     * 标记消息已读
     */
    private void report(MessageNotifationRes.DataBean dataBean) {
        // Sends the read mark for one message: uid is filled as in loadDatas, plus the message id.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            LoginRes loginRes = UserUtils.getLoginInfo(mContext);
            uid = loginRes.getData().getUid();
        }
        MessageModel model = new MessageModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("id", String.valueOf(dataBean.getId()));
        // Each tap gets a fresh handler holding its own bean and row, so a later tap does not
        // change which row this response updates. Example: tapping row 4 sends that bean's id, and
        // on success row 4 is redrawn with status 2.
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        pageResponseHandler.data = dataBean;
        pageResponseHandler.position = clickPosition;
        // Unlike the list loads, this does not cancel first; it only replaces requestHandle, so a
        // following list load cancels this read request if it is still pending.
        requestHandle = model.read(params, new ResponseHandler(pageResponseHandler, ReportRes.class));
    }


}
