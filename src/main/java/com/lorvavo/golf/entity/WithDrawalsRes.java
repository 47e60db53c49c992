package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 提现返回信息
 */
public class WithDrawalsRes extends BaseEntity{
}
