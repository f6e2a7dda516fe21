/*
 * Carries a link, two double prices and an int flag, all as plain fields with accessors and no
 * logic.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ShareBean {

    /**
     * This is an int rather than a boolean, so it defaults to 0 and any integer is stored
     * unchanged.
     */
    private int isRegistGive;
    private double newUserPrice;
    private double oldUserPrice;
    private String url;

    public int getIsRegistGive() {
        return isRegistGive;
    }

    public double getNewUserPrice() {
        return newUserPrice;
    }

    public double getOldUserPrice() {
        return oldUserPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setIsRegistGive(int isRegistGive) {
        this.isRegistGive = isRegistGive;
    }

    public void setNewUserPrice(double newUserPrice) {
        this.newUserPrice = newUserPrice;
    }

    public void setOldUserPrice(double oldUserPrice) {
        this.oldUserPrice = oldUserPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
