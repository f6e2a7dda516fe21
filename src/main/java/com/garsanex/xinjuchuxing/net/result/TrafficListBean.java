/*
 * Wraps a list of TrafficBean so the whole list can travel in one Parcel. writeToParcel writes the
 * list, and the Parcel constructor reads it back into a fresh ArrayList. CREATOR exposes that
 * constructor to the framework.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrafficListBean implements Parcelable {
    private List<TrafficBean> data;

    public TrafficListBean() {
    }

    public List<TrafficBean> getData() {
        return data;
    }

    public void setData(List<TrafficBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
    }

    protected TrafficListBean(Parcel in) {
        // The list is created before reading so readList has a target. After unparceling, data is
        // always an ArrayList, whatever list type was written.
        this.data = new ArrayList<TrafficBean>();
        // TrafficBean's class loader is supplied so its elements can be resolved while the list is
        // read.
        in.readList(this.data, TrafficBean.class.getClassLoader());
    }

    public static final Creator<TrafficListBean> CREATOR = new Creator<TrafficListBean>() {
        @Override
        public TrafficListBean createFromParcel(Parcel source) {
            return new TrafficListBean(source);
        }

        @Override
        public TrafficListBean[] newArray(int size) {
            return new TrafficListBean[size];
        }
    };
}
