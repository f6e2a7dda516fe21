/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone platform (not on Maven Central): its name.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
