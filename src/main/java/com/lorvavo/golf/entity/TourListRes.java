/*
 * Reply wrapper for one page of tours. The tours sit two levels down, in data.cardList, so readers
 * unwrap twice; either level stays null unless the reply sets it.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of travel/lists: one page of tours.
 */
public class TourListRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private List<TourBean> cardList;

        public List<TourBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<TourBean> cardList) {
            this.cardList = cardList;
        }
    }
}
