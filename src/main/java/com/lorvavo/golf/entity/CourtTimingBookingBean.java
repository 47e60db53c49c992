/*
 * Carries a booking's card details and user details as two static nested beans, each exposed by a
 * getter and setter on the outer type. Its card bean adds start_time, people and data_point to the
 * id, release_day, money and service fields. No value is validated or converted, and each nested
 * bean is null until set.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class CourtTimingBookingBean extends BaseEntity  {

    /**
     * Null until setCardInfo is called.
     */
    private CardInfoBean cardInfo;

    public CardInfoBean getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Static, so it can be created on its own. It is a distinct type from the CardInfoBean classes
     * in the other booking beans.
     */
    public static class CardInfoBean extends BaseEntity {

        private long card_id;
        private int release_day;
        /**
         * start_time is a string, so any time comparison needs the caller to parse it.
         */
        private String start_time;
        private int people;
        /**
         * people and data_point are ints that read 0 when never set.
         */
        private int data_point;
        /**
         * money and service_money are strings and are never parsed here.
         */
        private String money;
        private String facilities;
        private String service_money;
        private String service_note;

        public String getService_note() {
            return service_note;
        }

        public void setService_note(String service_note) {
            this.service_note = service_note;
        }

        public String getService_money() {
            return service_money;
        }

        public void setService_money(String service_money) {
            this.service_money = service_money;
        }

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

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }

        public int getData_point() {
            return data_point;
        }

        public void setData_point(int data_point) {
            this.data_point = data_point;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFacilities() {
            return facilities;
        }

        public void setFacilities(String facilities) {
            this.facilities = facilities;
        }
    }

    /**
     * Declared below the card bean, which does not change behavior; it is null until set.
     */
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Holds the same seven fields as the user beans in the other booking types, but as its own
     * class, so instances are not interchangeable.
     */
    public static class UserInfoBean  extends BaseEntity {

        /**
         * uid is a long; star, number and appointments are ints that default to 0.
         */
        private long uid;
        private String username;
        private String gender;
        private int star;
        private int number;
        private int appointments;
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
