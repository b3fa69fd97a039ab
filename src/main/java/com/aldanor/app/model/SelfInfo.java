package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the current user's profile as mapped from JSON by Gson, including school and hometown text
 * and the clubs they belong to.
 */
public class SelfInfo {

    @SerializedName("uid")
    public String uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
    @SerializedName("header_pic")
    public String header_pic;
    @SerializedName("jiaxiang")
    public String jiaxiang;
    @SerializedName("school_id")
    public String school_id;
    @SerializedName("school_title")
    public String school_title;
    @SerializedName("score")
    public String score;
    @SerializedName("sheng_text")
    public String sheng_text;
    @SerializedName("shi_text")
    public String shi_text;

    /**
     * Each element is a full Club, so Club's isSub and its binding adapters apply to these entries
     * as well.
     */
    @SerializedName("shetuan")
    public List<Club> shetuan;

}
