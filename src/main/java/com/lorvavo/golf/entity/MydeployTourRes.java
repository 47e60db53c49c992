/*
 * Wraps a list response of tour rows. Each DataBean holds a title and target court with a price,
 * head count, day count, status and creation time. Accessors only store and return values, so the
 * outer list and every field start as null or 0 until their setters run.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of my published tours.
 */
public class MydeployTourRes extends BaseEntity {

    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private long card_id;
        private String title;
        private String objective_court;
        private String money;
        /**
         * An int with no range check; it reads as 0 before setPeople is called, which cannot be
         * told apart from a real 0.
         */
        private int people;
        private int release_day;
        private int status;
        /**
         * Held as a String and never parsed here, so its format is whatever the setter was given.
         * Comparing or formatting times needs parsing elsewhere.
         */
        private String create_timestamp;
        private String server_amount;

        public long getCard_id() {
            return card_id;
        }

        public void setCard_id(long card_id) {
            this.card_id = card_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getObjective_court() {
            return objective_court;
        }

        public void setObjective_court(String objective_court) {
            this.objective_court = objective_court;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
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
