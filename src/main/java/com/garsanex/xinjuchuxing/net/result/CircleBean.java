/*
 * A circular delivery or return fence: its centre and its radius in metres. Parcelable, so the
 * fences can be handed from SendCarBranchActivity to SendCarSearchActivity in a Bundle.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class CircleBean implements Parcelable {

    private LatLng latLng;
    private double radiu;

    public CircleBean(LatLng latLng, Double radiu) {
        this.latLng = latLng;
        this.radiu = radiu;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public double getRadiu() {
        return radiu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.latLng, flags);
        dest.writeDouble(this.radiu);
    }

    protected CircleBean(Parcel in) {
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.radiu = in.readDouble();
    }

    public static final Creator<CircleBean> CREATOR = new Creator<CircleBean>() {
        @Override
        public CircleBean createFromParcel(Parcel source) {
            return new CircleBean(source);
        }

        @Override
        public CircleBean[] newArray(int size) {
            return new CircleBean[size];
        }
    };
}
