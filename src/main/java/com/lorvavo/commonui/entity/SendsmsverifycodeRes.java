package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Answer of index/verifycode; it carries nothing beyond code and msg.
 */
public class SendsmsverifycodeRes extends BaseEntity {
}
