/*
 * A plain bean for one court event: an id in card_id, a title, a time string, a price string and
 * two head counts. No method derives anything from them.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * An event at a court. money is a numeric string (price per player); people is the cap and enroll_people
 * those already enrolled.
 */
public class CourtActivityBookingBean extends BaseEntity {

    private long card_id;
    private String title;
    private String activity_time;
    /**
     * Held as text, so price arithmetic needs parsing first, and callers must handle a null or
     * non-numeric value.
     */
    private String money;
    private int people;
    /**
     * Nothing here keeps it at or below people. Places left are people minus enroll_people, so 20
     * and 15 give 5.
     */
    private int enroll_people;

    public long getCard_id() {
        return card_id;
    }

    public void setCard_id(long card_id) {
        this.card_id = card_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public int getEnroll_people() {
        return enroll_people;
    }

    public void setEnroll_people(int enroll_people) {
        this.enroll_people = enroll_people;
    }
}
