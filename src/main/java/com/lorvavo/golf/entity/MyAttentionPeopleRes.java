/*
 * Holds the followed people answer as a list of person holders, each made of plain fields with
 * getters and setters and no logic.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of the followed people list.
 */
public class MyAttentionPeopleRes extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        /**
         * Kept as an int, unlike the long uid of CourtRealtimePlayBean.UserInfoBean, so copying a
         * value between the two needs a cast.
         */
        private int uid;
        private String username;
        /**
         * Image address as a string; null until set.
         */
        private String profile_image_url;
        /**
         * Gender kept as a free string and not checked here.
         */
        private String gender;
        /**
         * star and number are plain ints that read 0 when unset.
         */
        private int star;
        private int number;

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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
