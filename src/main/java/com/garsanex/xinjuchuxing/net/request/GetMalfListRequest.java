/*
 * Asks for the list of fault types (GET_MALFlIST) with the user id and token.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetMalfListRequest {
    private String userId;
    private String token;

    public GetMalfListRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
