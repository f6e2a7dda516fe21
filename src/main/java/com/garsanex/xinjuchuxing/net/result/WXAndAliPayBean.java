/*
 * Reply of a card payment request (ORDER_PAY, PAY_ORDER, RECHARGE): the pay type (1 WeChat, 2
 * Alipay) and resultMap, which holds the WeChat pay parameters or, for Alipay, the signed order
 * string in result.
 */
package com.garsanex.xinjuchuxing.net.result;

import com.google.gson.annotations.SerializedName;

public class WXAndAliPayBean {

    private String payType;
    private ResultMapBean resultMap;

    public String getPayType() {
        return payType;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    /**
     * WeChat pay parameters plus the Alipay order string. The JSON key "package" is a Java keyword,
     * so it is read into packageX.
     */
    public static class ResultMapBean {
        private String appid;
        private String noncestr;
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;
        private String result;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getResult() {
            return result;
        }
    }
}
