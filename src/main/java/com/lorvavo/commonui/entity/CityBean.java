/*
 * Plain bean filled by fastjson from city.json (see BaseApplication) and used at every region
 * level. childList nests the next level down, and checked holds a selection flag that a list can
 * toggle.
 */
package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * A region of the city lists and the address picker. region_type: "1" province, "2" city, "3" district,
 * "4" street; region_id is a number in text (negative ids are special entries).
 */
public class CityBean extends BaseEntity {

    private String region_id;
    private String region_name;
    private String region_type;
    /**
     * BaseApplication sorts cities by this value with compareTo, so it must be non-null for each
     * city.
     */
    private String firstLetter;
    /**
     * Read without a null check when the provinces are flattened.
     */
    private List<CityBean> childList;
    private boolean checked;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRegion_type() {
        return region_type;
    }

    public void setRegion_type(String region_type) {
        this.region_type = region_type;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<CityBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CityBean> childList) {
        this.childList = childList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
