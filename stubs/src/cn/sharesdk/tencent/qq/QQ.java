/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform (not on Maven Central): its name.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
