package com.lorvavo.golf.entity;

/**
 * Event: the professional ranking's update time, posted for the ranking header.
 */
public class UpdateTime {

    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
