/*
 * Extends the shared order row with used-card details: a card type, a count, an expiry date and
 * two amounts kept alongside the inherited order_amount, with no relation among the three amounts
 * enforced here.
 */
package com.lorvavo.golf.entity;

/**
 * A used card order; card_type 1 counts uses, 2 counts balls.
 */
public class OrderListUsedBuyBean extends OrderListBaseBean {

    /**
     * The unit of times depends on card_type, but nothing ties the two together. A card_type of 0,
     * the unset default, leaves times without a unit.
     */
    private int card_type;
    private int times;
    private String expiry_date;
    private String money;
    private String server_amount;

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

    public String getServer_amount() {
        return server_amount;
    }

    public void setServer_amount(String server_amount) {
        this.server_amount = server_amount;
    }
}
