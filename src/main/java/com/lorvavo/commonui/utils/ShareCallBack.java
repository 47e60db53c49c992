package com.lorvavo.commonui.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * How a share through ShareUtils ended.
 */
public interface ShareCallBack {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
