/*
 * Mutable holder for a vehicle id, a publishVehId, a rent type, a user id and a token. The
 * constructor sets all five, the accessors read or replace them one by one, and toString prints
 * them for logging. No field is validated.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetCarDetails {
    private String vehId;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;

    /**
     * vehId and publishVehId are adjacent String parameters, so passing one in place of the other
     * compiles and is silently stored in the wrong field.
     */
    public GetCarDetails(String vehId, String publishVehId, String rentType, String userId, String token) {
        this.vehId = vehId;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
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

    public String getVehId() {
        return vehId;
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

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    /**
     * Prints the fields in declaration order with single quotes. For example, vehId "12" with
     * every other field null gives GetCarDetails{vehId='12', publishVehId='null', rentType='null',
     * userId='null', token='null'}.
     */
    @Override
    public String toString() {
        return "GetCarDetails{" +
                "vehId='" + vehId + '\'' +
                ", publishVehId='" + publishVehId + '\'' +
                ", rentType='" + rentType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
