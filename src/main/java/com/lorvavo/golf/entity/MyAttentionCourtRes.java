/*
 * Holds the followed courts answer as a list of court holders with plain fields and no logic;
 * unset references read null and unset ints read 0.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of the followed courts list.
 */
public class MyAttentionCourtRes extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * court_type 1 is a full course, else a practice range.
     */
    public static class DataBean extends BaseEntity {

        /**
         * Court id as a long.
         */
        private long id;
        private String name;
        private String address;
        /**
         * Image address as a string; null until set.
         */
        private String image;
        /**
         * An unset value reads 0, which is not 1, so a court whose type was never set falls on the
         * practice range side of the rule above.
         */
        private int court_type;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getCourt_type() {
            return court_type;
        }

        public void setCourt_type(int court_type) {
            this.court_type = court_type;
        }
    }
}
