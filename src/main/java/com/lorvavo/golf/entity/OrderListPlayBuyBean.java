/*
 * Holds one order row from a list reply, adding a confirm timestamp, comment and score flags, a
 * card type, a server amount, a confirm status, a can_out flag, a delay time and accompany_date to
 * OrderListBaseBean. Gson binds every field by name regardless of declaration order. The getters
 * return values exactly as parsed, with no checks or conversions.
 */
package com.lorvavo.golf.entity;

public class OrderListPlayBuyBean extends OrderListBaseBean {


    private String confirm_timestamp;
    private int is_comment;

    private int is_score;
    private int card_type;

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public String getConfirm_timestamp() {
        return confirm_timestamp;
    }

    public void setConfirm_timestamp(String confirm_timestamp) {
        this.confirm_timestamp = confirm_timestamp;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_score() {
        return is_score;
    }

    public void setIs_score(int is_score) {
        this.is_score = is_score;
    }

    public String getServer_amount() {
        return server_amount;
    }

    public void setServer_amount(String server_amount) {
        this.server_amount = server_amount;
    }

    /**
     * server_amount is a String, unlike the int fields around it, so parse it before arithmetic; a
     * missing key leaves it null.
     */
    private String server_amount;
    private int confirm_status;
    /**
     * can_out is a raw int; an absent key reads as 0, the same as a sent 0.
     */
    private int can_out;

    /**
     * delay_time stays text as received; nothing here parses or checks it.
     */
    private String delay_time;

    /**
     * When the partner plays: the time the buyer chose, else the one the seller published.
     */
    private String accompany_date;

    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public int getCan_out() {
        return can_out;
    }

    public void setCan_out(int can_out) {
        this.can_out = can_out;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getAccompany_date() {
        return accompany_date;
    }

    public void setAccompany_date(String accompany_date) {
        this.accompany_date = accompany_date;
    }
}
