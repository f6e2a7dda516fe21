/*
 * Return check of a long-rent order (LONGRETURNDETECTION): status 0, 1 or 2, the extra money, the
 * date the car may be used until, the early-return deduction rate and the time.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ReturnCarStatusBean {

    private int status;
    private int extraMoney;
    private String date;
    private double aheadDeductPoint;
    private long time;

    public int getStatus() {
        return status;
    }

    public int getExtraMoney() {
        return extraMoney;
    }

    public String getDate() {
        return date;
    }

    public double getAheadDeductPoint() {
        return aheadDeductPoint;
    }

    public long getTime() {
        return time;
    }
}
