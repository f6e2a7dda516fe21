/*
 * Wraps a list of OrderBean so the whole list can be passed as one Parcelable, reusing each
 * element's own parcel format.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderListBean implements Parcelable {

    private List<OrderBean> data ;

    public List<OrderBean> getData() {
        return data;
    }

    public void setData(List<OrderBean> data) {
        this.data = data;
    }

    public OrderListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list size and then each order through OrderBean.writeToParcel, so any change
        // to that layout carries over here.
        dest.writeTypedList(this.data);
    }

    protected OrderListBean(Parcel in) {
        // Reads the elements back through OrderBean.CREATOR into a new ArrayList.
        this.data = in.createTypedArrayList(OrderBean.CREATOR);
    }

    public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {
        @Override
        public OrderListBean createFromParcel(Parcel source) {
            return new OrderListBean(source);
        }

        @Override
        public OrderListBean[] newArray(int size) {
            return new OrderListBean[size];
        }
    };
}
