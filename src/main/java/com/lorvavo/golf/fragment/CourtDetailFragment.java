/*
 * Shows one court's detail page for a single listing tab: a header with banner, name, address and
 * sort and filter controls, above a paged list whose adapter, response class, request action and
 * publish screen are all chosen from the tab id 0 to 8. initConfigs reads the tab and the court id
 * from the arguments. getHeaderView builds the header and applies the tab's filter layout, and
 * initEvents wires the clicks and fires the first requestData. Page-one replies go through
 * PageResponseHandler into buileUI, which replaces the list and fills the header from courtInfo.
 * Later pages go through MorePageResponseHandler into buildUIMore, which appends. The publish
 * button first fetches an InformationRes, then controlDeploy opens the tab's publish activity, and
 * any RESULT_OK that comes back reloads page one.
 */
package com.lorvavo.golf.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestHandle;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListFragment;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.gallery.ImagePagerActivity;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.golf.GolfApplication;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.CourtDescActivty;
import com.lorvavo.golf.activity.CourtDetailActivty;
import com.lorvavo.golf.activity.DeployDringGroundActivty;
import com.lorvavo.golf.activity.DeployGroupCardActivty;
import com.lorvavo.golf.activity.DeployHuijiCardActivty;
import com.lorvavo.golf.activity.DeployRealtimeBookingActivty;
import com.lorvavo.golf.activity.DeployRealtimePlayActivty;
import com.lorvavo.golf.activity.DeployTimerBookingActivty;
import com.lorvavo.golf.activity.DeployTimerPlayActivty;
import com.lorvavo.golf.activity.DeployUsedCardActivty;
import com.lorvavo.golf.adapter.CourtActivityAdapter;
import com.lorvavo.golf.adapter.CourtDetailGroupCardAdapter;
import com.lorvavo.golf.adapter.CourtDetailHuijiCardAdapter;
import com.lorvavo.golf.adapter.CourtDetailRealtimeBookingAdapter;
import com.lorvavo.golf.adapter.CourtDetailRealtimePlayAdapter;
import com.lorvavo.golf.adapter.CourtDetailTimingBookingAdapter;
import com.lorvavo.golf.adapter.CourtDetailUsedCardAdapter;
import com.lorvavo.golf.adapter.CourtPracticeroundBookingAdapter;
import com.lorvavo.golf.entity.CourtActivityBookingBean;
import com.lorvavo.golf.entity.CourtActivityBookingRes;
import com.lorvavo.golf.entity.CourtGroupCardBean;
import com.lorvavo.golf.entity.CourtGroupCardInfoRes;
import com.lorvavo.golf.entity.CourtHuijiCardBean;
import com.lorvavo.golf.entity.CourtHuijiCardInfoRes;
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.CourtPracticeroundBookingBean;
import com.lorvavo.golf.entity.CourtPracticeroundBookingRes;
import com.lorvavo.golf.entity.CourtRealtimeBookingBean;
import com.lorvavo.golf.entity.CourtRealtimeBookingRes;
import com.lorvavo.golf.entity.CourtRealtimePlayBean;
import com.lorvavo.golf.entity.CourtRealtimePlayRes;
import com.lorvavo.golf.entity.CourtTimingBookingBean;
import com.lorvavo.golf.entity.CourtTimingBookingRes;
import com.lorvavo.golf.entity.CourtUsedCardBean;
import com.lorvavo.golf.entity.CourtUsedCardInfoRes;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.TabItemBean;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.golf.utils.OpenLocalMapUtil;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.youth.banner.Banner;
import com.youth.banner.GlideImageLoader;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.transformer.DefaultTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab ids drive several parallel if-chains: getAdapter, getHeaderView, controlDeploy, requestData,
 * requestMoreData, getAction and infomation. Tab 3 is also special-cased in initViews and
 * onListScrollStateChange, and tabs 4 to 6 in showTypeDialog and getType. Adding or renumbering a
 * tab means changing all of these together. An id outside 0 to 8 gets a null adapter, a null
 * response class and an empty action.
 */
public class CourtDetailFragment extends BaseListFragment implements OnBannerClickListener, View.OnClickListener,OnListItemCallBack {

    /**
     * Request codes passed to startActivityForResult by controlDeploy, one per publishing tab.
     * onActivityResult does not check which code came back, so any OK result reloads the list. Tab
     * 3 has no code because controlDeploy opens nothing for it.
     */
    public static final int CODE_DEPLOY_REALTIME_BOOKING = 98; //发布实时预定球场
    public static final int CODE_DEPLOY_TIMER_BOOKING = 97; //发布定时预定球场
    public static final int CODE_DEPLOY_DRIVINGGROUND_BOOKING = 96; //发布练习场预定球场
    public static final int CODE_DEPLOY_GROUP_CARD = 100; //发布次卡
    public static final int CODE_DEPLOY_HUIJI_CARD = 101; //发布会籍卡
    public static final int CODE_DEPLOY_USED_CARD = 102; //发布二手卡
    public static final int CODE_DEPLOY_REALTIME_PLAY = 110; //发布实时约球
    public static final int CODE_DEPLOY_TIMER_PLAY = 111; //发布定时约球

