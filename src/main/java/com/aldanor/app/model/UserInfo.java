/*
 * Carries the profile fields the server returns for a user, filled by Gson, including whether the
 * user has subscribed and a list of Club entries.
 */
package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 仅用于保存在服务器端的用户的个人信息
 */

public class UserInfo {
    /*"uid":"xxx","nickname":"KK","school_id":"1","school_title":"XX","header_pic":"xxx",’”is_sub”:"0"/”1”,”shetuan”:[{}]—— 表示是否已经关注了校委会。array()：{”shetuan_id”:”2”,”shetuan_header_pic”:”xxxx”,”shetuan_title”:”xxx”}*/
    @SerializedName("uid") public String uid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("school_id") public String school_id;
    @SerializedName("school_title") public String school_title;
    @SerializedName("header_pic") public String header_pic;
    /**
     * Keeps "0" when the JSON has no is_sub key, so isSub reads false.
     */
    @SerializedName("is_sub") public String is_sub = "0"; // 默认为0
    @SerializedName("shetuan") public List<Club> shetuan;

    /**
     * Only the exact string "1" counts as true; "0" and any other text give false.
     */
    public boolean isSub() {
        return is_sub.equals("1");
    }
}
