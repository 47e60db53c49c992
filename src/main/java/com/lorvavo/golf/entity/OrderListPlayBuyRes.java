/*
 * Wraps one list reply. Gson reads code into codeX and time by name, and builds each data element
 * as an OrderListPlayBuyBean. A missing data key leaves the list null.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class OrderListPlayBuyRes extends BaseEntity {

    @SerializedName("code")
    private int codeX;
    private int time;
    private List<OrderListPlayBuyBean> data;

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

    public List<OrderListPlayBuyBean> getData() {
        return data;
    }

    public void setData(List<OrderListPlayBuyBean> data) {
        this.data = data;
    }

}
