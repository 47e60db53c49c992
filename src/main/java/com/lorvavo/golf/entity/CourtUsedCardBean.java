/*
 * Holds one card's data as plain fields, each with a getter and setter, with no validation.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class CourtUsedCardBean extends BaseEntity {

    /**
     * card_id is a long; type, release_day and times are ints that read 0 when never set.
     */
    private long card_id;
    private int type;
    private int release_day;
    private int times;
    /**
     * expiry_date is kept as a string, so any date comparison needs the caller to parse it.
     */
    private String expiry_date;
    /**
     * money and facilities are strings, null until set.
     */
    private String money;
    private String facilities;

    public long getCard_id() {
        return card_id;
    }

    public void setCard_id(long card_id) {
        this.card_id = card_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRelease_day() {
        return release_day;
    }

    public void setRelease_day(int release_day) {
        this.release_day = release_day;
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

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }
}
