/*
 * Holds a region's id and display name and carries them between screens as a Parcelable.
 * writeToParcel and the Parcel constructor use the same order, id then title.
 */
package com.aldanor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province, city or district (Api/Area/lists).
 */
public class City implements Parcelable {
    public String id;
    public String title;

    public City() {
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two reads would silently exchange
     * id and title.
     */
    protected City(Parcel in) {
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
        // 0 because the object contains no file descriptors.
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            // Lets Parcel build typed arrays of cities when it unparcels them.
            return new City[size];
        }
    };
}
