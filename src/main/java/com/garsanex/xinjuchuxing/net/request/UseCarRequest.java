/*
 * Gathers the options for a car request: rent type, pick-up and return branch ids, a price range
 * as littlePrice and bigPrice, gearbox and vehicle type, a center value and a track id, plus user
 * id and token. One constructor sets all eleven fields, and getters and setters expose them.
 * toString renders every field except trackId.
 */
package com.garsanex.xinjuchuxing.net.request;

public class UseCarRequest {

    private String rentType;
    private String returnBranchId;
    private String pickBranchId;
    private String userId;
    private String token;
    /**
     * Both prices are strings. Nothing here checks that either is numeric or that littlePrice is
     * below bigPrice.
     */
    private String littlePrice;
    private String bigPrice;
    private String gearBoxType;
    private String vehicleType;
    /**
     * center is a plain String whose format is set by whoever fills it.
     */
    private String center;
    /**
     * trackId is the only int field and the only one that toString leaves out.
     */
    private int trackId;

    /**
     * Arguments follow field order, so returnBranchId comes before pickBranchId. With ten Strings
     * in a row, a misplaced argument still compiles.
     */
    public UseCarRequest(String rentType, String returnBranchId, String pickBranchId, String userId, String token, String littlePrice, String bigPrice, String gearBoxType, String vehicleType, String center, int trackId) {
        this.rentType = rentType;
        this.returnBranchId = returnBranchId;
        this.pickBranchId = pickBranchId;
        this.userId = userId;
        this.token = token;
        this.littlePrice = littlePrice;
        this.bigPrice = bigPrice;
        this.gearBoxType = gearBoxType;
        this.vehicleType = vehicleType;
        this.center = center;
        this.trackId = trackId;
    }

    public String getBigPrice() {
        return bigPrice;
    }

    public String getCenter() {
        return center;
    }

    public String getGearBoxType() {
        return gearBoxType;
    }

    public String getLittlePrice() {
        return littlePrice;
    }

    public String getPickBranchId() {
        return pickBranchId;
    }

    public String getRentType() {
        return rentType;
    }

    public String getReturnBranchId() {
        return returnBranchId;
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

    public String getVehicleType() {
        return vehicleType;
    }

    public void setBigPrice(String bigPrice) {
        this.bigPrice = bigPrice;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setGearBoxType(String gearBoxType) {
        this.gearBoxType = gearBoxType;
    }

    public void setLittlePrice(String littlePrice) {
        this.littlePrice = littlePrice;
    }

    public void setPickBranchId(String pickBranchId) {
        this.pickBranchId = pickBranchId;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setReturnBranchId(String returnBranchId) {
        this.returnBranchId = returnBranchId;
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

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    @Override
    public String toString() {
        // Lists the ten String fields in declaration order, each in single quotes. trackId does
        // not appear, so two requests differing only in trackId print the same text.
        return "UseCarRequest{" +
                "rentType='" + rentType + '\'' +
                ", returnBranchId='" + returnBranchId + '\'' +
                ", pickBranchId='" + pickBranchId + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", littlePrice='" + littlePrice + '\'' +
                ", bigPrice='" + bigPrice + '\'' +
                ", gearBoxType='" + gearBoxType + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", center='" + center + '\'' +
                '}';
    }
}
