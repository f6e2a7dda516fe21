/*
 * Holds the details for reserving one vehicle: pickup and rental branches, vehicle identity and
 * pictures, rent price, delivery and pickup flags, and the pickup and return time windows. Every
 * member is a direct getter or setter over its own field, so there is no derived state, validation
 * or required call order. Int fields read 0 and strings null until set.
 */
package com.garsanex.xinjuchuxing.net.result;

public class LongRentReserveOrder {

    private String pickupBranchName;
    private int vehiclePublishId;
    /**
     * isSendCar, isComeTakeCar and isJumpBranchVehicle are separate int flags; nothing stops more
     * than one being set, and each reads 0 until set.
     */
    private int isSendCar;
    private String returnEndTime;
    /**
     * time is an int whose unit is not given here and which is not linked to the time window
     * strings below.
     */
    private int time;
    private int isComeTakeCar;
    private int isJumpBranchVehicle;
    /**
     * companyVehicleTypeId, vehiclePublishId and pickupBranchId are ints, so 0 is both their
     * default and a possible real value.
     */
    private int companyVehicleTypeId;
    private String vehicleUrl;
    /**
     * rentBranchName and pickupBranchName are held separately; setting one leaves the other
     * unchanged.
     */
    private String rentBranchName;
    private String vehicleType;
    private String maskUrl;
    private String vehicleConfigure;
    /**
     * The pickup window (pickUpStartTime to pickUpEndTime) and the return window (returnStartTime
     * to returnEndTime) are plain strings; no code here parses them or checks that a start
     * precedes its end or that pickup precedes return.
     */
    private String pickUpStartTime;
    private int pickupBranchId;
    private String vehicleNo;
    /**
     * vehicleRentMoney is text, so any price arithmetic needs parsing first.
     */
    private String vehicleRentMoney;
    private String pickUpEndTime;
    private String returnStartTime;

    public int getCompanyVehicleTypeId() {
        return companyVehicleTypeId;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public int getIsJumpBranchVehicle() {
        return isJumpBranchVehicle;
    }

    public int getIsSendCar() {
        return isSendCar;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    public String getPickUpEndTime() {
        return pickUpEndTime;
    }

    public String getPickUpStartTime() {
        return pickUpStartTime;
    }

    public int getPickupBranchId() {
        return pickupBranchId;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public String getRentBranchName() {
        return rentBranchName;
    }

    public String getReturnEndTime() {
        return returnEndTime;
    }

    public String getReturnStartTime() {
        return returnStartTime;
    }

    public int getTime() {
        return time;
    }

    public String getVehicleConfigure() {
        return vehicleConfigure;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public int getVehiclePublishId() {
        return vehiclePublishId;
    }

    public String getVehicleRentMoney() {
        return vehicleRentMoney;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleUrl() {
        return vehicleUrl;
    }

    public void setCompanyVehicleTypeId(int companyVehicleTypeId) {
        this.companyVehicleTypeId = companyVehicleTypeId;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public void setIsJumpBranchVehicle(int isJumpBranchVehicle) {
        this.isJumpBranchVehicle = isJumpBranchVehicle;
    }

    public void setIsSendCar(int isSendCar) {
        this.isSendCar = isSendCar;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public void setPickUpEndTime(String pickUpEndTime) {
        this.pickUpEndTime = pickUpEndTime;
    }

    public void setPickUpStartTime(String pickUpStartTime) {
        this.pickUpStartTime = pickUpStartTime;
    }

    public void setPickupBranchId(int pickupBranchId) {
        this.pickupBranchId = pickupBranchId;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public void setRentBranchName(String rentBranchName) {
        this.rentBranchName = rentBranchName;
    }

    public void setReturnEndTime(String returnEndTime) {
        this.returnEndTime = returnEndTime;
    }

    public void setReturnStartTime(String returnStartTime) {
        this.returnStartTime = returnStartTime;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVehicleConfigure(String vehicleConfigure) {
        this.vehicleConfigure = vehicleConfigure;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehiclePublishId(int vehiclePublishId) {
        this.vehiclePublishId = vehiclePublishId;
    }

    public void setVehicleRentMoney(String vehicleRentMoney) {
        this.vehicleRentMoney = vehicleRentMoney;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleUrl(String vehicleUrl) {
        this.vehicleUrl = vehicleUrl;
    }
}
