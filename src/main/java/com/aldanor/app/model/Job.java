/*
 * Holds one job listing mapped from JSON by Gson. Every field is a string except update_time, a
 * long, and type, an int, so values such as num and view_count arrive as text and need parsing
 * before any arithmetic.
 */
package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

public class Job {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("cid")
    public String cid;
    @SerializedName("dis")
    public String dis;
    @SerializedName("num")
    public String num;
    @SerializedName("update_time")
    public long update_time;
    @SerializedName("type")
    public int type;
    @SerializedName("pay_type")
    public String pay_type;
    @SerializedName("qu_title")
    public String qu_title;
    @SerializedName("company_title")
    public String company_title;
    @SerializedName("day_salary")
    public String day_salary;
    @SerializedName("shi")
    public String shi;
    @SerializedName("claim")
    public String claim;
    @SerializedName("qu")
    public String qu;
    @SerializedName("view_count")
    public String view_count;
}
