package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Answer of index/verification; it carries nothing beyond code and msg.
 */
public class ChecksmsverifycodeRes extends BaseEntity {
}
