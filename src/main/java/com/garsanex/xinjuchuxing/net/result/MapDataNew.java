/*
 * Holds a map response: an outer wrapper whose data carries an open flag and a list of branch
 * entries. Each BranchBean stores an id, name and address, its coordinates as strings, a vehicle
 * count, a distance and several int flags. Only BranchBean implements Parcelable; MapDataNew and
 * MapDataLisBean are plain holders filled through their setters. BranchBean keeps its twelve
 * fields in one fixed order, shared by writeToParcel and the Parcel constructor.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapDataNew {

    public MapDataLisBean getData() {
        return data;
    }

    public void setData(MapDataLisBean data) {
        this.data = data;
    }

    private MapDataLisBean data;

    /**
     * Inner payload. isOpen is an int flag kept as received. branchList stays null until
     * setBranchList runs, because no default list is created.
     */
    public static class MapDataLisBean {

        private int isOpen;
        private List<BranchBean> branchList;

        public List<BranchBean> getBranchList() {
            return branchList;
        }

        public void setBranchList(List<BranchBean> branchList) {
            this.branchList = branchList;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        /**
         * One branch entry. It is Parcelable, so a single entry can travel inside an Intent or
         * Bundle; the holders around it are not Parcelable.
         */
        public static class BranchBean implements Parcelable {
            private String branchId;
            private String branchAddress;
            private String branchName;
            private String lat;
            private String lng;

            /**
             * Leaves every String null and every int 0. This is the constructor to use when
             * filling an entry through its setters.
             */
            public BranchBean() {
            }


            /**
             * Returns 0 because no field is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the twelve fields in a fixed order, and BranchBean(Parcel) reads them back
             * one for one. A Parcel carries no field names, so reordering, adding or dropping a
             * line here without the same change there shifts every later value. For example,
             * swapping the lat and lng writes would swap the coordinates on the receiving side.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.branchId);
                dest.writeString(this.branchAddress);
                dest.writeString(this.branchName);
                dest.writeString(this.lat);
                dest.writeString(this.lng);
                dest.writeString(this.vehCount);
                dest.writeString(this.distance);
                // isNear, electricType and isRedBag are written as ints, so their readInt calls
                // must sit at the same positions in the reader.
                dest.writeInt(this.isNear);
                dest.writeString(this.branchType);
                dest.writeInt(this.electricType);
                dest.writeString(this.returnArea);
                dest.writeInt(this.isRedBag);
            }

            /**
             * Reads in exactly the order writeToParcel wrote. It is protected, so normal
             * rebuilding goes through CREATOR.
             */
            protected BranchBean(Parcel in) {
                this.branchId = in.readString();
                this.branchAddress = in.readString();
                this.branchName = in.readString();
                this.lat = in.readString();
                this.lng = in.readString();
                this.vehCount = in.readString();
                this.distance = in.readString();
                this.isNear = in.readInt();
                this.branchType = in.readString();
                this.electricType = in.readInt();
                this.returnArea = in.readString();
                this.isRedBag = in.readInt();
            }

            /**
             * Android finds this static field by the name CREATOR when unparcelling. newArray
             * sizes the arrays used for typed array reads.
             */
            public static final Creator<BranchBean> CREATOR = new Creator<BranchBean>() {
                @Override
                public BranchBean createFromParcel(Parcel source) {
                    return new BranchBean(source);
                }

                @Override
                public BranchBean[] newArray(int size) {
                    return new BranchBean[size];
                }
            };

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

            public int getIsRedBag() {
                return isRedBag;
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

            public void setIsRedBag(int isRedBag) {
                this.isRedBag = isRedBag;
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
             * These fields are declared after the accessors but still belong to the parcel order
             * above. vehCount and distance are Strings, so any numeric use must parse them first.
             */
            private String vehCount;
            private String distance;
            private int isNear;
            private String branchType;
            private int electricType;
            private String returnArea;
            private int isRedBag;
        }
    }
}
