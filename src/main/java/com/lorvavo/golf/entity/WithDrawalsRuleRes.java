/*
 * Holds a reply that lists rule records, each with a single limit, a counter rate, a minimum, an
 * account type and a single maximum. Gson fills each record from JSON keys with the same names.
 * The class itself declares only time and data, with no code field. Its DataBean extends no other
 * class, unlike the records in the other replies above.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 提现细则
 */
public class WithDrawalsRuleRes extends BaseEntity {

    private int time;
    private List<DataBean> data;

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

    public static class DataBean {
        /**
         * The limits, rate and minimum stay Strings, so a check such as amount against minCash
         * needs both parsed first, for example new BigDecimal("10.00"). A missing key leaves the
         * field null.
         */
        private String singleLimit;
        private String counterRate;
        private String minCash;
        /**
         * accountType is an int that reads as 0 when absent. Nothing here stops two records from
         * sharing one accountType, so a lookup by type must decide which record to use.
         */
        private int accountType;
        private String singleMaxCounter;

        public String getMinCash() {
            return minCash;
        }

        public void setMinCash(String minCash) {
            this.minCash = minCash;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public void setSingleLimit(String singleLimit) {
            this.singleLimit = singleLimit;
        }

        public String getCounterRate() {
            return counterRate;
        }

        public void setCounterRate(String counterRate) {
            this.counterRate = counterRate;
        }

        public String getSingleMaxCounter() {
            return singleMaxCounter;
        }

        public void setSingleMaxCounter(String singleMaxCounter) {
            this.singleMaxCounter = singleMaxCounter;
        }
    }
}
