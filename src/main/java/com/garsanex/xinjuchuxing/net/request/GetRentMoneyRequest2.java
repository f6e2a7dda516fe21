/*
 * Mutable holder with the same shape as GetRentMoneyRequest, but the vehicle is named by
 * companyVehTypeId instead of publishVehId. The constructor sets begin and end times,
 * companyVehTypeId, rent type, user id and token, and the getter/setter pairs read or replace each
 * one. toString prints them all. No value is checked.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetRentMoneyRequest2 {
    private String beginTime;
    private String endTime;
    /**
     * This is the only field that differs from GetRentMoneyRequest, and it takes the same third
     * position in the constructor.
     */
    private String companyVehTypeId;
    private String rentType;
    private String userId;
    private String token;

    /**
     * Six String parameters in field order, so a call written for GetRentMoneyRequest compiles
     * here too, with publishVehId landing in companyVehTypeId.
     */
    public GetRentMoneyRequest2(String beginTime, String endTime, String companyVehTypeId, String rentType, String userId, String token) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.companyVehTypeId = companyVehTypeId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCompanyVehTypeId() {
        return companyVehTypeId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRentType() {
        return rentType;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCompanyVehTypeId(String companyVehTypeId) {
        this.companyVehTypeId = companyVehTypeId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fields appear in declaration order in single quotes. For example, beginTime "a" with the
     * rest null prints beginTime='a' followed by five 'null' values.
     */
    @Override
    public String toString() {
        return "GetRentMoneyRequest2{" +
                "beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", companyVehTypeId='" + companyVehTypeId + '\'' +
                ", rentType='" + rentType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
