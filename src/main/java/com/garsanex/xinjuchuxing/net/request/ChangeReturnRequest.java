/*
 * Holds the four strings for changing a return: user ID, token, order number and return branch.
 * The constructor stores them by position, and getters and setters read or replace single fields
 * without checks. toString prints all four in declaration order, with each value in single quotes.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ChangeReturnRequest {
    /**
     * userId : string
     * token : string
     * orderNo : string
     * returnBranch : string
     */

    private String userId;
    private String token;
    private String orderNo;
    private String returnBranch;

    /**
     * orderNo and returnBranch are both plain strings after token, so their order at the call site
     * is the only thing that keeps them apart.
     */
    public ChangeReturnRequest(String userId, String token, String orderNo, String returnBranch) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.returnBranch = returnBranch;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ChangeReturnRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", returnBranch='" + returnBranch + '\'' +
                '}';
    }
}
