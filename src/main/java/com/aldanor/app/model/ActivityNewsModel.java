/*
 * Holds an activity summary for news-style lists, parsed by Gson, plus a binding adapter that
 * writes the start time into a TextView.
 */
package com.aldanor.app.model;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDateTime;

public class ActivityNewsModel extends ImageLoadAdapter{
  @SerializedName("id")
  public String id;
  @SerializedName("uid")
  public String uid;
  @SerializedName("title")
  public String title;
  @SerializedName("cate_id")
  public String cate_id;
  @SerializedName("start_time")
  public long start_time = 0;
  @SerializedName("pic_url")
  public String pic_url;
  @SerializedName("address")
  public String address;
  @SerializedName("comment_count")
  public String comment_count;
  @SerializedName("regis_count")
  public String regis_count;
  @SerializedName("nickanme")
  public String nickanme;

  @BindingAdapter("formatTime")
  public static void formatTime(TextView v, long start_time) {
    LocalDateTime dateTime = LocalDateTime.fromDateFields(new Date(1000 * start_time));
    String s = dateTime.toString("EEE MM/dd HH:mm", Locale.CHINESE);
    // The time is formatted even when it is zero, but an empty string is set in that case, so a
    // zero start time clears the view instead of showing the epoch.
    v.setText(start_time == 0 ? "" : s);
  }
}
