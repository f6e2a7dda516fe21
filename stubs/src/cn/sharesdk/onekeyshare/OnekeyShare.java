/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (not on Maven Central). The share
 * platforms are outside hosts, so show() only logs what would be shared and where.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

/**
 * Stores the share settings only so that show can write them to the log; ShareSDK's OnekeyShare
 * instead opens its share menu, or shares straight to the platform that was set.
 */
public class OnekeyShare {
    private boolean ssoDisabled;
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String titleUrl;
    private String site;
    private String siteUrl;
    private String platform;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share to " + platform + " (sso " + (ssoDisabled ? "off" : "on") + "): title=" + title
                + ", text=" + text + ", imageUrl=" + imageUrl + ", url=" + url + ", titleUrl=" + titleUrl
                + ", site=" + site + ", siteUrl=" + siteUrl);
    }
}
