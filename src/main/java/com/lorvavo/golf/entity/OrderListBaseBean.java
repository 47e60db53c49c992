/*
 * Holds the fields that the order row subclasses share. A list of mixed rows can be read through
 * this base type for id, serial, court, amount, status, pay time and contact number, while
 * subclass fields need a cast. All accessors store and return values without checks.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * What every order row holds. order_status: 1 unpaid, 2 paid, 3 done, 4 cancelled or refunded.
 */
public class OrderListBaseBean extends BaseEntity {

    /**
     * order_id and order_sn are two separately stored identifiers; neither is derived from the
     * other here.
     */
    private long order_id;
    private String order_sn;
    private String court;
    /**
     * Text, never parsed in this class; arithmetic on it needs conversion by the caller.
     */
    private String order_amount;
    /**
     * Reads as 0 before setOrder_status is called, which lies outside the codes listed for this
     * class.
     */
    private int order_status;
    private String pay_timestamp;
    /**
     * The other side's mobile, dialled by the rows' contact buttons.
     */
    private String mobile;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCourt() {
        return court;
    }

    public void setCourt(String court) {
        this.court = court;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getPay_timestamp() {
        return pay_timestamp;
    }

    public void setPay_timestamp(String pay_timestamp) {
        this.pay_timestamp = pay_timestamp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
