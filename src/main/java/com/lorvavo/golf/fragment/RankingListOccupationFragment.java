/*
 * Shows a pull-to-refresh ranking list for one gender, fetched through ScoreModel and drawn by
 * RankingOccupationAdapter. initConfigs reads the arguments. initEvents, loadDatas and
 * onRefreshing all go through requestData, which cancels any request still in flight before
 * starting a new one. The inner PageResponseHandler receives the result, stores it in the
 * RankingListOccupationRes field and calls buileUI. buileUI replaces the list contents and posts
 * the data's update timestamp as an UpdateTime event on the default EventBus.
 */
package com.lorvavo.golf.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.ui.BaseListFragment;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseuilibrary.widget.footer.LoadMoreFooterView;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.RankingOccupationAdapter;
import com.lorvavo.golf.entity.OrderListHuijiBuyRes;
import com.lorvavo.golf.entity.RankingListOccupationRes;
import com.lorvavo.golf.entity.UpdateTime;
import com.lorvavo.golf.model.ScoreModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 职业选手排名
 */

public class RankingListOccupationFragment extends BaseListFragment implements OnListItemCallBack {
  @Override
  protected int getContentViewResId() {
    return R.layout.fragment_ranking_occupation_list;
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

  /**
   * Refresh is enabled so a pull reaches onRefreshing; load more is disabled and onLoadingMore is
   * empty, because the whole ranking arrives in one response.
   */
  @Override
  public boolean getRefreshEnabled() {
    return true;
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

  }

  @Override
  public void onListScrollStateChange(RecyclerView view, int newState) {

  }

  @Override
  public void onListScrolled(RecyclerView view, int dx, int dy) {

  }

  @Override
  public ListBaseAdapter getAdapter() {
    RankingOccupationAdapter adapter = new RankingOccupationAdapter(mContext);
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
  public void onItemClick(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public void onItemInnerClick(View view, Object data, int position) {

  }

  int gender;
  int court;
  int city;
  public List<? extends BaseEntity> cardList;
  @Override
  protected void initConfigs() {
    super.initConfigs();
    // Missing arguments default to gender 1, court 0 and city 0; RankingMainFragment passes 1 for
    // male and 2 for female.
    gender = getArguments().getInt("gender", 1);
    court = getArguments().getInt("court", 0);
    city = getArguments().getInt("city", 0);
  }

  @Override
  protected void initViews() {
    super.initViews();
    ButterKnife.bind(this, mView);
    AutoUtils.auto(mView);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    // The first load starts here; loadDatas and onRefreshing reload through the same requestData
    // path.
    requestData();
  }

  @Override
  protected void loadDatas(boolean isNeedDialog) {
    super.loadDatas(isNeedDialog);
    requestData();
  }

  private void requestData(){
    // Cancelling the previous handle abandons an earlier request before the new one is issued.
    if (null != requestHandle) {
      requestHandle.cancel(true);
    }
    Map<String, String> map = new HashMap<>();
    // The gender is sent as its decimal string, e.g. 2 becomes "2".
    map.put("gender", String.valueOf(gender));
    // The expected response class is passed to ResponseHandler, and every callback below uses
    // instanceof against that class to tell a parsed ranking response from other entities such as
    // NetError.
    requestHandle = new ScoreModel(mContext).rankingOccupation(map,new ResponseHandler(new PageResponseHandler(mContext), RankingListOccupationRes.class));
  }

  class PageResponseHandler extends ANetworkResult {
    public PageResponseHandler(Context context) {
      super(context);
    }

    public Object data;

    @Override
    public void onSuccess(BaseEntity model) {
      // The dialog is dismissed before the type check, so it closes whatever entity arrives; only
      // a ranking response stops the refresh indicator and rebuilds the list.
      dialog.dismiss();
      if (model instanceof RankingListOccupationRes) {
        setRefreshing(false);
        RankingListOccupationRes =  (RankingListOccupationRes) model;
        buileUI();
      }
    }

    @Override
    public void onFail(BaseEntity model) {
      dialog.dismiss();
      if(model instanceof RankingListOccupationRes){

        // The message is toasted in both branches, but only a typed failure marks the list as
        // failed and ends refreshing.
        showToast(model.msg);
        onDataArrivedFailed();
        setRefreshing(false);
      }else {
        showToast(model.msg);
      }
    }

    @Override
    public void notNetwork() {
      onNetError();
    }

    @Override
    public void notNetwork(BaseEntity model) {
      // A typed response switches the list to its no-network state, a NetError shows its own
      // message, and anything else shows the generic network-error string.
      super.notNetwork(model);
      onNetError();

      if(model instanceof RankingListOccupationRes){
        setRefreshing(false);
        onDataArrivedWithNoNet();
      } else if(model instanceof NetError) {
        showToast(model.msg);
      } else {
        showToast(getString(R.string.net_error));
      }
    }

    @Override
    public void connectionTimeOut(BaseEntity model) {
      onNetError();
      // A timeout on a typed response marks the list failed; otherwise only the generic
      // network-error toast appears.
      if(model instanceof RankingListOccupationRes){
        setRefreshing(false);
        onDataArrivedFailed();
      } else {
        showToast(getString(R.string.net_error));
      }
    }
  }
  /**
   * Holds the latest response; because a variable obscures a type of the same name,
   * RankingListOccupationRes.getData() in buileUI reads this field.
   */
  RankingListOccupationRes RankingListOccupationRes;
  private void buileUI() {
    // The footer is hidden on every build since paging is off.
    onLoadMoreFinish(LoadMoreFooterView.Status.GONE);
    // Null data clears the list and shows the blank alert without posting any update time.
    if(RankingListOccupationRes.getData()==null){
      clearListDat();
      onDataArrivedEmpty(getString(R.string.alert_blank));
    }else {

      UpdateTime updateTime=new UpdateTime();
      updateTime.setUpdateTime(RankingListOccupationRes.getData().getUpdate_timestamp());
      // The timestamp is posted before the rank list is checked, so the host shows the update time
      // even when the list turns out empty.
      EventBus.getDefault().post(updateTime);

      // A null or empty user_rank is treated like missing data; otherwise clearing before
      // appending makes a refresh replace the rows rather than duplicate them.
      if(RankingListOccupationRes.getData().getUser_rank() == null || RankingListOccupationRes.getData().getUser_rank().size() == 0) {
        clearListDat();
        onDataArrivedEmpty(getString(R.string.alert_blank));
      } else {
        clearListDat();
        appendListData(RankingListOccupationRes.getData().getUser_rank());
        onDataArrived();
      }
      if (RankingListOccupationRes.getData().getUser_rank() != null) {

      }
    }
  }



}
