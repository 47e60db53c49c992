/*
 * Holds one group card listing as plain fields with getter and setter pairs, plus a nested option
 * type. There is no logic, validation or defaulting, so every value reads back exactly as it was
 * last set. Numbers that are never set stay 0 and references stay null, so a caller must tell an
 * absent type, day or option list apart from a real zero or an empty one.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * A group card on sale at a court (type 1 course card, else practice-range card) with its options.
 * money is a numeric string.
 */
public class CourtGroupCardBean extends BaseEntity {

    /**
     * Card id as a long, so ids beyond the int range are kept whole.
     */
    private long card_id;
    private int type;
    /**
     * Day count kept as a plain int; no range is enforced here.
     */
    private int release_day;
    /**
     * Expiry date kept as text; nothing here parses it or checks its format.
     */
    private String expiry_date_string;
    /**
     * Held exactly as given: nothing here checks that the string is numeric, so a caller that
     * parses it must handle null or malformed text.
     */
    private String money;
    private String facilities;
    /**
     * The list reference itself is stored and returned, not a copy, so changes made through
     * getChildCard alter this bean; it stays null until set.
     */
    private List<ChildCardBean> childCard;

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

    public String getExpiry_date_string() {
        return expiry_date_string;
    }

    public void setExpiry_date_string(String expiry_date_string) {
        this.expiry_date_string = expiry_date_string;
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

    public List<ChildCardBean> getChildCard() {
        return childCard;
    }

    public void setChildCard(List<ChildCardBean> childCard) {
        this.childCard = childCard;
    }

    /**
     * One buyable option of the card; group_id is the id bought.
     */
    public static class ChildCardBean extends BaseEntity {

        /**
         * Id of this option as a long; it reads 0 until set.
         */
        private long group_id;
        private String money;
        private int room;
        private int times;
        /**
         * Kept as an int flag; nothing here limits it to particular values.
         */
        private int is_registered;

        public long getGroup_id() {
            return group_id;
        }

        public void setGroup_id(long group_id) {
            this.group_id = group_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getIs_registered() {
            return is_registered;
        }

        public void setIs_registered(int is_registered) {
            this.is_registered = is_registered;
        }
    }
}
