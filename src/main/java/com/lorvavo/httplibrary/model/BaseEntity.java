package com.lorvavo.httplibrary.model;

import java.io.Serializable;

/**
 * Common part of every answer: {"code":"0","msg":"...","data":...}. code "0" is success, "6007" a
 * lost token, anything else a failure whose msg is shown.
 */
public class BaseEntity implements Serializable {

    public String code;

    public String msg;

}
