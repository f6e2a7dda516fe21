/*
 * Newest app version (CHECK_VERSION): isLast 0 when a newer version exists, its download address
 * and its version name.
 */
package com.garsanex.xinjuchuxing.net.result;

public class UpdateUrlBean {

    private int isLast;
    private String serverUrl;
    private String version;

    public int getIsLast() {
        return isLast;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getVersion() {
        return version;
    }
}
