package com.lorvavo.baseuilibrary.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * One choice in a picker list (a BaseEntity so that list screens can append it as a row).
 */
public class PickerValue extends BaseEntity {

    private String id;
    private String value;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
