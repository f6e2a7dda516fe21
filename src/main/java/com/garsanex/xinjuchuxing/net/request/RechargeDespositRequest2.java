/*
 * Carries the same top-up fields as RechargeDespositRequest plus an eventId, all as strings. One
 * constructor sets them, getters and setters expose them, and toString renders them.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * * userId    Y    用户ID
 token    Y    登录token
 chargeType    Y    充值类别1为充押金，2为充值钱包
 payType    Y    支付方式1微信，2支付宝
 price    Y    充值金额
 eventId    N    活动Id
 PlatType    Y    客户端操作系统类型：0，Android；1，IOS；2，WAP
 */
public class RechargeDespositRequest2 {
    private String userId;
    private String token;
    private String chargeType;
    private String payType;
    /**
     * Kept as text, so the amount is forwarded unparsed.
     */
    private String price;
    /**
     * Passing null leaves eventId null, and toString then shows eventId='null'.
     */
    private String eventId;
    private String platType;

    /**
     * eventId sits between price and platType in the argument list. Code moving from the
     * six-argument class must insert it there, not at the end, and since all seven parameters are
     * Strings, a misplaced one still compiles.
     */
    public RechargeDespositRequest2(String userId, String token, String chargeType, String payType, String price, String eventId, String platType) {
        this.userId = userId;
        this.token = token;
        this.chargeType = chargeType;
        this.payType = payType;
        this.price = price;
        this.eventId = eventId;
        this.platType = platType;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPlatType() {
        return platType;
    }

    public String getPrice() {
        return price;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Uses the same format as RechargeDespositRequest, with eventId placed after price to
        // match field order.
        return "RechargeDespositRequest2{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", chargeType='" + chargeType + '\'' +
                ", payType='" + payType + '\'' +
                ", price='" + price + '\'' +
                ", eventId='" + eventId + '\'' +
                ", platType='" + platType + '\'' +
                '}';
    }
}
