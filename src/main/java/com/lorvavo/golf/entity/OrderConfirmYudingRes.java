package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 预订确认响应
 */
public class OrderConfirmYudingRes extends BaseEntity{
}
