/*
 * Wraps one ranking response. DataBean holds a list of RankBean rows and a separate UserRankBean
 * for the logged-in user. The two are set independently, so the user's own row may also appear in
 * the list, and nothing here links or deduplicates them. The accessors only store and return
 * values, with no checks.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of rank/user: the ranking rows and the user's own place.
 */
public class RankingListRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        /**
         * Null until setAll_rank is called. The getter returns this same list, so changes made
         * through it alter the response.
         */
        private List<RankBean> all_rank;
        /**
         * A single object, not a list, and set apart from all_rank. Check it for null before
         * reading rank or score.
         */
        private UserRankBean user_rank;

        public List<RankBean> getAll_rank() {
            return all_rank;
        }

        public void setAll_rank(List<RankBean> all_rank) {
            this.all_rank = all_rank;
        }

        public UserRankBean getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(UserRankBean user_rank) {
            this.user_rank = user_rank;
        }
    }

    /**
     * Carries a uid but no rank field of its own. Compared with UserRankBean, it lacks rank and
     * score_id and adds uid.
     */
    public static class RankBean extends BaseEntity {

        private int uid;
        private String username;
        private String profile_image_url;
        private String court_name;
        /**
         * An int, while RankingListOccupationRes.UserRankBean keeps its score as a String.
         */
        private int score;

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

        public String getCourt_name() {
            return court_name;
        }

        public void setCourt_name(String court_name) {
            this.court_name = court_name;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    /**
     * The logged-in user's own place; user_rank is null when there is none.
     */
    public static class UserRankBean extends BaseEntity {

        /**
         * Reads as 0 until set, which cannot be told apart from a real 0.
         */
        private int rank;
        private String profile_image_url;
        private String username;
        private String court_name;
        private int score;
        /**
         * A long, and found only in this class among the rank beans in these files.
         */
        private long score_id;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }

        public void setProfile_image_url(String profile_image_url) {
            this.profile_image_url = profile_image_url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCourt_name() {
            return court_name;
        }

        public void setCourt_name(String court_name) {
            this.court_name = court_name;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public long getScore_id() {
            return score_id;
        }

        public void setScore_id(long score_id) {
            this.score_id = score_id;
        }
    }
}
