/*
 * Reply of LOGIN (and of the phone-change calls, which read nothing): user id, token, the chat
 * password and isRrepay.
 */
package com.garsanex.xinjuchuxing.net.result;

public class LoginBean {

    private String userId;
    private String token;
    private String password;
    private int isRrepay;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public int getIsRrepay() {
        return isRrepay;
    }
}
