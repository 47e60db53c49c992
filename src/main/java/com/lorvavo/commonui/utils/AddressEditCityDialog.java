/*
 * Shows a dialog for picking a region in up to four tiers (province, city, district, street) from
 * a tree of CityBean items, all listed in one ListView. Tapping a row stores it in the matching
 * checked_* field and shows its name in that tier's header. It then either loads the row's
 * children into the list or, when the chain ends, passes all four picks to
 * OnActionListener.onConfirm. Tapping an earlier header hides the later headers and reloads that
 * tier's list. Callers set the depth with setLevel and the top list with setProvinceData after
 * construction.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.R2;
import com.lorvavo.commonui.entity.CityBean;

import java.util.List;

/**
 * 选择城市的dialog
 */
public class AddressEditCityDialog extends Dialog implements View.OnClickListener {

    Context mContext;
	

    @BindView(R2.id.iv_close)        ImageView iv_close;
    @BindView(R2.id.ll_close)        LinearLayout ll_close;

    @BindView(R2.id.ll_one)        LinearLayout ll_one;

    @BindView(R2.id.ll_two)        LinearLayout ll_two;
    
    @BindView(R2.id.ll_three)        LinearLayout ll_three;
    
    @BindView(R2.id.ll_four)        LinearLayout ll_four;

    @BindView(R2.id.ll_selected)        LinearLayout ll_selected;

    @BindView(R2.id.btn_one)    TextView btn_one;
    
    @BindView(R2.id.btn_two)    TextView btn_two;
    
    @BindView(R2.id.btn_three)    TextView btn_three;
    
    @BindView(R2.id.btn_four)    TextView btn_four;
    
    @BindView(R2.id.btn_selected)    TextView btn_selected;
    
    @BindView(R2.id.list)        ListView list;
    
    /**
     * One adapter serves every tier; moving between tiers only swaps its backing list.
     */
    AddressCityListAdapter adapter;

	/**
	 * Each data_* list holds the rows of one tier and each checked_* the row picked there; picking
	 * a city clears district and street, picking a district clears street, and picking a province
	 * clears none.
	 */
	List<CityBean> data_province;
	CityBean checked_province;
	List<CityBean> data_city;
	CityBean checked_city;
	List<CityBean> data_dist;
	CityBean checked_dist;
	List<CityBean> data_street;
	CityBean checked_street;
	
    OnActionListener onActionListener;
    /**
     * Only the city branch compares this value: when it equals 2, a city pick ends the selection.
     */
    public int level;//选择城市需要进行到第几级

