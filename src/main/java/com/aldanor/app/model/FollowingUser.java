package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped record of one followed user; create_time is kept as a string, not a number.
 */
public class FollowingUser {

    @SerializedName("uid")
    public String uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("headerurl")
    public String headerurl;
}
