/*
 * Holds a tag's text and id, both set by the only constructor, plus a public selection flag.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * One tag or history keyword shown in a tag cloud.
 */
public class KeyBean extends BaseEntity {

    /**
     * Public and mutable with no accessor; it starts false and the constructor does not touch it.
     */
    public boolean isSelected;

    private String key;
    private String id;

    public KeyBean(String key, String id) {
        this.key = key;
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
