/*
 * Search screen for courts. Typing asks the server for matching courts, picking one opens its
 * detail page, and pressing search sends the typed keyword to other screens through EventBus and
 * closes. Past searches are kept as a JSONArray through AppLocalUtils and shown as tags;
 * updateKeyList keeps that array most-recent-first without duplicates and mirrors it into
 * searchKeyAdapter. A court chosen from the suggestions is stored as its name, the "@with" marker
 * and its id, so tapping that tag later reopens the same court. Tag and suggestion taps first send
 * users who have no token to the login screen.
 */
package com.lorvavo.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.baseutilslibrary.utils.PageUtils;
import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.SearchCourtLinkedAdapter;
import com.lorvavo.golf.adapter.SearchKeyAdapter;
import com.lorvavo.golf.entity.KeyBean;
import com.lorvavo.golf.entity.SearchCourtLinkRes;
import com.lorvavo.golf.event.Keyword;
import com.lorvavo.golf.model.SearchModel;
import com.lorvavo.golf.utils.AppLocalUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_search_condition)
    EditText et_search_condition;
    @BindView(R.id.btn_clear)
    Button btn_clear;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.lv_search_history)
    TagCloudLayout lv_search_history;
    @BindView(R.id.lv_search_link)
    ListView lv_search_link;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;

    /**
     * Starting keyword from restored state or the intent; onNewIntent replaces it.
     */
    String key;
    /**
     * Passed unchanged as TYPE to CourtDetailActivty; it is 0 when not supplied.
     */
    int type;
    SearchKeyAdapter searchKeyAdapter;
    SearchCourtLinkedAdapter linkedAdapter;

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
        // Restored state is used if it has either key; otherwise the intent extras are used, and
        // these may be null, hence the null checks below.
        if (savedInstanceState == null || !(savedInstanceState.containsKey("key") || savedInstanceState.containsKey("TYPE"))) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("key")) {
            key = savedInstanceState.getString("key");
        }
        type = savedInstanceState != null ? savedInstanceState.getInt("TYPE", 0) : 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Prefills the box with the keyword; a null key leaves it empty.
        et_search_condition.setText(key);
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History visibility is recomputed from storage each time the screen resumes, so history
        // that was emptied or newly filled shows correctly.
        JSONArray hisarray = AppLocalUtils.getSearchHisInfo(mContext);
        if (hisarray == null || hisarray.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that carries key changes the box; the clear icon is shown because the
        // text is then non-empty.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("key")) {
            key = intent.getExtras().getString("key");
            et_search_condition.setText(key);
            iv_clear.setVisibility(View.VISIBLE);
        }

    }

    protected void initListView() {
        searchKeyAdapter = new SearchKeyAdapter(mContext);

        // A missing stored history is treated as empty.
        JSONArray hisarray = AppLocalUtils.getSearchHisInfo(mContext);
        if (hisarray == null) {
            hisarray = new JSONArray();
        }
        List<KeyBean> keylist = new ArrayList<>();

        for (int i = 0; i < hisarray.size(); i++) {
            String key = (String) hisarray.get(i);
            // Every history entry becomes a KeyBean with the same second value "0".
            keylist.add(new KeyBean(key, "0"));
        }

        searchKeyAdapter.setList(keylist);
        lv_search_history.setAdapter(searchKeyAdapter);
        if (searchKeyAdapter.getList().size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }

        List<SearchCourtLinkRes.DataBean> linkedlist = new ArrayList<>();
        linkedAdapter = new SearchCourtLinkedAdapter(mContext);
        linkedAdapter.setList(linkedlist);
        lv_search_link.setAdapter(linkedAdapter);
        // Hidden at first; the text watcher shows it once text is typed.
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
                // Without a login token, the tap only opens the login screen and does not touch
                // history.
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.login", null);
                    return;
                }
                KeyBean bean = (KeyBean) searchKeyAdapter.getList().get(position);
                // Moves the tapped entry to the front of history before acting on it.
                updateKeyList(bean.getKey());
                if (bean.getKey().contains("@with")) {
                    // The -1 limit keeps empty trailing parts, and a tag must split into exactly
                    // two parts to open a court. For example, "Lakeside@with123" gives
                    // ["Lakeside", "123"] and opens court 123, while "Lakeside@with" yields an
                    // empty id that fails parsing and returns. Plain keywords without the marker
                    // get only the reorder.
                    String[] str = bean.getKey().split("@with", -1);
                    if (str.length == 2) {
                        long courtId;
                        try {
                            courtId = Long.parseLong(str[1]);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        Intent intent = new Intent(mContext, CourtDetailActivty.class);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("court_id", courtId);
                        startActivity(intent);
                    }

                }


            }
        });
        lv_search_link.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    PageUtils.startActivityByAction(mContext, "com.lorvavo.golf.login", null);
                    return;
                }
                // Stores the chosen court in history as name, marker and id, which is the form the
                // history tag handler parses back.
                SearchCourtLinkRes.DataBean b = (SearchCourtLinkRes.DataBean) linkedAdapter.getList().get(position);
                updateKeyList(b.getName() + "@with" + b.getId());
                Intent intent = new Intent(mContext, CourtDetailActivty.class);
                intent.putExtra("TYPE", type);
                intent.putExtra("court_id", b.getId());
                startActivity(intent);
            }
        });

        et_search_condition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows history and clears stale suggestions. Any other text hides
                // history and sends a suggestion request on every change.
                if (s.toString().length() == 0) {
                    iv_clear.setVisibility(View.GONE);
                    ll_history.setVisibility(View.VISIBLE);
                    lv_search_link.setVisibility(View.GONE);
                    linkedAdapter.getList().clear();
                    linkedAdapter.notifyDataSetChanged();
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    ll_history.setVisibility(View.GONE);
                    lv_search_link.setVisibility(View.VISIBLE);
                    requestLinkResult(et_search_condition.getText().toString());
                }
            }
        });

        et_search_condition.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the soft keyboard; returning false leaves the key event
                // unconsumed, so normal handling continues.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //关闭软键盘
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_back) {
            finish();
        } else if (i == R.id.btn_search) {
            // searchByKey records the key too; updateKeyList drops an existing copy before
            // inserting, so the entry is not duplicated.
            updateKeyList(et_search_condition.getText().toString());
            searchByKey(et_search_condition.getText().toString());
        } else if (i == R.id.iv_clear) {
            iv_clear.setVisibility(View.GONE);
            et_search_condition.setText("");
        } else if (i == R.id.btn_clear) {
            // Saving null clears the stored history, and the adapter is emptied so the tags
            // disappear at once.
            AppLocalUtils.saveSearchHisInfo(mContext, null);
            searchKeyAdapter.setList(new ArrayList<>());
            searchKeyAdapter.notifyDataSetChanged();
        }
    }

    protected void updateKeyList(String key) {
        // Empty keys are never recorded.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        JSONArray hisarray = AppLocalUtils.getSearchHisInfo(mContext);
        if (hisarray == null) {
            hisarray = new JSONArray();
            hisarray.add(key);
        } else {
            // Removes an existing copy and reinserts the key at index 0; for example, [a, b, c]
            // with b becomes [b, a, c]. Nothing here limits the length.
            if (hisarray.contains(key)) {
                hisarray.remove(hisarray.indexOf(key));
            }
            hisarray.add(0, key);
        }
        AppLocalUtils.saveSearchHisInfo(mContext, hisarray);
        // The adapter list is rebuilt from the saved array so the tags match storage.
        List<KeyBean> keylist = new ArrayList<>();
        for (int i = 0; i < hisarray.size(); i++) {
            String key1 = (String) hisarray.get(i);
            keylist.add(new KeyBean(key1, "0"));

        }
        searchKeyAdapter.setList(keylist);
        searchKeyAdapter.notifyDataSetChanged();
    }

    protected void searchByKey(String key) {
        BaseUtils.hideInputMethod(mContext);
        et_search_condition.setText(key);
        updateKeyList(key);
        Keyword keyword = new Keyword();
        keyword.setKeyword(key);
        // The keyword goes to EventBus subscribers rather than back as an activity result, and
        // then the screen closes.
        EventBus.getDefault().post(keyword);
        finish();
    }

    protected void requestLinkResult(String key) {
        // Cancels the previous suggestion request before starting a new one, so typing does not
        // pile up requests.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", key);
        SearchModel model = new SearchModel(mContext);
        // SearchCourtLinkRes is passed as the expected reply type together with the inner handler,
        // whose onSuccess checks for that type.
        requestHandle = model.search(params, new ResponseHandler(
                new PageResponseHandler(mContext), SearchCourtLinkRes.class));
    }

    protected void updateLinkResult(Object object) {

    }

    /**
     * 球场搜索
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            if (o instanceof SearchCourtLinkRes) {
                SearchCourtLinkRes res = (SearchCourtLinkRes) o;
                if (res.getData() == null) {
                    // A null data list clears the suggestions instead of leaving old ones shown.
                    linkedAdapter.setList(new ArrayList<>());
                } else {
                    linkedAdapter.setList(res.getData());
                }
                linkedAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            if (o instanceof SearchCourtLinkRes) {
            }

        }

        @Override
        public void notNetwork() {
            // Network errors and timeouts only reach onNetError; the suggestion list keeps its
            // last contents.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity o) {
            super.notNetwork(o);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            onNetError();

        }
    }
}
