/*
 * Shows a list of ImageBean slots as item_image rows: an isAdd slot or one without a path shows
 * the add icon, others load their file through the Universal Image Loader singleton, which must be
 * initialized first. Each tap calls the two-argument onPickImage with that slot's bean; this
 * adapter never calls the one-argument form.
 */
package com.lorvavo.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.ImageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A row of image slots: a slot shows its picked image, or the "add" placeholder while isAdd.
 * Tapping a slot asks the listener to pick an image for it.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPickerImageListener {
        void onPickImage(ImageAdapter adapter);

        void onPickImage(ImageAdapter adapter, ImageBean imageBean);
    }

    Context mContext;
    /**
     * Kept as given and null until setList; getItemCount counts null as no rows.
     */
    List<ImageBean> list;
    OnPickerImageListener onPickerImageListener;

    public ImageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<ImageBean> getList() {
        return list;
    }

    /**
     * Doesn't notify; the caller refreshes the view after setting the list.
     */
    public void setList(List<ImageBean> list) {
        this.list = list;
    }

    public void setOnPickerImageListener(OnPickerImageListener onPickerImageListener) {
        this.onPickerImageListener = onPickerImageListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        AutoUtils.auto(view);
        // ViewHolder is abstract, hence the empty subclass; iv_image is looked up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageBean bean = list.get(position);
        ImageView iv_image = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        if (bean.isAdd || TextUtils.isEmpty(bean.getPath())) {
            iv_image.setImageResource(R.mipmap.icon_image_add);
        } else {
            ImageLoader.getInstance().displayImage("file://" + bean.getPath(), iv_image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add and filled slots reach the same callback; the listener tells them apart by
                // the bean.
                if (onPickerImageListener != null) {
                    onPickerImageListener.onPickImage(ImageAdapter.this, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
