/*
 * Holds the user ID, token, a preference value and an event ID for a coupon request. The
 * constructor sets all four, getters and setters read or replace them one at a time, and toString
 * prints them in declaration order.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * Description: 优惠券
 */
public class DiscountCouponRequest {
    /**
     * userId : string
     * token : string
     * preference : string
     * eventId : string
     */

    private String userId;
    private String token;
    /**
     * preference is kept as an opaque string; this class gives it no meaning and no set of allowed
     * values.
     */
    private String preference;
    private String eventId;

    /**
     * preference comes before eventId in the parameter list, and both are strings, so only their
     * position keeps them apart.
     */
    public DiscountCouponRequest(String userId, String token, String preference, String eventId) {
        this.userId = userId;
        this.token = token;
        this.preference = preference;
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPreference() {
        return preference;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "DiscountCouponRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", preference='" + preference + '\'' +
                ", eventId='" + eventId + '\'' +
                '}';
    }
}
