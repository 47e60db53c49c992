/*
 * Flat holder of court details with one getter and one setter per field and no logic. Most values,
 * including dates, measures and the timestamp, stay strings exactly as set, so any formatting or
 * parsing falls to the screens that read them. The coordinates are doubles and the favorite mark
 * is a boolean.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * The court part of a court/info answer: header, description page and cashier screens read it.
 */
public class CourtInfo extends BaseEntity {

    private String name;
    private String address;
    private String tel;
    /**
     * Unset coordinates read as 0.0, which is a real point, so 0.0 alone does not show that a
     * location is missing.
     */
    private double lat;
    private double lng;
    /**
     * Defaults to false when never set, so an absent mark and a real false look the same; the
     * getter is named isIs_favorite after the field.
     */
    private boolean is_favorite;
    /**
     * Banner list reference kept as given; it is null until set, and changes made through the
     * getter reach this object.
     */
    private List<String> courtBanner;
    private String court_image;
    private String model;
    /**
     * Creation time kept as text; nothing here converts it to a date.
     */
    private String create_timestamp;
    private String acreage;
    private String grass;
    /**
     * Plain string field named data; its content is not interpreted here.
     */
    private String data;
    private String designer;
    private String fairway;
    private String fairway_grass;
    private String description;
    /**
     * Free text kept as set; no splitting or trimming is done here.
     */
    private String facilities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public List<String> getCourtBanner() {
        return courtBanner;
    }

    public void setCourtBanner(List<String> courtBanner) {
        this.courtBanner = courtBanner;
    }

    public String getCourt_image() {
        return court_image;
    }

    public void setCourt_image(String court_image) {
        this.court_image = court_image;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getGrass() {
        return grass;
    }

    public void setGrass(String grass) {
        this.grass = grass;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getFairway() {
        return fairway;
    }

    public void setFairway(String fairway) {
        this.fairway = fairway;
    }

    public String getFairway_grass() {
        return fairway_grass;
    }

    public void setFairway_grass(String fairway_grass) {
        this.fairway_grass = fairway_grass;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }
}
