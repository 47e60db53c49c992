/*
 * Adds expiry, card type, times, room, money, registration and release-day fields to
 * OrderListBaseBean for one row of a list reply. Gson binds each field by name, including the two
 * declared after the accessors.
 */
package com.lorvavo.golf.entity;

public class OrderListGroupBuyBean extends OrderListBaseBean {
    /**
     * expiry_date and expiry_date_string arrive as separate texts and are stored independently;
     * nothing here keeps them consistent with each other.
     */
    private String expiry_date_string;
    private String expiry_date;
    private int card_type;
    private int times;
    private int room;
    /**
     * money is text; parse it, for example new BigDecimal("199.00"), before any arithmetic, and
     * expect null when the key is missing.
     */
    private String money;

    public String getExpiry_date_string() {
        return expiry_date_string;
    }

    public void setExpiry_date_string(String expiry_date_string) {
        this.expiry_date_string = expiry_date_string;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(int is_registered) {
        this.is_registered = is_registered;
    }

    public int getRelease_day() {
        return release_day;
    }

    public void setRelease_day(int release_day) {
        this.release_day = release_day;
    }

    private int is_registered;
    private int release_day;
}
