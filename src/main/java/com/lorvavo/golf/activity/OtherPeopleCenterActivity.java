/*
 * Shows another user's profile page: a header with avatar, background, gender, rating, ranks and
 * tags, above a paged list that switches between that user's score records and reviews through two
 * tabs. initConfigs reads uid, user and headerUrl from saved state or intent extras, and compares
 * uid with the logged-in user's uid to set isMy, which hides the report and favorite buttons and
 * changes the tab labels. initEvents starts requestBaseInfo and requestData in parallel. Responses
 * come back to PageResponseHandler (profile, first list page, favorite toggle, complaint) or
 * MorePageResponseHandler (later pages), which dispatch by response class to buildHeader, buileUI
 * or buildUIMore. A LoginEvent reruns the identity check and both requests.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestHandle;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.OtherPeopleCommentAdapter;
import com.lorvavo.golf.adapter.OtherPeopleJifenAdapter;
import com.lorvavo.golf.adapter.SearchKeyAdapter;
import com.lorvavo.golf.entity.CollectionRes;
import com.lorvavo.golf.entity.KeyBean;
import com.lorvavo.golf.entity.OtherPeopleBaseInfo;
import com.lorvavo.golf.entity.OtherPeopleCommentRes;
import com.lorvavo.golf.entity.OtherPeopleJifenRes;
import com.lorvavo.golf.entity.TousuRes;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.golf.model.SearchModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 他人的个人中心页面
 * <p>
 * 参数: uid（用户ID）、user（用户名）、headerUrl（头像地址）
 */

public class OtherPeopleCenterActivity extends BaseListActivity implements OnListItemCallBack, View.OnClickListener {
    /**
     * Items from the last successful first-page list response, whichever tab it belonged to;
     * buileUI reads it and each new first-page response replaces it.
     */
    public List<? extends BaseEntity> dataList;
    /**
     * Items from the most recent load-more response; buildUIMore appends them to the list already
     * shown.
     */
    public List<? extends BaseEntity> moreDataList;
    ImageView iv_header;
    TextView tv_username;
    ImageView iv_gender;
    TextView tv_pingjun_count;
    RatingBar bar_star;
    TextView tv_lastest_court_ranking;
    TextView tv_lastest_localcourt_ranking;
    TextView tv_lastest_whole_ranking;
    TagCloudLayout lv_tag;
    LinearLayout ll_one;
    LinearLayout ll_two;
    LinearLayout ll_blank;
    RelativeLayout rl_header;
    ImageView iv_bg;
    TextView tab_one;
    TextView tab_two;
    /**
     * Glide options for the avatar, with a default header image as placeholder and error image;
     * built in initConfigs.
     */
    RequestOptions headeroptions;
    /**
     * Glide options for background images, with a generic image as placeholder and error image.
     */
    RequestOptions options;
    /**
     * In-flight request handles, one per request kind; starting a new request of a kind cancels
     * the pending one held here.
     */
    RequestHandle requestHandle_jubao;
    RequestHandle requestHandle_baseinfo;
    RequestHandle requestHandle_favorite;
    /**
     * These ButterKnife-bound views sit in the activity layout itself, not in the header view, so
     * they are bound from the activity.
     */
    @BindView(R.id.iv_info)
    ImageView ivInfo;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    /**
     * ta的uid
     */
    int uid;

    /**
     * Username from the extras; used as the page title and passed to the score adapter.
     */
    String urserName;
    /**
     * Created anew on every buildHeader call and set as the tag layout's adapter there.
     */
    SearchKeyAdapter searchKeyAdapter;
    /**
     * Avatar URL from the extras; only the score adapter in buileUI receives it, while the header
     * avatar comes from the profile response.
     */
    String headerUrl;
    /**
     * True when a login token exists and the logged-in uid equals uid; set in initConfigs and on
     * LoginEvent, and nothing here sets it back to false.
     */
    private boolean isMy;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_otherpeople_center;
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
        // Comes from the "user" extra, so the title is null when that extra is missing.
        return urserName;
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
    public boolean getRefreshEnabled() {
        return true;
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
        // Page two and later are only requested once the list already holds items, so an empty
        // list never triggers a load-more request.
        if (listBaseAdapter.getmDataList().size() != 0) {
            requestMoreData();
        }
    }

