/*
 * Response bean whose data object tells whether the current user has favorited the news item.
 */
package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Answer of news/info: whether the user has the news as favorite.
 */
public class NewsDetailRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {

        private boolean isFavorite;

        /**
         * The isIsFavorite/setIsFavorite pair keeps the bean property named isFavorite.
         */
        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }
    }
}
