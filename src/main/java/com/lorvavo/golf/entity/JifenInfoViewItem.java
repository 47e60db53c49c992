/*
 * Gathers one row's parts into a single object: a photo list, score and user holders taken from
 * OrderJifenInfoRes, and a ShareBean from the common UI package. Fields are set and read back
 * unchanged.
 */
package com.lorvavo.golf.entity;

import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * One score card row: the score, its photos, whose it is and what sharing it shows.
 */
public class JifenInfoViewItem extends BaseEntity {

    /**
     * Photo list reference stored as given; null until set.
     */
    private List<String> images;
    private OrderJifenInfoRes.ScoreInfoBean score_info;
    private OrderJifenInfoRes.UserInfoBean user_info;
    /**
     * Sharing data reuses ShareBean rather than a type of its own; null means nothing was set.
     */
    private ShareBean share_info;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public OrderJifenInfoRes.ScoreInfoBean getScore_info() {
        return score_info;
    }

    public void setScore_info(OrderJifenInfoRes.ScoreInfoBean score_info) {
        this.score_info = score_info;
    }

    public OrderJifenInfoRes.UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(OrderJifenInfoRes.UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public ShareBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareBean share_info) {
        this.share_info = share_info;
    }
}
