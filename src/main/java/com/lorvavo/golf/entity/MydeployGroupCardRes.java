/*
 * Response carrying an int code, an int time and a list of card records, each of which may hold
 * its own list of child cards. The data runs two levels deep: DataBean entries in data, then
 * ChildCardBean entries in each DataBean's childCard. Both nested types are static members of the
 * outer class, so ChildCardBean sits beside DataBean rather than inside it. No list is created by
 * default, so each list is null until set.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class MydeployGroupCardRes extends BaseEntity {

    @SerializedName("code")
    private int codeX;
    private int time;
    /**
     * Null rather than empty until set, so check it before iterating.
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

    /**
     * One card entry: a long card_id; type, release_day and status as ints; strings for court,
     * server_amount, facilities, both expiry values and create_timestamp; and the childCard list.
     */
    public static class DataBean  extends BaseEntity {

        private long card_id;
        private String court;
        private int type;
        /**
         * expiry_date and expiry_date_string are separate string fields with separate setters, so
         * setting one leaves the other unchanged.
         */
        private String expiry_date;
        private String expiry_date_string;
        private int release_day;
        private int status;
        private String server_amount;
        private String facilities;
        /**
         * create_timestamp is held as a string and never converted here.
         */
        private String create_timestamp;
        /**
         * Null until setChildCard is called, so a missing list and an empty one are different
         * states for callers.
         */
        private List<ChildCardBean> childCard;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public String getExpiry_date_string() {
            return expiry_date_string;
        }

        public void setExpiry_date_string(String expiry_date_string) {
            this.expiry_date_string = expiry_date_string;
        }
        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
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

        public List<ChildCardBean> getChildCard() {
            return childCard;
        }

        public void setChildCard(List<ChildCardBean> childCard) {
            this.childCard = childCard;
        }

    }

    /**
     * Child entry held in DataBean.childCard: money is a string, and status, is_registered, room
     * and times are ints that read 0 when never set.
     */
    public static class ChildCardBean  extends BaseEntity {
        private String money;
        private int status;
        private int is_registered;
        private int room;
        private int times;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getIs_registered() {
            return is_registered;
        }

        public void setIs_registered(int is_registered) {
            this.is_registered = is_registered;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
