/*
 * Shows the signed-in user's balance in a list header, with a paged list of records below it for
 * whichever of two header tabs is selected; each request sends action 1 for ll_one and action 2
 * for ll_two. requestData loads page 1 through PageResponseHandler, which stores the response and
 * calls buileUI to replace the list. requestMoreData loads the next page through
 * MorePageResponseHandler, which calls buildUIMore to append rows. Both list requests share
 * requestHandle, so starting either one cancels any list request still pending. The withdraw
 * button needs a pay password; a successful check opens a two-option picker that starts
 * WithdrawalsActivity with the balance from the last first-page response.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.entity.WithDrawalsEvent;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.commonui.utils.PasswordDialog;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.MyBalanceWithdrawalsAdapter;
import com.lorvavo.golf.entity.CheckPaypasswordRes;
import com.lorvavo.golf.entity.MyBalanceBillsRes;
import com.lorvavo.golf.entity.MyBalanceWithdrawalsRes;
import com.lorvavo.golf.model.SearchModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额
 */
public class MyBalance extends BaseListActivity implements View.OnClickListener {


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_balance;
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
        return "我的余额";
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
        // Pull-to-refresh is off, so the list reloads only when initEvents, a tab click or a
        // WithDrawalsEvent calls requestData.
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
        // A load-more trigger on an empty list does nothing, because there is no page 1 to
        // continue from.
        if (listBaseAdapter.getmDataList().size() != 0) {
            requestMoreData();
        }
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int state) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // The same adapter serves both tabs and both record response types.
        MyBalanceWithdrawalsAdapter myCollectAdapter = new MyBalanceWithdrawalsAdapter(mContext);
        return myCollectAdapter;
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

        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_balance, null);
        AutoUtils.auto(headerView);

        // These header views are assigned only here, so initEvents, requestData and the response
        // handlers all rely on getHeaderView having run before them.
        tv_balance = (TextView)headerView.findViewById(R.id.tv_balance);
        btn_tixian = (TextView)headerView.findViewById(R.id.btn_tixian);
        ll_one = (LinearLayout)headerView.findViewById(R.id.ll_one);
        ll_two = (LinearLayout)headerView.findViewById(R.id.ll_two);
        ll_blank = (LinearLayout)headerView.findViewById(R.id.ll_blank);

        ll_blank.setOnClickListener(this);

        return headerView;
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

        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        btn_tixian.setOnClickListener(this);

        // The screen opens on the first tab, so the first requestData sends action 1.
        ll_one.setSelected(true);
        ll_two.setSelected(false);

        requestData();
        btn_tixian.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);

        // A withdrawal event resets the screen to the first tab and reloads page 1, which also
        // refreshes the balance text in the header.
        if (mEvent instanceof WithDrawalsEvent){
            ll_one.setSelected(true);
            ll_two.setSelected(false);
            clearListDat();
            notifyDataSetChanged();
            requestData();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // A click that BaseUtils reports as a fast double click is dropped, so one tap cannot
        // start two loads or open two dialogs.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (id) {
                case R.id.ll_one:

                    // The selection must be set before requestData, because requestData reads
                    // ll_one.isSelected() to choose the action.
                    ll_one.setSelected(true);
                    ll_two.setSelected(false);
                    // The list is cleared and redrawn first, so rows from the other tab do not
                    // stay on screen while the new page loads.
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
                case R.id.btn_tixian:
                    // Without a pay password the user is sent to set one; otherwise the password
                    // is collected in a dialog and checked on the server.
                    if (!UserUtils.getLoginInfo(mContext).getData().isHasPayPassword()){
                        Intent intent = new Intent(mContext, BalancePayPwdSetActivity.class);
                        startActivity(intent);
                    }else {
                        final PasswordDialog passwordCashierDialog = new PasswordDialog(mContext);
                        passwordCashierDialog.setOnActionListener(new PasswordDialog.OnActionListener() {
                            @Override
                            public void onAction(String passPassword) {
                                //隐藏虚拟键盘
                                BaseUtils.hideInputMethod(mContext);
                                // The dialog closes at once; the result of the check arrives later
                                // in PageResponseHandler.onSuccess.
                                passwordCashierDialog.dismiss();
                                checkPaypassword(passPassword);
                            }
                        });
                        passwordCashierDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 选择提现方式
     */
    private void showTixianTypePicker() {
        // The option ids 0 and 1 are passed on unchanged as the type extra of WithdrawalsActivity.
        List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option weixinOption = new BottomMenu.Option("微信", 0);
        list.add(weixinOption);
        BottomMenu.Option alipayOption = new BottomMenu.Option("支付宝", 1);
        list.add(alipayOption);

        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                bottomMenu.dismiss();
                    Intent intent = new Intent(mContext, WithdrawalsActivity.class);
                    intent.putExtra("type", operation.getId()); //type: 0微信 1支付宝
                    // The balance arrives as a string and is parsed here, so this relies on a
                    // first-page MyBalanceWithdrawalsRes having been stored; a non-numeric string
                    // makes parseDouble throw NumberFormatException.
                    intent.putExtra("balance", Double.parseDouble(myBalanceWithdrawalsRes.getData().getBalance()));
                    startActivity(intent);
            }
        });
    }

    /**
     * Rows from the latest page-1 response, read by buileUI.
     */
    public List<? extends BaseEntity> dataList;
    /**
     * The latest page-1 withdrawals response; it supplies the header balance and the amount passed
     * to WithdrawalsActivity.
     */
    MyBalanceWithdrawalsRes myBalanceWithdrawalsRes;
    /**
     * Rows from the latest next-page response, read by buildUIMore.
     */
    public List<? extends BaseEntity> moreDataList;
    View headerView;

    TextView tv_balance;
    TextView btn_tixian;
    LinearLayout ll_one;
    LinearLayout ll_two;
    LinearLayout ll_blank;

    protected void checkPaypassword(String payPassword) {

        // Password checks do not use requestHandle, so a list load still in flight keeps running.
        // The uid stays an empty string when no login token is stored.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<String, String>();

        map.put("uid", String.valueOf(uid));
        map.put("password", payPassword);
        SearchModel searchModel = new SearchModel(mContext);
        // The check uses PageResponseHandler, so a CheckPaypasswordRes success opens the
        // withdrawal type picker.
        searchModel.checkPaypassword(map, new ResponseHandler(new PageResponseHandler(mContext), CheckPaypasswordRes.class));
    }


    protected void requestData() {

        // The empty-state view is hidden while loading; buileUI shows it again only if the page
        // comes back empty.
        ll_blank.setVisibility(View.GONE);
        // Cancelling the pending request keeps a late response from the previously selected tab
        // from overwriting this one.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        // Without a stored token, the uid is sent as an empty string.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(uid));
        // Page 1 with 20 rows; buildUIMore uses the same 20 to decide whether more pages exist.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(20));
        SearchModel searchModel = new SearchModel(mContext);

        if (ll_one.isSelected()){
            map.put("action", "1");
        }else {
            map.put("action", "2");
        }
        // The handle is kept so that the next requestData or requestMoreData can cancel this
        // request.
        requestHandle = searchModel.balance(map, new ResponseHandler(new PageResponseHandler(mContext), MyBalanceWithdrawalsRes.class));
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
        // The page number comes from the base list state; for example, if getListPage() returns 2,
        // page 3 is requested.
        map.put("page", String.valueOf(getListPage() + 1));
        map.put("pageSize", String.valueOf(20));
        SearchModel searchModel = new SearchModel(mContext);

        if (ll_one.isSelected()){
            map.put("action", "1");
        }else {
            map.put("action", "2");
        }
        requestHandle = searchModel.balance(map, new ResponseHandler(new MorePageResponseHandler(mContext), MyBalanceWithdrawalsRes.class));
    }

    /**
     * 绘制UI
     */
    private void buileUI() {
        // The header balance always comes from the stored withdrawals response, so a
        // MyBalanceBillsRes page leaves the previously shown balance in place.
        tv_balance.setText(myBalanceWithdrawalsRes.getData().getBalance());
        if (ll_one.isSelected()) {
        } else {
        }
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        // A non-empty page replaces the list and hides the empty view; a null or empty page clears
        // the list and shows ll_blank.
        if (dataList != null && dataList.size() != 0) {
            clearListDat();
            ll_blank.setVisibility(View.GONE);
            appendListData(dataList);
            onDataArrived();
        } else {
            clearListDat();
            ll_blank.setVisibility(View.VISIBLE);
        }
    }

    protected void buildUIMore() {
        if (moreDataList != null && moreDataList.size() != 0) {
            // A short page ends paging: 7 rows sets THE_END, while exactly 20 rows hides the
            // footer so another load can follow. A null or empty page also sets THE_END.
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
            // Only the two list response types are handled; any other entity only closes the
            // loading dialog.
            if (entity instanceof MyBalanceWithdrawalsRes) {
                setRefreshing(false);
                moreDataList = ((MyBalanceWithdrawalsRes) entity).getData().getUserBalanceRecord();
                buildUIMore();
            } else if (entity instanceof MyBalanceBillsRes) {
                setRefreshing(false);
                moreDataList = ((MyBalanceBillsRes) entity).getData();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity entity) {

            // A failed list page shows the error footer so the user can retry; other failures go
            // to the dialog's failure display.
            if (entity instanceof MyBalanceWithdrawalsRes || entity instanceof MyBalanceBillsRes) {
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
            // After a network loss, a list response shows the error footer, a NetError shows its
            // own message, and anything else shows the generic network error string.
            super.notNetwork(entity);
            onNetError();
            setRefreshing(false);
            if (entity instanceof MyBalanceWithdrawalsRes || entity instanceof MyBalanceBillsRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            // A timeout on a list page shows the error footer; any other entity gets the generic
            // network error toast.
            onNetError();
            setRefreshing(false);
            if (entity instanceof MyBalanceWithdrawalsRes || entity instanceof MyBalanceBillsRes) {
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

            // Each of the three response types takes its own path: list pages rebuild the list,
            // and a passed pay password check opens the withdrawal type picker.
            if (entity instanceof MyBalanceWithdrawalsRes) {
                myBalanceWithdrawalsRes = (MyBalanceWithdrawalsRes) entity;
                dataList = myBalanceWithdrawalsRes.getData().getUserBalanceRecord();
                buileUI();
            } else if (entity instanceof MyBalanceBillsRes) {
                MyBalanceBillsRes otherPeopleCommentRes = (MyBalanceBillsRes) entity;
                dataList = otherPeopleCommentRes.getData();
                buileUI();
            }else if (entity instanceof CheckPaypasswordRes) {
                showTixianTypePicker();

            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // Every failure, including a wrong pay password, closes the dialog and shows the
            // server message.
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
