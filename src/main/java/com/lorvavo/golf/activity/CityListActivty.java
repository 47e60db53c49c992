/*
 * Lets the user pick a city from BaseApplication.cityList, either by scrolling an alphabetic list
 * with a letter side bar or by typing text that filters the same shown list into a second list.
 * initListView builds the shown list and an index of the first position for each first letter,
 * which onLetterSelected uses to jump. A tapped city is either returned to the caller with
 * RESULT_OK or, on a middle page, forwarded to CourtListSelectActivity, whose OK result is passed
 * straight back. Intent flags pick the list contents and this behaviour.
 */
package com.lorvavo.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.customer.BaseApplication;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.componentlibrary.sliderbar.LetterSideBar;
import com.lorvavo.golf.R;
import com.lorvavo.golf.adapter.CityLinkListAdapter;
import com.lorvavo.golf.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
public class CityListActivty extends BaseActivity implements View.OnClickListener, LetterSideBar.OnTouchLetterListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_search_condition)
    EditText et_search_condition;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.rl_list)
    RelativeLayout rl_list;
    @BindView(R.id.lrv_data)
    RecyclerView lrv_data;
    @BindView(R.id.lv_letter)
    LetterSideBar lv_letter;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.rl_link_list)
    RelativeLayout rl_link_list;
    @BindView(R.id.lrv_data_link)
    RecyclerView lrv_data_link;
    CityListAdapter adapter;
    CityLinkListAdapter linkListAdapter;
    /**
     * Maps a first letter to the position of the first city with that letter in the shown list; it
     * is filled once in initListView.
     */
    private Map<String, Integer> indexMap = new HashMap<>();
    /**
     * When true, the whole city list is shown and "#" is added to the side bar; otherwise entries
     * 4 to 6 are left out.
     */
    private boolean isShowHaiwai;
    /**
     * When false, any tap returns the city. When true, only region ids -2, -3 and -4 return
     * directly and other cities open the court list.
     */
    private boolean isMiddlePage;
    /**
     * Keeps its default 0 within this class, so the pageSign == 0 check in both click handlers
     * passes.
     */
    private int pageSign;
    /**
     * Forwarded unchanged to CourtListSelectActivity.
     */
    private boolean isRanking;
    /**
     * Request code that onActivityResult matches to forward the court-list result.
     */
    public final static int CODE_REQUEST_COURTLIST = 300;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_city_list;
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
        return "选择城市";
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
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Each flag is read only when its key is present; missing extras or keys leave it false.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isShowHaiwai")) {
            isShowHaiwai = getIntent().getExtras().getBoolean("isShowHaiwai", false);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isMiddlePage")) {
            isMiddlePage = getIntent().getExtras().getBoolean("isMiddlePage", false);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isRanking")) {
            isRanking = getIntent().getExtras().getBoolean("isRanking", false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        initLinklist();
        lv_letter.setOnTouchLetterListener(this);
        lv_letter.setOverLayTextView(tv_select);
        // The side bar lists "★" first, then the 26 letters A–Z, then "#" only when overseas
        // cities are shown; letters with no entry in indexMap do nothing in onLetterSelected.
        List<String> mLetterList = new ArrayList<String>();
        mLetterList.add("★");
        for (int i = 0; i < 26; i++) {
            char c = (char) ('A' + i);
            mLetterList.add(String.valueOf(c));
        }
        if (isShowHaiwai) {
            mLetterList.add("#");
        }
        lv_letter.setLetterList(mLetterList);
        lv_letter.invalidate();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        et_search_condition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text brings back the full list and clears old matches. Any other text
                // hides the full list and re-filters it from scratch on every change, so typing a
                // further character searches all cities again, not only the previous matches.
                if (editable.toString().length() == 0) {
                    iv_clear.setVisibility(View.GONE);
                    rl_list.setVisibility(View.VISIBLE);
                    rl_link_list.setVisibility(View.GONE);
                    linkListAdapter.getmDataList().clear();
                    linkListAdapter.notifyDataSetChanged();
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    rl_list.setVisibility(View.GONE);
                    rl_link_list.setVisibility(View.VISIBLE);
                    linkListAdapter.setmDataList(requestLinkResult(et_search_condition.getText().toString()));
                    linkListAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_clear:
                // Setting empty text triggers afterTextChanged, which switches back to the full
                // list.
                et_search_condition.setText("");
                break;
        }
    }

    protected void initListView() {
        adapter = new CityListAdapter(mContext);
        // Without overseas cities, the list keeps entries 0–3 and 7 to the end and skips indexes
        // 4–6; a source list of 40 yields 4 + 33 = 37 entries. The source must have at least 7
        // entries or subList throws.
        if (isShowHaiwai) {
            adapter.setmDataList(BaseApplication.cityList);
        } else {
            List<CityBean> list = new ArrayList<>();
            list.addAll(BaseApplication.cityList.subList(0, 4));
            list.addAll(BaseApplication.cityList.subList(7, BaseApplication.cityList.size()));
            adapter.setmDataList(list);
        }
        lrv_data.setAdapter(adapter);
        lrv_data.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // index by the shown list so letter positions match the adapter
        List<CityBean> shownList = adapter.getmDataList();
        for (int i = 0; i < shownList.size(); i++) {
            CityBean e = shownList.get(i);
            if (indexMap.get(e.getFirstLetter()) == null) {
                indexMap.put(e.getFirstLetter(), i);
            }
        }
        adapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCicyClick(CityBean item) {
                if (!isMiddlePage) {
                    Intent intent = new Intent();
                    intent.putExtra("city", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Region ids -2, -3 and -4 are returned directly even on a middle page,
                    // without opening the court list.
                    if (TextUtils.equals(item.getRegion_id(), "-2") || TextUtils.equals(item.getRegion_id(), "-3") || TextUtils.equals(item.getRegion_id(), "-4")) {
                        Intent intent = new Intent();
                        intent.putExtra("city", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (pageSign == 0) {
                            Intent intent = new Intent(mContext, CourtListSelectActivity.class);
                            intent.putExtra("city", item);
                            intent.putExtra("isRanking", isRanking);
                            // The chosen court comes back through onActivityResult under
                            // CODE_REQUEST_COURTLIST.
                            startActivityForResult(intent, CODE_REQUEST_COURTLIST);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts with an empty list; its click rule repeats initListView's, so a tap on a filtered
     * result behaves the same as a tap in the full list.
     */
    private void initLinklist() {
        linkListAdapter = new CityLinkListAdapter(mContext);
        linkListAdapter.setmDataList(new ArrayList<CityBean>());
        lrv_data_link.setAdapter(linkListAdapter);
        lrv_data_link.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        linkListAdapter.setOnCityClickListener(new CityLinkListAdapter.OnCityClickListener() {
            @Override
            public void onCicyClick(CityBean item) {
                if (!isMiddlePage) {
                    Intent intent = new Intent();
                    intent.putExtra("city", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (TextUtils.equals(item.getRegion_id(), "-2") || TextUtils.equals(item.getRegion_id(), "-3") || TextUtils.equals(item.getRegion_id(), "-4")) {
                        Intent intent = new Intent();
                        intent.putExtra("city", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (pageSign == 0) {
                            Intent intent = new Intent(mContext, CourtListSelectActivity.class);
                            intent.putExtra("city", item);
                            intent.putExtra("isRanking", isRanking);
                            startActivityForResult(intent, CODE_REQUEST_COURTLIST);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLetterSelected(String letter) {
        // Letters with no matching city leave the list where it is; scrollToPosition brings the
        // row into view without forcing it to the top.
        if (indexMap.containsKey(letter)) {
            int position = indexMap.get(letter);
            lrv_data.scrollToPosition(position);
        }
    }

    /**
     * Matches by substring, case-sensitive as with String.contains, over the adapter's shown list
     * and keeps its order, so cities left out when overseas is off never match.
     */
    private List<CityBean> requestLinkResult(String key) {
        List<CityBean> items = new ArrayList<>();
        for (CityBean e : adapter.getmDataList()) {
            if (e.getRegion_name().contains(key)) {
                items.add(e);
            }
        }
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is forwarded, with the court list's intent passed through unchanged to
        // this page's caller; a cancelled court list leaves this page open.
        if (requestCode == CODE_REQUEST_COURTLIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
