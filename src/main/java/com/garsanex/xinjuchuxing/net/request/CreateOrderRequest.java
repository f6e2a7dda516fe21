/*
 * Gathers everything needed to create a rental order in one object. That covers the usage time
 * span, vehicle, order type, user credentials, pickup and return branches, and the isComeTakeCar
 * and isSendCar options with their addresses and fees. It also covers the bjmp and deposit
 * choices, the prepaid amounts, company, shop, platform type, coordinates and trackId. A single
 * thirty-argument constructor fills every field, getters return fields as stored, and setters
 * overwrite them without checks. Every value except trackId is a string, so flags and amounts
 * travel as text and are never validated here.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * Description:创建订单请求模型
 */
public class CreateOrderRequest {
    /**
     * useBeginTime : string
     * useEndTime : string
     * pvehicleId : string
     * orderType : string
     * userId : string
     * token : string
     * prepay : string
     * pickupBranch : string
     * returnBranch : string
     * isComeTakeCar : string
     * takeCarAddress : string
     * takeCarMoney : string
     * isSendCar : string
     * sendCarAddress : string
     * sendCarMoney : string
     * bjmpStatus : string
     * bjmp : string
     * depositStatus : string
     * deposit : string
     * prepayInsurance : string
     * prepayService : string
     * prepayTime : string
     * prepayMileage : string
     * companyId : string
     * shopId : string
     * companyTypeId : string
     * platType : string
     */

    private String useBeginTime;
    /**
     * useBeginTime and useEndTime are kept as strings with no format or ordering check, so an end
     * time earlier than the begin time is stored as given.
     */
    private String useEndTime;
    private String pvehicleId;
    /**
     * orderType, like pvehicleId, is passed on as an opaque string; this class gives it no meaning
     * and no default.
     */
    private String orderType;
    /**
     * userId and token are the only user credentials this order object carries, and they are
     * stored exactly as passed.
     */
    private String userId;
    private String token;
    /**
     * This value is stored separately from the four prepay parts below; this class never sums them
     * or compares them with it.
     */
    private String prepay;
    /**
     * pickupBranch and returnBranch are separate strings and may hold the same branch; nothing
     * here compares them.
     */
    private String pickupBranch;
    private String returnBranch;
    /**
     * isComeTakeCar is a string flag, not a boolean. It pairs with takeCarAddress and
     * takeCarMoney, and this class does not clear the address or the fee whatever the flag holds.
     */
    private String isComeTakeCar;
    private String takeCarAddress;
    private String takeCarMoney;
    /**
     * isSendCar pairs with sendCarAddress and sendCarMoney in the same way: three independent
     * strings with no cross-check.
     */
    private String isSendCar;
    private String sendCarAddress;
    private String sendCarMoney;
    /**
     * bjmpStatus and bjmp are stored side by side as strings; here the status does not control
     * whether the value is used.
     */
    private String bjmpStatus;
    private String bjmp;
    /**
     * depositStatus and deposit follow the same status-plus-value pattern as bjmpStatus and bjmp.
     */
    private String depositStatus;
    private String deposit;
    /**
     * This is one of the four prepay parts; like the others, it is kept as text with no numeric
     * validation.
     */
    private String prepayInsurance;
    private String prepayService;
    private String prepayTime;
    private String prepayMileage;
    private String companyId;
    private String shopId;
    /**
     * The constructor takes companyId, shopId and companyTypeId in that order. The car-details
     * request takes companyTypeId before companyId, so copying arguments between the two calls
     * needs care.
     */
    private String companyTypeId;
    private String platType;
    /**
     * longitude comes before latitude both in the field order and in the constructor's parameters,
     * the reverse of the usual lat/lng pairing. A caller passing (lat, lng) would swap them.
     */
    private String longitude;
    private String latitude;
    /**
     * trackId is the only primitive field: an int that cannot be null, set by the constructor's
     * last argument.
     */
    private int trackId;

