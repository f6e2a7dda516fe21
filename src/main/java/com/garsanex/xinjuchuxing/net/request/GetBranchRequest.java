/*
 * Mutable holder for ten String values: rent type, pick-up and return branch ids, user id, token,
 * littlePrice and bigPrice, rentTygearBoxTypepe, vehicle type and center. The constructor sets all
 * ten in one call and the getter/setter pairs read or replace them one by one afterwards. Nothing
 * is validated or converted, so empty strings and nulls are kept as given. toString gives a
 * one-line dump of every field for logging or debugging.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetBranchRequest {
    private String rentType;
    private String returnBranchId;
    private String pickBranchId;
    private String userId;
    private String token;
    /**
     * littlePrice and bigPrice are plain Strings and are never compared, so a littlePrice above
     * bigPrice, or a non-numeric value, is stored unchanged.
     */
    private String littlePrice;
    private String bigPrice;
    /**
     * The getter and setter use this exact spelling too, so renaming it means changing the field,
     * both accessors and the constructor parameter together.
     */
    private String rentTygearBoxTypepe;
    private String vehicleType;
    private String center;

    /**
     * Parameters follow the field order. All ten are Strings, so two swapped arguments still
     * compile, for example pickBranchId passed where returnBranchId is expected.
     */
    public GetBranchRequest(String rentType, String returnBranchId, String pickBranchId, String userId, String token, String littlePrice, String bigPrice, String rentTygearBoxTypepe, String vehicleType, String center) {
        this.rentType = rentType;
        this.returnBranchId = returnBranchId;
        this.pickBranchId = pickBranchId;
        this.userId = userId;
        this.token = token;
        this.littlePrice = littlePrice;
        this.bigPrice = bigPrice;
        this.rentTygearBoxTypepe = rentTygearBoxTypepe;
        this.vehicleType = vehicleType;
        this.center = center;
    }

    public String getBigPrice() {
        return bigPrice;
    }

    public String getCenter() {
        return center;
    }

    public String getLittlePrice() {
        return littlePrice;
    }

    public String getPickBranchId() {
        return pickBranchId;
    }

    public String getRentTygearBoxTypepe() {
        return rentTygearBoxTypepe;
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

    public void setLittlePrice(String littlePrice) {
        this.littlePrice = littlePrice;
    }

    public void setPickBranchId(String pickBranchId) {
        this.pickBranchId = pickBranchId;
    }

    public void setRentTygearBoxTypepe(String rentTygearBoxTypepe) {
        this.rentTygearBoxTypepe = rentTygearBoxTypepe;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Lists all ten fields in declaration order, each in single quotes. String concatenation turns
     * a null field into the text null, so a missing center shows as center='null', and the token
     * value is included as is.
     */
    @Override
    public String toString() {
        return "GetBranchRequest{" +
                "rentType='" + rentType + '\'' +
                ", returnBranchId='" + returnBranchId + '\'' +
                ", pickBranchId='" + pickBranchId + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", littlePrice='" + littlePrice + '\'' +
                ", bigPrice='" + bigPrice + '\'' +
                ", rentTygearBoxTypepe='" + rentTygearBoxTypepe + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", center='" + center + '\'' +
                '}';
    }
}
