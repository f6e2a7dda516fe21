/*
 * Mutable holder for a user id, a token and a page number: the constructor fills all three at
 * once, the getters and setters read or replace them one at a time, and no value is checked.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetAuditListRequest {
    private String userId;
    private String token;
    /**
     * As an int, page can never be null and falls back to zero, while the String fields keep
     * whatever reference is passed in, null included.
     */
    private int page;

    public GetAuditListRequest(String userId, String token, int page) {
        this.userId = userId;
        this.token = token;
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
