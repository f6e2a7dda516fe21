/*
 * Holds an avatar image URL and an avatar file id as two mutable strings. Both are set together by
 * the only constructor, and each setter later replaces one value without touching the other.
 */
package com.garsanex.xinjuchuxing.net.result;

public class UpdateUserLogoBean {

    private String avatar_img_url;
    private String avatar_file_id;

    public UpdateUserLogoBean(String avatar_img_url, String avatar_file_id) {
        this.avatar_img_url = avatar_img_url;
        this.avatar_file_id = avatar_file_id;
    }
    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public String getAvatar_img_url() {
        return avatar_img_url;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    public void setAvatar_img_url(String avatar_img_url) {
        this.avatar_img_url = avatar_img_url;
    }
}
