/*
 * Holds the seven string values of a car-details query: the caller's user ID and token, the event
 * ID, company type, company, type and shop. The constructor fills every field at once. Each getter
 * returns its field as stored, and each setter overwrites it without checks, so a null passed in
 * stays null. toString prints each field in declaration order with the value in single quotes, and
 * a null field shows as null inside them.
 */
package com.garsanex.xinjuchuxing.net.request;

public class CarDetailsRequest {

    /**
     * userId:用户ID
     * token:登录票据
     * eventId:车辆ID
     * shopId:门店ID
     */

    private String userId;
    private String token;
    private String eventId;
    /**
     * The value is taken as given; no format is checked here.
     */
    private String companyTypeId;//车型
    private String companyId;
    private String type;
    private String shopId;

    /**
     * Arguments go into fields by position, so swapping two adjacent string arguments at a call
     * site still compiles and stores them in the wrong fields.
     */
    public CarDetailsRequest(String userId, String token, String eventId,
                             String companyTypeId, String companyId, String type, String shopId) {
        this.userId = userId;
        this.token = token;
        this.eventId = eventId;
        this.companyTypeId = companyTypeId;
        this.companyId = companyId;
        this.type = type;
        this.shopId = shopId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyTypeId() {
        return companyTypeId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyTypeId(String companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CarDetailsRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", eventId='" + eventId + '\'' +
                ", companyTypeId='" + companyTypeId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", type='" + type + '\'' +
                ", shopId='" + shopId + '\'' +
                '}';
    }
}
