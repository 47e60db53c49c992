package com.lorvavo.golf.event;

/**
 * Event: the keyword the search screen hands to the home map.
 */
public class Keyword {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
