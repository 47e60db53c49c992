/*
 * Has the court/info answer shape for one tab: data wraps a CourtInfo and a list of
 * CourtTimingBookingBean, set and read back as given, so any unset part reads as null.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of court/info for the timing booking tab: the court and one page of its CourtTimingBookingBean listings.
 */
public class CourtTimingBookingRes extends BaseEntity {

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
         * The same list reference is stored and returned; an empty list is an empty page, while
         * null means the field was never set.
         */
        private List<CourtTimingBookingBean> cardList;

        public CourtInfo getCourtInfo() {
            return courtInfo;
        }

        public void setCourtInfo(CourtInfo courtInfo) {
            this.courtInfo = courtInfo;
        }

        public List<CourtTimingBookingBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CourtTimingBookingBean> cardList) {
            this.cardList = cardList;
        }
    }
}
