/*
 * Wraps a plain list of strings with no per-item bean; it stays null until setData is called.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of the user name suggestions.
 */
public class SearchLinkRes extends BaseEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
