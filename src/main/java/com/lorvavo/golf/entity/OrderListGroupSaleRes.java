/*
 * Wraps one list reply. Gson reads code into codeX and time by name, and builds each data element
 * as an OrderListGroupSaleBean. The list is null when data is absent.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class OrderListGroupSaleRes extends BaseEntity{

    @SerializedName("code")
    private int codeX;
    private int time;
    private List<OrderListGroupSaleBean> data;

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

    public List<OrderListGroupSaleBean> getData() {
        return data;
    }

    public void setData(List<OrderListGroupSaleBean> data) {
        this.data = data;
    }

}
