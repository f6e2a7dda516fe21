/*
 * Collects the twenty-nine string values of a business car order: user id and token, the use begin
 * and end times, take-car and send-car flags with their money amounts and addresses, pickup and
 * return branches, company, shop, type and vehicle ids, and the prepay, deposit and bjmp amounts
 * with their status values. A single constructor takes all of them positionally, getters and
 * setters read or replace each one, and toString lists them all. Every value is text, so callers
 * format times, money and flags before building it and nothing here converts or checks them.
 */
package com.garsanex.xinjuchuxing.net.request;

public class BusinessCarRequest {

    private String userId;
    private String token;
    private String orderType;
    /**
     * prepay and the three prepay* fields below are separate strings; nothing here sums them or
     * derives one from the others, so each must be set on its own.
     */
    private String prepay;
    private String useBeginTime;
    /**
     * useBeginTime and useEndTime are plain strings; their order is not compared here, so an end
     * before the begin passes through unchanged.
     */
    private String useEndTime;
    /**
     * isComeTakeCar and isSendCar are flags held as text; the matching takeCarMoney, sendCarMoney,
     * takeCarAddress and sendCarAddress are stored independently of them.
     */
    private String isComeTakeCar;
    private String isSendCar;
    private String sendCarMoney;
    private String takeCarMoney;
    /**
     * companyId, shopId and companyTypeId are ids carried as text, so leading zeros or non-numeric
     * ids are kept exactly as passed.
     */
    private String companyId;
    private String shopId;
    private String companyTypeId;
    private String destination;
    private String origin;
    private String handleMatters;
    private String estimatedTimeStr;
    /**
     * pvehicleId is held apart from companyTypeId; the two ids are not tied to each other here.
     */
    private String pvehicleId;
    /**
     * bjmp holds a value and bjmpStatus a separate status string; deposit and depositStatus follow
     * the same pairing.
     */
    private String bjmp;
    /**
     * pickupBranch and returnBranch sit beside the address fields; both kinds may be set at once,
     * as no field here excludes another.
     */
    private String pickupBranch;
    private String returnBranch;
    private String deposit;
    private String takeCarAddress;
    private String sendCarAddress;
    private String bjmpStatus;
    private String depositStatus;
    private String prepayInsurance;
    private String prepayService;
    private String prepayMileage;

    /**
     * All twenty-nine parameters share the type String, so the compiler cannot catch two arguments
     * swapped in position; for example passing sendCarMoney where takeCarMoney goes compiles and
     * stores the amounts under each other's names. Match the order of the field list exactly when
     * calling it.
     */
    public BusinessCarRequest(String userId, String token, String orderType, String prepay, String useBeginTime, String useEndTime, String isComeTakeCar, String isSendCar, String sendCarMoney, String takeCarMoney, String companyId, String shopId, String companyTypeId, String destination, String origin, String handleMatters, String estimatedTimeStr, String pvehicleId, String bjmp, String pickupBranch, String returnBranch, String deposit, String takeCarAddress, String sendCarAddress, String bjmpStatus, String depositStatus, String prepayInsurance, String prepayService, String prepayMileage) {
        this.userId = userId;
        this.token = token;
        this.orderType = orderType;
        this.prepay = prepay;
        this.useBeginTime = useBeginTime;
        this.useEndTime = useEndTime;
        this.isComeTakeCar = isComeTakeCar;
        this.isSendCar = isSendCar;
        this.sendCarMoney = sendCarMoney;
        this.takeCarMoney = takeCarMoney;
        this.companyId = companyId;
        this.shopId = shopId;
        this.companyTypeId = companyTypeId;
        this.destination = destination;
        this.origin = origin;
        this.handleMatters = handleMatters;
        this.estimatedTimeStr = estimatedTimeStr;
        this.pvehicleId = pvehicleId;
        this.bjmp = bjmp;
        this.pickupBranch = pickupBranch;
        this.returnBranch = returnBranch;
        this.deposit = deposit;
        this.takeCarAddress = takeCarAddress;
        this.sendCarAddress = sendCarAddress;
        this.bjmpStatus = bjmpStatus;
        this.depositStatus = depositStatus;
        this.prepayInsurance = prepayInsurance;
        this.prepayService = prepayService;
        this.prepayMileage = prepayMileage;
    }

