/*
 * Holds an order's score entry answer in a data holder with a court part and a list of player
 * names. These are plain fields only, so any unset part is null.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Score entry data of an order: the court, the confirmed play time and the players' names.
 */
public class JifenInfoRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private CourtBean court;
        /**
         * Names only, as strings; the list reference is stored and returned as is, and its order
         * is whatever order was set.
         */
        private List<String> user;

        public CourtBean getCourt() {
            return court;
        }

        public void setCourt(CourtBean court) {
            this.court = court;
        }

        public List<String> getUser() {
            return user;
        }

        public void setUser(List<String> user) {
            this.user = user;
        }
    }

    public static class CourtBean extends BaseEntity {

        private String name;
        /**
         * Confirmed time kept as text; nothing here parses it.
         */
        private String confirm_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }
    }
}
