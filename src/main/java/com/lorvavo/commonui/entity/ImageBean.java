package com.lorvavo.commonui.entity;

/**
 * One slot of an image picker grid: a picked image path, or an empty "add" slot when isAdd.
 */
public class ImageBean {

    public boolean isAdd;

    private String path;

    public ImageBean(String path, boolean isAdd) {
        this.path = path;
        this.isAdd = isAdd;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
