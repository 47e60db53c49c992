/*
 * Adds card type, price texts, a vice_card count and a server amount to OrderListBaseBean for one
 * row of a list reply. Gson fills each field by name, and the accessors only read and write those
 * fields.
 */
package com.lorvavo.golf.entity;

public class OrderListHuijiBuyBean extends OrderListBaseBean{
    private int card_type;
    /**
     * shop_price, money, vip_price, vip_year_price and server_amount are Strings, so a comparison
     * such as vip_price against shop_price must parse both first; as strings, "90" sorts after
     * "100".
     */
    private String shop_price;
    private String money;
    private int vice_card;
    private String vip_price;
    private String vip_year_price;
    private String server_amount;

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getVice_card() {
        return vice_card;
    }

    public void setVice_card(int vice_card) {
        this.vice_card = vice_card;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getVip_year_price() {
        return vip_year_price;
    }

    public void setVip_year_price(String vip_year_price) {
        this.vip_year_price = vip_year_price;
    }

    public String getServer_amount() {
        return server_amount;
    }

    public void setServer_amount(String server_amount) {
        this.server_amount = server_amount;
    }

}
