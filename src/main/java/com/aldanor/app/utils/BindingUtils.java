/*
 * Data binding adapter that writes a seconds-based timestamp into a TextView as date and time
 * text.
 */
package com.aldanor.app.utils;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDateTime;

public class BindingUtils {

    /***
     * Binding.on(time="@{xxxx}") 时间戳转年月日时分秒格式.
     * @param dateTextView xml UI组件.
     * @param time 秒级时间戳.
     */
    @BindingAdapter("time")
    public static void formatTimeYYMMDDHHMMSS(TextView dateTextView, long time) {
        // Zero leaves the text unchanged, so an unset value shows no epoch date.
        if (time != 0) {
            // Seconds times 1000 gives milliseconds, e.g. 5 becomes 5000.
            LocalDateTime dateTime = LocalDateTime.fromDateFields(new Date(time * 1000));
            dateTextView.setText(dateTime.toString("yyyy-MM-dd HH:mm:ss", Locale.CHINESE));
        }
    }
}
