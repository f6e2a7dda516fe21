/*
 * Holds two id strings, publishVehId and vehId, with plain getters and setters and no checks.
 * Either one stays null until it is set.
 */
package com.garsanex.xinjuchuxing.net.result;

public class QRBean1 {

    private String publishVehId;
    private String vehId;

    public String getPublishVehId() {
        return publishVehId;
    }

    public String getVehId() {
        return vehId;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
