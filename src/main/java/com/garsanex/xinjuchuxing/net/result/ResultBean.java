/*
 * Whether the car photos of an order are uploaded (CHECK_IS_UPLOAD_CAR_PHOTO_URL): result 1 or 2
 * when they are, and the car's position, sn and code for the next screen.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ResultBean {

    private int result;
    private String latitude;
    private String longitude;
    private String sn;
    private String code;

    public int getResult() {
        return result;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
