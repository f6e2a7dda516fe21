/*
 * Holds a car-booking save request: user id, token, pickupBranchId, pvehicleId, companyTypeId, a
 * send-car flag with its address, and userType. There are no accessors, so the values are fixed at
 * construction.
 */
package com.garsanex.xinjuchuxing.net.request;

public class SaveCarInfoRequest {
    private String userId;
    private String token;
    private String pickupBranchId;
    private String pvehicleId;
    private String companyTypeId;
    private int isSendCar;
    private String sendCarAddress;
    private String userType;

    /**
     *userId    Y   用户编号
     密钥
     pickupBranchId        Y   提车营业部
     pvehicleId         Y   车型
     companyTypeId          权益类别
     isSendCar         Y   是否送车(0表示否，1表示是)
     sendCarAddress         送车地址    当isSendCar为1时必填
     userType          Y   是否为企业用户（1为是，0为否）
     */
    public SaveCarInfoRequest(String userId, String token, String pickupBranchId, String pvehicleId, String companyTypeId, int isSendCar, String sendCarAddress, String userType) {
        this.userId = userId;
        this.token = token;
        this.pickupBranchId = pickupBranchId;
        this.pvehicleId = pvehicleId;
        this.companyTypeId = companyTypeId;
        // isSendCar is the only int among the options. userType is a String, although it is also a
        // yes/no value.
        this.isSendCar = isSendCar;
        this.sendCarAddress = sendCarAddress;
        this.userType = userType;
    }
}
