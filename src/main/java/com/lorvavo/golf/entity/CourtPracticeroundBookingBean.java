/*
 * Carries a booking's card details and user details as two nested beans, each reached through its
 * own getter and setter on the outer type. Both nested types are static, so they can be created
 * without an instance of the outer class, and each extends BaseEntity like the outer type. No
 * field is validated or converted, and each nested bean is null until set.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class CourtPracticeroundBookingBean extends BaseEntity {

    /**
     * Stays null until setCardInfo is called, so readers must check it before reading card fields.
     */
    private CardInfoBean cardInfo;

    public CardInfoBean getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Card fields for this booking type: a long card_id; release_day, basket and basket_ball as
     * ints; and money, facilities and the service fields as strings.
     */
    public static class CardInfoBean extends BaseEntity {

        private long card_id;
        private int release_day;
        private int basket;
        private int basket_ball;
        /**
         * Money values are strings, so parse them before comparing or adding.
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

        public int getBasket() {
            return basket;
        }

        public void setBasket(int basket) {
            this.basket = basket;
        }

        public int getBasket_ball() {
            return basket_ball;
        }

        public void setBasket_ball(int basket_ball) {
            this.basket_ball = basket_ball;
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
     * Declared after CardInfoBean; the order of fields does not change how the class behaves.
     */
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A separate type from the UserInfoBean classes nested in the other booking beans, even with
     * the same fields, so instances cannot be passed between them without copying.
     */
    public static class UserInfoBean extends BaseEntity {

        /**
         * uid is a long; star, number and appointments are ints that read 0 when never set.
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
