/*
 * Holds a club entry with its subscription flag, plus three binding adapters that style a label,
 * pick a subscribe icon and attach a click listener.
 */
package com.aldanor.app.model;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanor.app.R;
import com.google.gson.annotations.SerializedName;

public class Club extends ImageLoadAdapter {
    @SerializedName("id")
    @Deprecated
    public String id;
    @SerializedName("is_sub")
    public int is_sub;
    @SerializedName("title")
    @Deprecated
    public String title;
    @SerializedName("logo")
    public String logo;
    @SerializedName("shetuan_id")
    public String shetuan_id;
    @SerializedName("shetuan_title")
    public String shetuan_title;

    /**
     * Subscribed only when is_sub equals 1.
     */
    public boolean isSub() {
        return is_sub == 1;
    }

    @BindingAdapter("bind:click_enable")
    public static void clickEnable(TextView tv, boolean enable) {
        int color = tv.getResources().getColor(R.color.black_40);
        int gray = tv.getResources().getColor(R.color.text_120);
        tv.setTextColor(enable ? color : gray);
        tv.setEnabled(enable);
    }

    @BindingAdapter("bind:image")
    public static void loadImage(final ImageView imageView, boolean isSub) {
        // Takes a flag, not a URL: subscribed shows ic_47, otherwise ic_48.
        imageView.setImageResource(isSub ? R.drawable.ic_47 : R.drawable.ic_48);
    }

    @BindingAdapter("bind:sub_click")
    public static void onSubClickListener(View v, View.OnClickListener listener) {
        v.setOnClickListener(listener);
    }
}
