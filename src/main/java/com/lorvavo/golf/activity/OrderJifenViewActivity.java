/*
 * Shows one scorecard for an order as a single-row list under a header. initConfigs takes the
 * serialized scorecard and order id from restored state or the launching intent, and initViews
 * then calls buildUI, which writes the court, start time and stroke total into the header and
 * appends one combined item to the adapter. Refresh and load-more are turned off, so the list
 * never pages. The inner response handler reports success to the caller with RESULT_OK when a
 * JifenInfoRes arrives, and shows toasts on failure or network errors.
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

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.JifenViewAdapter;
import com.lorvavo.golf.entity.JifenInfoRes;
import com.lorvavo.golf.entity.JifenInfoViewItem;
import com.lorvavo.golf.entity.OrderJifenInfoRes;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;

import java.util.ArrayList;

public class OrderJifenViewActivity extends BaseListActivity {


    /**
     * Created in getAdapter; buildUI sets its userName and appends to it, so getAdapter must have
     * run before buildUI.
     */
    JifenViewAdapter adapter;
    /**
     * Header text views, assigned only inside getHeaderView; buildUI writes to them, so the header
     * must be inflated first.
     */
    TextView tv_court_name, tvPlayTime, tv_gan_count;
    View headerView;
    long order_id;
    /**
     * Scorecard read in initConfigs; it may be null, in which case buildUI leaves the header and
     * list empty.
     */
    OrderJifenInfoRes jifenInfoViewRes;

    RequestOptions headeroptions;


    //标题栏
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
        return 0;
    }

    @Override
    public String getTitleString() {
        return "记分";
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
    protected int getContentViewResId() {
        return R.layout.activity_jifen_view;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Restored state is used when it holds the scorecard; otherwise the launching intent's
        // extras are read instead. order_id falls back to 0 when the key is absent.
        if (savedInstanceState == null || !savedInstanceState.containsKey("jifenInfoViewRes")) {
            savedInstanceState = getIntent().getExtras();
        }
        order_id = savedInstanceState.getLong("order_id", 0);
        jifenInfoViewRes = (OrderJifenInfoRes) savedInstanceState.getSerializable("jifenInfoViewRes");

        headeroptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)

                .priority(Priority.HIGH);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // buildUI dereferences adapter and the header views, so it must follow their creation in
        // getAdapter and getHeaderView.
        buildUI();
    }

    /**
     * Turned off because the single row comes from the passed-in scorecard; onRefreshing and
     * onLoadingMore fetch nothing.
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
    public void onListScrollStateChange(RecyclerView view, int scrollState) {

    }

    @Override
    public void onListScrolled(RecyclerView view, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // Each call builds a fresh adapter with an empty list; buildUI later appends the one item.
        adapter = new JifenViewAdapter(mContext);
        adapter.setmDataList(new ArrayList<>());
        return adapter;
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
        // Inflated without a parent; the three text views found here are the ones buildUI fills.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_jifen_view, null);
        tv_court_name = (TextView) headerView.findViewById(R.id.tv_court_name);
        tvPlayTime = (TextView) headerView.findViewById(R.id.tv_play_time);
        tv_gan_count = (TextView) headerView.findViewById(R.id.tv_gan_count);
        AutoUtils.auto(headerView);
        return headerView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void buildUI() {
        // Returns early when no scorecard or no data block was passed. Score_info is not checked,
        // so it must be present whenever data is.
        if (jifenInfoViewRes == null || jifenInfoViewRes.getData() == null) {
            return;
        }
        tv_court_name.setText(jifenInfoViewRes.getData().getScore_info().getCourt());
        tvPlayTime.setText(jifenInfoViewRes.getData().getScore_info().getStart_time());
        // The stroke total gets a unit suffix; for example, a score of 85 shows as 85 followed by
        // that suffix.
        tv_gan_count.setText(jifenInfoViewRes.getData().getScore_info().getScore() + "杆");
        // Builds the one list row: images and score_info come from the score block, and user and
        // share info come from their own blocks.
        JifenInfoViewItem item = new JifenInfoViewItem();
        item.setImages(jifenInfoViewRes.getData().getScore_info().getImages());
        item.setScore_info(jifenInfoViewRes.getData().getScore_info());
        // The adapter's display name comes from score_info's username, not from user_info.
        adapter.userName = jifenInfoViewRes.getData().getScore_info().getUsername();
        item.setUser_info(jifenInfoViewRes.getData().getUser_info());
        item.setShare_info(jifenInfoViewRes.getData().getShare_info());

        // This is the only item appended anywhere in this class, so the list shows a single row.
        appendData(item);

    }

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            // Dismisses the handler's progress dialog before checking the result type.
            dialog.dismiss();
            if (o instanceof JifenInfoRes) {
                // Only a JifenInfoRes marks success for the caller; the empty Intent carries no
                // extras.
                setResult(RESULT_OK, new Intent());
            }

        }

        @Override
        public void onFail(BaseEntity o) {
            dialog.dismiss();
            // Failure dismisses the dialog and shows the message carried by the entity.
            showToast(o.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity o) {
            // Runs the base handling first, then shows the NetError's own message, or the generic
            // net_error string for any other entity.
            super.notNetwork(o);
            onNetError();
            if (o instanceof NetError) {
                showToast(o.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            // Timeouts use the same onNetError path as a lost network, then show the entity's
            // message.
            onNetError();
            showToast(o.msg);
        }
    }


}
