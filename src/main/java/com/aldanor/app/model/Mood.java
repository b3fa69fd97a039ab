/*
 * Holds one mood post from JSON and lets it travel in an Intent or Bundle as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order (id, uid,
 * content, pics, comment_count, create_time, nickname, headerurl), because a Parcel is read back
 * by position. Adding or reordering a field on one side only would shift every later value.
 * CREATOR is the hook Android uses to rebuild instances.
 */
package com.aldanor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Mood extends ImageLoadAdapter implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("uid")
    public String uid;
    @SerializedName("content")
    public String content;
    @SerializedName("pics")
    public ArrayList<String> pics;
    @SerializedName("comment_count")
    public String comment_count;
    @SerializedName("create_time")
    public long create_time = 0;
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("headerurl")
    public String headerurl = "";
    @SerializedName("aid")
    public String aid;

    /**
     * Keeps a no-argument constructor available alongside the Parcel one.
     */
    public Mood() {

    }

    protected Mood(Parcel in) {
        id = in.readString();
        uid = in.readString();
        content = in.readString();
        pics = in.createStringArrayList();
        comment_count = in.readString();
        create_time = in.readLong();
        nickname = in.readString();
        headerurl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(content);
        dest.writeStringList(pics);
        dest.writeString(comment_count);
        dest.writeLong(create_time);
        dest.writeString(nickname);
        dest.writeString(headerurl);
    }

    public static final Creator<Mood> CREATOR = new Creator<Mood>() {
        @Override
        public Mood createFromParcel(Parcel source) {
            return new Mood(source);
        }

        @Override
        public Mood[] newArray(int size) {
            return new Mood[size];
        }
    };
}
