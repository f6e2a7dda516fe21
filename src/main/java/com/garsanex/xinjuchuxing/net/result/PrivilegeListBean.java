/*
 * Holds a list of PrivilegeData records and lets the list and each record travel through an
 * Android Parcel. Writing the wrapper calls writeTypedList, which invokes each record's
 * writeToParcel. Reading rebuilds the list through createTypedArrayList and PrivilegeData.CREATOR,
 * which calls the Parcel constructor. Each record's write order must match its read order exactly,
 * because a Parcel stores values in sequence with no names.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrivilegeListBean implements Parcelable {

    /**
     * May be null. writeTypedList writes a null list as a length of -1, and createTypedArrayList
     * reads that back as null, so null round-trips as null rather than as an empty list.
     */
    private List<PrivilegeData> data;

    public List<PrivilegeData> getData() {
        return data;
    }

    public void setData(List<PrivilegeData> data) {
        this.data = data;
    }

    /**
     * Static nested Parcelable, so each record can be written on its own or as an element of the
     * wrapper's list.
     */
    public static class PrivilegeData implements Parcelable {

        private String brandName;
        private int companyId;
        private String companyName;
        private int companyVehicleTypeId;
        private int dis;
        private int eventId;
        private String name;
        private String picUrl;
        private String price;
        private String seriesName;
        private int shopId;
        private String shopName;
        private int status;
        private String vehicleType;
        private String vehicleTypeName;

        public String getBrandName() {
            return brandName;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getCompanyVehicleTypeId() {
            return companyVehicleTypeId;
        }

        public int getDis() {
            return dis;
        }

        public int getEventId() {
            return eventId;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getStatus() {
            return status;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyVehicleTypeId(int companyVehicleTypeId) {
            this.companyVehicleTypeId = companyVehicleTypeId;
        }

        public void setDis(int dis) {
            this.dis = dis;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public void setVehicleTypeName(String vehicleTypeName) {
            this.vehicleTypeName = vehicleTypeName;
        }

        /**
         * Returns 0 because no field is a file descriptor, which is the only case the content flag
         * reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a fixed order that differs from the declaration order. If a read
         * ever took a String where an int was written, every later field would be shifted and
         * wrong. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.companyVehicleTypeId);
            dest.writeString(this.brandName);
            dest.writeString(this.seriesName);
            dest.writeString(this.vehicleTypeName);
            dest.writeString(this.vehicleType);
            dest.writeString(this.name);
            dest.writeString(this.picUrl);
            dest.writeInt(this.companyId);
            dest.writeString(this.companyName);
            dest.writeInt(this.shopId);
            dest.writeString(this.shopName);
            dest.writeString(this.price);
            dest.writeInt(this.eventId);
            dest.writeInt(this.dis);
            dest.writeInt(this.status);
        }

        /**
         * Needed to create records in code, because declaring the Parcel constructor removes
         * Java's default one.
         */
        public PrivilegeData() {
        }

        /**
         * Reads in exactly the writeToParcel order: int, six strings, int, string, int, two
         * strings, then three ints. A new field must be written and read at the same position in
         * both methods.
         */
        protected PrivilegeData(Parcel in) {
            this.companyVehicleTypeId = in.readInt();
            this.brandName = in.readString();
            this.seriesName = in.readString();
            this.vehicleTypeName = in.readString();
            this.vehicleType = in.readString();
            this.name = in.readString();
            this.picUrl = in.readString();
            this.companyId = in.readInt();
            this.companyName = in.readString();
            this.shopId = in.readInt();
            this.shopName = in.readString();
            this.price = in.readString();
            this.eventId = in.readInt();
            this.dis = in.readInt();
            this.status = in.readInt();
        }

        /**
         * Parcel and the wrapper's createTypedArrayList find records through this field, so it
         * must stay public static final and keep the name CREATOR.
         */
        public static final Parcelable.Creator<PrivilegeData> CREATOR = new Parcelable.Creator<PrivilegeData>() {
            @Override
            public PrivilegeData createFromParcel(Parcel source) {
                return new PrivilegeData(source);
            }

            @Override
            public PrivilegeData[] newArray(int size) {
                return new PrivilegeData[size];
            }
        };
    }

    /**
     * Also 0, since the list holds only records that carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public PrivilegeListBean() {
    }

    /**
     * Rebuilds the list through PrivilegeData.CREATOR, with one createFromParcel call per element
     * that was written.
     */
    protected PrivilegeListBean(Parcel in) {
        this.data = in.createTypedArrayList(PrivilegeData.CREATOR);
    }

    /**
     * Lets Parcel recreate the wrapper itself, for example when it is read with readParcelable.
     */
    public static final Parcelable.Creator<PrivilegeListBean> CREATOR = new Parcelable.Creator<PrivilegeListBean>() {
        @Override
        public PrivilegeListBean createFromParcel(Parcel source) {
            return new PrivilegeListBean(source);
        }

        @Override
        public PrivilegeListBean[] newArray(int size) {
            return new PrivilegeListBean[size];
        }
    };
}