    public AddressEditCityDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }
    
    public AddressEditCityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected AddressEditCityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);       
        setContentView(R.layout.dialog_address_edit_city);
        // Binding must follow setContentView so the views exist; the adapter below starts on
        // data_province, which is still null here, so the list shows zero rows until
        // setProvinceData.
        ButterKnife.bind(this);
        AutoUtils.auto(findViewById(R.id.ll_root));
        
        iv_close.setOnClickListener(this);
        ll_close.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        
        adapter = new AddressCityListAdapter(mContext);
        adapter.setListData(data_province);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityBean item = adapter.getItem(position);
				// Branches on the tapped row's region type string, "1" through "4"; any other
				// value changes no tier and only resets the header selection at the end.
				if(item.getRegion_type().equals("1")){
					checked_province = item;
					//展示one
					ll_one.setVisibility(View.VISIBLE);
					btn_one.setText(item.getRegion_name());
					//设置list数据
					data_city = item.getChildList();
					adapter.setListData(data_city);
					adapter.notifyDataSetChanged();
				}else if(item.getRegion_type().equals("2")){
					checked_city = item;
					checked_dist = null;
					checked_street = null;
					//展示two
					ll_two.setVisibility(View.VISIBLE);
					btn_two.setText(item.getRegion_name());
					//判断是否只需要到第二级. 是的话就直接结束
					data_dist = item.getChildList();
					// Example: with level 2, tapping a city calls onConfirm(province, city, null,
					// null) and the list stays on cities; with any other level the city's
					// districts are loaded instead.
					if(level==Integer.parseInt(item.getRegion_type())){
						if(onActionListener!=null)
							onActionListener.onConfirm(checked_province,checked_city,checked_dist,checked_street);
					}else{
						adapter.setListData(data_dist);
						adapter.notifyDataSetChanged();
					}
				}else if(item.getRegion_type().equals("3")){
					checked_dist = item;
					checked_street = null;
					//展示three
					ll_three.setVisibility(View.VISIBLE);
					btn_three.setText(item.getRegion_name());
					//没有下一级的话就直接结束
					if(item.getChildList()==null||item.getChildList().size()==0){
						if(onActionListener!=null)
							onActionListener.onConfirm(checked_province,checked_city,checked_dist,checked_street);
					}else{
						data_street = item.getChildList();
						adapter.setListData(data_street);
						adapter.notifyDataSetChanged();
					}
				}else if(item.getRegion_type().equals("4")){
					checked_street = item;
					//展示four
					ll_four.setVisibility(View.VISIBLE);
					btn_four.setText(item.getRegion_name());
					//直接结束
					if(onActionListener!=null)
						onActionListener.onConfirm(checked_province,checked_city,checked_dist,checked_street);
				}
				// After any row tap the current-list header is marked selected and every tier
				// header unselected; the dialog itself is not dismissed here.
				ll_selected.setSelected(true);
				ll_one.setSelected(false);
				ll_two.setSelected(false);
				ll_three.setSelected(false);
				ll_four.setSelected(false);
			}
		});
        
        ll_selected.setSelected(true);
		ll_one.setSelected(false);
		ll_two.setSelected(false);
		ll_three.setSelected(false);
		ll_four.setSelected(false);
    }
    
    public void setLevel(int level){
    	this.level = level;
    }
	
	/**
	 * Replaces the top-tier list and shows it at once, whatever tier was showing; tier headers
	 * keep their visibility.
	 */
	public void setProvinceData(List<CityBean> data){
		data_province = data;
		//list 展示省
		adapter.setListData(data_province);
		adapter.notifyDataSetChanged();
		//展示 label选择省
		btn_selected.setSelected(true);
	}
	

    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Either close view dismisses the dialog, but the input method is hidden and onCancel
        // fired only when a listener is set.
        if (viewId == R.id.ll_close || viewId == R.id.iv_close) {
                dismiss();
                if (onActionListener != null) {
                	BaseUtils.hideInputMethod(mContext);
                    onActionListener.onCancel();
                }
        } else if (viewId == R.id.ll_one) {
            	ll_two.setVisibility(View.GONE);
    			ll_three.setVisibility(View.GONE);
    			ll_four.setVisibility(View.GONE);
    			adapter.setListData(data_province);
    			adapter.notifyDataSetChanged();
    			ll_selected.setSelected(false);
    			ll_one.setSelected(true);
    			ll_two.setSelected(false);
    			ll_three.setSelected(false);
    			ll_four.setSelected(false);
        } else if (viewId == R.id.ll_two) {
            	adapter.setListData(data_city);
    			adapter.notifyDataSetChanged();
    			ll_three.setVisibility(View.GONE);
    			ll_four.setVisibility(View.GONE);
            	ll_selected.setSelected(false);
    			ll_one.setSelected(false);
    			ll_two.setSelected(true);
    			ll_three.setSelected(false);
    			ll_four.setSelected(false);
        } else if (viewId == R.id.ll_three) {
            	adapter.setListData(data_dist);
    			adapter.notifyDataSetChanged();
    			ll_four.setVisibility(View.GONE);
    			ll_selected.setSelected(false);
    			ll_one.setSelected(false);
    			ll_two.setSelected(false);
    			ll_three.setSelected(true);
    			ll_four.setSelected(false);           	
        }
    }

    
    /**
     * Renders one tier's rows; getCount treats a null list as zero rows, so getItem is not reached
     * for a null list.
     */
    class AddressCityListAdapter extends BaseAdapter{

		List<CityBean> listData;
		Context mContext;
		
		
		public AddressCityListAdapter(Context mContext){
			this.mContext=mContext;
		}
		
		
		public List<CityBean> getListData() {
			return listData;
		}
		public void setListData(List<CityBean> data) {
			this.listData = data;
		}

		@Override
		public int getCount() {
			return listData==null?0:listData.size();
		}

		@Override
		public CityBean getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityBean bean = getItem(position);
			Holder holder;
			// Inflates the row layout only for a new view and caches its two child views in a
			// Holder tag, so reused rows skip the lookups.
			if(convertView==null){
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picker_city,null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
				convertView.setTag(holder);
				AutoUtils.auto(convertView);
			}else 
				holder = (Holder) convertView.getTag();
			
			holder.tv_name.setText(bean.getRegion_name());
			// Both branches set color and icon visibility because recycled rows carry the previous
			// row's state.
			if(bean.isChecked()){
				holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_f2cc03));
				holder.iv_checked.setVisibility(View.VISIBLE);
			} else {
				holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_666666));
				holder.iv_checked.setVisibility(View.GONE);
			}
			
			
			return convertView;
		}
		
		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
		
		
		
		
		class Holder{
			TextView tv_name;
			ImageView iv_checked;
		}



    }
    
    

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    
    /**
     * onConfirm receives null for tiers not reached; onCancel is fired only from the close views.
     */
    public interface OnActionListener{
        void onCancel();  
        void onConfirm(CityBean province,CityBean city, CityBean district,CityBean street);
    }


}
