/*
 * Holds one reply whose data array becomes a list of JifenInfoViewItem. Gson reads the JSON code
 * key into codeX and time by name. A missing data key leaves the list null, and an empty array
 * gives an empty list.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 查询其他用户的球评
 */
public class OtherPeopleJifenRes extends BaseEntity{


    @SerializedName("code")
    private int codeX;

    private int time;

    private List<JifenInfoViewItem> data;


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

    public List<JifenInfoViewItem> getData() {
        return data;
    }

    public void setData(List<JifenInfoViewItem> data) {
        this.data = data;
    }
}
