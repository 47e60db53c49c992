/*
 * Response bean of the upgrade check. The top-level isAndroidOnline text sits beside the inherited
 * code and msg. The nested data carries the upgrade flags, the download address, and the title and
 * body shown to the user.
 */
package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Answer of index/upgrade: whether a newer version is out, where to get it and what it brings.
 */
public class UpdateInfoRes extends BaseEntity {

    /**
     * Kept as text exactly as the server sends it; it is not turned into a boolean here.
     */
    private String isAndroidOnline;
    private DataBean data;

    public String getIsAndroidOnline() {
        return isAndroidOnline;
    }

    public void setIsAndroidOnline(String isAndroidOnline) {
        this.isAndroidOnline = isAndroidOnline;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        /**
         * False means the installed version needs no upgrade; the other data fields then matter
         * less.
         */
        private boolean upgrade;
        /**
         * A separate flag from upgrade, so a response can offer an upgrade with force false.
         */
        private boolean force;
        /**
         * Download address of the new package, kept as the server sends it.
         */
        private String appurl;
        private String title;
        /**
         * Body text describing the new version.
         */
        private String content;

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public boolean isForce() {
            return force;
        }

        public void setForce(boolean force) {
            this.force = force;
        }

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