    /**
     * Thirty arguments, twenty-nine of them strings, are assigned by position, so the compiler
     * cannot flag two swapped strings. The order is useBeginTime, useEndTime, pvehicleId,
     * orderType, userId, token and prepay, then the two branches, the take-car and send-car
     * triples, the bjmp and deposit pairs, the four prepay parts, companyId, shopId,
     * companyTypeId, platType, longitude, latitude and finally trackId.
     */
    public CreateOrderRequest(String useBeginTime, String useEndTime, String pvehicleId,
                              String orderType, String userId, String token, String prepay,
                              String pickupBranch, String returnBranch, String isComeTakeCar,
                              String takeCarAddress, String takeCarMoney, String isSendCar,
                              String sendCarAddress, String sendCarMoney, String bjmpStatus,
                              String bjmp, String depositStatus, String deposit, String prepayInsurance,
                              String prepayService, String prepayTime, String prepayMileage,
                              String companyId, String shopId, String companyTypeId, String platType, String longitude, String latitude,int trackId) {
        // Each parameter is copied straight into its field with no trimming, defaulting or null
        // check, so the object holds exactly what the caller passed.
        this.useBeginTime = useBeginTime;
        this.useEndTime = useEndTime;
        this.pvehicleId = pvehicleId;
        this.orderType = orderType;
        this.userId = userId;
        this.token = token;
        this.prepay = prepay;
        this.pickupBranch = pickupBranch;
        this.returnBranch = returnBranch;
        this.isComeTakeCar = isComeTakeCar;
        this.takeCarAddress = takeCarAddress;
        this.takeCarMoney = takeCarMoney;
        this.isSendCar = isSendCar;
        this.sendCarAddress = sendCarAddress;
        this.sendCarMoney = sendCarMoney;
        this.bjmpStatus = bjmpStatus;
        this.bjmp = bjmp;
        this.depositStatus = depositStatus;
        this.deposit = deposit;
        this.prepayInsurance = prepayInsurance;
        this.prepayService = prepayService;
        this.prepayTime = prepayTime;
        this.prepayMileage = prepayMileage;
        this.companyId = companyId;
        this.shopId = shopId;
        this.companyTypeId = companyTypeId;
        this.platType = platType;
        this.longitude=longitude;
        this.latitude=latitude;
        this.trackId=trackId;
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

    public String getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public String getIsSendCar() {
        return isSendCar;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public String getPlatType() {
        return platType;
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

    public String getPrepayTime() {
        return prepayTime;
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

    public int getTrackId() {
        return trackId;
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

    public void setIsComeTakeCar(String isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public void setIsSendCar(String isSendCar) {
        this.isSendCar = isSendCar;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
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

    public void setPrepayTime(String prepayTime) {
        this.prepayTime = prepayTime;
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

    public void setTrackId(int trackId) {
        this.trackId = trackId;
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
        // Prints each field from useBeginTime through platType as name='value', comma-separated,
        // in declaration order.
        return "CreateOrderRequest{" +
                "useBeginTime='" + useBeginTime + '\'' +
                ", useEndTime='" + useEndTime + '\'' +
                ", pvehicleId='" + pvehicleId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", prepay='" + prepay + '\'' +
                ", pickupBranch='" + pickupBranch + '\'' +
                ", returnBranch='" + returnBranch + '\'' +
                ", isComeTakeCar='" + isComeTakeCar + '\'' +
                ", takeCarAddress='" + takeCarAddress + '\'' +
                ", takeCarMoney='" + takeCarMoney + '\'' +
                ", isSendCar='" + isSendCar + '\'' +
                ", sendCarAddress='" + sendCarAddress + '\'' +
                ", sendCarMoney='" + sendCarMoney + '\'' +
                ", bjmpStatus='" + bjmpStatus + '\'' +
                ", bjmp='" + bjmp + '\'' +
                ", depositStatus='" + depositStatus + '\'' +
                ", deposit='" + deposit + '\'' +
                ", prepayInsurance='" + prepayInsurance + '\'' +
                ", prepayService='" + prepayService + '\'' +
                ", prepayTime='" + prepayTime + '\'' +
                ", prepayMileage='" + prepayMileage + '\'' +
                ", companyId='" + companyId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", companyTypeId='" + companyTypeId + '\'' +
                ", platType='" + platType + '\'' +
                '}';
    }
}
