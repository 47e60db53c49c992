/*
 * Wraps one list reply. Gson reads code into codeX and time by name, and makes each data element
 * an OrderListGroupBuyBean. A missing data key leaves the list null.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class OrderListGroupBuyRes extends BaseEntity{

    @SerializedName("code")
    private int codeX;
    private int time;
    private List<OrderListGroupBuyBean> data;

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

    public List<OrderListGroupBuyBean> getData() {
        return data;
    }

    public void setData(List<OrderListGroupBuyBean> data) {
        this.data = data;
    }


}
