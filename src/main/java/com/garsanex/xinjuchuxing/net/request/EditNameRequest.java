/*
 * Carries a new nickname together with the user ID and token that go with it. The constructor sets
 * all three, getters and setters handle each field on its own, and toString prints the fields in
 * declaration order with the values quoted.
 */
package com.garsanex.xinjuchuxing.net.request;

public class EditNameRequest {
    /**
     * userId : string
     * token : string
     * nickName : string
     */

    private String userId;
    private String token;
    /**
     * No length, character or blank check is applied here; the nickname is stored exactly as
     * passed.
     */
    private String nickName;

    public EditNameRequest(String userId, String token, String nickName) {
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "EditNameRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
