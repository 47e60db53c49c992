/*
 * Feedback screen. Its picture row starts with three empty slots; tapping a slot opens the image
 * selector, and the chosen path fills that slot. Submitting requires non-empty trimmed text.
 * Filled slots are uploaded first under feedback/<uid>/, and only after the upload finishes does
 * the form go to the feedback call with the text and the returned URLs. The progress dialog stays
 * up across both steps, until success, upload failure or request failure.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.lorvavo.baseuilibrary.callback.ProgressCallback;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UploadUtils;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.adapter.ImageAdapter;
import com.lorvavo.commonui.entity.ImageBean;
import com.lorvavo.commonui.model.IndexModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imagepickerlibrary.MultiImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback: a text and up to three pictures (album or camera). The pictures are uploaded first,
 * then the text and their URLs go to /feedback/submit.
 */
public class FeedBackActivty extends BaseActivity {

    /**
     * Tells this screen's image-selector result apart in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    EditText et_content;
    ImageAdapter adapter;
    /**
     * The slot waiting for a selector result; onActivityResult fills it.
     */
    ImageBean selectedImageBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_feedback;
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
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "意见反馈";
    }

    @Override
    public String getRightString() {
        return "提交";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_6dce4d;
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
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too soon after the previous one, so one submit does not
                // start two uploads.
                if (!BaseUtils.isFastDoubleClick()) {
                    send();
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        et_content = (EditText) findViewById(R.id.et_content);
        RecyclerView rv_images = (RecyclerView) findViewById(R.id.rv_images);
        adapter = new ImageAdapter(mContext);
        // The number of empty slots added here is the picture limit, three.
        adapter.setList(new ArrayList<ImageBean>());
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
        adapter.getList().add(new ImageBean("", true));
        adapter.setOnPickerImageListener(new ImageAdapter.OnPickerImageListener() {
            // This overload is left empty; only the slot-aware overload below opens the selector.
            @Override
            public void onPickImage(ImageAdapter adapter) {
            }

            @Override
            public void onPickImage(ImageAdapter adapter, ImageBean imageBean) {
                // Remembered before the selector starts, because the result arrives later in
                // onActivityResult.
                selectedImageBean = imageBean;
                // Single selection, with the camera offered as a source.
                MultiImageSelector.create(mContext).showCamera(true).single().origin(null).start(mContext, REQUEST_IMAGE);
            }
        });
        rv_images.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_images.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data, or no remembered slot all leave the slots unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && selectedImageBean != null) {
            // The selector returns its picks under "select_result"; only the first is used.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                selectedImageBean.isAdd = false;
                selectedImageBean.setPath(paths.get(0));
                // indexOf uses ImageBean's equality, which is object identity because ImageBean
                // does not override equals, so this finds the very slot that was tapped.
                adapter.notifyItemChanged(adapter.getList().indexOf(selectedImageBean));
            }
        }
    }

    private void send() {
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("请输入反馈内容");
            return;
        }
        List<String> paths = new ArrayList<>();
        for (ImageBean imageBean : adapter.getList()) {
            // Only filled slots are uploaded, in slot order.
            if (!imageBean.isAdd) {
                paths.add(imageBean.getPath());
            }
        }
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        dialog.show("正在提交");
        // Files go under feedback/<uid>/. The dialog opened above stays up until the request
        // handler or onFailed changes it.
        new UploadUtils(mContext).ossUpload("feedback/" + uid + "/", paths, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(List<String> result) {
                // The request is only sent once the upload reports its URL list.
                submit(result);
            }

            @Override
            public void onFailed(String path) {
                // Any failed file stops the submit and shows the upload failure in the dialog.
                dialog.onDealFailed("上传失败");
            }
        });
    }

    private void submit(List<String> urls) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtils.getLoginInfo(mContext).getData().getUid());
        // The text is read again here, after the upload, so edits made while uploading are what
        // get sent.
        map.put("content", et_content.getText().toString().trim());
        JSONArray images = new JSONArray();
        // Sent as a JSON array in the order the upload returned the URLs.
        images.addAll(urls);
        requestHandle = new IndexModel(mContext).feedback(map, images, new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
    }

    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            // The screen closes after a toast, without setting any result for its caller.
            dialog.dismiss();
            showToast("提交成功，感谢您的反馈");
            finish();
        }

        @Override
        public void onFail(BaseEntity o) {
            dialog.onDealFailed(o.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            // A timeout runs onNetError and also shows the response message in the dialog.
            onNetError();
            dialog.onDealFailed(o.msg);
        }
    }
}
