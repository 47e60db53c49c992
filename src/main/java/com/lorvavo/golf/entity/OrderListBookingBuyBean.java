/*
 * Holds one order row from a list reply, adding booking fields to what OrderListBaseBean declares.
 * These are a confirm timestamp, names, a server amount, start and delay times, a headcount, a
 * data_point, a basket count and several int flags. Gson binds fields by name wherever they are
 * declared, so the declarations scattered between accessors still receive data. Each getter
 * returns the raw value; nothing is derived.
 */
package com.lorvavo.golf.entity;

public class OrderListBookingBuyBean extends OrderListBaseBean {
    private String confirm_timestamp;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    private String names;

    public String getConfirm_timestamp() {
        return confirm_timestamp;
    }

    public void setConfirm_timestamp(String confirm_timestamp) {
        this.confirm_timestamp = confirm_timestamp;
    }

    public String getServer_amount() {
        return server_amount;
    }

    public void setServer_amount(String server_amount) {
        this.server_amount = server_amount;
    }


    /**
     * server_amount stays a String, so totals need parsing first; a missing key leaves it null.
     */
    private String server_amount;
    private String start_time;
    private int confirm_status;
    private String delay_time;

    /**
     * people and data_point are Strings here but ints in MydeployTimingBookingRes.DataBean, so
     * code shared between the two must convert.
     */
    private String people;
    private String data_point;
    private int basket;
    /**
     * is_comment, is_score, confirm_status and card_type are raw ints that this class never
     * checks. An omitted key reads as 0, the same as a sent 0.
     */
    private int is_comment;

    private int is_score;
    private int card_type;

    public int getIs_score() {
        return is_score;
    }

    public void setIs_score(int is_score) {
        this.is_score = is_score;
    }

    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getData_point() {
        return data_point;
    }

    public void setData_point(String data_point) {
        this.data_point = data_point;
    }

    public int getBasket() {
        return basket;
    }

    public void setBasket(int basket) {
        this.basket = basket;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }
}
