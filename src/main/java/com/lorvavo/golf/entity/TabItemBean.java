/*
 * A mutable tab entry holding a display name, an int id and a checked flag.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * One tab of the court detail screen.
 */
public class TabItemBean extends BaseEntity {

    private String name;
    private int id;
    private boolean check;

    /**
     * Declaring this constructor means Java supplies no no-arg one, so every instance is made with
     * all three values.
     */
    public TabItemBean(String name, int id, boolean check) {
        this.name = name;
        this.id = id;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Nothing here keeps check exclusive among tabs. A caller that wants a single selected tab
     * must clear the others itself.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
