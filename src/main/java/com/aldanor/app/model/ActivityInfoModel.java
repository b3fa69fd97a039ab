/*
 * Holds one activity's details as parsed from JSON by Gson, and offers two data-binding adapters:
 * one shows a start time given in seconds as weekday, date and time, the other loads an image URL
 * with Glide.
 */
package com.aldanor.app.model;

import android.databinding.BindingAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldanor.app.R;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDateTime;

public class ActivityInfoModel extends ImageLoadAdapter {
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
    @SerializedName("description")
    public String description;
    @SerializedName("content")
    public String content;
    @SerializedName("comment_count")
    public String comment_count;
    @SerializedName("regis_count")
    public String regis_count;
    @SerializedName("nickanme")
    public String nickanme;
    @SerializedName("is_regis")
    public String is_regis;

    /**
     * True only when is_regis is exactly "1"; any other value counts as not registered.
     */
    public boolean isRegis() {
        return is_regis.equals("1");
    }

    @BindingAdapter("time")
    public static void formatTime(TextView tv, long time) {
        // A zero time leaves the view's previous text untouched; otherwise seconds are scaled to
        // milliseconds, so 1,500 becomes 1,500,000, and shown in the default time zone with
        // Chinese weekday names.
        if (time != 0) {
            LocalDateTime dateTime = LocalDateTime.fromDateFields(new Date(1000 * time));
            tv.setText(dateTime.toString("EEE MM/dd HH:mm", Locale.CHINESE));
        }
    }

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String url) {
        // The default_image_long placeholder shows until the image has loaded.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.default_image_long)
                .into(imageView);
    }
}
