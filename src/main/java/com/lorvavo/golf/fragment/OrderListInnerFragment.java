/*
 * Shows a paged, pull-to-refresh list of one kind of order for one side and runs the buttons on
 * each row. List requests share requestHandle: page one is answered by PageResponseHandler and
 * later pages by MorePageResponseHandler, and each new list request cancels the last. Row actions
 * share requestHandle_action and are built through handler(), which shows the dialog and wraps a
 * PageResponseHandler carrying the row's bean. That handler tells a list page from an action reply
 * only by the reply's class, so getAdapter, getListResClass and getListData must agree on the same
 * action values.
 */
package com.lorvavo.golf.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListFragment;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.OrderCommentEditActivty;
import com.lorvavo.golf.activity.OrderJifenActivity;
import com.lorvavo.golf.activity.OrderJifenViewActivity;
import com.lorvavo.golf.adapter.OrderListBookingAdapter;
import com.lorvavo.golf.adapter.OrderListGroupCardBuyAdapter;
import com.lorvavo.golf.adapter.OrderListHuijiCardAdapter;
import com.lorvavo.golf.adapter.OrderListPlayAdapter;
import com.lorvavo.golf.adapter.OrderListTourAdapter;
import com.lorvavo.golf.adapter.OrderListUsedCardAdapter;
import com.lorvavo.golf.entity.CommentInfoRes;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.JifenInfoRes;
import com.lorvavo.golf.entity.OrderCancelRes;
import com.lorvavo.golf.entity.OrderConfirmRes;
import com.lorvavo.golf.entity.OrderConfirmYudingRes;
import com.lorvavo.golf.entity.OrderDeleteRes;
import com.lorvavo.golf.entity.OrderJifenInfoRes;
import com.lorvavo.golf.entity.OrderListBaseBean;
import com.lorvavo.golf.entity.OrderListBookingBuyRes;
import com.lorvavo.golf.entity.OrderListGroupBuyRes;
import com.lorvavo.golf.entity.OrderListHuijiBuyRes;
import com.lorvavo.golf.entity.OrderListPlayBuyRes;
import com.lorvavo.golf.entity.OrderListTourBuyRes;
import com.lorvavo.golf.entity.OrderListUsedBuyRes;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.golf.model.OrderModel;
import com.lorvavo.golf.model.ScoreModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders of one kind for one side, paged from orders/lists into the kind's adapter. Arguments:
 * mode 0 bought / 1 sold, action 4 booking, 1 group card, 2 membership card, 3 used card,
 * 5 sparring, 6 tour. The rows' buttons arrive as onItemInnerClick tags: 1 delete, 2 share, 3 rate
 * the partner, 4 view the rating, 5 enter the score card, 6 view the score card, 7 call the other
 * side, 8 confirm done, 9 cancel the booking, 10 confirm the booking, 11 call the service.
 */
public class OrderListInnerFragment extends BaseListFragment implements OnListItemCallBack {

    /**
     * Side of the orders, from the arguments with default 0; sent as-is in the list request and
     * handed to every adapter except the group card one.
     */
    int mode;

    /**
     * Order kind, from the arguments with default 4. It picks the adapter, the list reply class
     * and the request's action value; any value other than 1, 2, 3, 5 or 6 falls through to the
     * booking adapter and reply.
     */
    int action;

    /**
     * The row actions go through their own handle, so a list reload does not cancel them.
     */
    RequestHandle requestHandle_action;

    /**
     * Rows of the latest first-page reply, replaced on each refresh and read by buileUI; null when
     * the reply carries no data.
     */
    public List<? extends BaseEntity> dataList;

