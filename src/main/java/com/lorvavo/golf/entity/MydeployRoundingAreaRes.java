/*
 * Carries one server reply as plain data: a status code, a time value and a list of records. Each
 * record has an id, a court, two basket counts, a single money string, a release day, a status and
 * text fields. Gson puts the JSON key code into codeX and binds the other fields by name. The type
 * holds no logic, so every rule about the values lives with the code that reads them.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class MydeployRoundingAreaRes extends BaseEntity {

    @SerializedName("code")
    private int codeX;
    private int time;
    /**
     * Null when the reply omits data, so a caller that loops without checking gets a
     * NullPointerException.
     */
    private List<DataBean> data;

    public int getCodeX() {
        return codeX;
    }

    public void setCodeX(int codeX) {
        this.codeX = codeX;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {
        private long card_id;
        private String court;
        /**
         * basket and basket_ball are separate ints; an absent key reads as 0, which cannot be told
         * apart from a sent 0.
         */
        private int basket;
        private int basket_ball;
        private int release_day;
        /**
         * One price string here instead of the workday and weekend pair in
         * MydeployRealtimeBookingRes.DataBean, so code that shows both kinds of record must call a
         * different getter for each.
         */
        private String money;
        private int status;
        private String create_timestamp;
        private String server_amount;
        private String facilities;

        public long getCard_id() {
            return card_id;
        }

        public void setCard_id(long card_id) {
            this.card_id = card_id;
        }

        public String getCourt() {
            return court;
        }

        public void setCourt(String court) {
            this.court = court;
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

        public int getRelease_day() {
            return release_day;
        }

        public void setRelease_day(int release_day) {
            this.release_day = release_day;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public String getServer_amount() {
            return server_amount;
        }

        public void setServer_amount(String server_amount) {
            this.server_amount = server_amount;
        }

        public String getFacilities() {
            return facilities;
        }

        public void setFacilities(String facilities) {
            this.facilities = facilities;
        }
    }
}
