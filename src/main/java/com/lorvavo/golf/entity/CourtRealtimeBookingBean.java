/*
 * Carries a booking's card details and user details as two static nested beans, reached through
 * getters and setters on the outer type. Here the card bean holds separate weekend and working-day
 * money values plus is_today_booking and people. The other booking beans hold a single money field
 * instead. Nothing is validated, and each nested bean stays null until set.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class CourtRealtimeBookingBean extends BaseEntity {

    /**
     * Both references start null, so callers must set or check them before reading nested fields.
     */
    private CardInfoBean cardInfo;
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
     * Has the same fields as the user beans in the other booking types but is a distinct class, so
     * values must be copied field by field to move between them.
     */
    public static class UserInfoBean  extends BaseEntity {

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

    /**
     * Card data for this booking type: card_id is a long, the other numbers are ints, and every
     * money value is a string.
     */
    public static class CardInfoBean  extends BaseEntity {

        private long card_id;
        private int release_day;
        /**
         * is_today_booking is an int, not a boolean, and reads 0 when never set.
         */
        private int is_today_booking;
        private int people;
        /**
         * Weekend and working-day money are two separate strings, and neither is parsed here.
         */
        private String weekend_money;
        private String workingday_money;
        private String facilities;
        /**
         * service_money and service_note are strings and stay null until set.
         */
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

        public int getIs_today_booking() {
            return is_today_booking;
        }

        public void setIs_today_booking(int is_today_booking) {
            this.is_today_booking = is_today_booking;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }

        public String getWeekend_money() {
            return weekend_money;
        }

        public void setWeekend_money(String weekend_money) {
            this.weekend_money = weekend_money;
        }

        public String getWorkingday_money() {
            return workingday_money;
        }

        public void setWorkingday_money(String workingday_money) {
            this.workingday_money = workingday_money;
        }

        public String getFacilities() {
            return facilities;
        }

        public void setFacilities(String facilities) {
            this.facilities = facilities;
        }
    }
}
