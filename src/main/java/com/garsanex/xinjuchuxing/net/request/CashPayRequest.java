/*
 * Carries the six string values for a cash payment call: price, an id, token, user ID, payment
 * type and car fee. The constructor sets all of them together, and getters and setters read or
 * replace them one at a time. toString prints them in declaration order. Nothing is parsed, so
 * amounts stay exactly the strings that were passed.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * Description: 现金支付
 */
public class CashPayRequest {
    /**
     * price : string
     * id : string
     * token : string
     * userId : string
     */

    private String price;
    private String id;
    private String token;
    private String userId;
    private String payType;//支付方式
    private String carFee;//租车费用

    /**
     * All six parameters are strings stored by position, so price (first) and carFee (last) must
     * be passed in their own slots; the compiler cannot catch them being swapped.
     */
    public CashPayRequest(String price, String id, String token, String userId, String payType, String carFee) {
        this.price = price;
        this.id = id;
        this.token = token;
        this.userId = userId;
        this.payType = payType;
        this.carFee = carFee;
    }

    public String getCarFee() {
        return carFee;
    }

    public String getId() {
        return id;
    }

    public String getPayType() {
        return payType;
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

    public void setCarFee(String carFee) {
        this.carFee = carFee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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
        return "CashPayRequest{" +
                "price='" + price + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", payType='" + payType + '\'' +
                ", carFee='" + carFee + '\'' +
                '}';
    }
}
