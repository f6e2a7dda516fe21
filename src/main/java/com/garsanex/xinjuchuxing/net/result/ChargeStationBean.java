/*
 * Describes one charging station, with location, contact and pricing Strings and separate counts
 * of fast and slow charge points by state, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes every field in a fixed order and type, and the protected Parcel
 * constructor, called through CREATOR, reads them back in that same order. The two sequences must
 * stay in step: a field added, removed or moved in one but not the other shifts every later value
 * into the wrong field. The getters and setters only store and return values.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeStationBean implements Parcelable {

    private int id;
    private String name;
    private String stationcode;
    private String province;
    private String city;
    private String county;
    private String road;
    private int reserve;
    private String latitude;
    private String longitude;
    private int free;
    private String parking;
    private int open;
    private int eletype;
    private String power;
    private String telphone;
    private int stationType;
    /**
     * The four fast counts and fastTotal are separate stored ints; no code sums them or checks
     * that free, charging, booking and not-available add up to fastTotal, and the slow counts work
     * the same way.
     */
    private int fastNotAvailableNum;
    private int fastFreeNum;
    private int fastChargeNum;
    private int fastBookingNum;
    private int slowNotAvailableNum;
    private int slowFreeNum;
    private int slowChargeNum;
    private int slowBookingNum;
    private String distance;
    private String openTime;
    private int fastTotal;
    private int slowTotal;
    /**
     * parkMoney, seviceMoney and chargeMoney are Strings, so any arithmetic on them needs parsing
     * first; they travel through the parcel with writeString like the other text fields.
     */
    private String parkMoney;
    private String seviceMoney;
    private String chargeMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getEletype() {
        return eletype;
    }

    public void setEletype(int eletype) {
        this.eletype = eletype;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public int getFastNotAvailableNum() {
        return fastNotAvailableNum;
    }

    public void setFastNotAvailableNum(int fastNotAvailableNum) {
        this.fastNotAvailableNum = fastNotAvailableNum;
    }

    public int getFastFreeNum() {
        return fastFreeNum;
    }

    public void setFastFreeNum(int fastFreeNum) {
        this.fastFreeNum = fastFreeNum;
    }

    public int getFastChargeNum() {
        return fastChargeNum;
    }

    public void setFastChargeNum(int fastChargeNum) {
        this.fastChargeNum = fastChargeNum;
    }

    public int getFastBookingNum() {
        return fastBookingNum;
    }

    public void setFastBookingNum(int fastBookingNum) {
        this.fastBookingNum = fastBookingNum;
    }

    public int getSlowNotAvailableNum() {
        return slowNotAvailableNum;
    }

    public void setSlowNotAvailableNum(int slowNotAvailableNum) {
        this.slowNotAvailableNum = slowNotAvailableNum;
    }

    public int getSlowFreeNum() {
        return slowFreeNum;
    }

    public void setSlowFreeNum(int slowFreeNum) {
        this.slowFreeNum = slowFreeNum;
    }

    public int getSlowChargeNum() {
        return slowChargeNum;
    }

    public void setSlowChargeNum(int slowChargeNum) {
        this.slowChargeNum = slowChargeNum;
    }

    public int getSlowBookingNum() {
        return slowBookingNum;
    }

    public void setSlowBookingNum(int slowBookingNum) {
        this.slowBookingNum = slowBookingNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getFastTotal() {
        return fastTotal;
    }

    public void setFastTotal(int fastTotal) {
        this.fastTotal = fastTotal;
    }

    public int getSlowTotal() {
        return slowTotal;
    }

    public void setSlowTotal(int slowTotal) {
        this.slowTotal = slowTotal;
    }

    public String getParkMoney() {
        return parkMoney;
    }

    public void setParkMoney(String parkMoney) {
        this.parkMoney = parkMoney;
    }

    public String getSeviceMoney() {
        return seviceMoney;
    }

    public void setSeviceMoney(String seviceMoney) {
        this.seviceMoney = seviceMoney;
    }

    public String getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(String chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    /**
     * Needed for ordinary construction because the Parcel constructor is protected; it leaves
     * every field at its default, 0 or null.
     */
    public ChargeStationBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the one case this flag exists to
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each int goes through writeInt and each String through writeString, which also accepts
        // null and records it so readString gives null back. The record is sixteen ints and
        // sixteen Strings, thirty-two values in all, and the flags argument is not used.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.stationcode);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.road);
        dest.writeInt(this.reserve);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.free);
        dest.writeString(this.parking);
        dest.writeInt(this.open);
        dest.writeInt(this.eletype);
        dest.writeString(this.power);
        dest.writeString(this.telphone);
        dest.writeInt(this.stationType);
        dest.writeInt(this.fastNotAvailableNum);
        dest.writeInt(this.fastFreeNum);
        dest.writeInt(this.fastChargeNum);
        dest.writeInt(this.fastBookingNum);
        dest.writeInt(this.slowNotAvailableNum);
        dest.writeInt(this.slowFreeNum);
        dest.writeInt(this.slowChargeNum);
        dest.writeInt(this.slowBookingNum);
        dest.writeString(this.distance);
        dest.writeString(this.openTime);
        dest.writeInt(this.fastTotal);
        dest.writeInt(this.slowTotal);
        dest.writeString(this.parkMoney);
        dest.writeString(this.seviceMoney);
        dest.writeString(this.chargeMoney);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; for example the eighth value
     * read is reserve as an int, matching the eighth written. Swapping two lines of the same type
     * silently exchanges their values, while swapping an int with a String misreads everything
     * after it.
     */
    protected ChargeStationBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.stationcode = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.road = in.readString();
        this.reserve = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.free = in.readInt();
        this.parking = in.readString();
        this.open = in.readInt();
        this.eletype = in.readInt();
        this.power = in.readString();
        this.telphone = in.readString();
        this.stationType = in.readInt();
        this.fastNotAvailableNum = in.readInt();
        this.fastFreeNum = in.readInt();
        this.fastChargeNum = in.readInt();
        this.fastBookingNum = in.readInt();
        this.slowNotAvailableNum = in.readInt();
        this.slowFreeNum = in.readInt();
        this.slowChargeNum = in.readInt();
        this.slowBookingNum = in.readInt();
        this.distance = in.readString();
        this.openTime = in.readString();
        this.fastTotal = in.readInt();
        this.slowTotal = in.readInt();
        this.parkMoney = in.readString();
        this.seviceMoney = in.readString();
        this.chargeMoney = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding objects from a
     * parcel, so it must keep that name and stay static.
     */
    public static final Parcelable.Creator<ChargeStationBean> CREATOR = new Parcelable.Creator<ChargeStationBean>() {
        @Override
        public ChargeStationBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the parcel from its current
            // read position.
            return new ChargeStationBean(source);
        }

        @Override
        public ChargeStationBean[] newArray(int size) {
            // Allocates an array whose slots are all null; the caller fills them.
            return new ChargeStationBean[size];
        }
    };
}
