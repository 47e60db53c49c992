/*
 * Wraps the answer in one data holder that carries the balance, two notes, an earnest part, a
 * repay rule and a list of service numbers, each in its own nested type. All of these are plain
 * fields with getters and setters and no logic; nested parts stay null until set, and primitives
 * stay 0. The repay rule only stores its type, value and cap, so any amount computed from them is
 * worked out where they are read.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of court/infomation: the notes, earnest and balance a publish or purchase screen needs.
 */
public class InformationRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        /**
         * Balance as a double here, unlike the numeric strings used for money elsewhere, so an
         * unset balance reads 0.0 rather than null.
         */
        private double balance;
        /**
         * note and buy_note are separate texts kept as given; nothing here chooses between them.
         */
        private String note;
        private String buy_note;
        private EarnestBean earnest;
        private RepayBean repay;
        private List<ServiceBean> service;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getBuy_note() {
            return buy_note;
        }

        public void setBuy_note(String buy_note) {
            this.buy_note = buy_note;
        }

        public EarnestBean getEarnest() {
            return earnest;
        }

        public void setEarnest(EarnestBean earnest) {
            this.earnest = earnest;
        }

        public RepayBean getRepay() {
            return repay;
        }

        public void setRepay(RepayBean repay) {
            this.repay = repay;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public void setService(List<ServiceBean> service) {
            this.service = service;
        }
    }

    /**
     * money is a numeric string.
     */
    public static class EarnestBean extends BaseEntity {

        private String money;
        /**
         * Day count as an int; it reads 0 when unset.
         */
        private int expiry_day;
        private String description;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getExpiry_day() {
            return expiry_day;
        }

        public void setExpiry_day(int expiry_day) {
            this.expiry_day = expiry_day;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * data_type 1: value is a fixed amount; else a rate on the price, capped at max.
     */
    public static class RepayBean extends BaseEntity {

        /**
         * An unset type reads 0, which is not 1.
         */
        private int data_type;
        /**
         * A double, so a fixed amount and a rate share one field; nothing here tells them apart
         * except data_type.
         */
        private double value;
        /**
         * Cap stored as given and not enforced here; it reads 0 when unset.
         */
        private double max;

        public int getData_type() {
            return data_type;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }
    }

    /**
     * A service phone number.
     */
    public static class ServiceBean extends BaseEntity {

        /**
         * Stored as a String, so the number is not changed by numeric conversion; a leading zero,
         * for example, stays.
         */
        private String service;

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }
    }
}
