/*
 * Plain data holder for one user's account, profile, linked-account flags and payment-password
 * state, filled through its setters and read through its getters with no logic between them. Being
 * Serializable, a whole instance can be written with Java serialization, for example into an
 * Intent extra or a Bundle.
 */
package com.lorvavo.baseuilibrary.entity;

import java.io.Serializable;

/**
 * The logged-in user, as the server sends it under "data" of LoginRes. The JSON keys follow the
 * getters (getProfile_image_url -> profile_image_url, isBindQQ -> bindQQ); uid is a number in text.
 */
public class User implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it, and copies serialized before the change may no longer
     * deserialize.
     */
    private String uid; // 用户编号，数字
    private String id; // 资料页显示的ID
    private String token;
    private String mobile;
    private String username; // 昵称
    private String gender; // "男"/"女"
    private String profile_image_url; // 头像
    private String background_image; // 背景图
    private String cityname;
    private String realname;
    private String identificationCard; // 身份证号
    /**
     * Before any setter runs, every String here is null and every boolean false; as primitives,
     * these flags cannot tell a missing value apart from false.
     */
    private boolean bindWechat;
    private boolean bindQQ;
    private boolean bindWeibo;
    private boolean hasPayPassword; // 是否已设支付密码
    private String userPayPassword; // 支付密码的MD5
    /**
     * Kept as raw text; nothing in this class parses or checks it, so its format is whatever was
     * set.
     */
    private String classroomExpiryDate;

    /**
     * Returns the stored text as is; callers needing a number must parse it themselves, and a null
     * or non-numeric value fails that parse.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdentificationCard() {
        return identificationCard;
    }

    public void setIdentificationCard(String identificationCard) {
        this.identificationCard = identificationCard;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        this.bindQQ = bindQQ;
    }

    public boolean isBindWeibo() {
        return bindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        this.bindWeibo = bindWeibo;
    }

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    public String getUserPayPassword() {
        return userPayPassword;
    }

    /**
     * Stores the value unchanged with no hashing here, so callers must pass the already-hashed
     * form the field comment describes.
     */
    public void setUserPayPassword(String userPayPassword) {
        this.userPayPassword = userPayPassword;
    }

    public String getClassroomExpiryDate() {
        return classroomExpiryDate;
    }

    public void setClassroomExpiryDate(String classroomExpiryDate) {
        this.classroomExpiryDate = classroomExpiryDate;
    }
}
