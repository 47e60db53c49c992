package com.lorvavo.baseuilibrary.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Answer of /user/logout.
 */
public class LogoutRes extends BaseEntity {
}
