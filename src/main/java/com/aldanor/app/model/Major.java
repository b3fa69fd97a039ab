/*
 * Holds a major's id and name and moves them between screens as a Parcelable. The field order, id
 * then title, is the same in writeToParcel and in the Parcel constructor.
 */
package com.aldanor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A major of a university.
 */
public class Major implements Parcelable {
    public String id;
    public String title;

    public Major() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; any change to one method must
     * be made in the other as well.
     */
    protected Major(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    /**
     * Only title has a getter; id is read through its public field.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<Major> CREATOR = new Creator<Major>() {
        @Override
        public Major createFromParcel(Parcel in) {
            return new Major(in);
        }

        @Override
        public Major[] newArray(int size) {
            return new Major[size];
        }
    };
}
