/*
 * Wraps a single mobileAccount string, set by the constructor and read or replaced through its
 * getter and setter.
 */
package com.garsanex.xinjuchuxing.net.request;

public class HuanxinRequest {
    private String mobileAccount;

    public HuanxinRequest(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    @Override
    public String toString() {
        // For mobileAccount "abc" this returns HuanxinRequest{mobileAccount='abc'}.
        return "HuanxinRequest{" +
                "mobileAccount='" + mobileAccount + '\'' +
                '}';
    }
}
