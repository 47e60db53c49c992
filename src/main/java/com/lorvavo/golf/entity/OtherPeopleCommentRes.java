/*
 * Wraps a list response of comments. Each DataBean row holds the commenter's uid, name, image and
 * gender, a star value, a creation time and a list of TagBean entries. Accessors store and return
 * values with no checks, so unset lists stay null and the star value reads 0.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of a user's comment list: who commented, the stars and the tags given.
 */
public class OtherPeopleCommentRes extends BaseEntity {

    /**
     * Null until setData is called, and returned without copying.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private int uid;
        private String username;
        private String profile_image_url;
        private String gender;
        /**
         * An int with no range check; any value, including 0 or a negative number, is kept as
         * given.
         */
        private int star;
        private String create_timestamp;
        /**
         * A list of TagBean entries, each holding only a name. This is a different class from
         * OtherPeopleBaseInfo.TagsBean, which also carries an id and a number.
         */
        private List<TagBean> tag;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }

        public void setProfile_image_url(String profile_image_url) {
            this.profile_image_url = profile_image_url;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }
    }

    /**
     * Its only field is name; nothing here identifies a tag beyond that text.
     */
    public static class TagBean extends BaseEntity {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
