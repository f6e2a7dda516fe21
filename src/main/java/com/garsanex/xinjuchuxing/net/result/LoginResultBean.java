/*
 * Reply of REGISTER and FORGET_PASSWORD: the user id, token and chat password used for the
 * automatic login that follows.
 */
package com.garsanex.xinjuchuxing.net.result;

public class LoginResultBean {

    private String userId;
    private String token;
    private String password;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }
}
