/*
 * Wraps the events answer in a data object that pairs the court's CourtInfo with a list of
 * CourtActivityBookingBean events. Both are plain fields with getters and setters.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of court/info for the events tab: the court and one page of its CourtActivityBookingBean listings.
 */
public class CourtActivityBookingRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private CourtInfo courtInfo;
        /**
         * Holds only the page this answer returned, and stays null if it was never set.
         */
        private List<CourtActivityBookingBean> cardList;

        public CourtInfo getCourtInfo() {
            return courtInfo;
        }

        public void setCourtInfo(CourtInfo courtInfo) {
            this.courtInfo = courtInfo;
        }

        public List<CourtActivityBookingBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CourtActivityBookingBean> cardList) {
            this.cardList = cardList;
        }
    }
}
