/*
 * Holds a mobile account, a password and a code for a reset step. Unlike most of these request
 * classes, it has no user ID or token field, so it can be built without either.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ForgotPSDRequest {
    /**
     * mobileAccount : string
     * password : string
     * code : string
     */

    private String mobileAccount;
    private String password;
    private String code;

    /**
     * The order is account, password, code; all three are strings, so passing password and code
     * the other way round still compiles.
     */
    public ForgotPSDRequest(String mobileAccount, String password, String code) {
        this.mobileAccount = mobileAccount;
        this.password = password;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "ForgotPSDRequest{" +
                "mobileAccount='" + mobileAccount + '\'' +
                ", password='" + password + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
