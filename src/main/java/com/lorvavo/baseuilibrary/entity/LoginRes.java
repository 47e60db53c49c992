package com.lorvavo.baseuilibrary.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Answer of the login, register and profile calls: the whole user under "data". It is stored as
 * the login info (UserUtils.saveLoginInfo) and read back from there.
 */
public class LoginRes extends BaseEntity {

    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
