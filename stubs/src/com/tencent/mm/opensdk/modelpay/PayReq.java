/*
 * Stand-in for the WeChat open SDK's payment request (com.tencent.mm.opensdk.modelpay.PayReq):
 * the fields the app fills from the backend's prepay answer.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
