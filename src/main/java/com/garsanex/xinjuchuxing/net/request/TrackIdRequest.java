/*
 * Request body for recording a location (RECORD_USER_TRACK): the user id and token, plus latitude
 * and longitude sent as text.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * 上传位置信息 (RECORD_USER_TRACK) 的请求参数
 */
public class TrackIdRequest {

    private String userId;
    private String token;
    private String lat;
    private String lng;

    public TrackIdRequest(String userId, String token, String lat, String lng) {
        this.userId = userId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
    }
}
