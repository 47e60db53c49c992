/*
 * Shows a single-choice list of PickerValue entries passed in as a JSON array string, and forwards
 * the tapped entry to a PageControler picked by a string key. initConfigs reads type,
 * controlerType and the JSON from the launching intent, falling back to fixed defaults when there
 * is no "type" extra, and builds the controller. initViews then binds the list, parses the JSON
 * and fills the adapter, so it relies on initConfigs having run first. A tap moves the selected
 * flag to that entry, redraws the list and sends a Bundle describing the choice to the controller.
 */
package com.lorvavo.commonui.usermoduleui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.callback.OnListItemCallBack;
import com.lorvavo.baseuilibrary.entity.PickerValue;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.R2;
import com.lorvavo.commonui.adapter.AdapterPickerList;
import com.lorvavo.commonui.controler.PageControler;
import com.lorvavo.commonui.controler.PageControlerFactory;

import java.util.List;

public class PickerListActivty extends BaseActivity implements OnListItemCallBack {
	/**
	 * The field name differs from the layout id rv_data, and the binding class maps one to the
	 * other.
	 */
	@BindView(R2.id.rv_data)
	RecyclerView rv_list;
	public PageControler pageControler;
	String type;
	String controlerType;
	AdapterPickerList mDataAdapter;
	String list;

	@Override
	protected int getContentViewResId() {
		return R.layout.activity_pickerlist;
	}

	@Override
	public int getSystemStatusColor() {
		return R.color.bg_app1;
	}

	@Override
	public boolean isSysytemStatusLight() {
		return true;
	}

	@Override
	public int getTopBarBgColorID() {
		return R.color.bg_app1;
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
		// type holds the intent extra or the default from initConfigs, so the title is a fixed
		// prefix followed by that text.
		return "选择" + type;
	}

	@Override
	public String getRightString() {
		return "保存";
	}

	@Override
	public int getRightTitleColorID() {
		return super.getRightTitleColorID();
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
				PickerListActivty.this.finish();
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
		// Only the presence of "type" is tested. When it exists, controlerType and value are taken
		// as given, and either can be null if that extra is missing.
		if (getIntent().hasExtra("type")) {
			type = getIntent().getExtras().getString("type");
			controlerType = getIntent().getExtras().getString("controlerType");
			list = getIntent().getStringExtra("value");
		} else {
			type = "标题";
			controlerType = "gender";
			list = "";
		}
		// The factory chooses the controller from controlerType. onItemClick skips the callback
		// when this ends up null.
		pageControler = PageControlerFactory.getPageControler(mContext,
				controlerType);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("type", type);
		outState.putString("controlerType", controlerType);
		outState.putString("list", list);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initViews() {
		// Binding comes first so rv_list is set before the adapter and layout manager are attached
		// below.
		ButterKnife.bind(this);
		super.initViews();
		AutoUtils.auto(this);
		// The parse result goes to the adapter exactly as returned, including when list is the
		// empty default.
		List<PickerValue> pickerValueList = JSONObject.parseArray(list,PickerValue.class);
		mDataAdapter = new AdapterPickerList(mContext, R.layout.item_pickerlist);
		mDataAdapter.setmDataList(pickerValueList);
		mDataAdapter.setOnListItemCallBack(this);
		rv_list.setAdapter(mDataAdapter);
		rv_list.setLayoutManager(new LinearLayoutManager(mContext,
				LinearLayoutManager.VERTICAL, false));
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
		// Repeated taps in quick succession are dropped before any selection state changes.
		if(BaseUtils.isFastDoubleClick()){
			return;
		}
		PickerValue pickerValue=mDataAdapter.getmDataList().get(position);
		// Clearing every entry before marking the tapped one keeps at most one selected. For
		// example, tapping position 2 after position 0 leaves only entry 2 selected.
		for (int i = 0; i <mDataAdapter.getmDataList().size() ; i++) {
			mDataAdapter.getmDataList().get(i).setSelected(false);
		}
		pickerValue.setSelected(true);
		mDataAdapter.notifyDataSetChanged();
		// The controller receives the chosen value and id together with the original type and
		// controlerType, so it can tell which kind of picker produced them.
		Bundle bundle = new Bundle();
		bundle.putString("value", pickerValue.getValue());
		bundle.putString("id", pickerValue.getId());
		bundle.putString("type", type);
		bundle.putString("controlerType", controlerType);
		if (pageControler != null) {
			pageControler.onRequestStarted(bundle);
		}
	}

	@Override
	public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

	}

	@Override
	public void onItemInnerClick(View v, Object o, int tag) {

	}
}
