/*
 * Wraps a list response of used-card rows. Each DataBean adds a card type, a count, an expiry date
 * and a facilities text to the card id, court, amounts, day count, status and creation time.
 * Values pass through the plain accessors unchanged, so nothing here checks that a count fits its
 * type or that a date is valid.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of my published used cards.
 */
public class MydeployUsedCardRes extends BaseEntity {

    /**
     * Null until setData is called. The getter hands back this same list, so changes made through
     * it are seen by every holder of this response.
     */
    private List<DataBean> data;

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
         * type and times are separate ints with no range check; any int, including a negative one,
         * is stored as given. An unset value reads as 0.
         */
        private int type;
        private int times;
        /**
         * A String, so no date checking happens here. Ordering rows by expiry means parsing this
         * text outside the bean.
         */
        private String expiry_date;
        private String money;
        private int release_day;
        private int status;
        private String create_timestamp;
        private String server_amount;
        /**
         * Among the published-row beans in these files, this field appears only here. It is kept
         * as a single String rather than a list.
         */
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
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
