/*
 * Gson writes the JSON key code into private codeX and time into time.
 */
package com.lorvavo.golf.entity;

import com.google.gson.annotations.SerializedName;
import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 余额支付
 */
public class OrderBalancePayRes extends BaseEntity{

    @SerializedName("code")
    private int codeX;
    private int time;

}
