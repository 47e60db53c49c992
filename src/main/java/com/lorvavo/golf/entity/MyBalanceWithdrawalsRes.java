/*
 * Wraps the balance answer in a data holder that holds the balance text and a list of records. The
 * record type is nested here and MyBalanceBillsRes also uses it for its pages. These are plain
 * fields only, so unset parts are null.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of user/balance: the balance and one page of records.
 */
public class MyBalanceWithdrawalsRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * balance is a numeric string.
     */
    public static class DataBean extends BaseEntity {

        /**
         * Kept as text, unlike the double balance in InformationRes; nothing here checks its
         * digits.
         */
        private String balance;
        /**
         * Record list reference stored and returned as is; null until set.
         */
        private List<UserBalanceRecordBean> userBalanceRecord;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<UserBalanceRecordBean> getUserBalanceRecord() {
            return userBalanceRecord;
        }

        public void setUserBalanceRecord(List<UserBalanceRecordBean> userBalanceRecord) {
            this.userBalanceRecord = userBalanceRecord;
        }
    }

    /**
     * One balance record; money is signed, e.g. "-100.00".
     */
    public static class UserBalanceRecordBean extends BaseEntity {

        private String title;
        /**
         * The sign is part of the string, and there is no separate direction field, so parsing the
         * text gives the signed amount, for example -100.0.
         */
        private String money;
        /**
         * Creation time kept as text and not parsed here.
         */
        private String create_timestamp;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }
    }
}
