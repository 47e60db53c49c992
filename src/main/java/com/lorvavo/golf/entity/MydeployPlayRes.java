/*
 * Wraps a list response in which each DataBean row is one flat record of a published offer: card
 * id, court, dates, delay, amounts, day count, status and creation time. The outer object only
 * holds the list. Each accessor stores or returns its field as given, with no checks, parsing or
 * conversion, so all validation falls to the code that reads these rows.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of my published playing partner offers (realtime and timing).
 */
public class MydeployPlayRes extends BaseEntity {

    /**
     * Stays null until setData is called, so a reader must check for null before iterating. A null
     * list and an empty list are different states here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so rows can be created without an outer instance. The simple name
     * DataBean recurs in other response classes, so write MydeployPlayRes.DataBean where more than
     * one is in scope.
     */
    public static class DataBean extends BaseEntity {

        private long card_id;
        private String court;
        private int can_out;
        private String accompany_date;
        private String delay_time;
        /**
         * Amounts are held as text and never parsed here. A caller doing arithmetic must convert
         * them itself and handle null, empty or non-numeric text.
         */
        private String money;
        private int release_day;
        private int status;
        private String create_timestamp;
        private String server_amount;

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
    }
}
