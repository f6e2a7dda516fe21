/*
 * Queries branches using a user id, token, an optional cityId and a longitude and latitude, all as
 * strings. The two constructors differ only in whether cityId is given, and there are no
 * accessors.
 */
package com.garsanex.xinjuchuxing.net.request;

public class SelectBranchRequest {
    private String userId;
    private String token;
    private String longitude;
    private String latitude;
    private String cityId;

    /**
     * userId    Y   用户编号
     密钥
     cityId        Y   城市编号
     longitude         经度
     latitude         纬度
     */
    public SelectBranchRequest(String userId, String token, String cityId, String longitude, String latitude) {
        this.userId = userId;
        this.token = token;
        this.cityId = cityId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * userId    Y   用户编号
     密钥
     cityId        无   城市编号
     longitude         经度
     latitude         纬度
     */
    public SelectBranchRequest(String userId, String token, String longitude, String latitude) {
        // cityId stays null here. Both constructors take longitude before latitude, and both are
        // Strings, so a swapped pair compiles unnoticed.
        this.userId = userId;
        this.token = token;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