    /**
     * Rows of the latest later-page reply, read by buildUIMore to decide the footer and what to
     * append.
     */
    public List<? extends BaseEntity> moreDataList;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_orderlist_inner;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
        // getArguments() returns null when no arguments were set, so the fragment must be created
        // with a Bundle before it starts.
        mode = getArguments().getInt("mode", 0);
        action = getArguments().getInt("action", 4);
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(mView);
    }

    @Override
    public boolean getRefreshEnabled() {
        return true;
    }

    @Override
    public boolean getLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onRefreshing() {
        // A pull refresh always reloads from page 1, which replaces every row loaded so far.
        requestData();
    }

    @Override
    public void onLoadingMore() {
        // An empty first page ends paging.
        if (getListCount() == 0) {
            return;
        }
        // Only reached when rows are already shown, so the next page number builds on a loaded
        // first page.
        requestMoreData();
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * Group card orders of both sides are drawn by the buy adapter, the only one for them.
     */
    @Override
    public ListBaseAdapter getAdapter() {
        ListBaseAdapter adapter;
        // The group card branch sets no mode, so that adapter draws bought and sold orders alike.
        if (action == 1) {
            OrderListGroupCardBuyAdapter groupCardAdapter = new OrderListGroupCardBuyAdapter(mContext);
            groupCardAdapter.fragment = this;
            adapter = groupCardAdapter;
        } else if (action == 2) {
            OrderListHuijiCardAdapter huijiCardAdapter = new OrderListHuijiCardAdapter(mContext);
            huijiCardAdapter.fragment = this;
            huijiCardAdapter.mode = mode;
            adapter = huijiCardAdapter;
        } else if (action == 3) {
            OrderListUsedCardAdapter usedCardAdapter = new OrderListUsedCardAdapter(mContext);
            usedCardAdapter.fragment = this;
            usedCardAdapter.mode = mode;
            adapter = usedCardAdapter;
        } else if (action == 5) {
            OrderListPlayAdapter playAdapter = new OrderListPlayAdapter(mContext);
            playAdapter.fragment = this;
            playAdapter.mode = mode;
            adapter = playAdapter;
        } else if (action == 6) {
            OrderListTourAdapter tourAdapter = new OrderListTourAdapter(mContext);
            tourAdapter.fragment = this;
            tourAdapter.mode = mode;
            adapter = tourAdapter;
        } else {
            OrderListBookingAdapter bookingAdapter = new OrderListBookingAdapter(mContext);
            bookingAdapter.fragment = this;
            bookingAdapter.mode = mode;
            adapter = bookingAdapter;
        }
        // Every adapter starts with its own empty list, which buileUI clears and refills and the
        // delete reply searches and edits in place.
        adapter.setmDataList(new ArrayList());
        return adapter;
    }

    /**
     * The reply class of orders/lists for this kind.
     */
    private Class<? extends BaseEntity> getListResClass() {
        // The reply handlers test entities with isInstance against this class to spot a list page,
        // so each action here must map to the same class that getListData unwraps.
        switch (action) {
            case 1:
                return OrderListGroupBuyRes.class;
            case 2:
                return OrderListHuijiBuyRes.class;
            case 3:
                return OrderListUsedBuyRes.class;
            case 5:
                return OrderListPlayBuyRes.class;
            case 6:
                return OrderListTourBuyRes.class;
            default:
                return OrderListBookingBuyRes.class;
        }
    }

    private List<? extends BaseEntity> getListData(BaseEntity entity) {
        // Unwraps the rows from whichever list reply class arrived. Any other class returns null,
        // which buileUI shows as the blank state and buildUIMore as the end of the list.
        if (entity instanceof OrderListGroupBuyRes) {
            return ((OrderListGroupBuyRes) entity).getData();
        } else if (entity instanceof OrderListHuijiBuyRes) {
            return ((OrderListHuijiBuyRes) entity).getData();
        } else if (entity instanceof OrderListUsedBuyRes) {
            return ((OrderListUsedBuyRes) entity).getData();
        } else if (entity instanceof OrderListPlayBuyRes) {
            return ((OrderListPlayBuyRes) entity).getData();
        } else if (entity instanceof OrderListTourBuyRes) {
            return ((OrderListTourBuyRes) entity).getData();
        } else if (entity instanceof OrderListBookingBuyRes) {
            return ((OrderListBookingBuyRes) entity).getData();
        }
        return null;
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
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this reloads page 1 whenever the fragment comes back
        // visible: on resume only if it is shown, and on being shown after it was hidden.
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

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        // After the base class's own loading step, this always ends in a fresh page-1 request.
        super.loadDatas(isNeedDialog);
        requestData();
    }

    private String getUid() {
        // The uid sent with every request is read from the stored login each time, not cached, so
        // it follows a change of account.
        return UserUtils.getLoginInfo(mContext).getData().getUid();
    }

    /**
     * Nothing is asked without a login: the orders tab opens only with one.
     */
    protected void requestData() {
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            return;
        }
        // Cancels any list request still running, page 1 or a later page, so an older reply cannot
        // arrive after the new first page and overwrite it.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        OrderModel model = new OrderModel(mContext);
        // The class passed in beside the handler is the same one PageResponseHandler later tests
        // to recognise this reply as a list page.
        requestHandle = model.orderList(getListParams(1),
                new ResponseHandler(new PageResponseHandler(mContext), getListResClass()));
    }

    protected void requestMoreData() {
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            return;
        }
        // This cancel also drops a page-1 request that is still running, so only the newest list
        // request can deliver rows.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        OrderModel model = new OrderModel(mContext);
        requestHandle = model.orderList(getListParams(getListPage() + 1),
                new ResponseHandler(new MorePageResponseHandler(mContext), getListResClass()));
    }

    private Map<String, String> getListParams(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("mode", String.valueOf(mode));
        map.put("action", String.valueOf(action));
        map.put("page", String.valueOf(page));
        // Page size 20 is repeated in buildUIMore, which treats any shorter page as the last one;
        // change both together.
        map.put("pageSize", String.valueOf(20));
        return map;
    }

    /**
     * The follow-up requests of a row: uid and the order's id.
     */
    private Map<String, String> getOrderParams(OrderListBaseBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        // String.valueOf turns the bean's order id into text, as every value in these request maps
        // must be.
        map.put("order_id", String.valueOf(bean.getOrder_id()));
        return map;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onItemInnerClick(View view, Object data, int tag) {
        // Every row button passes its row bean here, so data must be an OrderListBaseBean or the
        // cast throws before any tag is handled.
        final OrderListBaseBean bean = (OrderListBaseBean) data;
        switch (tag) {
            case 1:
                // Delete, confirm done, cancel and accept first ask the user; the request is built
                // only inside the Runnable, so choosing the negative button sends nothing.
                ask("确认删除该订单？", new Runnable() {
                    @Override
                    public void run() {
                        // handler() runs before this assignment and cancels the previous action,
                        // so only the latest action's reply can come back.
                        requestHandle_action = new OrderModel(mContext).remove(getOrderParams(bean),
                                handler(bean, false, OrderDeleteRes.class));
                    }
                });
                break;
            case 2:
                showSharePicker(bean);
                break;
            case 3:
            // Tags 3 and 4 send the same comment request and differ only in isView, which is true
            // for 4; the reply branch passes it on to the comment screen.
            case 4:
                requestHandle_action = new OrderModel(mContext).comment(getOrderParams(bean),
                        handler(bean, tag == 4, CommentInfoRes.class));
                break;
            case 5:
                // Tags 5 and 6 send the same score request and differ only in the reply class:
                // JifenInfoRes opens the score entry screen, OrderJifenInfoRes the read-only one,
                // so the class alone routes the reply.
                requestHandle_action = new ScoreModel(mContext).info(getOrderParams(bean),
                        handler(bean, false, JifenInfoRes.class));
                break;
            case 6:
                requestHandle_action = new ScoreModel(mContext).info(getOrderParams(bean),
                        handler(bean, false, OrderJifenInfoRes.class));
                break;
            case 7:
                // Calling the other side needs no request: the number comes from the row itself,
                // and a null or empty one only shows a toast.
                if (TextUtils.isEmpty(bean.getMobile())) {
                    showToast("暂无联系电话");
                } else {
                    call(bean.getMobile());
                }
                break;
            case 8:
                ask("确认订单已完成？", new Runnable() {
                    @Override
                    public void run() {
                        // Confirm done (8) and accept booking (10) use the same confirm request;
                        // their different reply classes land in one branch that treats both alike.
                        requestHandle_action = new OrderModel(mContext).confirm(getOrderParams(bean),
                                handler(bean, false, OrderConfirmRes.class));
                    }
                });
                break;
            case 9:
                ask("确认取消该订单？金额将退还给买家", new Runnable() {
                    @Override
                    public void run() {
                        requestHandle_action = new OrderModel(mContext).cancel(getOrderParams(bean),
                                handler(bean, false, OrderCancelRes.class));
                    }
                });
                break;
            case 10:
                ask("确认接受该订单？", new Runnable() {
                    @Override
                    public void run() {
                        requestHandle_action = new OrderModel(mContext).confirm(getOrderParams(bean),
                                handler(bean, false, OrderConfirmYudingRes.class));
                    }
                });
                break;
            case 11:
                // The service number is not on the row, so it is fetched with the information
                // request of type 10 and dialled from the reply.
                Map<String, String> map = new HashMap<>();
                map.put("uid", getUid());
                map.put("type", "10");
                requestHandle_action = new CourtModel(mContext).infomation(map,
                        handler(bean, false, InformationRes.class));
                break;
            default:
                break;
        }
    }

    /**
     * A row action's reply handler: the row's bean travels with it, isView opens the rating read
     * only.
     */
    private ResponseHandler handler(OrderListBaseBean bean, boolean isView, Class<? extends BaseEntity> clazz) {
        // Cancels the previous row action before starting a new one, so two quick taps leave only
        // the later reply.
        if (requestHandle_action != null) {
            requestHandle_action.cancel(true);
        }
        // The dialog shown here is dismissed by PageResponseHandler's onSuccess and onFail.
        dialog.show();
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        // The row bean travels with the handler so the reply can find the row to remove or read
        // its order id.
        pageResponseHandler.data = bean;
        pageResponseHandler.isView = isView;
        // The reply class decides which branch of PageResponseHandler.onSuccess runs for this
        // action.
        return new ResponseHandler(pageResponseHandler, clazz);
    }

    private void ask(String message, final Runnable onConfirm) {
        // The negative button has no listener, so it only closes the dialog and the Runnable never
        // runs.
        new AlertDialog.Builder(mContext).setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onConfirm.run();
                    }
                })
                .show();
    }

    /**
     * Asks before calling. ACTION_CALL needs CALL_PHONE, which the splash screen asks for.
     */
    private void call(final String phone) {
        new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("确认呼叫电话：" + phone + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The permission is checked again when the user taps, since it may have
                        // been refused or revoked since it was asked for; without it only a toast
                        // is shown and no call starts.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            showToast("请允许拨打电话");
                            return;
                        }
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }

    private void showSharePicker(final OrderListBaseBean bean) {
        // Each platform choice in the picker leads to share with its own SHARE_MEDIA value; the
        // bean gives the court named in the title.
        final ShareDialog shareDialog = new ShareDialog(mContext, R.style.picker_dialog);
        shareDialog.setListener(new ShareDialog.ShareTypeSelectedListener() {
            @Override
            public void onShareWeixin() {
                share(shareDialog, bean, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareCircle() {
                share(shareDialog, bean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onShareQQ() {
                share(shareDialog, bean, SHARE_MEDIA.QQ);
            }

            @Override
            public void onShareWeibo() {
                share(shareDialog, bean, SHARE_MEDIA.SINA);
            }
        });
        // The window attributes are changed before show(), making the picker full screen width and
        // docked at the bottom when it appears.
        shareDialog.getWindow().getAttributes().width = screenWidth;
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.show();
    }

    private void share(ShareDialog shareDialog, OrderListBaseBean bean, SHARE_MEDIA shareMedia) {
        // The picker closes first, whichever platform was chosen, before the share screen opens.
        shareDialog.dismiss();
        // The title names the row's court; the text, link and logo are the same for every order.
        new ShareAction(mContext).setPlatform(shareMedia)
                .withTitle("我在" + bean.getCourt() + "打球啦")
                .withText("高尔夫球之家：共享订场、购卡、找球友约球友都方便，你也来试试")
                .withTargetUrl("https://api.appsite.example/html/download")
                .withMedia(new UMImage(mContext, R.mipmap.share_logo))
                .setCallback(umShareListener)
                .share();
    }

    /**
     * One listener for every share: it shows a toast for success, error or cancel, and ignores
     * which platform it was.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Replaces the list with the first page; an empty page shows the blank state.
     */
    private void buileUI() {
        // The footer and the old rows are cleared before the empty check, so an empty reply leaves
        // an empty list with the blank state rather than stale rows.
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        clearListDat();
        if (dataList == null || dataList.size() == 0) {
            onDataArrivedEmpty(getString(R.string.alert_blank));
            return;
        }
        appendListData(dataList);
        onDataArrived();
    }

    /**
     * A page shorter than the 20 asked for is the last one.
     */
    protected void buildUIMore() {
        // A null or empty page marks the end without appending anything.
        if (moreDataList == null || moreDataList.size() == 0) {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            return;
        }
        // For example, a page of 20 rows keeps the footer hidden so paging goes on, while a page
        // of 7 rows is appended and marks THE_END.
        if (moreDataList.size() < 20) {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
        } else {
            onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        }
        appendListData(moreDataList);
    }

    /**
     * The first list page and every row action.
     */
    class PageResponseHandler extends ANetworkResult {
        /**
         * The row bean for action replies, null for list pages; the delete branch looks it up with
         * indexOf in the adapter's list.
         */
        public Object data;
        /**
         * True only for tag 4, passed on so the comment screen opens read-only.
         */
        public boolean isView;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // The dialog is dismissed on every success, whether it was shown for a row action or
            // not.
            dialog.dismiss();
            // The list check comes first; every other branch is picked by the reply's class alone,
            // and a class matching none of them does nothing.
            if (getListResClass().isInstance(entity)) {
                setRefreshing(false);
                dataList = getListData(entity);
                buileUI();
            } else if (entity instanceof OrderDeleteRes) {
                // Removes the row in place instead of reloading: the bean's position is found and
                // its removal animated. A row already gone gives -1 and is skipped, and a list
                // left empty shows the blank state.
                int position = listBaseAdapter.getmDataList().indexOf(data);
                if (position >= 0) {
                    listBaseAdapter.getmDataList().remove(position);
                    listBaseAdapter.notifyItemRemoved(position);
                }
                if (getListCount() == 0) {
                    onDataArrivedEmpty(getString(R.string.alert_blank));
                }
                showToast("删除成功");
            } else if (entity instanceof OrderCancelRes) {
                showToast("订单已取消");
                // Cancel and confirm change the order's state, so the whole list is reloaded from
                // page 1 rather than patching a single row.
                requestData();
            } else if (entity instanceof OrderConfirmRes || entity instanceof OrderConfirmYudingRes) {
                showToast("确认成功");
                requestData();
            } else if (entity instanceof CommentInfoRes) {
                Intent intent = new Intent(mContext, OrderCommentEditActivty.class);
                intent.putExtra("order_id", ((OrderListBaseBean) data).getOrder_id());
                // The reply object itself rides in the Intent, so the reply classes must be
                // Serializable or Parcelable for this putExtra to compile.
                intent.putExtra("commentInfoRes", entity);
                intent.putExtra("isView", isView);
                startActivity(intent);
            } else if (entity instanceof JifenInfoRes) {
                Intent intent = new Intent(mContext, OrderJifenActivity.class);
                intent.putExtra("order_id", ((OrderListBaseBean) data).getOrder_id());
                intent.putExtra("jifenInfoRes", entity);
                startActivity(intent);
            } else if (entity instanceof OrderJifenInfoRes) {
                Intent intent = new Intent(mContext, OrderJifenViewActivity.class);
                intent.putExtra("order_id", ((OrderListBaseBean) data).getOrder_id());
                intent.putExtra("jifenInfoViewRes", entity);
                startActivity(intent);
            } else if (entity instanceof InformationRes) {
                InformationRes informationRes = (InformationRes) entity;
                // Only the first service entry is dialled; missing data, a missing list or an
                // empty list all give the no-number toast.
                if (informationRes.getData() == null || informationRes.getData().getService() == null
                        || informationRes.getData().getService().size() <= 0) {
                    showToast("暂无联系电话");
                    return;
                }
                call(informationRes.getData().getService().get(0).getService());
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            dialog.dismiss();
            // entity.msg is shown for every failure; only a failed list page also stops the
            // refresh and shows the failed state.
            showToast(entity.msg);
            if (getListResClass().isInstance(entity)) {
                setRefreshing(false);
                onDataArrivedFailed();
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            // The base handling runs first; then the list gets its no-network state, while an
            // action shows the NetError message or the generic network text.
            super.notNetwork(entity);
            onNetError();
            if (getListResClass().isInstance(entity)) {
                setRefreshing(false);
                onDataArrivedWithNoNet();
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // A timed-out list page stops the refresh and shows the failed state; any other
            // timeout shows the generic network error.
            onNetError();
            if (getListResClass().isInstance(entity)) {
                setRefreshing(false);
                onDataArrivedFailed();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Pages after the first: a failure marks the footer, the rows stay.
     */
    class MorePageResponseHandler extends ANetworkResult {

        public MorePageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // Only list pages come through this handler, so replies of any other class are
            // ignored.
            if (getListResClass().isInstance(entity)) {
                setRefreshing(false);
                moreDataList = getListData(entity);
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // Any failure keeps the rows already loaded and only sets the footer to ERROR.
            setRefreshing(false);
            onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            // Without a network the footer goes to ERROR in the same way, with no toast of its own
            // here.
            super.notNetwork(entity);
            onNetError();
            setRefreshing(false);
            onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            setRefreshing(false);
            onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
        }
    }
}
