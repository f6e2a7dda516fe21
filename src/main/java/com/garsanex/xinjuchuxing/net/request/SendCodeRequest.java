/*
 * Asks for a verification code by pairing a mobile account with a code type string. Both are
 * exposed through getters, setters and toString.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * mobileAccount	Y	手机号
 codeType	Y	类型，找回密码：findPwd，注册：normal
 */
public class SendCodeRequest {
    private String mobileAccount;
    /**
     * codeType is free text, and the constructor accepts whatever string it gets, so a misspelled
     * type is passed on unchanged.
     */
    private String codeType;

    public SendCodeRequest(String mobileAccount, String codeType) {
        this.mobileAccount = mobileAccount;
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    @Override
    public String toString() {
        // Prints both values in single quotes.
        return "SendCodeRequest{" +
                "mobileAccount='" + mobileAccount + '\'' +
                ", codeType='" + codeType + '\'' +
                '}';
    }
}
