/*
 * Holds a university's id and name and passes them between screens as a Parcelable.
 * ItemSchoolBinding shows the title field in a list row.
 */
package com.aldanor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A university.
 */
public class School implements Parcelable {
    public String id;
    public String title;

    public School() {
    }

    /**
     * The reads follow writeToParcel's order, id then title; a field added to one method must be
     * added at the same place in the other.
     */
    protected School(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel in) {
            return new School(in);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };
}
