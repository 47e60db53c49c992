/*
 * Holds one profile response for another user. DataBean carries display fields, a favourite flag,
 * a star value, three rank numbers and a list of TagsBean entries, each with an id, a name and a
 * count. Readers go from getData() to these fields and then into the tag list. Every accessor only
 * stores or returns its field, so unset numbers read as 0 and unset objects as null.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of the user center call: another user's profile, rankings and comment tags.
 */
public class OtherPeopleBaseInfo extends BaseEntity {

    /**
     * Null until setData is called; check it before reading any profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        /**
         * For a boolean field with this name, the getter becomes isIs_favorite. false is both the
         * default and the "not favourite" value, so an unset flag reads as not favourite.
         */
        private boolean is_favorite;
        private String profile_image_url;
        private String background_image;
        private String username;
        /**
         * A free String rather than a fixed set of values, so any text, or null, is stored as
         * given.
         */
        private String gender;
        private int number;
        private int star;
        /**
         * court_rank, city_rank and all_rank are independent ints; nothing orders or relates them.
         * Each reads 0 until set.
         */
        private int court_rank;
        private int city_rank;
        private int all_rank;
        /**
         * Returns the stored list without copying; it is null until setTags is called.
         */
        private List<TagsBean> tags;

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }

        public void setProfile_image_url(String profile_image_url) {
            this.profile_image_url = profile_image_url;
        }

        public String getBackground_image() {
            return background_image;
        }

        public void setBackground_image(String background_image) {
            this.background_image = background_image;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getCourt_rank() {
            return court_rank;
        }

        public void setCourt_rank(int court_rank) {
            this.court_rank = court_rank;
        }

        public int getCity_rank() {
            return city_rank;
        }

        public void setCity_rank(int city_rank) {
            this.city_rank = city_rank;
        }

        public int getAll_rank() {
            return all_rank;
        }

        public void setAll_rank(int all_rank) {
            this.all_rank = all_rank;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }
    }

    /**
     * Holds its own number field, which is separate from DataBean.number despite the shared name.
     */
    public static class TagsBean extends BaseEntity {

        private int id;
        private String name;
        private int number;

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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
