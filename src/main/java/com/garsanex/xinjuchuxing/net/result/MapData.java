/*
 * Holds a list of map points, each a DataBean with branch id, name, address, coordinates, vehicle
 * count, distance and a few flags. MapData only stores the list; DataBean adds Parcelable support
 * so single entries can be passed between Android components and rebuilt through CREATOR and the
 * Parcel constructor. That pair must read and write fields in the same order, and only the fields
 * it writes come through the trip.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapData {


    /**
     * Null until setData runs; getData returns the stored list itself rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only DataBean is Parcelable; MapData itself is not, so it cannot be written to a Parcel
     * whole and its entries have to be passed instead.
     */
    public static class DataBean implements Parcelable {

        private String branchId;
        private String branchAddress;
        /**
         * lat, lng, vehCount and distance are strings, so any numeric use needs parsing and a null
         * check.
         */
        private String lat;
        private String lng;
        private String vehCount;
        private String distance;
        private String branchName;
        private String returnArea;
        private int isNear;
        private int electricType;
        private String branchType;// 是网点还是点位

        public String getBranchAddress() {
            return branchAddress;
        }

        public String getBranchId() {
            return branchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBranchType() {
            return branchType;
        }

        public String getDistance() {
            return distance;
        }

        public int getElectricType() {
            return electricType;
        }

        public int getIsNear() {
            return isNear;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getReturnArea() {
            return returnArea;
        }

        public String getVehCount() {
            return vehCount;
        }

        public void setBranchAddress(String branchAddress) {
            this.branchAddress = branchAddress;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setBranchType(String branchType) {
            this.branchType = branchType;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setElectricType(int electricType) {
            this.electricType = electricType;
        }

        public void setIsNear(int isNear) {
            this.isNear = isNear;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setReturnArea(String returnArea) {
            this.returnArea = returnArea;
        }

        public void setVehCount(String vehCount) {
            this.vehCount = vehCount;
        }

        /**
         * Reads values in exactly the order writeToParcel writes them; a Parcel carries no field
         * names, so reordering or adding a field on one side only shifts every later value.
         */
        protected DataBean(Parcel in) {
            branchId = in.readString();
            branchAddress = in.readString();
            lat = in.readString();
            lng = in.readString();
            vehCount = in.readString();
            distance = in.readString();
            branchName = in.readString();
            isNear = in.readInt();
            branchType = in.readString();
        }


        /**
         * Writes nine values: seven strings, then isNear as an int, then branchType; the Parcel
         * constructor must read this same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(branchId);
            dest.writeString(branchAddress);
            dest.writeString(lat);
            dest.writeString(lng);
            dest.writeString(vehCount);
            dest.writeString(distance);
            dest.writeString(branchName);
            dest.writeInt(isNear);
            dest.writeString(branchType);
        }

        /**
         * 0 means the parcel holds no file descriptors, which fits because only strings and an int
         * are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static final CREATOR field by name to rebuild DataBean
         * objects and arrays from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Leaves isNear and electricType at 0 and branchType and returnArea null.
         */
        public DataBean(String branchId, String branchAddress, String lat, String lng, String vehCount, String distance, String branchName) {
            this.branchId = branchId;
            this.branchAddress = branchAddress;
            this.lat = lat;
            this.lng = lng;
            this.vehCount = vehCount;
            this.distance = distance;
            this.branchName = branchName;
        }

        /**
         * Same as the seven-argument form but also sets isNear and branchType; electricType and
         * returnArea still keep their defaults.
         */
        public DataBean(String branchId, String branchAddress, String lat, String lng, String vehCount, String distance, String branchName, int isNear, String branchType) {
            this.branchId = branchId;
            this.branchAddress = branchAddress;
            this.lat = lat;
            this.lng = lng;
            this.vehCount = vehCount;
            this.distance = distance;
            this.branchName = branchName;
            this.isNear = isNear;
            this.branchType = branchType;
        }
    }
}
