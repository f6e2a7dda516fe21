/*
 * Holds a request to take one specific vehicle: user id, token, position as lat and lng strings,
 * the vehicle's publishVehId, a track id and a rent type. One constructor fills every field,
 * getters and setters expose them, and there is no toString override.
 */
package com.garsanex.xinjuchuxing.net.request;

public class UsecarByClickRequest {
    private String userId;
    private String token;
    private String lat;
    private String lng;
    private String publishVehId;
    private int trackId;
    private String rentType;

    /**
     * userId	Y	用户ID
     密钥
     lat	Y	坐标纬度
     lng	Y	坐标经度
     publishVehId	Y	车辆调度ID
     trackId	Y	轨迹Id(提交订单返回)
     rentType	Y	租赁类型(0分,1天)
     */
    public UsecarByClickRequest(String userId, String token, String lat, String lng, String publishVehId, int trackId, String rentType) {
        // Here lat comes before lng, the opposite of SelectBranchRequest, which takes longitude
        // first. Both are Strings, so a swapped pair compiles.
        this.userId = userId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
        this.publishVehId = publishVehId;
        this.trackId = trackId;
        // rentType is kept as a String, so it is not limited to the codes listed in the notes
        // above.
        this.rentType = rentType;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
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

    public int getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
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

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
