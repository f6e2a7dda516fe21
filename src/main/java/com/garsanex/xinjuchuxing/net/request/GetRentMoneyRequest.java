/*
 * Mutable holder for a rental time window, a publishVehId, a rent type, a user id and a token. The
 * constructor sets all six, the getter/setter pairs read or replace each one, and toString prints
 * them. No time parsing or range check is done.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetRentMoneyRequest {
    /**
     * beginTime and endTime are plain Strings that are never compared, so an end earlier than the
     * begin is stored unchanged.
     */
    private String beginTime;
    private String endTime;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;

    /**
     * The window comes first, begin then end. Both are Strings, so reversing them compiles without
     * warning.
     */
    public GetRentMoneyRequest(String beginTime, String endTime, String publishVehId, String rentType, String userId, String token) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPublishVehId() {
        return publishVehId;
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

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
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
     * Prints all six fields in declaration order, each in single quotes. A null endTime shows as
     * endTime='null'.
     */
    @Override
    public String toString() {
        return "GetRentMoneyRequest{" +
                "beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", publishVehId='" + publishVehId + '\'' +
                ", rentType='" + rentType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
