/*
 * Gathers an order evaluation: user id, token, orderNo, three int star ratings, a description,
 * selectOptions and isLongRent. Three constructors cover three cases: the order identity alone,
 * the identity plus isLongRent, or the full ratings with selectOptions. The class implements
 * Parcelable so instances can travel in an Android Parcel. writeToParcel writes seven fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. selectOptions and isLongRent have no accessors and are not written to the parcel, so an
 * instance rebuilt from it has both null.
 */
package com.garsanex.xinjuchuxing.net.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderEvaluateRequest implements Parcelable {

    private String userId;
    private String token;
    private String orderNo;
    /**
     * The star fields default to 0 when a constructor does not set them, so an unset rating cannot
     * be told apart from a rating of 0.
     */
    private int softStar;
    private int carStar;
    private int serviceStar;
    private String description;
    private String selectOptions;
    private String isLongRent;

    public OrderEvaluateRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }

    public int getCarStar() {
        return carStar;
    }

    public String getDescription() {
        return description;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getServiceStar() {
        return serviceStar;
    }

    public int getSoftStar() {
        return softStar;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setCarStar(int carStar) {
        this.carStar = carStar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setServiceStar(int serviceStar) {
        this.serviceStar = serviceStar;
    }

    public void setSoftStar(int softStar) {
        this.softStar = softStar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints the seven parcelled fields only; selectOptions and isLongRent do not appear in
        // the output.
        return "OrderEvaluateRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", softStar=" + softStar +
                ", carStar=" + carStar +
                ", serviceStar=" + serviceStar +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is three strings, three ints and one string, and it must match the
        // reads in the Parcel constructor exactly. Moving a line on either side shifts every later
        // value into the wrong field.
        dest.writeString(this.userId);
        dest.writeString(this.token);
        dest.writeString(this.orderNo);
        dest.writeInt(this.softStar);
        dest.writeInt(this.carStar);
        dest.writeInt(this.serviceStar);
        dest.writeString(this.description);
    }

    /**
     * Sets the order identity and isLongRent only; the star ratings stay 0, and description and
     * selectOptions stay null.
     */
    public OrderEvaluateRequest(String userId, String token, String orderNo, String isLongRent) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.isLongRent = isLongRent;
    }

    /**
     * The full-evaluation form; isLongRent is not a parameter here and stays null.
     */
    public OrderEvaluateRequest(String userId, String token, String orderNo, int softStar, int carStar, int serviceStar, String description, String selectOptions) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.softStar = softStar;
        this.carStar = carStar;
        this.serviceStar = serviceStar;
        this.description = description;
        this.selectOptions = selectOptions;
    }

    /**
     * Reads in the same order writeToParcel writes; selectOptions and isLongRent are not read and
     * keep their null default.
     */
    protected OrderEvaluateRequest(Parcel in) {
        this.userId = in.readString();
        this.token = in.readString();
        this.orderNo = in.readString();
        this.softStar = in.readInt();
        this.carStar = in.readInt();
        this.serviceStar = in.readInt();
        this.description = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OrderEvaluateRequest> CREATOR = new Parcelable.Creator<OrderEvaluateRequest>() {
        @Override
        public OrderEvaluateRequest createFromParcel(Parcel source) {
            return new OrderEvaluateRequest(source);
        }

        @Override
        public OrderEvaluateRequest[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new OrderEvaluateRequest[size];
        }
    };
}
