package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 删除订单响应
 */
public class OrderDeleteRes extends BaseEntity{
}
