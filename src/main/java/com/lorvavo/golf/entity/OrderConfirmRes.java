package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 确认订单响应
 */
public class OrderConfirmRes extends BaseEntity{
}
