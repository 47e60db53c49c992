/*
 * Has the court/info answer shape for one tab: data wraps a CourtInfo and a list of
 * CourtUsedCardBean, with no logic, so any unset part reads as null.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of court/info for the used card tab: the court and one page of its CourtUsedCardBean listings.
 */
public class CourtUsedCardInfoRes extends BaseEntity {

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
         * The list reference is stored and returned as is, so changes made through the getter
         * alter this answer.
         */
        private List<CourtUsedCardBean> cardList;

        public CourtInfo getCourtInfo() {
            return courtInfo;
        }

        public void setCourtInfo(CourtInfo courtInfo) {
            this.courtInfo = courtInfo;
        }

        public List<CourtUsedCardBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CourtUsedCardBean> cardList) {
            this.cardList = cardList;
        }
    }
}
