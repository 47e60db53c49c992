/*
 * Response type with no fields of its own; everything comes from BaseEntity.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class DeleteRes extends BaseEntity {

}
