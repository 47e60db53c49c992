/*
 * Holds one server reply with a status code, a time value and a list of records. Each record has
 * an id, a court, a start time, a headcount, a data_point value, a release day, a money string, a
 * status and text fields. Gson writes the JSON key code into codeX and fills the rest by field
 * name. No method computes anything; getters return exactly what was parsed.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class MydeployTimingBookingRes extends BaseEntity {

    @SerializedName("code")
    private int codeX;
    private int time;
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
         * Kept as the server's text, so string order matches time order only when every value has
         * the same fixed-width layout: "09:30" sorts before "10:00", but "9:30" sorts after it.
         */
        private String start_time;
        /**
         * people and data_point are ints here, while OrderListBookingBuyBean keeps the same keys
         * as Strings. Gson accepts a quoted number such as "4" for an int, but throws on text such
         * as "four".
         */
        private int people;
        private int data_point;
        private int release_day;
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
