/*
 * Collects a return-car request: time, status, user id, token, order number, an in-area flag kept
 * as a string, a remark and a track id. The first two constructors differ only in whether time and
 * status are supplied; the third adds the latitude and longitude of the return spot. Getters and
 * setters expose every field but those two afterwards.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * time	  Y  时间（调试用）
 status	  Y  状态（调试用）
 userId	  Y  用户ID
 orderNo	  Y   订单编号
 isInArea	  Y   是否在营运区域
 userRemark      备注
 trackId       轨迹id
 */
public class ReturnCarRequest {
    private String time;
    /**
     * status is an int, so it is 0 whenever the shorter constructor is used, until setStatus
     * changes it.
     */
    private int status;
    private String userId;
    private String token;
    private String orderNo;
    /**
     * isInArea is a String rather than a boolean, so the caller chooses its textual form.
     */
    private String isInArea;
    private String userRemark;
    private int trackId;
    private String lat;
    private String lng;

    public ReturnCarRequest(String time, int status, String userId, String token, String orderNo, String isInArea, String userRemark, int trackId) {
        this.time = time;
        this.status = status;
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.isInArea = isInArea;
        this.userRemark = userRemark;
        this.trackId = trackId;
    }

    /**
     * This constructor leaves time null and status 0, the Java defaults. Use the longer
     * constructor or the setters when those values are needed.
     */
    public ReturnCarRequest(String userId, String token, String orderNo, String isInArea, String userRemark, int trackId) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.isInArea = isInArea;
        this.userRemark = userRemark;
        this.trackId = trackId;
    }

    public String getIsInArea() {
        return isInArea;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setIsInArea(String isInArea) {
        this.isInArea = isInArea;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * setTime and setStatus let a request built with the short constructor gain those two values
     * later.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public ReturnCarRequest(String userId, String token, String orderNo, String isInArea, String userRemark, int trackId, String lat, String lng) {
        this(userId, token, orderNo, isInArea, userRemark, trackId);
        this.lat = lat;
        this.lng = lng;
    }
}
