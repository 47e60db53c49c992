/*
 * Models a server answer for commenting on an order. data holds the user being commented on and
 * the tags the commenter may pick. Each class here extends BaseEntity and is a plain bean with
 * getters and setters. Nothing is checked or converted, so fields that were never set stay null,
 * or 0 for ints.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Comment data of an order: the user to comment on and the tags to pick from.
 */
public class CommentInfoRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs the target user with the selectable tags; either may be null when not set.
     */
    public static class DataBean extends BaseEntity {

        private UserinfoBean userinfo;
        /**
         * Kept in the order given; each entry has an int id and a name.
         */
        private List<TagsBean> tags;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }
    }

    /**
     * uid is a number in text.
     */
    public static class UserinfoBean extends BaseEntity {

        private String uid;
        private String username;
        private String profile_image_url;
        /**
         * Stored as a whole number, so a fractional rating cannot be held here.
         */
        private int star;
        private String gender;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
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

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }

    /**
     * A pickable tag, holding an int id and a name and nothing derived from them.
     */
    public static class TagsBean extends BaseEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
