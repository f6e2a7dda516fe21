/*
 * Reports the client's platform and current version, both as strings, with getters, setters and a
 * toString.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * platform	  Y  平台android或ios
 currentVersion	  Y  当前版本
 */
public class UpdateVersionRequest {
    private String platform;
    private String currentVersion;

    /**
     * Arguments go platform first, then version. Both are Strings, so swapping them compiles
     * unnoticed.
     */
    public UpdateVersionRequest(String platform, String currentVersion) {
        this.platform = platform;
        this.currentVersion = currentVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        // Prints each value in single quotes.
        return "UpdateVersionRequest{" +
                "platform='" + platform + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                '}';
    }
}
