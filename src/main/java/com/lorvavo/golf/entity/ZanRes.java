/*
 * Extends BaseEntity and adds no members, so it holds only what BaseEntity defines.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class ZanRes extends BaseEntity {

}
