package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one club's detail-page fields mapped by Gson.
 */
public class SheTuanDetail {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("logo")
    public String logo;
    @SerializedName("headerurl")
    public String headerurl;
    @SerializedName("is_user")
    public int is_user;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("count_p")
    public String count_p;
    @SerializedName("school_id")
    public String school_id;
    /**
     * The empty default makes isSub return false rather than throw when no value is ever set.
     */
    @SerializedName("is_sub")
    public String is_sub = "";
    @SerializedName("uid")
    public String uid;

    /**
     * Compares text with "1", unlike Club, whose is_sub is an int.
     */
    public boolean isSub() {
        return is_sub.equals("1");
    }
}
