/*
 * Carries a three-part result of submitting a code, namely a return code, an error code and a
 * message, and adds a toString for logging.
 */
package com.garsanex.xinjuchuxing.net.result;

/**
 * 用途：优惠码
 */

public class RedeemCodeBean {

    private int retcode;
    private int errcode;
    private String message;

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Produces e.g. RedeemCodeBean{retcode=1, errcode=0, message='ok'}; a null message prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "RedeemCodeBean{" +
                "retcode=" + retcode +
                ", errcode=" + errcode +
                ", message='" + message + '\'' +
                '}';
    }
}
