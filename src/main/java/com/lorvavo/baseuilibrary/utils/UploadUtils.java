/*
 * Uploads local files one at a time to object storage through the shared client from BApplication,
 * and collects a presigned public URL for each one that succeeds. ossUpload takes paths from the
 * front of the caller's list, which it changes as it goes: it drops empty or missing paths,
 * uploads the first, and on success records its URL and calls itself on the rest. An empty list
 * posts to handler, which passes the collected URLs to onFinish. The first failure ends the batch,
 * drops the collected URLs and reports the failing path to onFailed.
 */
package com.lorvavo.baseuilibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorvavo.baseuilibrary.BApplication;
import com.lorvavo.baseuilibrary.callback.ProgressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传获取图片地址
 */
public class UploadUtils {

    /**
     * Each upload step replaces this, so cancel only ever reaches the upload currently in flight.
     */
    OSSAsyncTask   task;
    /**
     * Replaced on every ossUpload call and read later by handler, so a second batch on the same
     * instance takes over the first batch's callback.
     */
    ProgressCallback progressCallback;
    Context context;
    /**
     * The URLs of the batch in progress; a new list follows each delivered result, so a reused
     * instance does not mix batches.
     */
    List<String>          urlResult;

    public UploadUtils(Context context) {
        this.context = context;
        urlResult = new ArrayList<>();
    }


    /**
     * Built without a Looper argument, so it binds to the constructing thread's Looper and
     * onFinish and onFailed run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressCallback != null)
                progressCallback.onFinish( urlResult);
            urlResult = new ArrayList<>();
        }
    };

    /**
     * urls must be non-null and mutable. ossPath is prefixed to the key as is. Example: ["",
     * "/sdcard/a.jpg", "/gone"] drops "", uploads a.jpg as ossPath + "alioss_<millis>.jpg", drops
     * the missing "/gone", then finishes with one URL.
     */
    public void ossUpload(final String ossPath, final List<String> urls, final ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        context.getApplicationContext();
        // This covers an empty input and also the end of the recursion; both report through
        // handler rather than calling onFinish directly.
        if (urls.size() <= 0) {
            handler.sendEmptyMessage(0);
            return;
        }
        String url = urls.get(0);
        // Empty entries are dropped without any callback, so the result can be shorter than the
        // input.
        if (TextUtils.isEmpty(url)) {
            urls.remove(0);
            ossUpload(ossPath, urls, progressCallback);
            return;
        }
        final String path = url;
        final File file = new File(path);
        if (file != null && file.exists()) {
            // The suffix keeps its dot ("IMG_1.jpg" gives ".jpg"); a name with no dot, or a
            // directory, gets no suffix.
            String fileSuffix = "";
            if (file.isFile()) {
                String name = file.getName();
                int lastIndexOf = name.lastIndexOf(".");
                if (lastIndexOf >= 0) {
                    fileSuffix = name.substring(lastIndexOf);
                }
            }
            // The key is unique only through the millisecond timestamp.
            String fileName = "alioss_" + System.currentTimeMillis() + fileSuffix;
            final String objectKey = ossPath + fileName;
            PutObjectRequest put = new PutObjectRequest("golfoss", objectKey, path);

            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            task = BApplication.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("OSSCompletedCallback", urls.get(0) + "上传成功");
                    urlResult.add(getUrl(objectKey));
                    // The path is removed only after success, so urls.get(0) still names the file
                    // in flight in both callbacks.
                    urls.remove(0);
                    ossUpload(ossPath, urls, progressCallback);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                    // Nothing recurses from here, so the failed path and everything after it stay
                    // in urls.
                    final String failed = urls.get(0);
                    urlResult = new ArrayList<>();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressCallback != null)
                                progressCallback.onFailed(failed);
                        }
                    });
                }
            });
        } else {
            urls.remove(0);
            ossUpload(ossPath, urls, progressCallback);
        }
    }

    /**
     * Builds the URL in the same bucket the upload used; a null from the client is returned as
     * null and added to the results as is.
     */
    public String getUrl(String key) {
        String url = BApplication.getOss().presignPublicObjectURL("golfoss", key);
        if (url != null) {
            return url.toString();
        } else {
            return null;
        }
    }

    /**
     * Acts only on a task that is still running; passing true blocks the calling thread until that
     * task ends.
     */
    public void cancel(boolean isWaitUntilFinished) {
        if (task != null && !task.isCanceled() && !task.isCompleted()) {
            task.cancel();
            if (isWaitUntilFinished)
                task.waitUntilFinished();
        }
    }
}
