/*
 * Carries the details of one vehicle: its ids and plate, its owning company and shop, its pickup
 * branch, its rental terms and charges, and its picture link. It is a plain holder with a
 * no-argument constructor and one getter and one setter per field, and no method checks or
 * converts a value. Ids, counts and statuses are ints that read 0 when unset. Money amounts,
 * mileage, seat count and charge level are Strings, kept exactly as received.
 */
package com.garsanex.xinjuchuxing.net.result;

/**
 * It implements neither Parcelable nor Serializable, so passing it to another Android component
 * needs its fields copied out or the object converted first.
 */
public class VehDetail {
    private String bjmp;// 补加免赔
    private String brandName;// 车的品牌
    private int companyId;// 归属公司id
    private String companyName;// 归属公司名
    private int companyTypeId;// 归属公司类型id
    private String deposit;// 车押金
    private int depositStatus;// 押金收取
    private String electric;// 电量
    private String gearBox;// 变速箱
    private int hourRentPrepay;// 时租小时数
    private String insurance;// 保险
    private String mileage;// 里程数
    private String mileageMoney;// 超里程费
    private String picUrl;// 车图
    private int pickUpBranchId;// 取车门店id
    private String pickupBranchName;// 取车门店名
    private int publishVehId;// 车需求id
    private String seatNum;// 座位数
    private String seriesName;// 车系
    private String serviceMoney;// 退租违约金
    private int shopId;// 店id
    private String shopName;// 4s店
    private String typeName;// 车的简短品牌
    private int vehId;// 车id
    private String vehNo;// 车牌号
    private String vehicleType;// 车的类型

    public String getBjmp() {
        return bjmp;
    }

    public String getBrandName() {
        return brandName;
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

    /**
     * Returns the text as stored. A caller that does arithmetic must parse it and handle null when
     * the field was never filled.
     */
    public String getDeposit() {
        return deposit;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public String getElectric() {
        return electric;
    }

    public String getGearBox() {
        return gearBox;
    }

    /**
     * Returns 0 when no value was set, which looks the same as a real value of zero.
     */
    public int getHourRentPrepay() {
        return hourRentPrepay;
    }

    public String getInsurance() {
        return insurance;
    }

    /**
     * A String, not a number, so any units or formatting inside it pass through untouched.
     */
    public String getMileage() {
        return mileage;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPickUpBranchId() {
        return pickUpBranchId;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    /**
     * Stored separately from vehId. Neither id is derived from the other, so each must be set on
     * its own.
     */
    public int getPublishVehId() {
        return publishVehId;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getVehId() {
        return vehId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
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

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    /**
     * Stores the reference as given, with no check, so null or an empty string is kept unchanged.
     */
    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public void setHourRentPrepay(int hourRentPrepay) {
        this.hourRentPrepay = hourRentPrepay;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPickUpBranchId(int pickUpBranchId) {
        this.pickUpBranchId = pickUpBranchId;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public void setPublishVehId(int publishVehId) {
        this.publishVehId = publishVehId;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
