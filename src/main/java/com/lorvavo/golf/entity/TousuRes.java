package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 投诉返回信息
 */
public class TousuRes extends BaseEntity{
}
