/*
 * Holds the facilities answer as a list of DataBean entries, each a long id with a title.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of the facilities list a card can name.
 */
public class CourtFacilitiesInfo extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One facility, as plain fields with no checks; unset ones stay 0 or null.
     */
    public static class DataBean extends BaseEntity {

        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
