/*
 * Response holding one JifenInfoViewItem plus an int code and an int time.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

public class JifenInfoViewRes extends BaseEntity {

    private JifenInfoViewItem data;
    @SerializedName("code")
    private int codeX;
    /**
     * time is an int that reads 0 when never set.
     */
    private int time;

    public int getCodeX() {
        return codeX;
    }

    public void setCodeX(int codeX) {
        this.codeX = codeX;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public JifenInfoViewItem getData() {
        return data;
    }

    public void setData(JifenInfoViewItem data) {
        this.data = data;
    }
}
