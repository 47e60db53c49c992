/*
 * Shows a paged, vertically scrolling list of the logged-in user's published items, one of nine
 * kinds chosen by the integer "action" intent extra; that value picks the title, the row adapter
 * and the response class each server reply is parsed into. Startup runs initEvents, loadDatas,
 * then requestData for page one; PageResponseHandler stores the reply in dataList, and buileUI
 * replaces the list with it. Scrolling to the end runs requestMoreData; MorePageResponseHandler
 * stores that page in moreDataList, and buildUIMore appends it. Row buttons reach
 * onItemInnerClick, which calls requestDelete. A delete removes the clicked row, and taking an
 * item offline reloads page one. Every request shares requestHandle, so starting one cancels any
 * still pending.
 */
package com.lorvavo.golf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.MyDeployGroupCardAdapter;
import com.lorvavo.golf.adapter.MyDeployHuijiCardAdapter;
import com.lorvavo.golf.adapter.MyDeployPlayAdapter;
import com.lorvavo.golf.adapter.MyDeployRealtimeBookingAdapter;
import com.lorvavo.golf.adapter.MyDeployRoundingAreaBookingAdapter;
import com.lorvavo.golf.adapter.MyDeployTimingBookingAdapter;
import com.lorvavo.golf.adapter.MyDeployTourAdapter;
import com.lorvavo.golf.adapter.MyDeployUsedCardAdapter;
import com.lorvavo.golf.entity.DeleteRes;
import com.lorvavo.golf.entity.MydeployGroupCardRes;
import com.lorvavo.golf.entity.MydeployHuijiCardRes;
import com.lorvavo.golf.entity.MydeployPlayRes;
import com.lorvavo.golf.entity.MydeployRealtimeBookingRes;
import com.lorvavo.golf.entity.MydeployRoundingAreaRes;
import com.lorvavo.golf.entity.MydeployTimingBookingRes;
import com.lorvavo.golf.entity.MydeployTourRes;
import com.lorvavo.golf.entity.MydeployUsedCardRes;
import com.lorvavo.golf.entity.OfflineRes;
import com.lorvavo.golf.model.OrderModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDeployActivity extends BaseListActivity implements OnListItemCallBack {
    /**
     * Kind selector, read once in initConfigs from the "action" extra, defaulting to 0. Values 1
     * to 9 each pick an adapter in getAdapter and a result class in requestData and
     * requestMoreData. It is also sent to the server as the "action" parameter.
     */
    int action;

    /**
     * One title per action value, in the same 1-to-9 order that getAdapter and the request methods
     * use. getTitleString reads it at index action - 1.
     */
    String[] titles = new String[]{"我发布的团购卡", "我发布的会籍卡", "我发布的二手卡", "我发布的实时订场", "我发布的定时预约", "我发布的练习场", "我发布的实时陪打", "我发布的定时陪打", "我发布的旅游"};

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_my_deploy;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.bg_app1;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.bg_app1;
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
        // Maps the 1-based action onto the 0-based array: action 1 gives titles[0] and action 9
        // gives titles[8]. It needs initConfigs to have set action before the title is read.
        return titles[action - 1];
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
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Every later adapter choice and request depends on this value, so it has to be read
        // before the list is built or loaded.
        action = getIntent().getExtras().getInt("action", 0);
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
        // Loads the first page as soon as events are wired. Pull-to-refresh is off, so this and
        // the offline branch are the only callers of requestData.
        loadDatas(true);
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

    /**
     * Builds the row adapter for the current action; it has to agree with the result class that
     * the request methods pick for the same action. Actions 7 and 8 share MyDeployPlayAdapter, and
     * 8 differs only by setting mode to 1. Action 9 also sets mode 1 on its tour adapter. Any
     * value outside 1 to 9 matches no branch, so the method returns null.
     */
    @Override
    public ListBaseAdapter getAdapter() {
        ListBaseAdapter listBaseAdapter = null;
        if(action == 1){
            listBaseAdapter = new MyDeployGroupCardAdapter(mContext);
        }else if(action == 2){
            listBaseAdapter = new MyDeployHuijiCardAdapter(mContext);
        }else if(action == 3){
            listBaseAdapter = new MyDeployUsedCardAdapter(mContext);
        }else if(action == 4){
            listBaseAdapter = new MyDeployRealtimeBookingAdapter(mContext);
        }else if(action == 5){
            listBaseAdapter = new MyDeployTimingBookingAdapter(mContext);
        }else if(action == 6){
            listBaseAdapter = new MyDeployRoundingAreaBookingAdapter(mContext);
        }else if(action == 7){
            listBaseAdapter = new MyDeployPlayAdapter(mContext);
        }else if(action == 8){
            MyDeployPlayAdapter adapter = new MyDeployPlayAdapter(mContext);
            adapter.mode = 1;
            listBaseAdapter = adapter;
        }else if(action == 9){
            MyDeployTourAdapter adapter = new MyDeployTourAdapter(mContext);
            adapter.mode = 1;
            listBaseAdapter = adapter;
        }
        return listBaseAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public OnListItemCallBack getOnListItemCallBack() {
        // Returning the activity itself sends row button clicks to onItemInnerClick below.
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
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        requestData();
    }
    /**
     * Requests page one for the current action and hands the parsed reply to PageResponseHandler.
     * The action-to-class chain mirrors getAdapter. Actions 7 and 8 both parse as MydeployPlayRes,
     * and only the "action" parameter tells the server which set to return.
     */
    private void requestData() {
        // Cancels any pending request, whether a page load or a delete, so that an older reply
        // cannot reach a handler after this one starts.
        if (requestHandle != null)
            requestHandle.cancel(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        params.put("action", String.valueOf(action));
        params.put("page", "1");
        // The page size of 20 must match the 20 that buildUIMore uses to detect the last page.
        params.put("pageSize", String.valueOf(20));
        OrderModel model = new OrderModel(mContext);
        Class resultClass = null;
        if(action == 1){
            resultClass = MydeployGroupCardRes.class;
        }else if(action == 2){
            resultClass = MydeployHuijiCardRes.class;
        }else if(action == 3){
            resultClass = MydeployUsedCardRes.class;
        }else if(action == 4){
            resultClass = MydeployRealtimeBookingRes.class;
        }else if(action == 5){
            resultClass = MydeployTimingBookingRes.class;
        }else if(action == 6){
            resultClass = MydeployRoundingAreaRes.class;
        }else if(action == 7){
            resultClass = MydeployPlayRes.class;
        }else if(action == 8){
            resultClass = MydeployPlayRes.class;
        }else if(action == 9){
            resultClass = MydeployTourRes.class;
        }

        // ResponseHandler parses the reply into resultClass. PageResponseHandler then branches on
        // that runtime type, so the class chosen here decides which success branch runs.
        requestHandle = model.release(params,
                new ResponseHandler(
                        new PageResponseHandler(mContext), resultClass));
    }

    /**
     * Loads the page after the one the base list reports, using the same parameters and class
     * mapping as requestData. For example, if getListPage() returns 1, it sends page "2". Only the
     * handler differs: its reply is appended rather than replacing the list.
     */
    private void requestMoreData() {
        if (requestHandle != null)
            requestHandle.cancel(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        params.put("action", String.valueOf(action));
        params.put("page", String.valueOf(getListPage() + 1));
        params.put("pageSize", String.valueOf(20));
        OrderModel model = new OrderModel(mContext);
        Class resultClass = null;
        if(action == 1){
            resultClass = MydeployGroupCardRes.class;
        }else if(action == 2){
            resultClass = MydeployHuijiCardRes.class;
        }else if(action == 3){
            resultClass = MydeployUsedCardRes.class;
        }else if(action == 4){
            resultClass = MydeployRealtimeBookingRes.class;
        }else if(action == 5){
            resultClass = MydeployTimingBookingRes.class;
        }else if(action == 6){
            resultClass = MydeployRoundingAreaRes.class;
        }else if(action == 7){
            resultClass = MydeployPlayRes.class;
        }else if(action == 8){
            resultClass = MydeployPlayRes.class;
        }else if(action == 9){
            resultClass = MydeployTourRes.class;
        }
        requestHandle = model.release(params,
                new ResponseHandler(
                        new MorePageResponseHandler(mContext), resultClass));
    }

    //第一页的数据解析
    class PageResponseHandler extends ANetworkResult {
        /**
         * The row item attached by requestDelete, used to find that row again once a DeleteRes
         * arrives. It stays null for ordinary page loads, so the delete branch then does nothing.
         */
        public Object data;
        /**
         * Receives the status value (4 or 0) that requestDelete sends with the request.
         */
        public int mode;
        public PageResponseHandler(Context context) {
            super(context);
        }

        /**
         * Branches on the parsed type. Each of the eight list response types keeps the response,
         * copies its data into dataList and rebuilds the list through buileUI. DeleteRes and
         * OfflineRes come only from requestDelete and change the list in place or reload it.
         */
        @Override
        public void onSuccess(BaseEntity result) {
            // Dismisses the progress dialog first, for every reply type, including the delete and
            // offline replies for which requestDelete showed it.
            dialog.dismiss();
            if (result instanceof MydeployHuijiCardRes) {
                setRefreshing(false);
                mydeployHuijiCardRes = (MydeployHuijiCardRes) result;
                dataList = mydeployHuijiCardRes.getData();
                buileUI();
            } else if (result instanceof MydeployUsedCardRes) {
                setRefreshing(false);
                mydeployUsedCardRes = (MydeployUsedCardRes) result;
                dataList = mydeployUsedCardRes.getData();
                buileUI();
            }else if (result instanceof MydeployGroupCardRes) {
                setRefreshing(false);
                mydeployGroupCardRes = (MydeployGroupCardRes) result;
                dataList = mydeployGroupCardRes.getData();
                buileUI();
            }else if (result instanceof MydeployRealtimeBookingRes) {
                setRefreshing(false);
                mydeployRealtimeBookingRes = (MydeployRealtimeBookingRes) result;
                dataList = mydeployRealtimeBookingRes.getData();
                buileUI();
            }else if (result instanceof MydeployTimingBookingRes) {
                setRefreshing(false);
                mydeployTimingBookingRes = (MydeployTimingBookingRes) result;
                dataList = mydeployTimingBookingRes.getData();
                buileUI();
            }else if (result instanceof MydeployRoundingAreaRes) {
                setRefreshing(false);
                mydeployRoundingAreaRes = (MydeployRoundingAreaRes) result;
                dataList = mydeployRoundingAreaRes.getData();
                buileUI();
            }else if (result instanceof MydeployPlayRes) {
                setRefreshing(false);
                mydeployPlayRes = (MydeployPlayRes) result;
                dataList = mydeployPlayRes.getData();
                buileUI();
            }else if (result instanceof MydeployTourRes) {
                setRefreshing(false);
                mydeployTourRes = (MydeployTourRes) result;
                dataList = mydeployTourRes.getData();
                buileUI();
            } else if (result instanceof DeleteRes){
                if(data != null){
                    // Finds the row by the item object the adapter passed in with the click, not
                    // by a stored index. It removes the row from the adapter's list and then calls
                    // notifyItemRemoved with that same position, so the view and the data stay in
                    // step.
                    int position = listBaseAdapter.getmDataList().indexOf(data);
                    listBaseAdapter.getmDataList().remove(position);
                    listBaseAdapter.notifyItemRemoved(position);
                    showToast("删除成功");
                }
            }else if (result instanceof OfflineRes){
                // An offline item is not removed locally. Page one is fetched again, and the list
                // is rebuilt from the server reply.
                requestData();
                showToast("下架成功");
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            dialog.dismiss();
            if (result instanceof MydeployHuijiCardRes
                    || result instanceof MydeployUsedCardRes
                    || result instanceof MydeployGroupCardRes
                    || result instanceof MydeployRealtimeBookingRes
                    || result instanceof MydeployTimingBookingRes
                    || result instanceof MydeployPlayRes
                    || result instanceof MydeployTourRes
                    || result instanceof MydeployRoundingAreaRes
                    || result instanceof MydeployRoundingAreaRes
                    ) {
                showToast(result.msg);
                onDataArrivedFailed();
                setRefreshing(false);
            } else {
                showToast(result.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        /**
         * A list load that found no network switches the list to its no-network state. A NetError
         * shows its own message, and any other entity shows the generic network-error string.
         */
        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
            if (entity instanceof MydeployGroupCardRes
                    || entity instanceof MydeployHuijiCardRes
                    || entity instanceof MydeployUsedCardRes
                    || entity instanceof MydeployRealtimeBookingRes
                    || entity instanceof MydeployTimingBookingRes
                    || entity instanceof MydeployPlayRes
                    || entity instanceof MydeployTourRes
                    || entity instanceof MydeployRoundingAreaRes
                    || entity instanceof MydeployRoundingAreaRes
                    ) {
                setRefreshing(false);
                onDataArrivedWithNoNet();
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        /**
         * On a timeout, a list load is marked as failed. Delete and offline timeouts only show the
         * generic network-error string.
         */
        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            if (entity instanceof MydeployGroupCardRes
                    || entity instanceof MydeployHuijiCardRes
                    || entity instanceof MydeployUsedCardRes
                    || entity instanceof MydeployRealtimeBookingRes
                    || entity instanceof MydeployTimingBookingRes
                    || entity instanceof MydeployPlayRes
                    || entity instanceof MydeployTourRes
                    || entity instanceof MydeployRoundingAreaRes
                    || entity instanceof MydeployRoundingAreaRes
                    ) {
                setRefreshing(false);
                onDataArrivedFailed();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Handles load-more replies. It keeps each page only in moreDataList and never in the per-type
     * fields, and it shows every failure on the load-more footer rather than replacing the whole
     * list.
     */
    class MorePageResponseHandler extends ANetworkResult {

        public Object data;
        public MorePageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // Dismisses the dialog for every reply. Each list type then stores its page in
            // moreDataList and appends it through buildUIMore.
            dialog.dismiss();
            if (result instanceof MydeployHuijiCardRes) {
                setRefreshing(false);
                MydeployHuijiCardRes mydeployHuijiCardRes = (MydeployHuijiCardRes) result;
                moreDataList = mydeployHuijiCardRes.getData();
                buildUIMore();
            } else if (result instanceof MydeployUsedCardRes) {
                setRefreshing(false);
                MydeployUsedCardRes mydeployUsedCardRes = (MydeployUsedCardRes) result;
                moreDataList = mydeployUsedCardRes.getData();
                buildUIMore();
            }else if (result instanceof MydeployGroupCardRes) {
                setRefreshing(false);
                MydeployGroupCardRes mydeployGroupCardRes = (MydeployGroupCardRes) result;
                moreDataList = mydeployGroupCardRes.getData();
                buildUIMore();
            }else if (result instanceof MydeployRealtimeBookingRes) {
                setRefreshing(false);
                MydeployRealtimeBookingRes mydeployRealtimeBookingRes = (MydeployRealtimeBookingRes) result;
                moreDataList = mydeployRealtimeBookingRes.getData();
                buildUIMore();
            }else if (result instanceof MydeployTimingBookingRes) {
                setRefreshing(false);
                MydeployTimingBookingRes mydeployTimingBookingRes = (MydeployTimingBookingRes) result;
                moreDataList = mydeployTimingBookingRes.getData();
                buildUIMore();
            }else if (result instanceof MydeployRoundingAreaRes) {
                setRefreshing(false);
                MydeployRoundingAreaRes mydeployRoundingAreaRes = (MydeployRoundingAreaRes) result;
                moreDataList = mydeployRoundingAreaRes.getData();
                buildUIMore();
            }else if (result instanceof MydeployPlayRes) {
                setRefreshing(false);
                MydeployPlayRes mydeployPlayRes = (MydeployPlayRes) result;
                moreDataList = mydeployPlayRes.getData();
                buildUIMore();
            }else if (result instanceof MydeployTourRes) {
                setRefreshing(false);
                MydeployTourRes mydeployTourRes = (MydeployTourRes) result;
                moreDataList = mydeployTourRes.getData();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // A failed list page sets the footer to ERROR and leaves the rows already shown in
            // place. Any other reply type is passed to the dialog's failure display.
            if (result instanceof MydeployGroupCardRes
                    || result instanceof MydeployHuijiCardRes
                    || result instanceof MydeployUsedCardRes
                    || result instanceof MydeployRealtimeBookingRes
                    || result instanceof MydeployTimingBookingRes
                    || result instanceof MydeployPlayRes
                    || result instanceof MydeployTourRes
                    || result instanceof MydeployRoundingAreaRes
                    || result instanceof MydeployRoundingAreaRes
                    ) {
                setRefreshing(false);
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                dialog.onDealFailed(result.msg);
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
            // Stops the refresh indicator before branching, so it stops for every entity type, not
            // only the list types.
            setRefreshing(false);
            if (entity instanceof MydeployGroupCardRes
                    || entity instanceof MydeployHuijiCardRes
                    || entity instanceof MydeployUsedCardRes
                    || entity instanceof MydeployRealtimeBookingRes
                    || entity instanceof MydeployTimingBookingRes
                    || entity instanceof MydeployPlayRes
                    || entity instanceof MydeployTourRes
                    || entity instanceof MydeployRoundingAreaRes
                    || entity instanceof MydeployRoundingAreaRes
                    ) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            // Same order as notNetwork: the indicator stops before the footer or a toast reports
            // the timeout.
            setRefreshing(false);
            if (entity instanceof MydeployGroupCardRes
                    || entity instanceof MydeployHuijiCardRes
                    || entity instanceof MydeployUsedCardRes
                    || entity instanceof MydeployRealtimeBookingRes
                    || entity instanceof MydeployTimingBookingRes
                    || entity instanceof MydeployPlayRes
                    || entity instanceof MydeployTourRes
                    || entity instanceof MydeployRoundingAreaRes
                    || entity instanceof MydeployRoundingAreaRes
                    ) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                showToast(getString(R.string.net_error));
            }
        }


    }

    // 不分页的时候
    private void buileUI() {
        // Hides the load-more footer first, then clears the list in both branches, so a reload
        // replaces the old rows instead of adding to them. A null or empty page shows the
        // blank-state message in place of rows.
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

    // 分页的时候
    protected void buildUIMore() {
        // 翻页添加数据
        if (moreDataList == null || moreDataList.size() == 0) {
            // A null or empty page means nothing is left, so the footer shows the end and nothing
            // is appended.
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
        } else {
            // A short page is taken as the last one. With 20 rows the footer hides and another
            // load is allowed; with 7 rows the footer shows the end, and the 7 are still appended
            // below.
            if (moreDataList.size() < 20) {
                onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            } else {
                onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
            }
            appendListData(moreDataList);
        }
    }


    /**
     * Rows from the latest first-page reply, set by PageResponseHandler just before buileUI reads
     * it.
     */
    public List<? extends BaseEntity> dataList;

    /**
     * Rows from the latest load-more reply, set by MorePageResponseHandler just before buildUIMore
     * reads it.
     */
    public List<? extends BaseEntity> moreDataList;

    /**
     * These fields hold the latest first-page response of each type, written in
     * PageResponseHandler.onSuccess.
     */
    MydeployHuijiCardRes mydeployHuijiCardRes;

    MydeployUsedCardRes mydeployUsedCardRes;

    MydeployGroupCardRes mydeployGroupCardRes;

    MydeployRealtimeBookingRes mydeployRealtimeBookingRes;
    MydeployTimingBookingRes mydeployTimingBookingRes;
    MydeployRoundingAreaRes mydeployRoundingAreaRes;

    MydeployPlayRes mydeployPlayRes;

    MydeployTourRes mydeployTourRes;

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * The data argument is cast to Object[] holding the action, the card id (both unboxed from
     * Integer) and the row item. Tag 1 sends status 4 at once, with no prompt. Tag 2 first asks
     * for confirmation and sends status 0 only if the user confirms. Other tags are ignored.
     */
    @Override
    public void onItemInnerClick(View view, Object data, int tag) {
        if(tag == 1){
            Object[] params = (Object[]) data;
            requestDelete((Integer) params[0], (Integer) params[1], params[2], 4);
        }else if(tag == 2){
            Object[] params = (Object[]) data;
            new AlertDialog.Builder(mContext).setMessage("确认要下架吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Runs only from the confirm button. The cancel button closes the dialog and
                    // sends nothing.
                    requestDelete((Integer) params[0], (Integer) params[1], params[2], 0);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Sends a status change for one card to releasestatus. The action parameter here comes from
     * the row, not from the field of the same name. Status 4 parses the reply as DeleteRes and
     * status 0 as OfflineRes. These are the types that PageResponseHandler.onSuccess checks for.
     */
    private void requestDelete(int action, int card_id, Object data, int status) {
        dialog.show();
        // Cancelling here also drops any page load still in progress, so a delete and a list load
        // never both deliver a reply.
        if (requestHandle != null)
            requestHandle.cancel(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        params.put("action", String.valueOf(action));
        params.put("card_id", String.valueOf(card_id));
        params.put("status", String.valueOf(status));
        OrderModel model = new OrderModel(mContext);
        Class resultClass = null;
        if(status == 4){
            resultClass = DeleteRes.class;
        }else if(status == 0){
            resultClass = OfflineRes.class;
        }
        // Reuses the page handler so that its DeleteRes and OfflineRes branches handle the reply.
        // The row item is attached so that the delete branch can find and remove that row.
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        pageResponseHandler.data = data;
        pageResponseHandler.mode = status;
        requestHandle = model.releasestatus(params,
                new ResponseHandler(
                        pageResponseHandler, resultClass));
    }
}
