/*
 * Holds the mobileAccount, code and deviceNum of a login. Unlike LoginRequest, it carries no
 * password or token. The constructor sets all three fields, the getters and setters read or
 * replace them one at a time, and toString prints them in declaration order.
 */
package com.garsanex.xinjuchuxing.net.request;

public class LoginRequestNew {
    private String mobileAccount;
    private String code;
    private String deviceNum;

    /**
     * The order is mobileAccount, code, deviceNum; because all three are strings, a swapped pair
     * compiles and lands in the wrong fields.
     */
    public LoginRequestNew(String mobileAccount, String code, String deviceNum) {
        this.mobileAccount = mobileAccount;
        this.code = code;
        this.deviceNum = deviceNum;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    @Override
    public String toString() {
        return "LoginRequestNew{" +
                "mobileAccount='" + mobileAccount + '\'' +
                ", code='" + code + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                '}';
    }
}
