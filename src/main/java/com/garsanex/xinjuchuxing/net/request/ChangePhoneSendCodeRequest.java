/*
 * Bundles a user ID, token, mobile number and an optional code. The four-argument constructor
 * fills all of them, while the three-argument one leaves code at its default of null.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ChangePhoneSendCodeRequest {

    /**
     * userId : string
     * token : string
     * mobile : string
     * code : string
     */

    private String userId;
    private String token;
    private String mobile;
    private String code;

    public ChangePhoneSendCodeRequest(String userId, String token, String mobile, String code) {
        this.userId = userId;
        this.token = token;
        this.mobile = mobile;
        this.code = code;
    }

    public ChangePhoneSendCodeRequest(String userId, String token, String mobile) {
        this.userId = userId;
        this.token = token;
        this.mobile = mobile;
    }
}
