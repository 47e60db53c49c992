/*
 * Builds one share action with the Umeng social SDK for a given activity and platform, then sends
 * it. Each non-empty text, title and URL, and each non-null file, media, follow id or image
 * argument, is added to the ShareAction; null arguments are skipped, so callers pass null for
 * anything they don't share. The listener shows a toast on success, failure or cancel, then
 * forwards the same event to the optional ShareCallBack.
 */
package com.lorvavo.commonui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.utils.Log;

import java.io.File;

/**
 * 分享
 */
public class ShareUtils {
    /**
     * 分享
     * @param activity 在哪个activity中使用
     * @param platform 要分享到哪个平台
     * @param shareCallBack 分享后回调
     * @param text 文本
     * @param title 标题
     * @param webUrl 分享的网络url
     * @param videoFile 分享的文件
     * @param appFile 分享应用
     * @param bitmap 表情
     * @param headerUrl 关注
     * @param bitmap2 附加图片
     * @param bitmap3 图片
     * @param uMusic 音乐
     * @param featuredImage 视频
     */
    public static void share(final Activity activity, final SHARE_MEDIA platform, final ShareCallBack shareCallBack, String text, String title,
                             String webUrl, File videoFile, File appFile, UMEmoji bitmap,
                             String headerUrl, UMImage bitmap2,
                             UMImage bitmap3, UMusic uMusic, UMVideo featuredImage){
        // The anonymous listener captures activity and shareCallBack, which is why those
        // parameters are final.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);

                Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                if(shareCallBack != null){
                    shareCallBack.onResult(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

                // The throwable can be null; a message is logged only when one is present.
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }

                if(shareCallBack != null){
                    shareCallBack.onError(platform, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

                if(shareCallBack != null){
                    shareCallBack.onCancel(platform);
                }
            }
        };

        ShareAction mShareAction = new ShareAction(activity);
        mShareAction.setPlatform(platform);

        // The strings text, title and webUrl are added only when TextUtils.isEmpty is false, so
        // both null and "" are skipped.
        if (!TextUtils.isEmpty(text)) {
            mShareAction.withText(text);
        }

        if (!TextUtils.isEmpty(title)) {
            mShareAction.withTitle(title);
        }

        if (!TextUtils.isEmpty(webUrl)) {
            mShareAction.withTargetUrl(webUrl);
        }

        // 分享文件
        if(videoFile != null){
            mShareAction.withFile(videoFile);
        }
        // 分享应用
        if(appFile != null){
            mShareAction.withApp(appFile);
        }

        // 表情
        if(bitmap != null){
            // The emoji, image, video and music each go through withMedia when present; how
            // several media on one action combine is left to the SDK.
            mShareAction.withMedia(bitmap);
        }

        // 关注
        if(headerUrl != null){
            mShareAction.withFollow(headerUrl);
        }

        // 附加图片
        if(bitmap2 != null){
            mShareAction.withExtra(bitmap2);
        }

        // 图片
        if(bitmap3 != null){
            mShareAction.withMedia(bitmap3);
        }

        // 视频
        if(featuredImage != null){
            mShareAction.withMedia(featuredImage);
        }
        if(uMusic != null){
            mShareAction.withMedia(uMusic);
        }
        // The listener is attached before share so that the outcome of this action reaches it.
        mShareAction.setCallback(umShareListener);
        mShareAction.share();
    }
}
