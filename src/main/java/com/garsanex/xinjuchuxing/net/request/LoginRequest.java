/*
 * Holds the mobileAccount, password and token of a login call. All three are set together by the
 * constructor, and each has its own getter and setter.
 */
package com.garsanex.xinjuchuxing.net.request;

public class LoginRequest {
    private String mobileAccount;
    private String password;
    private String token;

    /**
     * All three parameters are strings stored in the order given, so passing password and token in
     * swapped positions compiles without complaint.
     */
    public LoginRequest(String mobileAccount, String password, String token) {
        this.mobileAccount = mobileAccount;
        this.password = password;
        this.token = token;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Returns the three fields in declaration order, each quoted exactly as stored, e.g.
        // LoginRequest{mobileAccount='a', password='b', token='c'}.
        return "LoginRequest{" +
                "mobileAccount='" + mobileAccount + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
