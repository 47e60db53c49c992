/*
 * Holds one order row from a list reply, adding names, a server amount, a start time, a confirm
 * status, comment and score flags, and male and female counts to OrderListBaseBean. Gson fills
 * each field by name; the accessors hold no logic.
 */
package com.lorvavo.golf.entity;

public class OrderListTourBuyBean extends OrderListBaseBean{
    private String names;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    private String server_amount;
    private String start_time;
    private int confirm_status;


    private int is_comment;
    private int is_score;
    /**
     * male and female are separate counts and no total is stored, so a headcount must be added up
     * by the caller (2 + 3 = 5). An absent key counts as 0.
     */
    private int male;
    private int female;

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

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }

    public int getFemale() {
        return female;
    }

    public void setFemale(int female) {
        this.female = female;
    }


}
