/*
 * Mutable holder that names a vehicle by companyVehTypeId, companyId and shopId instead of a
 * single vehicle id, plus rent type, user id and token. The constructor sets all six, the
 * getter/setter pairs read or replace each one, and toString prints them. No value is checked or
 * converted.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetCarDetails2 {
    private String companyVehTypeId;
    private String companyId;
    private String shopId;
    private String rentType;
    private String userId;
    private String token;

    /**
     * Six String parameters in field order, starting with the three id fields. Since they share a
     * type, a mix-up between companyVehTypeId, companyId and shopId compiles silently.
     */
    public GetCarDetails2(String companyVehTypeId, String companyId, String shopId, String rentType, String userId, String token) {
        this.companyVehTypeId = companyVehTypeId;
        this.companyId = companyId;
        this.shopId = shopId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyVehTypeId() {
        return companyVehTypeId;
    }

    public String getRentType() {
        return rentType;
    }

    public String getShopId() {
        return shopId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyVehTypeId(String companyVehTypeId) {
        this.companyVehTypeId = companyVehTypeId;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Output follows declaration order, each value in single quotes. A null becomes the text null,
     * so an unset shopId appears as shopId='null' and not as an empty field.
     */
    @Override
    public String toString() {
        return "GetCarDetails2{" +
                "companyVehTypeId='" + companyVehTypeId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", rentType='" + rentType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
