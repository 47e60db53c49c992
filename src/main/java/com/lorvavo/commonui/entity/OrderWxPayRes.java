/*
 * Response bean carrying the payment parameters the server prepared for a WeChat pay request,
 * nested under data beside the inherited code and msg.
 */
package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Answer of a purchase paid by WeChat: the fields of the WeChat pay request.
 */
public class OrderWxPayRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private String partnerid;
        /**
         * Identifier of the prepay order the server already created.
         */
        private String prepayid;
        /**
         * Random string that is part of the signed parameters.
         */
        private String noncestr;
        /**
         * Numeric in the JSON, hence long; WeChat Pay expects it as seconds.
         */
        private long timestamp;
        /**
         * Signature the server computed over the other fields; the app does not compute it.
         */
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
