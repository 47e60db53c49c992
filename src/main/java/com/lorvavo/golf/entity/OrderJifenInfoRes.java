/*
 * Holds one score-card response. DataBean groups three independently settable parts: the round's
 * details in ScoreInfoBean, the player's id, name and image in UserInfoBean, and a ShareBean from
 * another package. Readers go through data and then each part, and any link in that chain can be
 * null on its own, so each getter's result needs its own null check before use.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * The score card of an order, as the score view shows it.
 */
public class OrderJifenInfoRes extends BaseEntity {

    /**
     * Null until setData is called, so getData().getScore_info() fails with a NullPointerException
     * if this was never set.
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
         * The three parts are set separately. A present score_info says nothing about whether
         * user_info or share_info is present.
         */
        private ScoreInfoBean score_info;
        private UserInfoBean user_info;
        private ShareBean share_info;

        public ScoreInfoBean getScore_info() {
            return score_info;
        }

        public void setScore_info(ScoreInfoBean score_info) {
            this.score_info = score_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public ShareBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareBean share_info) {
            this.share_info = share_info;
        }
    }

    /**
     * score is the total strokes, score_1..score_5 the parts as entered.
     */
    public static class ScoreInfoBean extends BaseEntity {

        private String court;
        /**
         * Kept as text; this class never parses or checks the time.
         */
        private String start_time;
        private String username;
        /**
         * score and score_1 to score_5 are independent ints, and nothing here keeps score equal to
         * their sum. For example, setting score_1 to 40 leaves score unchanged, and parts never
         * set read as 0 rather than as absent.
         */
        private int score;
        private int score_1;
        private int score_2;
        private int score_3;
        private int score_4;
        private int score_5;
        /**
         * Stores the list reference given to the setter, not a copy. It stays null until set.
         */
        private List<String> images;

        public String getCourt() {
            return court;
        }

        public void setCourt(String court) {
            this.court = court;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getScore_1() {
            return score_1;
        }

        public void setScore_1(int score_1) {
            this.score_1 = score_1;
        }

        public int getScore_2() {
            return score_2;
        }

        public void setScore_2(int score_2) {
            this.score_2 = score_2;
        }

        public int getScore_3() {
            return score_3;
        }

        public void setScore_3(int score_3) {
            this.score_3 = score_3;
        }

        public int getScore_4() {
            return score_4;
        }

        public void setScore_4(int score_4) {
            this.score_4 = score_4;
        }

        public int getScore_5() {
            return score_5;
        }

        public void setScore_5(int score_5) {
            this.score_5 = score_5;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }

    /**
     * Both this class and ScoreInfoBean carry a username. The two are set independently, so they
     * can differ or one can be null.
     */
    public static class UserInfoBean extends BaseEntity {

        /**
         * An int, while the order ids in these files are long; uids above 2147483647 do not fit.
         */
        private int uid;
        private String username;
        private String profile_image_url;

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
    }
}