    @Override
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        // The score adapter comes first because the score tab starts selected; buileUI swaps in a
        // new adapter on every first-page response.
        OtherPeopleJifenAdapter adapter = new OtherPeopleJifenAdapter(mContext);
        adapter.userName = urserName;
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
        // The header is inflated without a parent. initViews, initEvents and requestData use the
        // fields assigned here (rl_header, iv_bg, ll_one, ll_blank), so they rely on these lookups
        // having run first.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_otherpeople_center, null);
        AutoUtils.auto(view);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);//头像
        tv_username = (TextView) view.findViewById(R.id.tv_username);//昵称
        iv_gender = (ImageView) view.findViewById(R.id.iv_gender);//性别
        tv_pingjun_count = (TextView) view.findViewById(R.id.tv_pingjun_count);//次评价
        bar_star = (RatingBar) view.findViewById(R.id.bar_star);//评分
        tv_lastest_court_ranking = (TextView) view.findViewById(R.id.tv_lastest_court_ranking);//当前球场排行
        tv_lastest_localcourt_ranking = (TextView) view.findViewById(R.id.tv_lastest_localcourt_ranking);//当前城市排行
        tv_lastest_whole_ranking = (TextView) view.findViewById(R.id.tv_lastest_whole_ranking);//总排行
        lv_tag = (TagCloudLayout) view.findViewById(R.id.lv_tag);//标签
        ll_one = (LinearLayout) view.findViewById(R.id.ll_one);//记分选项卡
        ll_two = (LinearLayout) view.findViewById(R.id.ll_two);//评价选项卡
        tab_one = (TextView) view.findViewById(R.id.tab_one);
        tab_two = (TextView) view.findViewById(R.id.tab_two);
        rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);//背景图
        ll_blank = (LinearLayout) view.findViewById(R.id.ll_blank);//空白
        // Clicks on the empty placeholder reach onClick, which has no case for its id and falls to
        // the default branch.
        ll_blank.setOnClickListener(this);
        // The labels follow isMy at the moment the header is built; onEventReceive does not change
        // them after a login.
        if (isMy) {
            tab_one.setText("我的记分");
            tab_two.setText("我的评价");
        } else {
            tab_one.setText("Ta的记分");
            tab_two.setText("Ta的评价");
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
        headeroptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_image_default)
                .error(R.mipmap.icon_image_default)
                .priority(Priority.HIGH);
        // Saved state is only used when it carries a uid; otherwise every value is read from the
        // launching intent's extras.
        if (savedInstanceState == null || !savedInstanceState.containsKey("uid")) {
            savedInstanceState = getIntent().getExtras();
        }
        // uid defaults to 0 when the key is absent.
        uid = savedInstanceState.getInt("uid", 0);
        urserName = savedInstanceState.getString("user");
        headerUrl = savedInstanceState.getString("headerUrl");
        // The comparison needs a token; the stored login uid is a string and is parsed to an int
        // to match uid.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            if (uid == Integer.parseInt(UserUtils.getLoginInfo(mContext).getData().getUid())) {
                isMy = true;
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        ButterKnife.bind(this);
        findViewById(R.id.ll_top).setFocusableInTouchMode(true);
        findViewById(R.id.ll_top).requestFocus();
        // measure(0, 0) passes UNSPECIFIED specs, so the header is measured at its natural size,
        // and the background image is given that same height.
        rl_header.measure(0, 0);
        iv_bg.getLayoutParams().height = rl_header.getMeasuredHeight();
        // On one's own page, the report and favorite buttons are hidden and the background comes
        // from the stored login info. buildHeader may later replace it with the server's image.
        if (isMy) {
            llInfo.setVisibility(View.GONE);
            llCollection.setVisibility(View.GONE);
            String bg_image = UserUtils.getLoginInfo(mContext).getData().getBackground_image();//背景图
            if (!TextUtils.isEmpty(bg_image)) {
                Glide.with(this)
                        .load(bg_image)
                        .apply(options)
                        .into(iv_bg);
            }
        } else {
            llInfo.setVisibility(View.VISIBLE);
            llCollection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llInfo.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        // The score tab is selected before any request because requestData and requestMoreData
        // read ll_one.isSelected() to choose the endpoint.
        ll_one.setSelected(true);
        ll_two.setSelected(false);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        // The profile and list requests run in parallel on separate handles; each response is
        // routed by its class, so their order does not matter.
        requestBaseInfo();
        requestData();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // After a login, the same identity check as initConfigs runs. Both requests are then
        // reissued so that my_uid and login_uid carry the new user.
        if (mEvent instanceof LoginEvent) {
            //判断是否是本人
            if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                if (uid == Integer.parseInt(UserUtils.getLoginInfo(mContext).getData().getUid())) {
                    isMy = true;
                }
            }
            if (isMy) {
                llInfo.setVisibility(View.GONE);
                llCollection.setVisibility(View.GONE);
                String bg_image = UserUtils.getLoginInfo(mContext).getData().getBackground_image();//背景图
                if (!TextUtils.isEmpty(bg_image)) {
                    Glide.with(this)
                            .load(bg_image)
                            .apply(options)
                            .into(iv_bg);
                }
            } else {
                llInfo.setVisibility(View.VISIBLE);
                llCollection.setVisibility(View.VISIBLE);
            }
            requestBaseInfo();
            requestData();
        }
    }

    @Override
    public void onClick(View view) {
        // A fast double click skips the whole switch, so a second tap cannot fire a second
        // request.
        if (!BaseUtils.isFastDoubleClick())
            switch (view.getId()) {
                // Switching tabs clears the list and asks for page 1 of the other endpoint;
                // buileUI then installs the matching adapter. Tapping the tab already selected
                // also reloads it.
                case R.id.ll_one:
                    ll_one.setSelected(true);
                    ll_two.setSelected(false);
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
                // Favorite toggling has no login check here; when logged out, favorite() sends an
                // empty viewer uid.
                case R.id.ll_collection:
                    favorite();
                    break;
                case R.id.ll_info:
                    // Reporting needs a token; without one, the login screen opens instead of the
                    // reason picker.
                    if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                        showTypePicker();
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;

                default:
                    break;
            }
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemInnerClick(View view, Object data, int tag) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //设置中心信息
    private void buildHeader(OtherPeopleBaseInfo result) {
        initFavorite(result.getData().isIs_favorite());
        searchKeyAdapter = new SearchKeyAdapter(mContext);
        searchKeyAdapter.isOtherJifen = true;
        //头像
        if (!TextUtils.isEmpty(result.getData().getProfile_image_url())) {
            String url = "" + result.getData().getProfile_image_url();
            Glide.with(this)
                    .load(url)
                    .apply(headeroptions)
                    .into(iv_header);

        } else
            iv_header.setImageResource(R.mipmap.icon_header_default);

        //背景图
        String bg_image = result.getData().getBackground_image();
        // The background is replaced only when the server sends one, so the stored background set
        // for one's own page stays otherwise.
        if (!TextUtils.isEmpty(bg_image)) {
            Glide.with(this)
                    .load(bg_image)
                    .apply(options)
                    .into(iv_bg);
        }

        tv_username.setText(result.getData().getUsername());

        // Only the two exact gender strings set an icon; any other value leaves the image view
        // unchanged.
        if (TextUtils.equals("男", result.getData().getGender())) {
            iv_gender.setImageResource(R.mipmap.icon_male);
        } else if (TextUtils.equals("女", result.getData().getGender())) {
            iv_gender.setImageResource(R.mipmap.icon_female);
        }
        tv_pingjun_count.setText(String.valueOf(result.getData().getNumber()));

        // The star value is used directly as RatingBar progress, so its scale depends on the bar's
        // max and step size in the layout.
        bar_star.setProgress(result.getData().getStar());
        tv_lastest_court_ranking.setText(String.valueOf(result.getData().getCourt_rank()));
        tv_lastest_localcourt_ranking.setText(String.valueOf(result.getData().getCity_rank()));
        tv_lastest_whole_ranking.setText(String.valueOf(result.getData().getAll_rank()));

        List<KeyBean> keys = new ArrayList<>();
        // Tags with a count of 0 are dropped. A tag named "Kind" with number 3 and id 7 becomes
        // the label "Kind(3)" with value "7".
        for (OtherPeopleBaseInfo.TagsBean bean : result.getData().getTags()) {
            if (bean.getNumber() > 0) {
                KeyBean keyBean = new KeyBean(bean.getName() + "(" + bean.getNumber() + ")", String.valueOf(bean.getId()));
                keys.add(keyBean);
            }
        }
        searchKeyAdapter.setList(keys);

        lv_tag.setAdapter(searchKeyAdapter);

    }


    //是否已收藏
    public void initFavorite(boolean isFavorite) {
        if (isFavorite) { //已收藏
            ivCollection.setImageResource(R.mipmap.icon_collection_ed);
            ivCollection.setTag(true);
        } else {
            ivCollection.setImageResource(R.mipmap.icon_collection_ud);
            ivCollection.setTag(false);

        }
    }


    /*******************************关注与取消关注******************************************/
    //关注
    protected void favorite() {
        // Cancelling the previous toggle means only the latest favorite request's response flips
        // the icon.
        if (requestHandle_favorite != null)
            requestHandle_favorite.cancel(true);
        String userid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            userid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        Map<String, String> params = new HashMap<>();
        // uid is the viewer (empty when logged out), action marks the target as a user, and id is
        // the profile's uid.
        params.put("uid", userid);
        params.put("action", "USER");
        params.put("id", String.valueOf(uid));
        CourtModel model = new CourtModel(mContext);
        requestHandle_favorite = model.favorite(params, new ResponseHandler(new PageResponseHandler(mContext), CollectionRes.class));
    }

    /*******************************投诉******************************************/

    private void showTypePicker() {
        // The menu offers three report reasons with codes 1 to 3, but the callback passes only the
        // option's text to jubao.
        List<BottomMenu.Option> operationList = new ArrayList<>();
        BottomMenu.Option oper = new BottomMenu.Option("非法传播淫秽信息", 1);
        operationList.add(oper);

        oper = new BottomMenu.Option("非法发布虚假信息", 2);
        operationList.add(oper);

        oper = new BottomMenu.Option("非法登记虚假成绩", 3);
        operationList.add(oper);

        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setTitle("请选择举报原因");
        bottomMenu.setOperationList(operationList);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                bottomMenu.dismiss();
                jubao(operation.getOptName());
            }
        });
    }

    protected void jubao(String content) {
        // The dialog stays up until the handler calls onSuccessed on a TousuRes response or
        // dismiss on failure.
        dialog.show();

        if (requestHandle_jubao != null)
            requestHandle_jubao.cancel(true);
        String userid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            userid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> params = new HashMap<>();
        // to_uid is filled with the viewer's uid and uid with the profile's uid, both sent to the
        // complaint endpoint.
        params.put("to_uid", userid);
        params.put("uid", String.valueOf(uid));
        params.put("content", content);
        SearchModel model = new SearchModel(mContext);
        requestHandle_jubao = model.complaint(params, new ResponseHandler(new PageResponseHandler(mContext), TousuRes.class));
    }

    /*******************************网络******************************************/


    /**
     * 获取ta的信息
     */
    protected void requestBaseInfo() {

        if (requestHandle_baseinfo != null)
            requestHandle_baseinfo.cancel(true);

        String my_uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            my_uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        Map<String, String> params = new HashMap<>();
        // my_uid is an empty string when no token is stored.
        params.put("my_uid", String.valueOf(my_uid));
        params.put("uid", String.valueOf(uid));
        SearchModel model = new SearchModel(mContext);
        requestHandle_baseinfo = model.center(params, new ResponseHandler(new PageResponseHandler(mContext), OtherPeopleBaseInfo.class));

    }

    /**
     * 获取ta的记分
     * 获取ta的评价
     */
    protected void requestData() {
        // requestHandle is shared with requestMoreData, so a new first-page request cancels a
        // pending load-more, and the reverse.
        if (requestHandle != null)
            requestHandle.cancel(true);
        // The empty placeholder is hidden while loading; buileUI shows it again if the response
        // has no items.
        ll_blank.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        String my_uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            my_uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        params.put("login_uid", String.valueOf(my_uid));
        // Always page 1 with 20 items; the 20 matches the threshold buildUIMore uses to detect the
        // last page.
        params.put("page", "1");
        params.put("pageSize", String.valueOf(20));
        SearchModel model = new SearchModel(mContext);

        // The selected tab picks both the endpoint and the response class, and PageResponseHandler
        // dispatches on that class.
        if (ll_one.isSelected()) {
            this.requestHandle = model.score(params, new ResponseHandler(new PageResponseHandler(mContext), OtherPeopleJifenRes.class));
        } else {
            this.requestHandle = model.comment(params, new ResponseHandler(new PageResponseHandler(mContext), OtherPeopleCommentRes.class));
        }

    }

    private void requestMoreData() {
        if (requestHandle != null)
            requestHandle.cancel(true);
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        String my_uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            my_uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        params.put("login_uid", String.valueOf(my_uid));
        // Asks for the page after the one getListPage reports; if that is 2, page 3 is requested.
        params.put("page", String.valueOf(getListPage() + 1));
        params.put("pageSize", String.valueOf(20));
        SearchModel model = new SearchModel(mContext);
        if (ll_one.isSelected()) {
            // MorePageResponseHandler routes results to buildUIMore, which appends instead of
            // replacing.
            this.requestHandle = model.score(params, new ResponseHandler(new MorePageResponseHandler(mContext), OtherPeopleJifenRes.class));
        } else {
            this.requestHandle = model.comment(params, new ResponseHandler(new MorePageResponseHandler(mContext), OtherPeopleCommentRes.class));
        }


    }

    //具体的数据
    private void buileUI() {
        // The adapter is rebuilt on each first-page response so its type always matches the tab
        // whose data arrived; the score adapter also gets the username and avatar URL from the
        // extras.
        if (ll_one.isSelected()) {
            OtherPeopleJifenAdapter adapter = new OtherPeopleJifenAdapter(mContext);
            adapter.userName = urserName;
            adapter.headerurl = headerUrl;
            resetAdatper(adapter);
        } else {
            resetAdatper(new OtherPeopleCommentAdapter(mContext));
        }
        // The load-more footer is hidden before deciding between the empty state and filled state.
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);

        // A null or empty result clears the list and shows the placeholder, and returns without
        // calling onDataArrived.
        if (dataList == null || dataList.size() == 0) {
            clearListDat();
            ll_blank.setVisibility(View.VISIBLE);
            return;
        }
        ll_blank.setVisibility(View.GONE);
        // The list is cleared before appending, so a refresh replaces old items instead of adding
        // to them.
        clearListDat();
        appendListData(dataList);
        onDataArrived();

    }

    /**
     * 加载更多后追加数据
     */
    @SuppressWarnings("unchecked")
    protected void buildUIMore() {
        // A null or empty page marks the end without appending anything.
        if (moreDataList == null || moreDataList.size() == 0) {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
            return;
        }
        // A short page is the last page. With 13 items, the footer shows THE_END and the 13 are
        // still appended; with exactly 20, the footer is hidden and another load-more can follow.
        if (moreDataList.size() < 20) {
            onLoadMoreFinish(LoadMoreFooterView.Status.THE_END);
        } else {
            onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        }
        appendListData(moreDataList);

    }

    /**
     * Handles the profile, first list page, favorite and complaint responses, choosing the action
     * by the response's class.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            // Every success stops the pull-to-refresh indicator, whichever request it answers.
            setRefreshing(false);
            if (response instanceof OtherPeopleBaseInfo) {
                dialog.dismiss();
                buildHeader((OtherPeopleBaseInfo) response);
            } else if (response instanceof OtherPeopleJifenRes) {
                dialog.dismiss();
                OtherPeopleJifenRes fragmentGolfFriendRes = (OtherPeopleJifenRes) response;
                dataList = fragmentGolfFriendRes.getData();
                buileUI();
            } else if (response instanceof OtherPeopleCommentRes) {
                dialog.dismiss();
                OtherPeopleCommentRes fragmentGolfFriendRes = (OtherPeopleCommentRes) response;
                dataList = fragmentGolfFriendRes.getData();
                buileUI();
            } else if (response instanceof CollectionRes) {
                //收藏或取消成功后切换收藏图标
                dialog.dismiss();
                // A true tag means the user was favorited, so a success flips it to false; a null
                // or false tag flips to true. The string event is then posted on the default
                // EventBus.
                if (ivCollection.getTag() != null && (Boolean) ivCollection.getTag()) {
                    initFavorite(false);
                } else {
                    initFavorite(true);
                }
                EventBus.getDefault().post("peopleFollowed");
            } else if (response instanceof TousuRes) {
                // A complaint success shows the server message through the dialog's success state
                // instead of dismissing it.
                dialog.onSuccessed(response.msg);

            }
        }

        @Override
        public void onFail(BaseEntity response) {
            // Any failure dismisses the dialog and toasts the server message, with no difference
            // by request kind.
            dialog.dismiss();
            showToast(response.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity response) {
            super.notNetwork(response);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity response) {
            onNetError();
            showToast(response.msg);
        }
    }


    /**
     * Handles load-more responses only; successes append through buildUIMore, and list failures
     * mark the footer as ERROR.
     */
    class MorePageResponseHandler extends ANetworkResult {
        public Object data;

        public MorePageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            // The dialog is dismissed before the type check, so even an unmatched response closes
            // it.
            dialog.dismiss();
            if (response instanceof OtherPeopleJifenRes) {
                setRefreshing(false);
                OtherPeopleJifenRes fragmentGolfFriendRes = (OtherPeopleJifenRes) response;
                moreDataList = fragmentGolfFriendRes.getData();
                buildUIMore();
            } else if (response instanceof OtherPeopleCommentRes) {
                setRefreshing(false);
                OtherPeopleCommentRes fragmentGolfFriendRes = (OtherPeopleCommentRes) response;
                moreDataList = fragmentGolfFriendRes.getData();
                buildUIMore();
            }
        }

        @Override
        public void onFail(BaseEntity response) {
            // Failures of a list request stop refreshing and set the footer to ERROR; any other
            // failure goes to the dialog's failure state with the message.
            if ((response instanceof OtherPeopleJifenRes) || response instanceof OtherPeopleCommentRes) {
                setRefreshing(false);
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {

                dialog.onDealFailed(response.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity response) {
            super.notNetwork(response);
            onNetError();
            setRefreshing(false);
            // List responses get the footer error state; a NetError shows its own message, and
            // anything else shows the generic network error string.
            if ((response instanceof OtherPeopleJifenRes) || response instanceof OtherPeopleCommentRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else if (response instanceof NetError) {
                showToast(response.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity response) {
            onNetError();
            setRefreshing(false);
            // On timeout, list responses set the footer to ERROR; other responses show the generic
            // network error string, not the server message.
            if ((response instanceof OtherPeopleJifenRes) || response instanceof OtherPeopleCommentRes) {
                onLoadMoreFinish(LoadMoreFooterView.Status.ERROR);
            } else {
                showToast(getString(R.string.net_error));
            }

        }
    }
}
