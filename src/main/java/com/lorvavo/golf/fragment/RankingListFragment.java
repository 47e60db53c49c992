/*
 * Shows a ranking of users' scores, filtered by gender, court and city taken from the fragment
 * arguments, plus a separate card for the logged-in user's own rank. requestData builds the query,
 * cancels any pending request through the shared requestHandle, and passes the reply to
 * PageResponseHandler. That handler stores the reply in rankingListRes and calls buileUI to refill
 * the list and the card. Refresh, resume and un-hiding each start a new request. Tapping a row
 * opens that user's page, and the share button builds a ShareBean from the stored reply and sends
 * it through a platform picker and ShareAction.
 */
package com.lorvavo.golf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.ui.BaseListFragment;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.golf.R;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.adapter.RankingUserAdapter;
import com.lorvavo.golf.entity.CourtHomeBean;
import com.lorvavo.golf.entity.OrderListHuijiBuyRes;
import com.lorvavo.golf.entity.RankingListRes;
import com.lorvavo.golf.model.ScoreModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives BaseListFragment a vertical RankingUserAdapter list with refresh on and load-more off, and
 * registers itself as the row callback.
 */
public class RankingListFragment extends BaseListFragment implements OnListItemCallBack {


    @BindView(R.id.iv_ranking)
    ImageView ivRanking;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_court)
    TextView tvCourt;

    @BindView(R.id.tv_gan_count)
    TextView tvGanCount;

    @BindView(R.id.btn_share)
    TextView btnShare;

    @BindView(R.id.tv_new_title)
    TextView tvNewTitle;

    @BindView(R.id.rl_my_rank)
    RelativeLayout rlMyRank;

    @BindView(R.id.ll_my_rank)
    LinearLayout llMyRank;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;

    public List<? extends BaseEntity> cardList;
    /**
     * Holds the last successful ranking reply. buileUI and showSharePicker both read it, so it
     * must be set before either runs.
     */
    RankingListRes rankingListRes;

    Unbinder unbinder;
    /**
     * These are filter values. gender defaults to 1. For court and city, requestData sends zero or
     * less as an empty string, which sends no filter value.
     */
    int gender;
    int court;//场馆
    long city;

    /**
     * Glide options for the own-rank avatar. They are rebuilt on every buileUI call.
     */
    RequestOptions headeroptions;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_ranking_list;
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
        return 0;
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
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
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
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        return true;
    }

    /**
     * Load-more is off, so each refresh fetches the whole ranking in one reply and onLoadingMore
     * has nothing to do.
     */
    @Override
    public boolean getLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onRefreshing() {
        // Pull-to-refresh goes through requestData, which first cancels any request still pending.
        requestData();
    }

    @Override
    public void onLoadingMore() {

    }

    @Override
    public void onListScrollStateChange(RecyclerView view, int scrollState) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        RankingUserAdapter adapter = new RankingUserAdapter(mContext);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public OnListItemCallBack getOnListItemCallBack() {
        // Returning this routes row clicks to onItemClick.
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
    protected void initConfigs() {
        super.initConfigs();
        // getInt is read first, so court and city start as 0 when their keys hold serializable
        // beans, because Bundle.getInt returns the default for a value of another type. The checks
        // below then replace them with the beans' ids.
        gender = getArguments().getInt("gender", 1);
        court = getArguments().getInt("court", 0);
        city = getArguments().getInt("city", 0);
        //选择城市
        if (getArguments() != null && getArguments().containsKey("city")) {
            CityBean bean = (CityBean) getArguments().getSerializable("city");
            // region_id is a string parsed into an int. For example, "310100" becomes 310100. A
            // non-numeric id throws NumberFormatException here.
            city = Integer.parseInt(bean.getRegion_id());
        }
        //选择场馆
        if (getArguments() != null && getArguments().containsKey("court")) {
            CourtHomeBean bean = (CourtHomeBean) getArguments().getSerializable("court");
            // The court bean's id is narrowed to int. For example, a bean id of 12 sends court=12.
            court = (int) bean.getId();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        unbinder = ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * 获取数据
     */

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the request here and loads later through onHiddenChanged(false).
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
        super.loadDatas(isNeedDialog);
        requestData();
    }

    private void requestData() {
        // Resume, unhide, refresh and loadDatas can each call this in quick succession, so any
        // request still pending is cancelled before a new one starts.
        if (requestHandle != null)
            requestHandle.cancel(true);
        String uid = "";
        // Without a token the uid stays empty. The ranking is still requested, and the reply can
        // then lack a user rank.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("gender", String.valueOf(gender));
        // Zero means no filter. For example, court 0 is sent as "" and court 12 as "12". city
        // works the same way.
        params.put("court", court > 0 ? String.valueOf(court) : "");
        params.put("city", city > 0 ? String.valueOf(city) : "");
        ScoreModel model = new ScoreModel(mContext);
        // The reply is parsed as RankingListRes and delivered to PageResponseHandler. The handle
        // is kept so the next call can cancel it.
        requestHandle = model.rankingUser(params, new ResponseHandler(new PageResponseHandler(mContext), RankingListRes.class));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    /**
     * Rebuilds the screen from rankingListRes. The list is always cleared before rows are
     * appended, so a refresh replaces rows instead of adding to them. A null data object, or a
     * null or empty all_rank, shows the blank alert. The own-rank card is shown only when
     * user_rank is present.
     */
    private void buileUI() {
        headeroptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_header_default)
                .error(R.mipmap.icon_header_default)
                .priority(Priority.HIGH);
        // Load-more is off, so the footer is always hidden after a reply.
        onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
        if (rankingListRes.getData() == null) {
            clearListDat();
            onDataArrivedEmpty(getString(R.string.alert_blank));

        } else {
            if (rankingListRes.getData().getAll_rank() != null && rankingListRes.getData().getAll_rank().size() != 0) {
                clearListDat();
                appendListData(rankingListRes.getData().getAll_rank());
                onDataArrived();
            } else {
                clearListDat();
                onDataArrivedEmpty(getString(R.string.alert_blank));
            }
            if (rankingListRes.getData().getUser_rank() != null) {
                rlMyRank.setVisibility(View.VISIBLE);
                tvMyRank.setText(String.valueOf(rankingListRes.getData().getUser_rank().getRank()));
                String url = "" + rankingListRes.getData().getUser_rank().getProfile_image_url();
                // An empty URL shows the default avatar directly. Otherwise Glide loads the URL,
                // and headeroptions shows the same default while loading or on error.
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(mContext)
                            .load(url).apply(headeroptions)
                            .into(ivRanking);
                } else {
                    ivRanking.setImageResource(R.mipmap.icon_header_default);
                }
                tvUserName.setText(rankingListRes.getData().getUser_rank().getUsername());
                tvCourt.setText(rankingListRes.getData().getUser_rank().getCourt_name());
                // Appends the stroke unit to the score, so a score of 85 shows as 85 followed by
                // that unit.
                tvGanCount.setText(rankingListRes.getData().getUser_rank().getScore() + "杆");
                // The share listener is attached only when user_rank exists. showSharePicker reads
                // user_rank without checking it.
                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSharePicker();
                    }
                });
            } else {
                rlMyRank.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Rows come from appendListData of all_rank, so every list item is a RankBean.
        RankingListRes.RankBean bean = (RankingListRes.RankBean) getListItem(position);
        Intent intent = new Intent(mContext, OtherPeopleCenterActivity.class);
        intent.putExtra("uid", bean.getUid());
        intent.putExtra("user", bean.getUsername());
        intent.putExtra("headerUrl", bean.getProfile_image_url());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onItemInnerClick(View view, Object object, int tag) {

    }

    /**
     * Receives the ranking reply. Each callback tests whether the entity is a RankingListRes to
     * tell a ranking reply from other results. Only ranking replies stop the refresh indicator and
     * set the list state.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // Closes the base handler's progress dialog before any other work, on both success and
            // failure.
            dialog.dismiss();
            if (entity instanceof RankingListRes) {
                setRefreshing(false);
                // The field must be set before buileUI, because buileUI reads it rather than
                // taking a parameter.
                rankingListRes = (RankingListRes) entity;
                buileUI();
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            dialog.dismiss();
            // A failed ranking reply ends refreshing and shows the failed state. Any other failure
            // only toasts its msg.
            if (entity instanceof RankingListRes) {
                showToast(entity.msg);
                onDataArrivedFailed();
                setRefreshing(false);
            } else {
                showToast(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            // This overload has no entity to inspect, so it only reports the network error and
            // leaves the refresh state unchanged.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
            // A ranking reply ends refreshing and shows the no-network state. A NetError toasts
            // its own msg, and anything else toasts the generic network error.
            if (entity instanceof RankingListRes) {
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
            onNetError();
            // A ranking reply ends refreshing here. Anything else only toasts the generic network
            // error.
            if (entity instanceof RankingListRes) {
                setRefreshing(false);
                onDataArrivedFailed();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Builds shareBean from the logged-in user's name and uid and from the stored user_rank. The
     * description is court name plus score, and the link carries uid and score_id. It then opens
     * the picker at the bottom of the screen. Each call creates a fresh shareBean, which the
     * dialog callbacks below then share.
     */
    public void showSharePicker() {
        User loginInfo = UserUtils.getLoginInfo(mContext).getData();
        shareBean = new ShareBean();
        shareBean.setTitle("分享" + loginInfo.getUsername() + "的最新打球成绩");
        shareBean.setDescription(rankingListRes.getData().getUser_rank().getCourt_name() + ",最新成绩：" + rankingListRes.getData().getUser_rank().getScore() + "杆");
        shareBean.setUrl("https://api.club.example/html/user?id=" + loginInfo.getUid() + "&scoreid=" + rankingListRes.getData().getUser_rank().getScore_id());
        final ShareDialog shareDialog = new ShareDialog(mContext, R.style.picker_dialog);
        shareDialog.setListener(new ShareDialog.ShareTypeSelectedListener() {
            @Override
            public void onShareWeixin() {
                share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareCircle() {
                // Moments sharing folds the description into the title. For example, title T and
                // description D become "T\nD". This changes the shared shareBean itself.
                shareBean.setTitle(shareBean.getTitle() + "\n" + shareBean.getDescription());
                share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onShareQQ() {
                share(shareDialog, shareBean, SHARE_MEDIA.QQ);
            }

            @Override
            public void onShareWeibo() {
                share(shareDialog, shareBean, SHARE_MEDIA.SINA);
            }
        });

        // Makes the picker as wide as the display and anchors it to the bottom edge.
        shareDialog.getWindow().getAttributes().width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.show();
    }

    /**
     * Each result callback maps the four picker platforms to a display label and toasts it. Any
     * other platform gets an empty label, so only the suffix is shown.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            String platname = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                platname = "微信";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                platname = "朋友圈";
            } else if (platform == SHARE_MEDIA.QQ) {
                platname = "QQ";
            } else if (platform == SHARE_MEDIA.SINA) {
                platname = "微博";
            }
            Toast.makeText(mContext, platname + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String platname = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                platname = "微信";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                platname = "朋友圈";
            } else if (platform == SHARE_MEDIA.QQ) {
                platname = "QQ";
            } else if (platform == SHARE_MEDIA.SINA) {
                platname = "微博";
            }
            Toast.makeText(mContext, platname + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable can be null, so its message is logged only when one is given.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String platname = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                platname = "微信";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                platname = "朋友圈";
            } else if (platform == SHARE_MEDIA.QQ) {
                platname = "QQ";
            } else if (platform == SHARE_MEDIA.SINA) {
                platname = "微博";
            }
            Toast.makeText(mContext, platname + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * The WEIXIN parameter carries whichever platform the picker chose, not only WEIXIN. Empty
     * title, description or URL fields are left off the action rather than sent as blanks.
     */
    private void share(ShareDialog shareDialog, ShareBean shareBean, SHARE_MEDIA WEIXIN) {
        shareDialog.dismiss();
        // A null bean only closes the dialog, and nothing is shared.
        if (shareBean != null) {
            ShareAction shareAction = new ShareAction(mContext).setPlatform(WEIXIN);
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareAction.withTitle(shareBean.getTitle());
            }
            String description = "";
            if (!TextUtils.isEmpty(shareBean.getDescription())) {
                description = shareBean.getDescription();
                shareAction.withText(description);
            }
            if (!TextUtils.isEmpty(shareBean.getUrl())) {
                shareAction.withTargetUrl(shareBean.getUrl());
            }
            // Picks the share image. A logged-out user gets share_logo. A logged-in user gets
            // their avatar URL, or share_logo when that URL is empty.
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                UMImage image = new UMImage(mContext, R.mipmap.share_logo);
                shareAction.withMedia(image);
            } else {
                String header = UserUtils.getLoginInfo(mContext).getData().getProfile_image_url();
                if (!TextUtils.isEmpty(header)) {
                    UMImage image = new UMImage(mContext, header);
                    shareAction.withMedia(image);
                } else {
                    UMImage image = new UMImage(mContext, R.mipmap.share_logo);
                    shareAction.withMedia(image);
                }
            }
            // The callback is set before share() so that every outcome reaches umShareListener.
            shareAction.setCallback(umShareListener);
            shareAction.share();
        }
    }

    /**
     * Written by showSharePicker and read by its dialog callbacks, so a share always uses the bean
     * from the latest picker.
     */
    ShareBean shareBean; //分享的的content
}
