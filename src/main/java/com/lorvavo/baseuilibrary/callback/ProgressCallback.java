package com.lorvavo.baseuilibrary.callback;

import java.util.List;

/**
 * Progress of an upload of several files (UploadUtils).
 */
public interface ProgressCallback {

    void onProgress(int progress);

    /**
     * All files are up; result holds their URLs in upload order.
     */
    void onFinish(List<String> result);

    /**
     * The upload of this local file failed; the rest were not sent.
     */
    void onFailed(String url);
}
