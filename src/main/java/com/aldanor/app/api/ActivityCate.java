/*
 * Holds an activity category, with its id, title and picture URL, and lets it travel in a Bundle
 * or Intent as a Parcelable.
 */
package com.aldanor.app.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity category.
 */
public class ActivityCate implements Parcelable {
    public String id;
    public String title;
    public String pic_url;

    public ActivityCate() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other shifts every field.
     */
    protected ActivityCate(Parcel in) {
        id = in.readString();
        title = in.readString();
        pic_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(pic_url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are inside, so no content flags are set.
        return 0;
    }

    public static final Creator<ActivityCate> CREATOR = new Creator<ActivityCate>() {
        @Override
        public ActivityCate createFromParcel(Parcel in) {
            return new ActivityCate(in);
        }

        @Override
        public ActivityCate[] newArray(int size) {
            return new ActivityCate[size];
        }
    };
}
