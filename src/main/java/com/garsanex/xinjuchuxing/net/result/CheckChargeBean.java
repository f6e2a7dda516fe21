/*
 * Pairs a remind String with an int state; both are stored and returned without checks, starting
 * as null and 0.
 */
package com.garsanex.xinjuchuxing.net.result;

public class CheckChargeBean {

    private String remind;
    private int state;

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
