/*
 * Data part of the avatar upload (UPLOAD_USER_LOGO): the user id and token; the image travels as
 * the multipart file.
 */
package com.garsanex.xinjuchuxing.net.request;

public class UpdateUserLogoRequest {
    private String userId;
    private String token;

    public UpdateUserLogoRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
