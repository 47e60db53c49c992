/*
 * Holds one parsed server reply: a numeric code, a time value and a list of records. Each record
 * has an id, a court, a today flag, a headcount, separate workday and weekend price strings, a
 * release day, a status and text fields. When Gson fills the object, the JSON key code goes into
 * codeX, and under Gson's default naming every other field binds under its own name, so a renamed
 * field stops receiving data. Nothing here checks or derives a value; callers read the list
 * through getData and each record through its getters.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class MydeployRealtimeBookingRes extends BaseEntity {
    /**
     * Gson throws when building the adapter if two fields in one class hierarchy map to the same
     * JSON name, so no other field here or in a superclass may also be named or annotated as code.
     */
    @SerializedName("code")
    private int codeX;
    private int time;
    /**
     * Left null when the reply has no data key and empty for [], so check for both before
     * iterating.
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
        /**
         * A long, so ids above 2,147,483,647 still parse; a fractional or larger value makes Gson
         * throw a JsonSyntaxException.
         */
        private long card_id;
        private String court;
        private int is_today_booking;
        private int people;
        /**
         * Both price fields stay text, so compare or add them only after parsing, for example new
         * BigDecimal("120.00"); a missing key leaves them null.
         */
        private String workingday_money;
        private String weekend_money;
        private int release_day;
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

        public String getWorkingday_money() {
            return workingday_money;
        }

        public void setWorkingday_money(String workingday_money) {
            this.workingday_money = workingday_money;
        }

        public String getWeekend_money() {
            return weekend_money;
        }

        public void setWeekend_money(String weekend_money) {
            this.weekend_money = weekend_money;
        }

        public int getRelease_day() {
            return release_day;
        }

        public void setRelease_day(int release_day) {
            this.release_day = release_day;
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
