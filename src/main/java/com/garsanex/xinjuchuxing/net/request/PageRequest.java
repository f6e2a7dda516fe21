/*
 * Holds the user id, token and page of a paged request, all strings set by the constructor and
 * changeable through setters. A caller moving through pages can keep one instance and call setPage
 * with each new value instead of building a new object.
 */
package com.garsanex.xinjuchuxing.net.request;

public class PageRequest {
    private String userId;
    private String token;
    private String page;

    public PageRequest(String userId, String token, String page) {
        this.userId = userId;
        this.token = token;
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // For page "2" the output ends with page='2'}.
        return "PageRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", page='" + page + '\'' +
                '}';
    }
}
