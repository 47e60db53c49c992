/*
 * Serializable holder for the content of a share, so it can be passed in an Intent extra or
 * Bundle. None of the fields is checked, so any may be null.
 */
package com.lorvavo.commonui.entity;

import java.io.Serializable;

/**
 * What a share shows: title, text, link and image URL.
 */
public class ShareBean implements Serializable {

    private String title;
    private String description;
    private String url;
    /**
     * An image URL string, not a local path or bitmap.
     */
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
