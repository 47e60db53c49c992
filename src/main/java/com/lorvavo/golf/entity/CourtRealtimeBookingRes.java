/*
 * Has the court/info answer shape for one tab: data wraps a CourtInfo and a list of
 * CourtRealtimeBookingBean, stored and returned unchanged, so any unset part reads as null.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of court/info for the realtime booking tab: the court and one page of its CourtRealtimeBookingBean listings.
 */
public class CourtRealtimeBookingRes extends BaseEntity {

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
         * The list reference is kept as given, so an empty list means an empty page and null means
         * the field was never set.
         */
        private List<CourtRealtimeBookingBean> cardList;

        public CourtInfo getCourtInfo() {
            return courtInfo;
        }

        public void setCourtInfo(CourtInfo courtInfo) {
            this.courtInfo = courtInfo;
        }

        public List<CourtRealtimeBookingBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CourtRealtimeBookingBean> cardList) {
            this.cardList = cardList;
        }
    }
}
