/*
 * Models a list of vehicle records that can be passed between Android components as a Parcel.
 * UseCar only wraps the list. Each DataBean writes all of its own fields in writeToParcel and
 * reads them back in the same fixed order in its protected Parcel constructor. The outer
 * writeToParcel hands the whole list to Parcel.writeTypedList, which calls each element's
 * writeToParcel. Unparceling goes through the two CREATOR objects: UseCar.CREATOR builds the
 * wrapper, and DataBean.CREATOR builds each element. Apart from that, both classes are plain
 * holders with getters and setters, and they do no checking or conversion.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Its parcel form is only the typed list. Any field added to UseCar must be written in
 * writeToParcel and read in the Parcel constructor at the same position, or it is lost on a round
 * trip.
 */
public class UseCar implements Parcelable {

    /**
     * This stays null until setData is called. A null list survives the parcel round trip as null,
     * because writeTypedList writes -1 for null and createTypedArrayList returns null when it
     * reads -1.
     */
    private List<DataBean> data;

    /**
     * Leaves data null. Callers that iterate getData() on a fresh instance must check for null
     * first.
     */
    public UseCar() {
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object and in anything parceled from it later.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is. A list modified after this call and before writeToParcel
     * is written in its modified form.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One vehicle record. It carries the same field names as UsecarByClickBean.DataBean, but here
     * every rent is a double, minuteMoney is a String and companyTypeId is an int. It also adds
     * isLimit, limitDescribe, reminder, smallAddress, priceTishi, insuranceMoney and deductible,
     * which the other class lacks.
     */
    public static class DataBean implements Parcelable {

        /**
         * The id fields are primitive ints, so a missing value reads as 0, not null. Code that
         * tests for an unset id has to treat 0 as that case.
         */
        private int pickupBranchId;
        private int returnBranchId;
        private int publishVehId;
        private int vehId;
        private String vehNo;
        private int companyId;
        private String companyName;
        private String vehBrandName;
        private String vehSeriesName;
        private String vehTypeName;
        private String vehType;
        private String gearBoxName;
        /**
         * Rents are doubles. A value taken from UsecarByClickBean.DataBean, where rents are ints,
         * widens without loss: 120 becomes 120.0.
         */
        private double hourRent;
        private double dayRent;
        private double monthRent;
        private double quarRent;
        private double halfYearRent;
        private double yearRent;
        private double halfHourRent;
        private double sixHourRent;
        private double twoHourRent;
        private double threeHourRent;
        private double fourHourRent;
        private double fiveHourRent;
        private String picUrl;
        private int companyTypeId;
        /**
         * Electric level, coordinates and distance are kept as strings. Nothing in this class
         * parses or checks them, so a caller that needs numbers must parse them and handle null or
         * malformed text itself.
         */
        private String electric;
        private String latitude;
        private String longitude;
        private String hourMileageMoney;
        private String dayMileageMoney;
        private String distance;
        /**
         * In UsecarByClickBean.DataBean this field is a double. Copying between the two classes
         * needs an explicit conversion, for example String.valueOf(0.5) gives "0.5".
         */
        private String minuteMoney;
        private int templateType;
        private String userRemark;
        private String seatNum;
        private String address;
        /**
         * Kept as a plain int and parceled with writeInt. This class gives particular values no
         * meaning of its own.
         */
        private int isLimit;
        private String limitDescribe;
        private String reminder;
        private String smallAddress;
        private String priceTishi;
        private String insuranceMoney;
        private String deductible;

        /**
         * Leaves ints at 0, doubles at 0.0 and strings at null until the setters run. An unfilled
         * record parcels and unparcels with exactly those defaults.
         */
        public DataBean() {
        }

        public String getAddress() {
            return address;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getCompanyTypeId() {
            return companyTypeId;
        }

        public String getDayMileageMoney() {
            return dayMileageMoney;
        }

        public double getDayRent() {
            return dayRent;
        }

        public String getDeductible() {
            return deductible;
        }

        public String getDistance() {
            return distance;
        }

        public String getElectric() {
            return electric;
        }

        public double getFiveHourRent() {
            return fiveHourRent;
        }

        public double getFourHourRent() {
            return fourHourRent;
        }

        public String getGearBoxName() {
            return gearBoxName;
        }

        public double getHalfHourRent() {
            return halfHourRent;
        }

        public double getHalfYearRent() {
            return halfYearRent;
        }

        public String getHourMileageMoney() {
            return hourMileageMoney;
        }

        public double getHourRent() {
            return hourRent;
        }

        public String getInsuranceMoney() {
            return insuranceMoney;
        }

        public int getIsLimit() {
            return isLimit;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLimitDescribe() {
            return limitDescribe;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMinuteMoney() {
            return minuteMoney;
        }

        public double getMonthRent() {
            return monthRent;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPickupBranchId() {
            return pickupBranchId;
        }

        public String getPriceTishi() {
            return priceTishi;
        }

        public int getPublishVehId() {
            return publishVehId;
        }

        public double getQuarRent() {
            return quarRent;
        }

        public String getReminder() {
            return reminder;
        }

        public int getReturnBranchId() {
            return returnBranchId;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public double getSixHourRent() {
            return sixHourRent;
        }

        public String getSmallAddress() {
            return smallAddress;
        }

        public int getTemplateType() {
            return templateType;
        }

        public double getThreeHourRent() {
            return threeHourRent;
        }

        public double getTwoHourRent() {
            return twoHourRent;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public String getVehBrandName() {
            return vehBrandName;
        }

        public int getVehId() {
            return vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getVehSeriesName() {
            return vehSeriesName;
        }

        public String getVehType() {
            return vehType;
        }

        public String getVehTypeName() {
            return vehTypeName;
        }

        public double getYearRent() {
            return yearRent;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyTypeId(int companyTypeId) {
            this.companyTypeId = companyTypeId;
        }

        public void setDayMileageMoney(String dayMileageMoney) {
            this.dayMileageMoney = dayMileageMoney;
        }

        public void setDayRent(double dayRent) {
            this.dayRent = dayRent;
        }

        public void setDeductible(String deductible) {
            this.deductible = deductible;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }

        public void setFiveHourRent(double fiveHourRent) {
            this.fiveHourRent = fiveHourRent;
        }

        public void setFourHourRent(double fourHourRent) {
            this.fourHourRent = fourHourRent;
        }

        public void setGearBoxName(String gearBoxName) {
            this.gearBoxName = gearBoxName;
        }

        public void setHalfHourRent(double halfHourRent) {
            this.halfHourRent = halfHourRent;
        }

        public void setHalfYearRent(double halfYearRent) {
            this.halfYearRent = halfYearRent;
        }

        public void setHourMileageMoney(String hourMileageMoney) {
            this.hourMileageMoney = hourMileageMoney;
        }

        public void setHourRent(double hourRent) {
            this.hourRent = hourRent;
        }

        public void setInsuranceMoney(String insuranceMoney) {
            this.insuranceMoney = insuranceMoney;
        }

        public void setIsLimit(int isLimit) {
            this.isLimit = isLimit;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLimitDescribe(String limitDescribe) {
            this.limitDescribe = limitDescribe;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMinuteMoney(String minuteMoney) {
            this.minuteMoney = minuteMoney;
        }

        public void setMonthRent(double monthRent) {
            this.monthRent = monthRent;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPickupBranchId(int pickupBranchId) {
            this.pickupBranchId = pickupBranchId;
        }

        public void setPriceTishi(String priceTishi) {
            this.priceTishi = priceTishi;
        }

        public void setPublishVehId(int publishVehId) {
            this.publishVehId = publishVehId;
        }

        public void setQuarRent(double quarRent) {
            this.quarRent = quarRent;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public void setReturnBranchId(int returnBranchId) {
            this.returnBranchId = returnBranchId;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public void setSixHourRent(double sixHourRent) {
            this.sixHourRent = sixHourRent;
        }

        public void setSmallAddress(String smallAddress) {
            this.smallAddress = smallAddress;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public void setThreeHourRent(double threeHourRent) {
            this.threeHourRent = threeHourRent;
        }

        public void setTwoHourRent(double twoHourRent) {
            this.twoHourRent = twoHourRent;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public void setVehBrandName(String vehBrandName) {
            this.vehBrandName = vehBrandName;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public void setVehSeriesName(String vehSeriesName) {
            this.vehSeriesName = vehSeriesName;
        }

        public void setVehType(String vehType) {
            this.vehType = vehType;
        }

        public void setVehTypeName(String vehTypeName) {
            this.vehTypeName = vehTypeName;
        }

        public void setYearRent(double yearRent) {
            this.yearRent = yearRent;
        }

        /**
         * Returns 0 because no field holds a file descriptor. Every value is an int, a double or a
         * String.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pickupBranchId);
            dest.writeInt(this.returnBranchId);
            dest.writeInt(this.publishVehId);
            dest.writeInt(this.vehId);
            // writeString accepts null, and readString returns null for it, so a null string field
            // comes back as null, not as an empty string.
            dest.writeString(this.vehNo);
            dest.writeInt(this.companyId);
            dest.writeString(this.companyName);
            dest.writeString(this.vehBrandName);
            dest.writeString(this.vehSeriesName);
            dest.writeString(this.vehTypeName);
            dest.writeString(this.vehType);
            dest.writeString(this.gearBoxName);
            // Twelve doubles are written back to back in declaration order, from hourRent to
            // fiveHourRent. Swapping any two here without swapping the reads would silently
            // exchange those rent values, because every one of them has the same type.
            dest.writeDouble(this.hourRent);
            dest.writeDouble(this.dayRent);
            dest.writeDouble(this.monthRent);
            dest.writeDouble(this.quarRent);
            dest.writeDouble(this.halfYearRent);
            dest.writeDouble(this.yearRent);
            dest.writeDouble(this.halfHourRent);
            dest.writeDouble(this.sixHourRent);
            dest.writeDouble(this.twoHourRent);
            dest.writeDouble(this.threeHourRent);
            dest.writeDouble(this.fourHourRent);
            dest.writeDouble(this.fiveHourRent);
            dest.writeString(this.picUrl);
            dest.writeInt(this.companyTypeId);
            dest.writeString(this.electric);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            dest.writeString(this.hourMileageMoney);
            dest.writeString(this.dayMileageMoney);
            dest.writeString(this.distance);
            dest.writeString(this.minuteMoney);
            dest.writeInt(this.templateType);
            dest.writeString(this.userRemark);
            dest.writeString(this.seatNum);
            dest.writeString(this.address);
            dest.writeInt(this.isLimit);
            dest.writeString(this.limitDescribe);
            dest.writeString(this.reminder);
            dest.writeString(this.smallAddress);
            dest.writeString(this.priceTishi);
            dest.writeString(this.insuranceMoney);
            dest.writeString(this.deductible);
        }

        /**
         * This constructor mirrors writeToParcel read for read. If writeToParcel put companyId
         * before vehNo and this did not, readString would consume the int's bytes and every later
         * field would shift. That produces wrong values or a failed read, not a clear error.
         */
        protected DataBean(Parcel in) {
            this.pickupBranchId = in.readInt();
            this.returnBranchId = in.readInt();
            this.publishVehId = in.readInt();
            this.vehId = in.readInt();
            // Each readString must line up with a writeString at the same position above, and each
            // readInt with a writeInt.
            this.vehNo = in.readString();
            this.companyId = in.readInt();
            this.companyName = in.readString();
            this.vehBrandName = in.readString();
            this.vehSeriesName = in.readString();
            this.vehTypeName = in.readString();
            this.vehType = in.readString();
            this.gearBoxName = in.readString();
            this.hourRent = in.readDouble();
            this.dayRent = in.readDouble();
            this.monthRent = in.readDouble();
            this.quarRent = in.readDouble();
            this.halfYearRent = in.readDouble();
            this.yearRent = in.readDouble();
            this.halfHourRent = in.readDouble();
            this.sixHourRent = in.readDouble();
            this.twoHourRent = in.readDouble();
            this.threeHourRent = in.readDouble();
            this.fourHourRent = in.readDouble();
            this.fiveHourRent = in.readDouble();
            this.picUrl = in.readString();
            this.companyTypeId = in.readInt();
            this.electric = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
            this.hourMileageMoney = in.readString();
            this.dayMileageMoney = in.readString();
            this.distance = in.readString();
            this.minuteMoney = in.readString();
            this.templateType = in.readInt();
            this.userRemark = in.readString();
            this.seatNum = in.readString();
            this.address = in.readString();
            // isLimit is read as an int between two strings, matching the write order above, where
            // it sits after address and before limitDescribe.
            this.isLimit = in.readInt();
            this.limitDescribe = in.readString();
            this.reminder = in.readString();
            this.smallAddress = in.readString();
            this.priceTishi = in.readString();
            this.insuranceMoney = in.readString();
            this.deductible = in.readString();
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so
         * renaming it breaks unparceling. createFromParcel delegates to the protected constructor,
         * and newArray only allocates an array of the requested size full of nulls.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * Returns 0 because the list elements carry no file descriptors either.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    /**
     * createTypedArrayList reads the size written above and rebuilds each element through
     * DataBean.CREATOR, so the element type passed here must match what writeTypedList wrote.
     */
    protected UseCar(Parcel in) {
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * This is the entry point Android uses to rebuild a UseCar. It delegates to the Parcel
     * constructor, which reads only the typed list.
     */
    public static final Creator<UseCar> CREATOR = new Creator<UseCar>() {
        @Override
        public UseCar createFromParcel(Parcel source) {
            return new UseCar(source);
        }

        @Override
        public UseCar[] newArray(int size) {
            return new UseCar[size];
        }
    };
}
