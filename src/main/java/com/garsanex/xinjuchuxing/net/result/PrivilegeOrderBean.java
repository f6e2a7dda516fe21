/*
 * Holds one order-like record combining vehicle details, shop and company ids and names, start and
 * end times, a deposit status, and several price and fee strings. It is a plain set of fields with
 * getters and setters. Nothing is computed, validated or converted here, so any totals or
 * formatting happen in the code that reads it.
 */
package com.garsanex.xinjuchuxing.net.result;

public class PrivilegeOrderBean{

    /**
     * Kept as a string like the other price and fee fields. The bean never parses it, so null or
     * non-numeric text passes through unchanged.
     */
    private String bjmp;
    private String brandName;
    /**
     * Int ids default to 0 when unset, so 0 reads the same as a missing id.
     */
    private int companyId;
    private String companyName;
    private int companyVehicleTypeId;
    /**
     * The deposit is text while depositStatus is an int. The two are set independently, so nothing
     * here keeps them consistent.
     */
    private String deposit;
    private int depositStatus;
    /**
     * Times are strings in whatever format was set. Comparing them as strings orders them
     * correctly only if all of them share one fixed-width format.
     */
    private String endTime;
    private int eventId;
    private String gearBox;
    private String insurance;
    private String name;
    /**
     * Price and fee strings need parsing before any arithmetic. BigDecimal avoids the rounding
     * that double would add to decimal amounts.
     */
    private String overTimeMoney;
    private String picUrl;
    private String price;
    /**
     * The two mileage prices are separate fields, and choosing between them is left to whoever
     * reads the bean.
     */
    private String scsmMileagePrice;
    private String seriesName;
    private String serviceCharge;
    /**
     * shopId and shopName are set independently, so a caller changing one should also set the
     * other.
     */
    private int shopId;
    private String shopName;
    private String smqcMileagePrice;
    private String startTime;
    private String vehicleType;
    private String vehicleTypeName;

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

    public int getCompanyVehicleTypeId() {
        return companyVehicleTypeId;
    }

    public String getDeposit() {
        return deposit;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEventId() {
        return eventId;
    }

    public String getGearBox() {
        return gearBox;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getName() {
        return name;
    }

    public String getOverTimeMoney() {
        return overTimeMoney;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getScsmMileagePrice() {
        return scsmMileagePrice;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSmqcMileagePrice() {
        return smqcMileagePrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    /**
     * Setters store the value as given, with no null, format or range checks.
     */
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

    public void setCompanyVehicleTypeId(int companyVehicleTypeId) {
        this.companyVehicleTypeId = companyVehicleTypeId;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverTimeMoney(String overTimeMoney) {
        this.overTimeMoney = overTimeMoney;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScsmMileagePrice(String scsmMileagePrice) {
        this.scsmMileagePrice = scsmMileagePrice;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSmqcMileagePrice(String smqcMileagePrice) {
        this.smqcMileagePrice = smqcMileagePrice;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }
}
