/*
 * Pairs an offer part and a partner part in two nested holders, each a set of fields with getters
 * and setters and no logic. Either part stays null until set, so a reader must check both before
 * reaching into them. Money and dates are kept as strings, and the flags and counts as ints,
 * exactly as given.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * A playing partner offer: the offer part and the partner part.
 */
public class CourtRealtimePlayBean extends BaseEntity {

    /**
     * Offer details; null until set.
     */
    private CardInfoBean cardInfo;
    /**
     * Partner details; null until set.
     */
    private UserInfoBean userInfo;

    public CardInfoBean getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * money is a numeric string; accompany_date is "yyyy-MM-dd HH:mm".
     */
    public static class CardInfoBean extends BaseEntity {

        private long card_id;
        private int release_day;
        /**
         * Int flag kept as given; nothing here limits it to 0 or 1.
         */
        private int can_out;
        /**
         * Held as text; nothing here checks it against the documented pattern, so a parser must
         * handle other shapes or null.
         */
        private String accompany_date;
        /**
         * Kept as a string, not as a number or a duration; its format is not checked here.
         */
        private String delay_time;
        /**
         * Numeric string kept as given and not checked here.
         */
        private String money;

        public long getCard_id() {
            return card_id;
        }

        public void setCard_id(long card_id) {
            this.card_id = card_id;
        }

        public int getRelease_day() {
            return release_day;
        }

        public void setRelease_day(int release_day) {
            this.release_day = release_day;
        }

        public int getCan_out() {
            return can_out;
        }

        public void setCan_out(int can_out) {
            this.can_out = can_out;
        }

        public String getAccompany_date() {
            return accompany_date;
        }

        public void setAccompany_date(String accompany_date) {
            this.accompany_date = accompany_date;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    public static class UserInfoBean extends BaseEntity {

        /**
         * User id as a long, so large ids keep their full value.
         */
        private long uid;
        private String username;
        /**
         * Gender kept as a free string rather than an enum, so any value that is set is accepted.
         */
        private String gender;
        /**
         * star, number and appointments are plain ints that read 0 when not set.
         */
        private int star;
        private int number;
        private int appointments;
        /**
         * Image address as a string; null until set.
         */
        private String profile_image_url;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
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

        public int getAppointments() {
            return appointments;
        }

        public void setAppointments(int appointments) {
            this.appointments = appointments;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }

        public void setProfile_image_url(String profile_image_url) {
            this.profile_image_url = profile_image_url;
        }
    }
}
