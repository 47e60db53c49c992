package com.lorvavo.httplibrary.model;

/**
 * A failure made on this side (no answer from the server); clazz is the entity class the request
 * expected.
 */
public class NetError extends BaseEntity {

    public Class clazz;

}
