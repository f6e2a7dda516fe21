/*
 * Holds one flat record for a listed vehicle. It covers the owning company, location and distance,
 * vehicle description, pickup and return branch ids, and a rate table across many rental periods.
 * Every member is a direct getter or setter with no validation, defaults or derived values. Unset
 * object fields stay null, and numeric fields stay 0.
 */
package com.garsanex.xinjuchuxing.net.result;

public class TestBean {

    private String address;
    private int companyId;
    private String companyName;
    /**
     * Typed as Object, so whatever value is stored comes back with its own runtime type, or null
     * by default. Callers must check the type before casting.
     */
    private Object companyTypeId;
    /**
     * Mileage charges are Strings while the period rents below are ints, so the two kinds of
     * amount cannot be combined without parsing the text first.
     */
    private String dayMileageMoney;
    /**
     * Period rents are ints, so they hold only whole amounts. An unset period reads as 0, which
     * looks the same as a zero rent.
     */
    private int dayRent;
    /**
     * Distance, charge level and gearbox name are free text and are not interpreted here.
     */
    private String distance;
    private String electric;
    private int fiveHourRent;
    private int fourHourRent;
    private String gearBoxName;
    /**
     * The period fields run from half an hour up to a year (half hour, hour, two to six hours,
     * day, month, quarter, half year, year). Each is set on its own, and none is derived from
     * another.
     */
    private int halfHourRent;
    private int halfYearRent;
    private String hourMileageMoney;
    private int hourRent;
    /**
     * Coordinates are held as Strings, so numeric use requires parsing by the caller.
     */
    private String latitude;
    private String longitude;
    /**
     * This is the only floating-point amount. Being a binary double, a value such as 0.1 is stored
     * approximately, which matters if it is compared for equality or summed.
     */
    private double minuteMoney;
    private int monthRent;
    private String picUrl;
    /**
     * Pickup and return branch ids are independent ints. They may be equal or differ, and both
     * default to 0.
     */
    private int pickupBranchId;
    /**
     * publishVehId and vehId are two separate identifiers that this class never links or checks
     * against each other.
     */
    private int publishVehId;
    private int quarRent;
    private int returnBranchId;
    /**
     * The seat count is text rather than a number, so sorting or comparing it numerically requires
     * parsing.
     */
    private String seatNum;
    private int sixHourRent;
    /**
     * templateType is an int whose values are not interpreted anywhere in this class.
     */
    private int templateType;
    private int threeHourRent;
    private int twoHourRent;
    /**
     * Free remark text, stored and returned unchanged, including null.
     */
    private String userRemark;
    private String vehBrandName;
    private int vehId;
    private String vehNo;
    private String vehSeriesName;
    private String vehType;
    private String vehTypeName;
    private int yearRent;

    /**
     * Getters return fields directly. Strings and the Object field may be null, and ints and the
     * double are 0 when never set.
     */
    public String getAddress() {
        return address;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Object getCompanyTypeId() {
        return companyTypeId;
    }

    public String getDayMileageMoney() {
        return dayMileageMoney;
    }

    public int getDayRent() {
        return dayRent;
    }

    public String getDistance() {
        return distance;
    }

    public String getElectric() {
        return electric;
    }

    public int getFiveHourRent() {
        return fiveHourRent;
    }

    public int getFourHourRent() {
        return fourHourRent;
    }

    public String getGearBoxName() {
        return gearBoxName;
    }

    public int getHalfHourRent() {
        return halfHourRent;
    }

    public int getHalfYearRent() {
        return halfYearRent;
    }

    public String getHourMileageMoney() {
        return hourMileageMoney;
    }

    public int getHourRent() {
        return hourRent;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getMinuteMoney() {
        return minuteMoney;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPickupBranchId() {
        return pickupBranchId;
    }

    public int getPublishVehId() {
        return publishVehId;
    }

    public int getQuarRent() {
        return quarRent;
    }

    public int getReturnBranchId() {
        return returnBranchId;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public int getSixHourRent() {
        return sixHourRent;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getThreeHourRent() {
        return threeHourRent;
    }

    public int getTwoHourRent() {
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

    public int getYearRent() {
        return yearRent;
    }

    /**
     * Setters store their argument as is, with no trimming, range check or null check.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Accepts any object, including null, and keeps it with its original type.
     */
    public void setCompanyTypeId(Object companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public void setDayMileageMoney(String dayMileageMoney) {
        this.dayMileageMoney = dayMileageMoney;
    }

    public void setDayRent(int dayRent) {
        this.dayRent = dayRent;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public void setFiveHourRent(int fiveHourRent) {
        this.fiveHourRent = fiveHourRent;
    }

    public void setFourHourRent(int fourHourRent) {
        this.fourHourRent = fourHourRent;
    }

    public void setGearBoxName(String gearBoxName) {
        this.gearBoxName = gearBoxName;
    }

    public void setHalfHourRent(int halfHourRent) {
        this.halfHourRent = halfHourRent;
    }

    public void setHalfYearRent(int halfYearRent) {
        this.halfYearRent = halfYearRent;
    }

    public void setHourMileageMoney(String hourMileageMoney) {
        this.hourMileageMoney = hourMileageMoney;
    }

    public void setHourRent(int hourRent) {
        this.hourRent = hourRent;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMinuteMoney(double minuteMoney) {
        this.minuteMoney = minuteMoney;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPickupBranchId(int pickupBranchId) {
        this.pickupBranchId = pickupBranchId;
    }

    public void setPublishVehId(int publishVehId) {
        this.publishVehId = publishVehId;
    }

    public void setQuarRent(int quarRent) {
        this.quarRent = quarRent;
    }

    public void setReturnBranchId(int returnBranchId) {
        this.returnBranchId = returnBranchId;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public void setSixHourRent(int sixHourRent) {
        this.sixHourRent = sixHourRent;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setThreeHourRent(int threeHourRent) {
        this.threeHourRent = threeHourRent;
    }

    public void setTwoHourRent(int twoHourRent) {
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

    public void setYearRent(int yearRent) {
        this.yearRent = yearRent;
    }
}
