/*
 * Holds one card's data as plain fields, each with a getter and setter, with no checks or
 * conversion on any value.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class CourtHuijiCardBean extends BaseEntity {

    /**
     * card_id is a long, so ids beyond int range are kept intact.
     */
    private long card_id;
    /**
     * type, release_day and vice_card are ints that read 0 when never set.
     */
    private int type;
    private int release_day;
    private int vice_card;
    /**
     * The three prices and money are strings, so callers must parse them before any arithmetic; a
     * value never set stays null.
     */
    private String vip_price;
    private String shop_price;
    private String vip_year_price;
    private String money;
    /**
     * facilities is held as one string, with no splitting here.
     */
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

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getVip_year_price() {
        return vip_year_price;
    }

    public void setVip_year_price(String vip_year_price) {
        this.vip_year_price = vip_year_price;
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
