/*
 * Holds one order's summary as plain fields with getters and setters: order number, type and
 * status codes, pickup and return branch names, ids and coordinates, usage times, vehicle details,
 * price and a few int flags. It is also a Parcelable, so it can be passed through Android bundles
 * and intents. writeToParcel and the protected Parcel constructor form a pair that must keep the
 * same value sequence. Android uses CREATOR to rebuild instances, and OrderListBean relies on
 * CREATOR to rebuild whole lists. Setters do no validation, so any value, null strings included,
 * is stored as given.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No method derives one field from another, so related fields such as a branch id, its name and
 * its coordinates stay consistent only if whoever fills the object keeps them so.
 */
public class OrderBean implements Parcelable {
    private String orderNo;
    private int orderType;
    private int status;
    private String pickupBranch ;
    private String returnBranch ;
    private String useBeginTime ;
    private String useEndTime ;
    private String vehNo ;
    private String vehicleBrand ;
    private String vehicleSubType ;
    private String vehicleTypeName ;
    private String vehicleType;
    private String shopName;
    private String mobile;
    private String vehPic;
    /**
     * Coordinates are primitives, so an order whose coordinates were never set reads back 0.0
     * rather than null, both from the getters and after a parcel round trip.
     */
    private double pickBranchLat ;
    private double pickBranchLng ;
    private double returnBranchLat ;
    private double returnBranchLng ;
    /**
     * Branch ids are ints that default to 0; nothing here checks them against the branch name or
     * coordinate fields.
     */
    private int pickupBranchId ;
    private int returnBranchId ;
    private String createTime;
    private int isComeTakeCar ;
    private String pickupBranchName ;
    private String returnBranchName ;
    private int officeStatus ;
    private String orderId;
    private String price;

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public String getReturnBranchName() {
        return returnBranchName;
    }

    public void setReturnBranchName(String returnBranchName) {
        this.returnBranchName = returnBranchName;
    }

    public int getOfficeStatus() {
        return officeStatus;
    }

    public void setOfficeStatus(int officeStatus) {
        this.officeStatus = officeStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * These two fields sit after the accessors but belong to the parcel layout like the rest;
     * their position in writeToParcel, not here, is what counts.
     */
    private String publishVehicleId ;
    private int isSend ;

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public String getPublishVehicleId() {
        return publishVehicleId;
    }

    public void setPublishVehicleId(String publishVehicleId) {
        this.publishVehicleId = publishVehicleId;
    }

    /**
     * Leaves every String null and every number zero for callers to fill through the setters,
     * whereas the Parcel constructor fills all fields at once.
     */
    public OrderBean() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public void setVehicleSubType(String vehicleSubType) {
        this.vehicleSubType = vehicleSubType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public double getPickBranchLat() {
        return pickBranchLat;
    }

    public void setPickBranchLat(double pickBranchLat) {
        this.pickBranchLat = pickBranchLat;
    }

    public double getPickBranchLng() {
        return pickBranchLng;
    }

    public void setPickBranchLng(double pickBranchLng) {
        this.pickBranchLng = pickBranchLng;
    }

    public double getReturnBranchLat() {
        return returnBranchLat;
    }

    public void setReturnBranchLat(double returnBranchLat) {
        this.returnBranchLat = returnBranchLat;
    }

    public double getReturnBranchLng() {
        return returnBranchLng;
    }

    public void setReturnBranchLng(double returnBranchLng) {
        this.returnBranchLng = returnBranchLng;
    }

    public int getPickupBranchId() {
        return pickupBranchId;
    }

    public void setPickupBranchId(int pickupBranchId) {
        this.pickupBranchId = pickupBranchId;
    }

    public int getReturnBranchId() {
        return returnBranchId;
    }

    public void setReturnBranchId(int returnBranchId) {
        this.returnBranchId = returnBranchId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which holds because only
     * strings, ints and doubles are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 30 fields as 19 strings, 7 ints and 4 doubles in one fixed sequence. The Parcel
     * constructor must read them in exactly this sequence, because a parcel carries no field
     * names, only raw values one after another. flags is not used, since no field needs special
     * handling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset String fields come
        // back as null after the round trip.
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeInt(this.status);
        dest.writeString(this.pickupBranch);
        dest.writeString(this.returnBranch);
        dest.writeString(this.useBeginTime);
        dest.writeString(this.useEndTime);
        dest.writeString(this.vehNo);
        dest.writeString(this.vehicleBrand);
        dest.writeString(this.vehicleSubType);
        dest.writeString(this.vehicleTypeName);
        dest.writeString(this.vehicleType);
        dest.writeString(this.shopName);
        dest.writeString(this.mobile);
        dest.writeString(this.vehPic);
        // A new field must go into both methods at the same position; a string inserted here
        // without a matching readString would make every later read pick up the wrong bytes.
        dest.writeDouble(this.pickBranchLat);
        dest.writeDouble(this.pickBranchLng);
        dest.writeDouble(this.returnBranchLat);
        dest.writeDouble(this.returnBranchLng);
        dest.writeInt(this.pickupBranchId);
        dest.writeInt(this.returnBranchId);
        dest.writeString(this.createTime);
        dest.writeInt(this.isComeTakeCar);
        dest.writeString(this.pickupBranchName);
        dest.writeString(this.returnBranchName);
        // From here on the write order departs from the declaration order; officeStatus is
        // declared among the first fields but written last. The reader mirrors this, so compare
        // the two methods line by line rather than against the field list.
        dest.writeString(this.orderId);
        dest.writeString(this.price);
        dest.writeString(this.publishVehicleId);
        dest.writeInt(this.isSend);
        dest.writeInt(this.officeStatus);
    }

    /**
     * Rebuilds an order from a parcel produced by writeToParcel by reading the same 30 values in
     * the same order; it is normally reached through CREATOR rather than called directly.
     */
    protected OrderBean(Parcel in) {
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.status = in.readInt();
        this.pickupBranch = in.readString();
        this.returnBranch = in.readString();
        this.useBeginTime = in.readString();
        this.useEndTime = in.readString();
        this.vehNo = in.readString();
        this.vehicleBrand = in.readString();
        this.vehicleSubType = in.readString();
        this.vehicleTypeName = in.readString();
        this.vehicleType = in.readString();
        this.shopName = in.readString();
        this.mobile = in.readString();
        this.vehPic = in.readString();
        // The four doubles follow the fifteen values read above; reading them as any other type
        // would throw off every read that follows.
        this.pickBranchLat = in.readDouble();
        this.pickBranchLng = in.readDouble();
        this.returnBranchLat = in.readDouble();
        this.returnBranchLng = in.readDouble();
        this.pickupBranchId = in.readInt();
        this.returnBranchId = in.readInt();
        this.createTime = in.readString();
        this.isComeTakeCar = in.readInt();
        this.pickupBranchName = in.readString();
        this.returnBranchName = in.readString();
        this.orderId = in.readString();
        this.price = in.readString();
        this.publishVehicleId = in.readString();
        this.isSend = in.readInt();
        // officeStatus is the last value read, matching the last write.
        this.officeStatus = in.readInt();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to unparcel the class,
     * and OrderListBean also passes it to createTypedArrayList.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read sequence is kept in one place.
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Parcel fills when it reads
            // arrays of this type.
            return new OrderBean[size];
        }
    };
}
