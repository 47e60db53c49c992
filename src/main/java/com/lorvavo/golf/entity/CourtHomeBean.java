package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * A court as the court lists and the home map show it; it also travels in extras ("court", "data").
 */
public class CourtHomeBean extends BaseEntity {

    private long id;
    private String name;
    private String address;
    private double lat;
    private double lng;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
}
