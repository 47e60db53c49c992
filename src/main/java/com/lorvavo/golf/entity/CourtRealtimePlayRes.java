package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of court/info for the playing partner (realtime and timing) tab: the court and one page of its CourtRealtimePlayBean listings.
 */
public class CourtRealtimePlayRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private CourtInfo courtInfo;
        private List<CourtRealtimePlayBean> cardList;

        public CourtInfo getCourtInfo() {
            return courtInfo;
        }

        public void setCourtInfo(CourtInfo courtInfo) {
            this.courtInfo = courtInfo;
        }

        public List<CourtRealtimePlayBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CourtRealtimePlayBean> cardList) {
            this.cardList = cardList;
        }
    }
}
