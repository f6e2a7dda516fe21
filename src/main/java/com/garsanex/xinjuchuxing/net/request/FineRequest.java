/*
 * Collects what a fine payment needs: price, payment type, castType, user ID, token, order number,
 * car fee and an int trackId. The constructor sets all eight, and getters and setters read or
 * replace single fields without checks. toString prints the fields from price through carFee in
 * declaration order.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * desc    罚款参数
 */
public class FineRequest {
    /**
     * price : string
     * payType : string
     * castType : string
     * userId : string
     * token : string
     * orderNo : string
     * carFee : string
     */

    private String price;
    private String payType;
    /**
     * castType is kept as given; this class does not interpret it or relate it to payType.
     */
    private String castType;
    private String userId;
    private String token;
    private String orderNo;
    /**
     * carFee sits beside price as a separate string; nothing here sums them, compares them or
     * derives one from the other.
     */
    private String carFee;
    /**
     * As a primitive int, trackId cannot be null, unlike the other fields; the constructor's last
     * argument sets it.
     */
    private int trackId;

    /**
     * Seven string parameters come before the int, so price, payType, castType and carFee can be
     * swapped at a call site without a compile error; only trackId is protected by its type.
     */
    public FineRequest(String price, String payType, String castType, String userId, String token, String orderNo, String carFee,int trackId) {
        this.price = price;
        this.payType = payType;
        this.castType = castType;
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.carFee = carFee;
        this.trackId=trackId;
    }

    public String getCarFee() {
        return carFee;
    }

    public String getCastType() {
        return castType;
    }

    public String getOrderNo() {
        return orderNo;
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

    public int getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCarFee(String carFee) {
        this.carFee = carFee;
    }

    public void setCastType(String castType) {
        this.castType = castType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "FineRequest{" +
                "price='" + price + '\'' +
                ", payType='" + payType + '\'' +
                ", castType='" + castType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", carFee='" + carFee + '\'' +
                '}';
    }
}
