/*
 * Describes one violation record and lets it move through an Android Parcel. The fields are plain
 * values with getters and setters. writeToParcel flattens them in a fixed order, and the protected
 * Parcel constructor reads them back in that same order. CREATOR is the entry point that rebuilds
 * instances and arrays from a Parcel.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class TrafficBean implements Parcelable {

    private String address;
    private String date;
    private String orderNo;
    private String payment;
    private int point;
    private String reason;
    private String status;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleSubType;
    private String vehicleType;
    private String vehicleTypeName;
    private String userName;
    private int violationId;

    /**
     * Leaves every String null and both ints 0, ready to be filled through setters.
     */
    public TrafficBean() {
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayment() {
        return payment;
    }

    public int getPoint() {
        return point;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public int getViolationId() {
        return violationId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleSubType(String vehicleSubType) {
        this.vehicleSubType = vehicleSubType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public void setViolationId(int violationId) {
        this.violationId = violationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.date);
        dest.writeString(this.orderNo);
        dest.writeString(this.payment);
        // point is written as an int between payment and reason, and the reader expects an int at
        // exactly that position.
        dest.writeInt(this.point);
        dest.writeString(this.reason);
        dest.writeString(this.status);
        dest.writeString(this.vehNo);
        dest.writeString(this.vehicleBrand);
        dest.writeString(this.vehicleSubType);
        dest.writeString(this.vehicleType);
        dest.writeString(this.vehicleTypeName);
        // userName is written after vehicleTypeName, not in the order its getter appears. The
        // reader follows the write order, not the getter order.
        dest.writeString(this.userName);
        dest.writeInt(this.violationId);
    }

    /**
     * Mirrors writeToParcel step by step. If the order or a type differed, values would land in
     * the wrong fields, or an int slot would be read as a String.
     */
    protected TrafficBean(Parcel in) {
        this.address = in.readString();
        this.date = in.readString();
        this.orderNo = in.readString();
        this.payment = in.readString();
        this.point = in.readInt();
        this.reason = in.readString();
        this.status = in.readString();
        this.vehNo = in.readString();
        this.vehicleBrand = in.readString();
        this.vehicleSubType = in.readString();
        this.vehicleType = in.readString();
        this.vehicleTypeName = in.readString();
        this.userName = in.readString();
        this.violationId = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild objects. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<TrafficBean> CREATOR = new Creator<TrafficBean>() {
        @Override
        public TrafficBean createFromParcel(Parcel source) {
            return new TrafficBean(source);
        }

        @Override
        public TrafficBean[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new TrafficBean[size];
        }
    };
}