    /**
     * Tab descriptor from the "tab" argument; its getId() value selects every tab-specific
     * behaviour below. initViews, onListScrollStateChange, showTypeDialog and requestData call
     * getId() on it with no null check.
     */
    TabItemBean tabItemBean;

    /**
     * Floating publish button and the only view bound by ButterKnife. It lives in mView, while the
     * header views below are looked up by hand in getHeaderView.
     */
    @BindView(R.id.iv_deploy)
    ImageView iv_deploy;

    /**
     * Header views, all assigned in getHeaderView from the inflated header layout; they stay null
     * until that method runs.
     */
    Banner banner;
    TextView tv_course_name;
    LinearLayout ll_blank;

    LinearLayout ll_call;
    LinearLayout ll_desc;
    TextView tv_course_address;
    LinearLayout ll_location;
    LinearLayout ll_type;
    /**
     * ll_one opens the category menu and keeps the chosen BottomMenu.Option as its tag. ll_two and
     * ll_three are mutually exclusive sort toggles whose selected state getOrderType turns into
     * the order parameter.
     */
    LinearLayout ll_one;
    TextView tv_one;
    LinearLayout ll_two;
    TextView tv_two;
    LinearLayout ll_three;
    TextView tv_three;

    View headerView;
    /**
     * Court whose data is shown. It is read from the "court_id" argument and sent as "id" in list
     * requests and as "court" in the information request.
     */
    long court_id;

    /**
     * Last page-one reply of each kind, stored by PageResponseHandler; only the kind matching the
     * current tab is ever assigned.
     */
    CourtGroupCardInfoRes courtGroupCardInfoRes;
    CourtHuijiCardInfoRes courtHuijiCardInfoRes;
    CourtUsedCardInfoRes courtUsedCardInfoRes;
    CourtRealtimeBookingRes courtRealtimeBookingRes;
    CourtTimingBookingRes courtTimingBookingRes;
    CourtPracticeroundBookingRes courtPracticeroundBookingRes;
    CourtActivityBookingRes courtActivityBookingRes;
    CourtRealtimePlayRes courtRealtimePlayRes;


    /**
     * Court header data from the latest page-one reply. It is null until the first reply arrives,
     * which is why the call, description and location handlers check it.
     */
    public CourtInfo courtInfo;
    /**
     * Items of the latest page one, which buileUI puts in place of the current list contents.
     */
    public List<? extends BaseEntity> cardList;
    /**
     * Items of the latest extra page, which buildUIMore appends. Its size against the page size of
     * 20 decides whether more pages are offered.
     */
    public List<? extends BaseEntity> moreCardList;

