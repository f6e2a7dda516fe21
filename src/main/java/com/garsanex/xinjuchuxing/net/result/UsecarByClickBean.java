/*
 * Holds a result envelope: two integer codes, a message and a list of vehicle records. The outer
 * class only stores these four values. DataBean is a plain mutable record whose values come in
 * through its setters and go out unchanged through its getters, with no checking or conversion.
 * Neither class is Parcelable. Its field names match UseCar.DataBean, but the types differ: int
 * rents, a double minuteMoney and an Object companyTypeId. Moving data between the two classes
 * therefore needs explicit conversion.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a no-argument one. It leaves errcode and retcode at
 * 0 and message and data at null.
 */
public class UsecarByClickBean {

    /**
     * errcode and retcode are separate ints with nothing here tying them together. Because both
     * default to 0, an unset code reads the same as a code actually set to 0.
     */
    private int errcode;
    private int retcode;
    /**
     * This is null until setData runs. Callers must check it before iterating.
     */
    private List<DataBean> data;
    private String message;

    /**
     * Returns the stored list itself, so any changes the caller makes are visible through this
     * bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public int getRetcode() {
        return retcode;
    }

    /**
     * Keeps the given reference. It does not copy the list and does not replace null with an empty
     * list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * A vehicle record with no behaviour beyond getters and setters. Unlike UseCar.DataBean it
     * does not implement Parcelable, so it cannot be written to a Parcel as it is.
     */
    public static class DataBean {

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
         * Every rent here is an int and cannot hold a fraction. Copying into UseCar.DataBean
         * widens 120 to 120.0. Going the other way with a cast truncates, so 12.5 becomes 12.
         */
        private int hourRent;
        private int dayRent;
        private int monthRent;
        private int quarRent;
        private int halfYearRent;
        private int yearRent;
        private int halfHourRent;
        private int sixHourRent;
        private int twoHourRent;
        private int threeHourRent;
        private int fourHourRent;
        private int fiveHourRent;
        private String picUrl;
        /**
         * Declared as Object, so it can hold any type or null. Callers need an instanceof check
         * before casting, because casting to the wrong type throws ClassCastException at that
         * point.
         */
        private Object companyTypeId;
        private String electric;
        private String latitude;
        private String longitude;
        private String hourMileageMoney;
        private String dayMileageMoney;
        private String distance;
        /**
         * A primitive double that defaults to 0.0. UseCar.DataBean keeps the same name as a
         * String.
         */
        private double minuteMoney;
        private int templateType;
        private String seatNum;
        private String address;

        /**
         * These fields are declared after the rest but behave like the others. As primitive ints
         * they default to 0 when never set.
         */
        private int pickupBranchId;
        private int returnBranchId;
        private int publishVehId;

        private String userRemark;

        /**
         * Returns 0 when never set. The same holds for every int getter in this class.
         */
        public int getPickupBranchId() {
            return pickupBranchId;
        }

        public int getReturnBranchId() {
            return returnBranchId;
        }

        public int getPublishVehId() {
            return publishVehId;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public int getVehId() {
            return vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getVehBrandName() {
            return vehBrandName;
        }

        public String getVehSeriesName() {
            return vehSeriesName;
        }

        public String getVehTypeName() {
            return vehTypeName;
        }

        public String getVehType() {
            return vehType;
        }

        public String getGearBoxName() {
            return gearBoxName;
        }

        public int getHourRent() {
            return hourRent;
        }

        public int getDayRent() {
            return dayRent;
        }

        public int getMonthRent() {
            return monthRent;
        }

        public int getQuarRent() {
            return quarRent;
        }

        public int getHalfYearRent() {
            return halfYearRent;
        }

        public int getYearRent() {
            return yearRent;
        }

        public int getHalfHourRent() {
            return halfHourRent;
        }

        public int getSixHourRent() {
            return sixHourRent;
        }

        public int getTwoHourRent() {
            return twoHourRent;
        }

        public int getThreeHourRent() {
            return threeHourRent;
        }

        public int getFourHourRent() {
            return fourHourRent;
        }

        public int getFiveHourRent() {
            return fiveHourRent;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * Returns whatever object was stored, unchanged. See the note on the field about casting.
         */
        public Object getCompanyTypeId() {
            return companyTypeId;
        }

        public String getElectric() {
            return electric;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getHourMileageMoney() {
            return hourMileageMoney;
        }

        public String getDayMileageMoney() {
            return dayMileageMoney;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * Returns 0.0 when never set. It does not return null, since this field is primitive,
         * unlike its String counterpart in UseCar.DataBean.
         */
        public double getMinuteMoney() {
            return minuteMoney;
        }

        public int getTemplateType() {
            return templateType;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public String getAddress() {
            return address;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setVehBrandName(String vehBrandName) {
            this.vehBrandName = vehBrandName;
        }

        public void setVehSeriesName(String vehSeriesName) {
            this.vehSeriesName = vehSeriesName;
        }

        public void setVehTypeName(String vehTypeName) {
            this.vehTypeName = vehTypeName;
        }

        public void setVehType(String vehType) {
            this.vehType = vehType;
        }

        public void setGearBoxName(String gearBoxName) {
            this.gearBoxName = gearBoxName;
        }

        /**
         * Accepts only whole numbers, so a fractional rent must be rounded or truncated by the
         * caller before this call.
         */
        public void setHourRent(int hourRent) {
            this.hourRent = hourRent;
        }

        public void setDayRent(int dayRent) {
            this.dayRent = dayRent;
        }

        public void setMonthRent(int monthRent) {
            this.monthRent = monthRent;
        }

        public void setQuarRent(int quarRent) {
            this.quarRent = quarRent;
        }

        public void setHalfYearRent(int halfYearRent) {
            this.halfYearRent = halfYearRent;
        }

        public void setYearRent(int yearRent) {
            this.yearRent = yearRent;
        }

        public void setHalfHourRent(int halfHourRent) {
            this.halfHourRent = halfHourRent;
        }

        public void setSixHourRent(int sixHourRent) {
            this.sixHourRent = sixHourRent;
        }

        public void setTwoHourRent(int twoHourRent) {
            this.twoHourRent = twoHourRent;
        }

        public void setThreeHourRent(int threeHourRent) {
            this.threeHourRent = threeHourRent;
        }

        public void setFourHourRent(int fourHourRent) {
            this.fourHourRent = fourHourRent;
        }

        public void setFiveHourRent(int fiveHourRent) {
            this.fiveHourRent = fiveHourRent;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Accepts any object, including null. No type is enforced here.
         */
        public void setCompanyTypeId(Object companyTypeId) {
            this.companyTypeId = companyTypeId;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setHourMileageMoney(String hourMileageMoney) {
            this.hourMileageMoney = hourMileageMoney;
        }

        public void setDayMileageMoney(String dayMileageMoney) {
            this.dayMileageMoney = dayMileageMoney;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Stores the double as given, with no rounding.
         */
        public void setMinuteMoney(double minuteMoney) {
            this.minuteMoney = minuteMoney;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPickupBranchId(int pickupBranchId) {
            this.pickupBranchId = pickupBranchId;
        }

        public void setReturnBranchId(int returnBranchId) {
            this.returnBranchId = returnBranchId;
        }

        public void setPublishVehId(int publishVehId) {
            this.publishVehId = publishVehId;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }
    }
}
