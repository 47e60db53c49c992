/*
 * Lets the user pick several facility entries of one type for a court and returns them to the
 * caller. initConfigs reads type, court_id and the already chosen ids from the intent. initEvents
 * then requests the facilities from CourtModel, and PageResponseHandler hands the result to
 * buildUI. buildUI turns each entry into a PickerValue and preselects the known ids. Taps toggle
 * an item's selection, and the right button returns the selected ids and titles with RESULT_OK.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.entity.PickerValue;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.ListBaseAdapter;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.adapter.AdapterPickerList;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtFacilitiesInfo;
import com.lorvavo.golf.model.CourtModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultPickerListActivty extends BaseListActivity implements OnListItemCallBack {

    long court_id;
    String type;
    /**
     * Ids chosen earlier and passed in by the caller; null means nothing is preselected.
     */
    ArrayList<Long> valueids;
    /**
     * The last response given to buildUI, stored even when it is empty.
     */
    CourtFacilitiesInfo result;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_pickerlist;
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
        return "内容包含";
    }

    @Override
    public String getRightString() {
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return true;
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
                // Collects the selected items in list order. Each id is parsed back to Long, which
                // works because buildUI stored it with String.valueOf. Example: with items 3, 5
                // and 8, where 3 and 8 are selected, valueIdList is [3, 8] and nameList holds
                // those two titles.
                ArrayList<Long> valueIdList = new ArrayList<>();
                ArrayList<String> nameList = new ArrayList<>();
                for (int i = 0; i < getListCount(); i++) {
                    PickerValue pickerValue = (PickerValue) getListItem(i);
                    if (pickerValue.isSelected()) {
                        valueIdList.add(Long.parseLong(pickerValue.getId()));
                        nameList.add(pickerValue.getValue());
                    }
                }
                // With nothing selected, a toast asks for a choice and the screen stays open.
                if (valueIdList.size() == 0) {
                    showToast("请选择内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("valueIdList", valueIdList);
                    intent.putExtra("nameList", nameList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // The intent must carry extras, or getExtras() returns null here. A missing court_id reads
        // as 0 and a missing valueids as null.
        type = getIntent().getExtras().getString("type");
        court_id = getIntent().getExtras().getLong("court_id");
        valueids = (ArrayList<Long>) getIntent().getExtras().getSerializable("valueids");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only type is stored here; initConfigs reads all three values from the intent.
        outState.putString("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        super.initViews();
        AutoUtils.auto(this);

    }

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
    public void onListScrollStateChange(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public ListBaseAdapter getAdapter() {
        AdapterPickerList adapterServiceList = new AdapterPickerList(mContext, R.layout.item_pickerlist);
        // The adapter starts with an empty list, so until data arrives getListCount is 0 and
        // saving only shows the toast.
        adapterServiceList.setmDataList(new ArrayList<PickerValue>());
        return adapterServiceList;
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
    protected void initEvents() {
        super.initEvents();
        // Data is requested once, right after events are set up; refresh and load-more are both
        // disabled.
        request_data();
    }


    /**
     * Cancels any earlier request, then asks CourtModel.facilities for this type and court_id.
     */
    private void request_data() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("court_id", String.valueOf(court_id));
        CourtModel model = new CourtModel(mContext);
        requestHandle = model.facilities(map, new ResponseHandler(new PageResponseHandler(mContext), CourtFacilitiesInfo.class));
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Fast repeat taps are dropped; otherwise the item's selection flips and the whole list is
        // redrawn.
        if (!BaseUtils.isFastDoubleClick()) {
            PickerValue pickerValue = (PickerValue) getListItem(position);
            pickerValue.setSelected(!pickerValue.isSelected());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onItemInnerClick(View view, Object data, int tag) {

    }


    /**
     * A null or empty result leaves the current list as it is; otherwise the list is cleared and
     * rebuilt in response order.
     */
    private void buildUI(CourtFacilitiesInfo result) {
        this.result = result;
        if (result == null || result.getData() == null || result.getData().size() == 0) {

        } else {
            clearListDat();
            for (CourtFacilitiesInfo.DataBean dataBean : result.getData()) {
                PickerValue pickerValue = new PickerValue();
                pickerValue.setValue(dataBean.getTitle());
                pickerValue.setId(String.valueOf(dataBean.getId()));

                // An entry starts selected only when its id is found in valueids.
                if (valueids != null && valueids.contains(dataBean.getId())) {
                    pickerValue.setSelected(true);
                }
                appendData(pickerValue);
            }
            // Rows are added one by one with appendData, so the adapter is refreshed once after
            // the loop.
            notifyDataSetChanged();

        }
    }


    /**
     * ---------------------------------回调----------------------------------
     */

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // Only a CourtFacilitiesInfo response reaches buildUI; for any other entity, the
            // dialog is just dismissed.
            dialog.dismiss();
            if (entity instanceof CourtFacilitiesInfo) {
                CourtFacilitiesInfo otherPeopleJifenRes = (CourtFacilitiesInfo) entity;
                buildUI(otherPeopleJifenRes);

            }

        }

        @Override
        public void onFail(BaseEntity entity) {
            // A failed request only closes the dialog, so the list stays as it was and no message
            // is shown.
            dialog.dismiss();
            if (entity instanceof CourtFacilitiesInfo) {

            }
        }

        @Override
        public void notNetwork() {
            // Network errors and timeouts all end in onNetError.
            onNetError();

        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();

        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();

        }
    }


}
