/*
 * Answer to the return-area check: isHave 1 when the spot lies in a return area, allowOutReturn 1
 * when returning outside is allowed, then at the extra cost addedPay explained by payPrompt.
 */
package com.garsanex.xinjuchuxing.net.result;

public class CheckInReturnAreaBean {

    private int isHave;
    private int allowOutReturn;
    private String addedPay;
    private String payPrompt;

    public int getIsHave() {
        return isHave;
    }

    public int getAllowOutReturn() {
        return allowOutReturn;
    }

    public String getAddedPay() {
        return addedPay;
    }

    public String getPayPrompt() {
        return payPrompt;
    }
}
