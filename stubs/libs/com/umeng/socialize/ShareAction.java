package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng social SDK's ShareAction (share not rebuilt; not served by Maven
 * Central): share() records what is shared (platform, title, text, link, attachments; see
 * getShares) and answers the callback's onResult on the main thread. Written for this project.
 */
public class ShareAction {
    private static final List<ShareAction> SHARES = new ArrayList<>();

    private final List<Object> media = new ArrayList<>();
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private String follow;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /** Every share made so far, oldest first. */
    public static synchronized List<ShareAction> getShares() {
        return Collections.unmodifiableList(new ArrayList<>(SHARES));
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return attach(image);
    }

    public ShareAction withMedia(UMEmoji emoji) {
        return attach(emoji);
    }

    public ShareAction withMedia(UMusic music) {
        return attach(music);
    }

    public ShareAction withMedia(UMVideo video) {
        return attach(video);
    }

    public ShareAction withExtra(UMImage image) {
        return attach(image);
    }

    public ShareAction withFile(File file) {
        return attach(file);
    }

    public ShareAction withApp(File app) {
        return attach(app);
    }

    public ShareAction withFollow(String follow) {
        this.follow = follow;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        synchronized (ShareAction.class) {
            SHARES.add(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(platform);
                    // The recorded share keeps no hold on the screen that made it.
                    callback = null;
                }
            }
        });
    }

    private ShareAction attach(Object attachment) {
        if (attachment != null) {
            media.add(attachment);
        }
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getFollow() {
        return follow;
    }

    /** The attachments in the order given: UMImage, UMEmoji, UMusic, UMVideo or File. */
    public List<Object> getMedia() {
        return Collections.unmodifiableList(media);
    }
}
