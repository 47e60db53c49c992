/*
 * Holds one tour listing as a flat set of fields. The tour part has a title, a price, images, a
 * target city and court, a head count, a group number, a plan and notes. The publisher part has a
 * name, a gender and a profile image. Every accessor stores or returns its field unchanged, so
 * unset strings and lists are null and unset ints are 0.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * A published golf tour; money is a numeric string (price per player).
 */
public class TourBean extends BaseEntity {

    private long card_id;
    private String title;
    /**
     * Never parsed here. A caller turning it into a number must handle null or empty text, and a
     * decimal type keeps a value like 0.1 exact where double does not.
     */
    private String money;
    /**
     * Stores the list reference passed to the setter, not a copy, so later changes to that list
     * show through getImages.
     */
    private List<String> images;
    private int release_day;
    private String objective_city;
    private String objective_court;
    /**
     * people and groupNumber are stored separately as ints. Nothing here relates them or checks
     * that either is positive.
     */
    private int people;
    private int groupNumber;
    /**
     * plan, cost_note and note are three independent free-text fields with no length or null
     * checks.
     */
    private String plan;
    private String cost_note;
    private String note;
    /**
     * Text, never parsed here, so its format is whatever the setter received.
     */
    private String create_timestamp;
    /**
     * The publisher fields sit on this object itself. Changing them here updates only this
     * listing's copy.
     */
    private String username;
    private String gender;
    private String profile_image_url;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getRelease_day() {
        return release_day;
    }

    public void setRelease_day(int release_day) {
        this.release_day = release_day;
    }

    public String getObjective_city() {
        return objective_city;
    }

    public void setObjective_city(String objective_city) {
        this.objective_city = objective_city;
    }

    public String getObjective_court() {
        return objective_court;
    }

    public void setObjective_court(String objective_court) {
        this.objective_court = objective_court;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getCost_note() {
        return cost_note;
    }

    public void setCost_note(String cost_note) {
        this.cost_note = cost_note;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
