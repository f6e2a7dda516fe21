/*
 * Holds the nine string values of a service-fee request: user id, token, homeType, companyId,
 * shopId, a position as lat and lng, and the two prices scsmMileagePrice and smqcMileagePrice. The
 * constructor fills every field at once. Each field can then be read or replaced through its own
 * getter and setter, so a caller can build the object and adjust single values afterwards. Nothing
 * is validated or converted, so null or empty strings pass through unchanged.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetServiceFee {
    private String userId;
    private String token;
    private String homeType;
    private String companyId;
    private String shopId;
    /**
     * lat and lng are kept as text rather than numbers, so nothing here parses or rounds them and
     * their format is whatever the caller supplies.
     */
    private String lat;
    private String lng;
    private String scsmMileagePrice;
    private String smqcMileagePrice;

    /**
     * Arguments are assigned in the order given: lat comes before lng, and scsmMileagePrice before
     * smqcMileagePrice. Since all nine are strings, swapping two of them still compiles but stores
     * each value in the other's field.
     */
    public GetServiceFee(String userId, String token, String homeType, String companyId, String shopId, String lat, String lng, String scsmMileagePrice, String smqcMileagePrice) {
        this.userId = userId;
        this.token = token;
        this.homeType = homeType;
        this.companyId = companyId;
        this.shopId = shopId;
        this.lat = lat;
        this.lng = lng;
        this.scsmMileagePrice = scsmMileagePrice;
        this.smqcMileagePrice = smqcMileagePrice;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getHomeType() {
        return homeType;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getScsmMileagePrice() {
        return scsmMileagePrice;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSmqcMileagePrice() {
        return smqcMileagePrice;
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

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setScsmMileagePrice(String scsmMileagePrice) {
        this.scsmMileagePrice = scsmMileagePrice;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSmqcMileagePrice(String smqcMileagePrice) {
        this.smqcMileagePrice = smqcMileagePrice;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field with its name and quotes its value; a null field appears as the text
        // null inside the quotes, for example shopId='null'.
        return "GetServiceFee{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", homeType='" + homeType + '\'' +
                ", companyId='" + companyId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", scsmMileagePrice='" + scsmMileagePrice + '\'' +
                ", smqcMileagePrice='" + smqcMileagePrice + '\'' +
                '}';
    }
}
