package com.lorvavo.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.KeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a TagCloudLayout, one per KeyBean: search history, comment tags to pick, or the tags a
 * player received. A history key "name@with id" shows its name part. A selected key is drawn
 * selected; received tags (isOtherJifen) are all drawn selected. Taps go to the key click
 * listener unless the tags are only shown (isView, isOtherJifen).
 */
public class SearchKeyAdapter extends BaseAdapter {

    public interface OnKeyClickListener {
        void onKeyClick(KeyBean keyBean);
    }

    /**
     * Read-only tags: taps do nothing.
     */
    public boolean isView;
    /**
     * Tags received by a player, shown on their page.
     */
    public boolean isOtherJifen;

    Context mContext;
    List<KeyBean> list = new ArrayList<>();
    OnKeyClickListener onKeyClickListener;

    public SearchKeyAdapter(Context context) {
        this.mContext = context;
    }

    public List<KeyBean> getList() {
        return list;
    }

    public void setList(List<KeyBean> list) {
        this.list = list == null ? new ArrayList<KeyBean>() : list;
    }

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public KeyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KeyBean keyBean = getItem(position);
        TextView tv_name = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_comment_tag, parent, false);
        String key = keyBean.getKey() + "";
        tv_name.setText(key.contains("@with") ? key.substring(0, key.indexOf("@with")) : key);
        tv_name.setSelected(isOtherJifen || keyBean.isSelected);
        if (!isView && !isOtherJifen) {
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onKeyClick(keyBean);
                    }
                }
            });
        }
        AutoUtils.auto(tv_name);
        return tv_name;
    }
}
