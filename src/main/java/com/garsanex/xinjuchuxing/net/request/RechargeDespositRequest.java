/*
 * Bundles a top-up request: user id, token, charge type, pay type, amount and client platform, all
 * as strings. One constructor sets every field, getters and setters expose them, and toString
 * renders them as text.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * userId    Y    用户ID
 token    Y    登录token
 chargeType    Y    充值类别1为充押金，2为充值钱包
 payType    Y    支付方式1微信，2支付宝
 price    Y    充值金额
 PlatType    Y    客户端操作系统类型：0，Android；1，IOS；2，WAP
 */
public class RechargeDespositRequest {
    private String userId;
    private String token;
    private String chargeType;
    private String payType;
    /**
     * The amount is a String, so it is passed on exactly as given, with no parsing or rounding.
     * For example, "0.10" and "0.1" stay distinct.
     */
    private String price;
    private String platType;

    /**
     * Parameters follow field order: userId, token, chargeType, payType, price, platType. All six
     * are Strings, so swapped arguments compile without warning.
     */
    public RechargeDespositRequest(String userId, String token, String chargeType, String payType, String price, String platType) {
        this.userId = userId;
        this.token = token;
        this.chargeType = chargeType;
        this.payType = payType;
        this.price = price;
        this.platType = platType;
    }

    public String getChargeType() {
        return chargeType;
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
        // Wraps each value in single quotes and prints a null field as null; for example, a
        // missing price shows as price='null'.
        return "RechargeDespositRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", chargeType='" + chargeType + '\'' +
                ", payType='" + payType + '\'' +
                ", price='" + price + '\'' +
                ", platType='" + platType + '\'' +
                '}';
    }
}
