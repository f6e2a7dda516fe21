/*
 * Pairs a user id with a redeem code; unlike most requests in this package, it carries no token.
 * Getters, setters and toString expose both fields.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ReddeemRequest {
    private String userId;
    private String redeemCode;

    public ReddeemRequest(String userId, String redeemCode) {
        this.userId = userId;
        this.redeemCode = redeemCode;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Quotes both values, so a null code prints as redeemCode='null'.
        return "ReddeemRequest{" +
                "userId='" + userId + '\'' +
                ", redeemCode='" + redeemCode + '\'' +
                '}';
    }
}
