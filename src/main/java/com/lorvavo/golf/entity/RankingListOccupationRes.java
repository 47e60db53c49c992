/*
 * Wraps one ranking response. DataBean holds an update time and a list of UserRankBean rows, each
 * with a rank, a name, an image and a score. Accessors store and return values unchanged, so an
 * unset list is null and an unset rank is 0.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of rank/occupation: the professional ranking and when it was updated.
 */
public class RankingListOccupationRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private String update_timestamp;
        /**
         * Here user_rank is a list of rows. In RankingListRes a field of the same name is a single
         * object, so code moved between the two must change its type.
         */
        private List<UserRankBean> user_rank;

        public String getUpdate_timestamp() {
            return update_timestamp;
        }

        public void setUpdate_timestamp(String update_timestamp) {
            this.update_timestamp = update_timestamp;
        }

        public List<UserRankBean> getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(List<UserRankBean> user_rank) {
            this.user_rank = user_rank;
        }
    }

    /**
     * score is the ranking points as text.
     */
    public static class UserRankBean extends BaseEntity {

        /**
         * An int that reads as 0 until set; nothing here checks it against the row's place in the
         * list.
         */
        private int rank;
        private String username;
        private String profile_image_url;
        /**
         * A String here, while the rank beans in RankingListRes hold score as an int. Code that
         * serves both must convert it, handling null or non-numeric text.
         */
        private String score;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