    public String getBjmp() {
        return bjmp;
    }

    public String getBjmpStatus() {
        return bjmpStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyTypeId() {
        return companyTypeId;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getDestination() {
        return destination;
    }

    public String getEstimatedTimeStr() {
        return estimatedTimeStr;
    }

    public String getHandleMatters() {
        return handleMatters;
    }

    public String getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public String getIsSendCar() {
        return isSendCar;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public String getPrepay() {
        return prepay;
    }

    public String getPrepayInsurance() {
        return prepayInsurance;
    }

    public String getPrepayMileage() {
        return prepayMileage;
    }

    public String getPrepayService() {
        return prepayService;
    }

    public String getPvehicleId() {
        return pvehicleId;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public String getSendCarAddress() {
        return sendCarAddress;
    }

    public String getSendCarMoney() {
        return sendCarMoney;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTakeCarAddress() {
        return takeCarAddress;
    }

    public String getTakeCarMoney() {
        return takeCarMoney;
    }

    public String getToken() {
        return token;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public void setBjmpStatus(String bjmpStatus) {
        this.bjmpStatus = bjmpStatus;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyTypeId(String companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setEstimatedTimeStr(String estimatedTimeStr) {
        this.estimatedTimeStr = estimatedTimeStr;
    }

    public void setHandleMatters(String handleMatters) {
        this.handleMatters = handleMatters;
    }

    public void setIsComeTakeCar(String isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    /**
     * Setters replace one field at a time without touching related ones, so turning isSendCar off
     * leaves sendCarMoney and sendCarAddress as they were.
     */
    public void setIsSendCar(String isSendCar) {
        this.isSendCar = isSendCar;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public void setPrepayInsurance(String prepayInsurance) {
        this.prepayInsurance = prepayInsurance;
    }

    public void setPrepayMileage(String prepayMileage) {
        this.prepayMileage = prepayMileage;
    }

    public void setPrepayService(String prepayService) {
        this.prepayService = prepayService;
    }

    public void setPvehicleId(String pvehicleId) {
        this.pvehicleId = pvehicleId;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public void setSendCarAddress(String sendCarAddress) {
        this.sendCarAddress = sendCarAddress;
    }

    public void setSendCarMoney(String sendCarMoney) {
        this.sendCarMoney = sendCarMoney;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTakeCarAddress(String takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }

    public void setTakeCarMoney(String takeCarMoney) {
        this.takeCarMoney = takeCarMoney;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Lists every field, but pvehicleId comes after returnBranch rather than after
        // estimatedTimeStr as in the declarations, so read the labels rather than positions when
        // comparing two dumps. Null fields print as the text null, so an unset value and a literal
        // "null" string look the same.
        return "BusinessCarRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", orderType='" + orderType + '\'' +
                ", prepay='" + prepay + '\'' +
                ", useBeginTime='" + useBeginTime + '\'' +
                ", useEndTime='" + useEndTime + '\'' +
                ", isComeTakeCar='" + isComeTakeCar + '\'' +
                ", isSendCar='" + isSendCar + '\'' +
                ", sendCarMoney='" + sendCarMoney + '\'' +
                ", takeCarMoney='" + takeCarMoney + '\'' +
                ", companyId='" + companyId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", companyTypeId='" + companyTypeId + '\'' +
                ", destination='" + destination + '\'' +
                ", origin='" + origin + '\'' +
                ", handleMatters='" + handleMatters + '\'' +
                ", estimatedTimeStr='" + estimatedTimeStr + '\'' +
                ", bjmp='" + bjmp + '\'' +
                ", pickupBranch='" + pickupBranch + '\'' +
                ", returnBranch='" + returnBranch + '\'' +
                ", pvehicleId='" + pvehicleId + '\'' +
                ", deposit='" + deposit + '\'' +
                ", takeCarAddress='" + takeCarAddress + '\'' +
                ", sendCarAddress='" + sendCarAddress + '\'' +
                ", bjmpStatus='" + bjmpStatus + '\'' +
                ", depositStatus='" + depositStatus + '\'' +
                ", prepayInsurance='" + prepayInsurance + '\'' +
                ", prepayService='" + prepayService + '\'' +
                ", prepayMileage='" + prepayMileage + '\'' +
                '}';
    }
}
