package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 设置用户在线或者离线
 */
public class OfflineRes extends BaseEntity {
}
