package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of court/lists: the courts of a city under "data".
 */
public class CourtListRes extends BaseEntity {

    private List<CourtHomeBean> data;

    public List<CourtHomeBean> getData() {
        return data;
    }

    public void setData(List<CourtHomeBean> data) {
        this.data = data;
    }
}
