/*
 * Holds one user's profile as strings. Gson fills it through @SerializedName, and @Name ties each
 * field to a UserPrefs key constant. It also derives a request token from the uid and a random
 * code. The code is created on first need and then kept in the object, so repeated getToken calls
 * on one instance agree until the uid changes.
 */
package com.aldanor.app.model;

import android.text.TextUtils;

import com.aldanor.app.utils.RandCodeGen;
import com.google.gson.annotations.SerializedName;
import com.squareup.okhttp.internal.Util;

import org.jraf.android.prefs.Name;

/**
 * 保存用户的基本信息
 */

public class User {
    //"user":{"uid":"...","username":"...","school_id":"...","nickname":"...","mobile":"..."}

    @SerializedName("uid") @Name(UserPrefs.PREF_UID) private String uid = "";
    @SerializedName("username") @Name(UserPrefs.PREF_USERNAME) private String username;
    @SerializedName("nickname") @Name(UserPrefs.PREF_NICKNAME) private String nickname;
    @SerializedName("mobile") @Name(UserPrefs.PREF_MOBILE) private String mobile;
    @SerializedName("school_id") @Name(UserPrefs.PREF_SCHOOL_ID) private String school_id; // 大学id
    @SerializedName("profe") @Name(UserPrefs.PREF_PROFE) private String profe; // 大学学院
    @SerializedName("sex") @Name(UserPrefs.PREF_SEX) private String sex;
    @SerializedName("header_pic") @Name(UserPrefs.PREF_HEADER_PIC) private String header_pic;
    @SerializedName("birthday") @Name(UserPrefs.PREF_BIRTHDAY) private String birthday;

    /**
     * Leaves uid as the empty string, so getToken hashes an empty uid rather than the text null.
     */
    public User() {
    }

    public User(String uid) {
        this.uid = uid;
    }

    //==================token相关======================
    private String randomCode;

    /**
     * Fills randomCode from newRandCode on the first call, or whenever it is null or empty, and
     * returns that same value afterwards. No other member assigns the field, so once set it lasts
     * for this object.
     */
    public String getRandCode() {
        if (TextUtils.isEmpty(randomCode)) {
            randomCode = newRandCode();
        }
        return randomCode;
    }

    /**
     * Returns a fresh code from RandCodeGen on every call without storing it; only getRandCode
     * keeps a value.
     */
    public String newRandCode() {
        return RandCodeGen.random();
    }

    /**
     * Takes the 32-character hex MD5 of the uid, a fixed string and the random code, joined in
     * that order, and keeps characters 5 through 24, giving a 20-character token. A null uid joins
     * as the text null.
     */
    public String getToken() {
        return Util.md5Hex(uid+"TOKEN_SALT_PLACEHOLDER"+getRandCode()).substring(5, 25);
    }

    /**
     * A new uid changes every later getToken result, while the random code stays the same.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setProfe(String profe) {
        this.profe = profe;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHeader_pic(String header_pic) {
        this.header_pic = header_pic;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getProfe() {
        return profe;
    }

    public String getSex() {
        return sex;
    }

    public String getHeader_pic() {
        return header_pic;
    }

    public String getBirthday() {
        return birthday;
    }
}
