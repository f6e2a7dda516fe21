/*
 * Bundles a place description with its latitude and longitude so they can be passed between
 * Android components inside a Parcel. The fields are public and also have getters and setters, so
 * any holder can change them directly. writeToParcel writes location, lat and lng in that order.
 * The Parcel constructor called by CREATOR reads them back in the same order.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class WaitCarParams implements Parcelable {
    public String location;
    public double lat;
    public  double lng;

    public WaitCarParams(String location, double lat, double lng) {
        this.location = location;
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "WaitCarParams{" +
                "location='" + location + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.location);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    /**
     * Must read a string, then a double, then a double, matching what writeToParcel wrote. A
     * mismatch shifts every value after it.
     */
    protected WaitCarParams(Parcel in) {
        this.location = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Creator<WaitCarParams> CREATOR = new Creator<WaitCarParams>() {
        @Override
        public WaitCarParams createFromParcel(Parcel source) {
            return new WaitCarParams(source);
        }

        @Override
        public WaitCarParams[] newArray(int size) {
            return new WaitCarParams[size];
        }
    };
}
