/*
 * Data holder for a WeChat payment. The outer class pairs a pay type with a WxPayParams, whose
 * seven string fields match the fields of WeChat's PayReq. All values are set and read through
 * plain setters and getters, with no checks or conversions.
 */
package com.garsanex.dependencieslib.pay;

/**
 * A WeChat payment to start: the pay type the server chose and the signed parameters of its
 * prepay order (the fields of WeChat's PayReq).
 */
public class WxPayInfo {

    private String payType;
    /**
     * Null until setPayParams is called; getPayParams returns it as it is.
     */
    private WxPayParams payParams;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public WxPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(WxPayParams payParams) {
        this.payParams = payParams;
    }

    /**
     * Every value is a String, the timestamp too, so no number parsing happens here.
     */
    public static class WxPayParams {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timestamp;
        /**
         * This class neither computes nor checks the signature; it only stores and returns it.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
