package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 取消订单响应
 */
public class OrderCancelRes extends BaseEntity{
}
