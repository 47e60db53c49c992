package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * A page of balance records; the rows share the record type of MyBalanceWithdrawalsRes.
 */
public class MyBalanceBillsRes extends BaseEntity {

    private List<MyBalanceWithdrawalsRes.UserBalanceRecordBean> data;

    public List<MyBalanceWithdrawalsRes.UserBalanceRecordBean> getData() {
        return data;
    }

    public void setData(List<MyBalanceWithdrawalsRes.UserBalanceRecordBean> data) {
        this.data = data;
    }
}
