/*
 * Reply of the deposit-waiver upload (MARGIN_IMAGE): the stored addresses of the two certificates.
 */
package com.garsanex.xinjuchuxing.net.result;

public class DepositPicBean {

    private String free_margin_img_url;
    private String free_margin_other_img_url;

    public String getFree_margin_img_url() {
        return free_margin_img_url;
    }

    public String getFree_margin_other_img_url() {
        return free_margin_other_img_url;
    }
}
