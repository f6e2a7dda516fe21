/*
 * Alipay side of a payment reply, built by the payment screens from WXAndAliPayBean: the pay type
 * and, in ResultMapBean, the signed order string handed to the Alipay SDK.
 */
package com.garsanex.xinjuchuxing.net.result;

public class AliMap {

    private String payType;
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * The signed order string (result) for the Alipay SDK.
     */
    public static class ResultMapBean {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
