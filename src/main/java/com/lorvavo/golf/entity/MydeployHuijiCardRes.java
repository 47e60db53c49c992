/*
 * Response with an int code, an int time and a list of card records, each a DataBean with plain
 * getters and setters and no validation. The data list is null until set, and the JSON key code is
 * read into codeX.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class MydeployHuijiCardRes extends BaseEntity {

    @SerializedName("code")
    private int codeX;
    private int time;
    /**
     * Null until setData is called, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCodeX() {
        return codeX;
    }

    public void setCodeX(int codeX) {
        this.codeX = codeX;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card record combining court, type, status and release_day with the same price fields as
     * CourtHuijiCardBean, plus server_amount and create_timestamp.
     */
    public static class DataBean  extends BaseEntity {

        /**
         * card_id is an int in this class but a long in CourtHuijiCardBean, so a value copied from
         * here widens without loss, while the reverse needs an explicit cast.
         */
        private int card_id;
        private String court;
        private int type;
        private int release_day;
        private String money;
        private int status;
        private String server_amount;
        private String facilities;
        /**
         * vip_price, shop_price, vip_year_price, money and server_amount are strings, so any
         * arithmetic needs parsing first.
         */
        private String vip_price;
        private String shop_price;
        private String vip_year_price;
        /**
         * vice_card, type, release_day and status are ints that read 0 when never set.
         */
        private int vice_card;
        /**
         * create_timestamp is a string, not a numeric time value.
         */
        private String create_timestamp;

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public String getCourt() {
            return court;
        }

        public void setCourt(String court) {
            this.court = court;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getVice_card() {
            return vice_card;
        }

        public void setVice_card(int vice_card) {
            this.vice_card = vice_card;
        }

        public int getRelease_day() {
            return release_day;
        }

        public void setRelease_day(int release_day) {
            this.release_day = release_day;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public String getServer_amount() {
            return server_amount;
        }

        public void setServer_amount(String server_amount) {
            this.server_amount = server_amount;
        }

        public String getFacilities() {
            return facilities;
        }

        public void setFacilities(String facilities) {
            this.facilities = facilities;
        }

    }
}
