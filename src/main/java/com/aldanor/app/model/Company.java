package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a company's profile as mapped from JSON by Gson; every value, including the registration
 * time and comment count, is kept as a string.
 */
public class Company {

  @SerializedName("id")
  public String id;
  @SerializedName("title")
  public String title;
  @SerializedName("logo")
  public String logo;
  @SerializedName("address")
  public String address;
  @SerializedName("reg_time")
  public String reg_time;
  @SerializedName("tel")
  public String tel;
  @SerializedName("content")
  public String content;
  @SerializedName("comment_count")
  public String comment_count;
}
