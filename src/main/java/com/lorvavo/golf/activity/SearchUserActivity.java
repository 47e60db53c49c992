/*
 * Lets the user search for other users by name or phone number and opens UserListActivity with the
 * term as the "keyword" extra. The search button, the Enter key, a tapped history tag and a tapped
 * suggestion row all call searchByKey. searchByKey moves the term to the front of the history
 * stored through AppLocalUtils and rebuilds the tag cloud before leaving. Stored history is read
 * when the views are built and again in onResume, where only the section's visibility is
 * refreshed. Suggestion rows are filled by PageResponseHandler from a SearchModel.searchUser
 * request that requestLinkResult issues.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.SearchKeyAdapter;
import com.lorvavo.golf.adapter.SearchLinkedAdapter;
import com.lorvavo.golf.entity.KeyBean;
import com.lorvavo.golf.entity.SearchLinkRes;
import com.lorvavo.golf.model.SearchModel;
import com.lorvavo.golf.utils.AppLocalUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_search_condition)
    EditText et_search_condition;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.lv_search_history)
    TagCloudLayout lv_search_history;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.btn_clear)
    Button btn_clear;
    @BindView(R.id.lv_search_link)
    ListView lv_search_link;
    /**
     * Term handed in under "key". initConfigs sets it from saved state or launch extras, and
     * onNewIntent replaces it; the methods below take their own key parameters instead.
     */
    String key;
    /**
     * Backs the history tag cloud; tag positions index straight into its list.
     */
    SearchKeyAdapter searchKeyAdapter;
    /**
     * Backs the suggestion list; its entries are plain strings.
     */
    SearchLinkedAdapter linkedAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.color_f2cc03;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Saved state is used only when it actually holds "key"; otherwise the intent extras are
        // read, so a fresh launch and a restore both end up in the same branch below.
        if (savedInstanceState == null || !savedInstanceState.containsKey("key")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("key")) {
                key = savedInstanceState.getString("key");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // The same hint text is shown as the toast when searchByKey gets empty input, so changing
        // it changes that message too.
        et_search_condition.setHint("请输入用户名称/手机号");
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads storage on every return to this screen so the history section hides once
        // nothing is stored; the tags themselves are only rebuilt by initListView and
        // updateKeyList.
        JSONArray jsonArray = AppLocalUtils.getSearchUserHisInfo(mContext);
        if (jsonArray == null || jsonArray.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance gets a new intent: the new key fills the field and shows
        // the clear icon, but no search starts.
        super.onNewIntent(intent);
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("key")) {
                key = bundle.getString("key");
                et_search_condition.setText(key);
                iv_clear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps each stored history string in a KeyBean with "0", attaches the tag adapter, and shows
     * the history section only when there is at least one tag. It then starts the suggestion list
     * empty and hides the clear icon.
     */
    protected void initListView() {
        searchKeyAdapter = new SearchKeyAdapter(mContext);
        JSONArray jsonArray = AppLocalUtils.getSearchUserHisInfo(mContext);
        // A missing stored array is handled as an empty one, so the loop and the visibility check
        // still run.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        List<KeyBean> keylist = new ArrayList<>();
        String key;
        for (int i = 0; i < jsonArray.size(); i++) {
            key = (String) jsonArray.get(i);
            keylist.add(new KeyBean(key, "0"));
        }
        searchKeyAdapter.setList(keylist);
        lv_search_history.setAdapter(searchKeyAdapter);
        if (searchKeyAdapter.getList().size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
        List<String> list = new ArrayList<>();
        linkedAdapter = new SearchLinkedAdapter(mContext);
        linkedAdapter.setList(list);
        lv_search_link.setAdapter(linkedAdapter);
        iv_clear.setVisibility(View.GONE);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        lv_search_history.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position indexes the adapter's current list, so the tags on screen must have
                // been built from that same list.
                KeyBean keyBean = (KeyBean) searchKeyAdapter.getList().get(position);
                String key = keyBean.getKey();
                searchByKey(key);
            }
        });
        lv_search_link.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String key = (String) linkedAdapter.getList().get(position);
                searchByKey(key);
            }
        });
        et_search_condition.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Runs once per Enter press, on its key down. Returning false leaves the key to the
                // EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchByKey(et_search_condition.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_search:
                searchByKey(et_search_condition.getText().toString());
                break;
            case R.id.iv_clear:
                // Hides the icon first, then empties the field; history and suggestions are not
                // touched.
                iv_clear.setVisibility(View.GONE);
                et_search_condition.setText("");
                break;
            case R.id.btn_clear:
                // Saves null as the stored history and empties the tags in place. ll_history keeps
                // its visibility until onResume checks storage again.
                AppLocalUtils.saveSearchUserHisInfo(mContext, null);
                searchKeyAdapter.setList(new ArrayList<KeyBean>());
                searchKeyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Moves the term to the front of the stored history, or starts a one-entry history. For
     * example, [a, b, c] with key b loses b to give [a, c], then gets b at index 0 to give [b, a,
     * c]. Empty or null keys change nothing.
     */
    protected void updateKeyList(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        JSONArray jsonArray = AppLocalUtils.getSearchUserHisInfo(mContext);
        if (jsonArray == null) {
            jsonArray = new JSONArray();
            jsonArray.add(key);
        } else {
            // Removes only the first match, so one search never leaves the same term twice in a
            // row at the top.
            if (jsonArray.contains(key)) {
                jsonArray.remove(jsonArray.indexOf(key));
            }
            jsonArray.add(0, key);
        }
        // Storage is written before the tags are rebuilt, so both hold the same order.
        AppLocalUtils.saveSearchUserHisInfo(mContext, jsonArray);
        List<KeyBean> keylist = new ArrayList<>();
        String key1;
        for (int i = 0; i < jsonArray.size(); i++) {
            key1 = (String) jsonArray.get(i);
            keylist.add(new KeyBean(key1, "0"));
        }
        searchKeyAdapter.setList(keylist);
        searchKeyAdapter.notifyDataSetChanged();
    }

    protected void searchByKey(String key) {
        // Null or empty input only shows the hint as a toast; nothing is stored and nothing
        // starts.
        if (TextUtils.isEmpty(key)) {
            showToast(et_search_condition.getHint().toString());
            return;
        }
        BaseUtils.hideInputMethod(mContext);
        // Writes the term back into the field so a tapped tag or suggestion shows as if typed.
        // History is then updated before the next screen opens.
        et_search_condition.setText(key);
        updateKeyList(key);
        Intent intent = new Intent(mContext, UserListActivity.class);
        intent.putExtra("keyword", key);
        startActivity(intent);
    }

    protected void updateLinkResult(Object object) {

    }

    protected void requestLinkResult(String key) {
        // Cancels the handle kept from the previous call before storing the new one, so the
        // suggestions track the latest term.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", key);
        SearchModel model = new SearchModel(mContext);
        // Wrapping with SearchLinkRes.class is what lets onSuccess and onFail test the entity
        // against that type.
        requestHandle = model.searchUser(map, new ResponseHandler(new PageResponseHandler(mContext), SearchLinkRes.class));
    }

    /**
     * Inner class so the callbacks can reach linkedAdapter directly.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            if (entity instanceof SearchLinkRes) {
                SearchLinkRes res = (SearchLinkRes) entity;
                // Null data becomes an empty list, so the rows clear rather than keep earlier
                // results.
                if (res.getData() == null) {
                    linkedAdapter.setList(new ArrayList<String>());
                } else {
                    linkedAdapter.setList(res.getData());
                }
                linkedAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            if (result instanceof SearchLinkRes) {

            }
        }

        @Override
        public void notNetwork() {
            // Every no-network and timeout callback ends in the base activity's onNetError; the
            // overload that takes an entity lets the superclass handle it first.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity requestResult) {
            super.notNetwork(requestResult);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity requestResult) {
            onNetError();
        }
    }
}
