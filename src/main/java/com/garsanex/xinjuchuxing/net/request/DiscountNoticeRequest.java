/*
 * Carries a money amount together with the user ID and token. The constructor takes userId, token
 * and money in that order, while toString prints money first, so the printed field order differs
 * from the parameter order.
 */
package com.garsanex.xinjuchuxing.net.request;

public class DiscountNoticeRequest {

    /**
     * money : string
     * userId : string
     * token : string
     */

    private String userId;
    private String token;
    /**
     * The amount stays a string with no parsing, so a value such as "12.50" passes through
     * unchanged.
     */
    private String money;

    public DiscountNoticeRequest(String userId, String token, String money) {
        this.userId = userId;
        this.token = token;
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "DiscountNoticeRequest{" +
                "money='" + money + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
