/*
 * Holds the message list answer as a list of message holders, each a set of fields with getters
 * and setters and no logic.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * Answer of the system message list.
 */
public class MessageNotifationRes extends BaseEntity {

    /**
     * Null until set; an empty list and an absent one are different.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status 2 means read.
     */
    public static class DataBean extends BaseEntity {

        /**
         * Message id as a long.
         */
        private long id;
        private String title;
        private String content;
        /**
         * Creation time kept as text and not parsed here.
         */
        private String create_timestamp;
        /**
         * An unset status reads 0, which is not 2, so under the rule above a message whose status
         * was never set does not count as read.
         */
        private int status;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