    /**
     * Handle of the pending information request. It is kept apart from the list requestHandle, so
     * fetching publish info and loading the list do not cancel each other. A new information
     * request cancels the previous one.
     */
    RequestHandle requestHandle_Infomation;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
        // Both arguments are needed. Without "tab", tabItemBean stays null; without "court_id",
        // getLong returns 0.
        tabItemBean = (TabItemBean)getArguments().getSerializable("tab");
        court_id = getArguments().getLong("court_id");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binds iv_deploy from the fragment's root view, then scales mView through AutoUtils.
        ButterKnife.bind(this,mView);
        AutoUtils.auto(mView);
        // The events tab (id 3) has nothing to publish, so its button starts hidden.
        if(tabItemBean.getId() == 3){
            iv_deploy.setVisibility(View.GONE);
        }else{
            iv_deploy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean getRefreshEnabled() {
        // Pull-to-refresh and load-more are both enabled; they lead to onRefreshing and
        // onLoadingMore below.
        return true;
    }



    @Override
    public boolean getLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onRefreshing() {
        // A pull-to-refresh reloads page one with the current filter and order.
        requestData();
    }

    @Override
    public void onLoadingMore() {
        // Skips paging while the list is empty, so an empty first page never triggers a page-two
        // request; page one comes only from requestData.
        if(listBaseAdapter.getmDataList().size() != 0)
            requestMoreData();
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {
        // Hides the publish button while the list moves and shows it again once scrolling stops
        // (SCROLL_STATE_IDLE). On tab 3 it stays hidden whatever the state.
        if(tabItemBean.getId() == 3){
            iv_deploy.setVisibility(View.GONE);
        }else{
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                iv_deploy.setVisibility(View.VISIBLE);
            }else{
                iv_deploy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // Each tab gets its own adapter over an empty list of its bean type, and each adapter is
        // given this fragment. Tabs 7 and 8 share CourtDetailRealtimePlayAdapter, and tab 8 sets
        // isTimePlay on it. A null tab or an id outside 0 to 8 returns null.
        if(tabItemBean != null){
            if(tabItemBean.getId() == 0){
                CourtDetailRealtimeBookingAdapter adapter = new CourtDetailRealtimeBookingAdapter(mContext);
                List<CourtRealtimeBookingBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 1){
                CourtDetailTimingBookingAdapter adapter = new CourtDetailTimingBookingAdapter(mContext);
                List<CourtTimingBookingBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 2){
                CourtPracticeroundBookingAdapter adapter = new CourtPracticeroundBookingAdapter(mContext);
                List<CourtPracticeroundBookingBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 3){
                CourtActivityAdapter adapter = new CourtActivityAdapter(mContext);
                List<CourtActivityBookingBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 4){
                CourtDetailGroupCardAdapter adapter = new CourtDetailGroupCardAdapter(mContext);
                List<CourtGroupCardBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 5){
                CourtDetailHuijiCardAdapter adapter = new CourtDetailHuijiCardAdapter(mContext);
                List<CourtHuijiCardBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 6){
                CourtDetailUsedCardAdapter adapter = new CourtDetailUsedCardAdapter(mContext);
                List<CourtUsedCardBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 7){
                CourtDetailRealtimePlayAdapter adapter = new CourtDetailRealtimePlayAdapter(mContext);
                List<CourtRealtimePlayBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }else if(tabItemBean.getId() == 8){
                CourtDetailRealtimePlayAdapter adapter = new CourtDetailRealtimePlayAdapter(mContext);
                adapter.isTimePlay = true;
                List<CourtRealtimePlayBean> list = new ArrayList<>();
                adapter.setmDataList(list);
                adapter.fragment = this;
                return adapter;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public OnListItemCallBack getOnListItemCallBack() {
        // Item callbacks come back to this fragment; click and long click do nothing here.
        return this;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onItemInnerClick(View view, Object data, int tag) {
        CourtGroupCardBean bean = (CourtGroupCardBean) data;
    }


    @Override
    public View getHeaderView() {
        // Inflated without a parent. Every header field is assigned here, so initEvents and
        // requestData, which touch these views, depend on this method having run first.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_fragment_coursedetail, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        tv_course_name = (TextView) headerView.findViewById(R.id.tv_course_name);
        ll_call = (LinearLayout) headerView.findViewById(R.id.ll_call);
        ll_desc = (LinearLayout) headerView.findViewById(R.id.ll_desc);
        tv_course_address = (TextView) headerView.findViewById(R.id.tv_course_address);
        ll_location = (LinearLayout) headerView.findViewById(R.id.ll_location);
        ll_type = (LinearLayout) headerView.findViewById(R.id.ll_type);
        ll_one = (LinearLayout) headerView.findViewById(R.id.ll_one);
        ll_two = (LinearLayout) headerView.findViewById(R.id.ll_two);
        ll_three = (LinearLayout) headerView.findViewById(R.id.ll_three);
        tv_one = (TextView) headerView.findViewById(R.id.tv_one);
        tv_two = (TextView) headerView.findViewById(R.id.tv_two);
        tv_three = (TextView) headerView.findViewById(R.id.tv_three);
        ll_blank = (LinearLayout) headerView.findViewById(R.id.ll_blank);
        // The empty-state view gets this fragment as its click listener. onClick has no case for
        // its id, so such a click ends in the default branch.
        ll_blank.setOnClickListener(this);

        // Applies the tab's initial filter bar: which of ll_one, ll_two and ll_three is selected
        // or visible, and what their labels say. This selection is what getOrderType and getType
        // read for the very first request.
        if(tabItemBean != null){
            if(tabItemBean.getId() == 0){
                showShishiBookingView();
            }else if(tabItemBean.getId() == 1){
                showDingshiBookingView();
            }else if(tabItemBean.getId() == 2){
                showPracticeroundView();
            }else if(tabItemBean.getId() == 3){
                showEventsView();
            }else if(tabItemBean.getId() == 4){
                showGroupCardView();
            }else if(tabItemBean.getId() == 5){
                showHuijicardView();
            }else if(tabItemBean.getId() == 6){
                showUsedardView();
            }else if(tabItemBean.getId() == 7){
                showRealimeccompanyView();
            }else if(tabItemBean.getId() == 8){
                showTimeingccompanyView();
            }
        }

        // Scales the finished header through AutoUtils, as initViews does for mView.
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
        // Header listeners are attached here, then page one is requested at once. Both steps use
        // views that exist only after getHeaderView.
        ll_call.setOnClickListener(this);
        ll_desc.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        iv_deploy.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        requestData();
    }

    private void initBanner(List<String> imagesList){
        // Does nothing for a null or empty list, leaving the banner as it was. Images rotate every
        // 3000 ms, and clicks come back to OnBannerClick.
        if (imagesList != null && imagesList.size() != 0) {
            banner.setImages(imagesList)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerClickListener(this)
                    .setDelayTime(3000)
                    .start();
            banner.setIndicatorGravity(6);
            banner.setIndicatoriBottomMargin(AutoUtils.getDisplayHeightValue(90));
            banner.setBannerAnimation(DefaultTransformer.class);
        }
    }

    @Override
    public void OnBannerClick(int postion) {
        // Opens the full-screen gallery with the banner's image list and a start index one below
        // the position the banner reports, so position 1 opens index 0.
        if (banner.getImages() != null) {
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putStringArrayListExtra("media_files", (ArrayList<String>) banner.getImages());
            intent.putExtra("media_index", postion-1);
            mContext.startActivity(intent);
        }
    }


    /**
     * Tab 0 layout: no category filter and ll_two pre-selected, so the first request orders by
     * "release_day".
     */
    private void showShishiBookingView(){
        ll_one.setSelected(false);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        ll_one.setVisibility(View.GONE);
        tv_two.setText("订场有效期");
        tv_three.setText("价格排序");
    }

    /**
     * Tab 1 layout: same selection as tab 0, only the ll_two label differs.
     */
    private void showDingshiBookingView(){
        ll_one.setSelected(false);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        ll_one.setVisibility(View.GONE);
        tv_two.setText("开球时间");
        tv_three.setText("价格排序");
    }

    /**
     * Tab 2 layout: ll_one hidden and ll_two pre-selected, as for tab 0.
     */
    private void showPracticeroundView(){
        ll_one.setSelected(false);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        ll_one.setVisibility(View.GONE);
        tv_two.setText("需求有效期");
        tv_three.setText("价格排序");
    }
    /**
     * Events tab: ll_type is hidden and no sort toggle is selected, so getOrderType yields an
     * empty order.
     */
    private void showEventsView(){
        ll_type.setVisibility(View.GONE);
        ll_one.setSelected(false);
        ll_two.setSelected(false);
        ll_three.setSelected(false);
    }

    /**
     * Card tabs 4, 5 and 6 share this layout. ll_one is shown with the all-categories label and
     * marked selected, ll_two is on and ll_three is off. The matching category options come from
     * showTypeDialog.
     */
    private void showGroupCardView(){
        ll_one.setSelected(true);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        tv_one.setText("全部");
        tv_two.setText("剩余时间排序");
        tv_three.setText("价格排序");
    }

    private void showHuijicardView(){
        ll_one.setSelected(true);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        tv_one.setText("全部");
        tv_two.setText("剩余时间排序");
        tv_three.setText("价格排序");
    }

    private void showUsedardView(){
        ll_one.setSelected(true);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        tv_one.setText("全部");
        tv_two.setText("剩余时间排序");
        tv_three.setText("价格排序");
    }

    /**
     * Tab 7 layout: ll_one hidden and ordering starts from ll_two.
     */
    private void showRealimeccompanyView(){
        ll_one.setSelected(false);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        ll_one.setVisibility(View.GONE);
        tv_two.setText("需求有效期");
        tv_three.setText("价格排序");
    }

    /**
     * Tab 8 layout, identical to tab 7.
     */
    private void showTimeingccompanyView(){
        ll_one.setSelected(false);
        ll_two.setSelected(true);
        ll_three.setSelected(false);
        ll_one.setVisibility(View.GONE);
        tv_two.setText("需求有效期");
        tv_three.setText("价格排序");
    }

    /**
     * Called from PageResponseHandler when the information request succeeds. Opens the tab's
     * publish activity with the court id and the fetched InformationRes, under the tab's request
     * code. Tab 3 and unknown ids open nothing.
     */
    protected void controlDeploy(InformationRes result){
        if(tabItemBean != null){
            if(tabItemBean.getId() == 0){
                Intent intent = new Intent(mContext,DeployRealtimeBookingActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_REALTIME_BOOKING);
            }else if(tabItemBean.getId() == 1){
                Intent intent = new Intent(mContext,DeployTimerBookingActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_TIMER_BOOKING);
            }else if(tabItemBean.getId() == 2){
                Intent intent = new Intent(mContext,DeployDringGroundActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_DRIVINGGROUND_BOOKING);
            }else if(tabItemBean.getId() == 3){
                // events tab has nothing to deploy
            }else if(tabItemBean.getId() == 4){
                Intent intent = new Intent(mContext,DeployGroupCardActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_GROUP_CARD);
            }else if(tabItemBean.getId() == 5){
                Intent intent = new Intent(mContext,DeployHuijiCardActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_HUIJI_CARD);
            }else if(tabItemBean.getId() == 6){
                Intent intent = new Intent(mContext,DeployUsedCardActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_USED_CARD);
            }else if(tabItemBean.getId() == 7){
                Intent intent = new Intent(mContext,DeployRealtimePlayActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_REALTIME_PLAY);
            }else if(tabItemBean.getId() == 8){
                Intent intent = new Intent(mContext,DeployTimerPlayActivty.class);
                intent.putExtra("court_id",court_id);
                intent.putExtra("InformationRes",result);
                startActivityForResult(intent,CODE_DEPLOY_TIMER_PLAY);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // isFastDoubleClick drops a click that comes too soon after the previous one, so no case
        // runs twice from a double tap.
        if(!BaseUtils.isFastDoubleClick()) {
            Intent intent;
            switch (v.getId()) {
                case R.id.ll_call:
                    // Dials only when the court info has arrived and carries a phone number; the
                    // confirmation text embeds that number.
                    if (courtInfo != null && !TextUtils.isEmpty(courtInfo.getTel())) {
                        String title = "确认呼叫电话：" + courtInfo.getTel() + "？";
                        call("提示", title, courtInfo.getTel());
                    }
                    break;
                case R.id.ll_desc:
                    if (courtInfo != null) {
                        intent = new Intent(mContext, CourtDescActivty.class);
                        intent.putExtra("data", courtInfo);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_location:
                    // The app's stored position is passed as the start; goBaiduMap reads the
                    // court's own coordinates.
                    goBaiduMap(GolfApplication.instance.lat, GolfApplication.instance.lng);
                    break;
                case R.id.iv_deploy:
                    // Without a login token the user is sent to LoginActivity. With one,
                    // publishing starts by fetching information, whose result reaches
                    // controlDeploy through PageResponseHandler.
                    if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                        intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        infomation();
                    }
                    break;
                case R.id.ll_one:
                    showTypeDialog();
                    break;
                case R.id.ll_two:
                    // ll_two and ll_three act as a two-way switch. Choosing the unselected one
                    // flips both and reloads page one; tapping the one already selected sends no
                    // request. Example: with ll_two on, tapping ll_three changes the order from
                    // "release_day" to "money".
                    if (!ll_two.isSelected()) {
                        ll_two.setSelected(true);
                        ll_three.setSelected(false);
                        requestData();
                    }
                    break;
                case R.id.ll_three:
                    if (!ll_three.isSelected()) {
                        ll_two.setSelected(false);
                        ll_three.setSelected(true);
                        requestData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Confirmation dialog before dialing. The cancel button has no listener and only closes the
     * dialog.
     */
    private void call(String title,String message,final String phone){
        new AlertDialog.Builder(mContext).setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消",null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public
                    void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        // ACTION_CALL starts only if CALL_PHONE is already granted. Otherwise the
                        // confirmed tap does nothing, because no permission request is made here.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                }).show();

    }

    private void goBaiduMap(double lat,double lng){
        // court location is only known once the detail data has arrived
        if (courtInfo == null)
            return;
        // The start point is the lat and lng passed in, the end point the court's own coordinates,
        // and empty strings go in the name slots.
        OpenLocalMapUtil.openBaiduMap(mContext,lat,lng,"",courtInfo.getLat(),courtInfo.getLng(),"","beijing");
    }


    protected void showTypeDialog() {
        // Offers category options for tabs 4, 5 and 6 only; any other tab gets a menu over an
        // empty list. In each set, option id 0 is the all-categories entry.
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        List<BottomMenu.Option> list = new ArrayList<>();
        if (tabItemBean.getId() == 4) {
            list.add(new BottomMenu.Option("全部", 0));
            list.add(new BottomMenu.Option("球场次卡", 1));
            list.add(new BottomMenu.Option("练习场卡", 2));
        } else if (tabItemBean.getId() == 5) {
            list.add(new BottomMenu.Option("全部", 0));
            list.add(new BottomMenu.Option("个人会籍卡", 1));
            list.add(new BottomMenu.Option("家庭会籍卡", 2));
            list.add(new BottomMenu.Option("公司会籍卡", 3));
        } else if (tabItemBean.getId() == 6) {
            list.add(new BottomMenu.Option("全部", 0));
            list.add(new BottomMenu.Option("球场次卡", 1));
            list.add(new BottomMenu.Option("练习场卡", 2));
        }
        bottomMenu.setOperationList(list);
        bottomMenu.setTitle("请选择类别");
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(final BottomMenu.Option operation) {
                // Keeps the picked Option as ll_one's tag, where getType reads it, shows its name
                // and reloads page one with the new filter.
                bottomMenu.dismiss();
                ll_one.setTag(operation);
                tv_one.setText(operation.getOptName());
                requestData();
            }
        });
    }


    protected void requestData() {
        // Cancels any list request still in flight, including a load-more, so a late older reply
        // cannot overwrite the refreshed list. The empty view stays hidden until buileUI decides
        // again.
        if (requestHandle != null)
            requestHandle.cancel(true);
        ll_blank.setVisibility(View.GONE);
        // Anonymous users send an empty uid; when a token exists, the uid comes from the stored
        // login info.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", String.valueOf(court_id));
        map.put("action", getAction());
        map.put("type",getType());
        map.put("order",getOrderType());
        // Always asks for page 1 with 20 items; buildUIMore uses the same 20 to spot the last
        // page.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(20));
        CourtModel model = new CourtModel(mContext);
        // The response class tells ResponseHandler what to parse the reply into, and the handlers
        // then pick their branch with instanceof on it. Tabs 7 and 8 both parse into
        // CourtRealtimePlayRes.
        Class cl = null;
        if(tabItemBean.getId() == 0){
            cl = CourtRealtimeBookingRes.class;
        }else if(tabItemBean.getId() == 1){
            cl = CourtTimingBookingRes.class;
        }else if(tabItemBean.getId() == 2){
            cl = CourtPracticeroundBookingRes.class;
        }else if(tabItemBean.getId() == 3){
            cl = CourtActivityBookingRes.class;
        }else if(tabItemBean.getId() == 4){
            cl = CourtGroupCardInfoRes.class;
        }else if(tabItemBean.getId() == 5){
            cl = CourtHuijiCardInfoRes.class;
        }else if(tabItemBean.getId() == 6){
            cl = CourtUsedCardInfoRes.class;
        }else if(tabItemBean.getId() == 7){
            cl = CourtRealtimePlayRes.class;
        }else if(tabItemBean.getId() == 8){
            cl = CourtRealtimePlayRes.class;
        }
        requestHandle = model.info(map, new ResponseHandler(new PageResponseHandler(mContext), cl));
    }

    protected void requestMoreData() {
        // Shares requestHandle with requestData, so starting a load-more cancels a refresh still
        // in flight, and the reverse.
        if (requestHandle != null)
            requestHandle.cancel(true);

        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", String.valueOf(court_id));
        map.put("action", getAction());
        map.put("type", getType());
        map.put("order", getOrderType());
        // Asks for the page after the one the list base reports; for example, getListPage() of 1
        // requests page 2. Filter, order and action are rebuilt from the current header state,
        // just as in requestData.
        map.put("page", String.valueOf(getListPage()+1));
        map.put("pageSize", String.valueOf(20));
        CourtModel model = new CourtModel(mContext);
        Class cl = null;
        if(tabItemBean.getId() == 0){
            cl = CourtRealtimeBookingRes.class;
        }else if(tabItemBean.getId() == 1){
            cl = CourtTimingBookingRes.class;
        }else if(tabItemBean.getId() == 2){
            cl = CourtPracticeroundBookingRes.class;
        }else if(tabItemBean.getId() == 3){
            cl = CourtActivityBookingRes.class;
        }else if(tabItemBean.getId() == 4){
            cl = CourtGroupCardInfoRes.class;
        }else if(tabItemBean.getId() == 5){
            cl = CourtHuijiCardInfoRes.class;
        }else if(tabItemBean.getId() == 6){
            cl = CourtUsedCardInfoRes.class;
        }else if(tabItemBean.getId() == 7){
            cl = CourtRealtimePlayRes.class;
        }else if(tabItemBean.getId() == 8){
            cl = CourtRealtimePlayRes.class;
        }
        requestHandle = model.info(map, new ResponseHandler(new MorePageResponseHandler(mContext), cl));
    }

    //类别
    private String getType() {
        // Only card tabs 4, 5 and 6 send a category. No tag yet, or the option with id 0, gives an
        // empty type. Otherwise the option id is sent as text, so picking the option with id 2
        // sends "2".
        if (tabItemBean != null && (tabItemBean.getId() == 4 || tabItemBean.getId() == 5 || tabItemBean.getId() == 6)) {
            if(ll_one.getTag() == null || ((BottomMenu.Option)ll_one.getTag()).getId() == 0){
                return "";
            }else if (ll_one.getTag() != null) {
                BottomMenu.Option option = (BottomMenu.Option) ll_one.getTag();
                return String.valueOf(option.getId());
            }else{
                return "";
            }
        } else
            return "";
    }

    private String getOrderType() {
        // Order follows whichever toggle is selected, checking ll_two first. ll_two gives
        // "release_day", ll_three gives "money", and neither gives an empty string, as on tab 3.
        // The null check covers calls made before getHeaderView has assigned the views.
        if(ll_two != null && ll_three != null){
            if(ll_two.isSelected()){
                return "release_day";
            }else if(ll_three.isSelected()){
                return "money";
            }else {
                return "";
            }
        }else{
            return "";
        }
    }

    private String getAction(){
        // Action code sent with every list request for the tab; infomation sends the same code per
        // tab as its "type".
        if(tabItemBean != null){
            if(tabItemBean.getId() == 0){
                return "4";
            }else if(tabItemBean.getId() == 1){
                return "5";
            }else if(tabItemBean.getId() == 2){
                return "6";
            }else if(tabItemBean.getId() == 3){
                return "10";
            }else if(tabItemBean.getId() == 4){
                return "1";
            }else if(tabItemBean.getId() == 5){
                return "2";
            }else if(tabItemBean.getId() == 6){
                return "3";
            }else if(tabItemBean.getId() == 7){
                return "7";
            }else if(tabItemBean.getId() == 8){
                return "8";
            }
        }
        return "";
    }

    private void infomation() {
        // Cancels only an earlier information request; list requests on requestHandle keep
        // running.
        if (requestHandle_Infomation != null)
            requestHandle_Infomation.cancel(true);
        Map<String, String> map = new HashMap<>();
        if(tabItemBean != null){
            if(tabItemBean.getId() == 0){
                map.put("type", "4");
            }else if(tabItemBean.getId() == 1){
                map.put("type", "5");
            }else if(tabItemBean.getId() == 2){
                map.put("type", "6");
            }else if(tabItemBean.getId() == 3){
                map.put("type", "10");
            }else if(tabItemBean.getId() == 4){
                map.put("type", "1");
            }else if(tabItemBean.getId() == 5){
                map.put("type", "2");
            }else if(tabItemBean.getId() == 6){
                map.put("type", "3");
            }else if(tabItemBean.getId() == 7){
                map.put("type", "7");
            }else if(tabItemBean.getId() == 8){
                map.put("type", "8");
            }
        }
        // Reads the uid without checking the token, so the caller must have confirmed a login
        // first, as the iv_deploy case in onClick does.
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        map.put("court", String.valueOf(court_id));
        CourtModel model = new CourtModel(mContext);
        // Shares PageResponseHandler with page-one loads; its InformationRes branch is what hands
        // the result to controlDeploy.
        requestHandle_Infomation = model.infomation(map, new ResponseHandler(new PageResponseHandler(mContext), InformationRes.class));
    }

    /**
     * Receives replies to requestMoreData. On success it only appends items and sets the footer;
     * courtInfo and the header are left as they were.
     */
    class MorePageResponseHandler extends ANetworkResult {

        public Object data;

        public MorePageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            dialog.dismiss();
            // Every list reply type is handled the same way: stop the refresh indicator, take the
            // page's card list and append it through buildUIMore. A reply of any other type is
            // ignored here.
            if (response instanceof CourtGroupCardInfoRes) {
                CourtGroupCardInfoRes res = (CourtGroupCardInfoRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }else if(response instanceof CourtHuijiCardInfoRes){
                CourtHuijiCardInfoRes res = (CourtHuijiCardInfoRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }else if(response instanceof CourtUsedCardInfoRes){
                CourtUsedCardInfoRes res = (CourtUsedCardInfoRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }else if(response instanceof CourtRealtimeBookingRes){
                CourtRealtimeBookingRes res = (CourtRealtimeBookingRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }else if(response instanceof  CourtTimingBookingRes){
                CourtTimingBookingRes res = (CourtTimingBookingRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }else if(response instanceof CourtPracticeroundBookingRes){
                CourtPracticeroundBookingRes res = (CourtPracticeroundBookingRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }else if(response instanceof CourtActivityBookingRes){
                CourtActivityBookingRes res = (CourtActivityBookingRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }else if(response instanceof CourtRealtimePlayRes){
                CourtRealtimePlayRes res = (CourtRealtimePlayRes) response;
                setRefreshing(false);
                moreCardList = res.getData().getCardList();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity response) {
            // A failed extra page switches the footer to ERROR rather than showing a toast. A
            // reply of any other type goes to the dialog's failure handling with its message.
            if(response instanceof CourtGroupCardInfoRes || response instanceof CourtHuijiCardInfoRes
                    || response instanceof CourtUsedCardInfoRes || response instanceof CourtRealtimeBookingRes
                    || response instanceof CourtTimingBookingRes || response instanceof CourtPracticeroundBookingRes
                    || response instanceof CourtActivityBookingRes || response instanceof CourtRealtimePlayRes){
                setRefreshing(false);
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            }else{
                dialog.onDealFailed(response.msg);
            }
        }

        @Override
        public void notNetwork() {
            // With no reply there is no type to check, so only the shared network-error handling
            // runs.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity response) {
            // Runs the base handling first, then clears the refresh state. List replies mark the
            // footer ERROR; other replies show the NetError message or the generic network-error
            // text.
            super.notNetwork(response);
            onNetError();
            setRefreshing(false);
            if(response instanceof CourtGroupCardInfoRes || response instanceof CourtHuijiCardInfoRes
                    || response instanceof CourtUsedCardInfoRes || response instanceof CourtRealtimeBookingRes
                    || response instanceof CourtTimingBookingRes || response instanceof CourtPracticeroundBookingRes
                    || response instanceof CourtActivityBookingRes || response instanceof CourtRealtimePlayRes){
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            }else if (response instanceof NetError) {
                showToast(response.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity response) {
            // Like the no-network case, but the base method is not called and non-list replies
            // always get the generic text.
            onNetError();
            setRefreshing(false);
            if(response instanceof CourtGroupCardInfoRes || response instanceof CourtHuijiCardInfoRes
                    || response instanceof CourtUsedCardInfoRes || response instanceof CourtRealtimeBookingRes
                    || response instanceof CourtTimingBookingRes || response instanceof CourtPracticeroundBookingRes
                    || response instanceof CourtActivityBookingRes || response instanceof CourtRealtimePlayRes){
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            }else{
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Receives both page-one list replies and the reply from infomation; the reply type decides
     * which path runs.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            dialog.dismiss();
            // List replies store the typed reply, take courtInfo and the page's cards, then
            // rebuild through buileUI. An InformationRes goes to controlDeploy without touching
            // the list.
            if (response instanceof CourtGroupCardInfoRes) {
                setRefreshing(false);
                courtGroupCardInfoRes = (CourtGroupCardInfoRes) response;
                courtInfo = courtGroupCardInfoRes.getData().getCourtInfo();
                cardList = courtGroupCardInfoRes.getData().getCardList();
                buileUI();
            }else if(response instanceof CourtHuijiCardInfoRes){
                setRefreshing(false);
                courtHuijiCardInfoRes = (CourtHuijiCardInfoRes)response;
                courtInfo = courtHuijiCardInfoRes.getData().getCourtInfo();
                cardList = courtHuijiCardInfoRes.getData().getCardList();
                buileUI();
            }else if(response instanceof CourtUsedCardInfoRes){
                setRefreshing(false);
                courtUsedCardInfoRes = (CourtUsedCardInfoRes)response;
                courtInfo = courtUsedCardInfoRes.getData().getCourtInfo();
                cardList = courtUsedCardInfoRes.getData().getCardList();
                buileUI();
            }else if(response instanceof CourtRealtimeBookingRes){
                setRefreshing(false);
                courtRealtimeBookingRes = (CourtRealtimeBookingRes)response;
                courtInfo = courtRealtimeBookingRes.getData().getCourtInfo();
                cardList = courtRealtimeBookingRes.getData().getCardList();
                buileUI();
            }else if(response instanceof CourtTimingBookingRes){
                setRefreshing(false);
                courtTimingBookingRes = (CourtTimingBookingRes) response;
                courtInfo = courtTimingBookingRes.getData().getCourtInfo();
                cardList = courtTimingBookingRes.getData().getCardList();
                buileUI();
            }else if(response instanceof CourtPracticeroundBookingRes){
                setRefreshing(false);
                courtPracticeroundBookingRes = (CourtPracticeroundBookingRes) response;
                courtInfo = courtPracticeroundBookingRes.getData().getCourtInfo();
                cardList = courtPracticeroundBookingRes.getData().getCardList();
                buileUI();
            }else if(response instanceof CourtActivityBookingRes){
                setRefreshing(false);
                courtActivityBookingRes = (CourtActivityBookingRes) response;
                courtInfo = courtActivityBookingRes.getData().getCourtInfo();
                cardList = courtActivityBookingRes.getData().getCardList();
                buileUI();
            }else if(response instanceof CourtRealtimePlayRes){
                setRefreshing(false);
                courtRealtimePlayRes = (CourtRealtimePlayRes)response;
                courtInfo = courtRealtimePlayRes.getData().getCourtInfo();
                cardList = courtRealtimePlayRes.getData().getCardList();
                buileUI();
            }else if(response instanceof InformationRes){
                InformationRes res = (InformationRes)response;
                controlDeploy(res);
            }
        }

        @Override
        public void onFail(BaseEntity response) {
            // Shows the server message for any failure. List replies also report the failed load
            // to the list base and stop refreshing.
            dialog.dismiss();
            if(response instanceof CourtGroupCardInfoRes || response instanceof CourtHuijiCardInfoRes
                    || response instanceof CourtUsedCardInfoRes || response instanceof CourtRealtimeBookingRes
                    || response instanceof CourtTimingBookingRes || response instanceof CourtPracticeroundBookingRes
                    || response instanceof CourtActivityBookingRes || response instanceof CourtRealtimePlayRes){
                showToast(response.msg);
                onDataArrivedFailed();
                setRefreshing(false);
            }else{
                showToast(response.msg);
            }
        }

        @Override
        public void notNetwork() {
            // With no reply to inspect, only the shared network-error path runs.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity response) {
            super.notNetwork(response);
            onNetError();
            // List replies stop refreshing and tell the list base that the load ended with no
            // network. Other replies, such as the information one, only get a toast.
            if(response instanceof CourtGroupCardInfoRes || response instanceof CourtHuijiCardInfoRes
                    || response instanceof CourtUsedCardInfoRes || response instanceof CourtRealtimeBookingRes
                    || response instanceof CourtTimingBookingRes || response instanceof CourtPracticeroundBookingRes
                    || response instanceof CourtActivityBookingRes || response instanceof CourtRealtimePlayRes){
                setRefreshing(false);
                onDataArrivedWithNoNet();
            }else if (response instanceof NetError) {
                showToast(response.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity response) {
            onNetError();
            // A timed-out list load is reported as a failed load; any other reply only gets the
            // generic network-error toast.
            if(response instanceof CourtGroupCardInfoRes || response instanceof CourtHuijiCardInfoRes
                    || response instanceof CourtUsedCardInfoRes || response instanceof CourtRealtimeBookingRes
                    || response instanceof CourtTimingBookingRes || response instanceof CourtPracticeroundBookingRes
                    || response instanceof CourtActivityBookingRes || response instanceof CourtRealtimePlayRes){
                setRefreshing(false);
                onDataArrivedFailed();
            }else{
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Rebuilds from the latest page one. Header text and banner come from courtInfo when it is
     * present, then the list contents are cleared and replaced.
     */
    private void buileUI(){
        if(courtInfo != null){
            if(courtInfo.getCourtBanner() != null && courtInfo.getCourtBanner().size() >0)
                initBanner(courtInfo.getCourtBanner());
            tv_course_name.setText(courtInfo.getName());
            tv_course_address.setText(courtInfo.getAddress());
        }
        // The host must be CourtDetailActivty, or this cast throws. The favorite state is
        // refreshed on every successful page-one load that carries court info.
        CourtDetailActivty courtDetailActivty = (CourtDetailActivty)mContext;
        if(courtInfo != null)
            courtDetailActivty.initFavorite(courtInfo.isIs_favorite());
        // The footer is hidden after page one whether or not the page was full. Further pages are
        // fetched only when onLoadingMore fires on a non-empty list.
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        // A null or empty page clears the list and shows the blank view instead; onDataArrived is
        // called only when there are items.
        if(cardList != null && cardList.size() != 0){
            clearListDat();
            ll_blank.setVisibility(View.GONE);
            appendListData(cardList);
            onDataArrived();
        }else{
            clearListDat();
            ll_blank.setVisibility(View.VISIBLE);
        }
    }

    protected void buildUIMore(){
        // The footer state comes from the extra page's size against the page size of 20. A full
        // page of 20 hides the footer so loading can go on, a page of 7 shows THE_END, and a null
        // or empty page shows THE_END without appending.
        if(moreCardList != null && moreCardList.size() != 0){
            if(moreCardList.size()<20){
                onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            }else{
                onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
            }
            appendListData(moreCardList);
        }else{
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a publish screen reloads page one, so a new listing shows up. The
        // request code is not checked, and cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }
}
