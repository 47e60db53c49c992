package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 举报返回信息
 */
public class ReportRes extends BaseEntity{
}
