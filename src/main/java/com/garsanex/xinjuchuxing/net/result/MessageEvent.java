/*
 * Carries an event tagged by a string, with up to two int payloads, two string payloads and one
 * object payload. Each constructor fills only its own subset and leaves the rest at 0 or null. A
 * receiver therefore has to know from the tag which getters hold data.
 */
package com.garsanex.xinjuchuxing.net.result;

public class MessageEvent {
    private int intParams1;
    private int intParams2;
    private String params1;
    private String params2;
    private Object t;
    private String tag;


    /**
     * Sets only the tag and the ints; params1, params2 and t stay null. For example, new
     * MessageEvent("x", 1, 2) gives getT() as null and getParams1() as null.
     */
    public MessageEvent(String tag, int intParams1, int intParams2) {
        this.intParams1 = intParams1;
        this.intParams2 = intParams2;
        this.tag = tag;
    }

    public MessageEvent(String tag, String params1, String params2, Object t) {
        this.tag = tag;
        this.params1 = params1;
        this.params2 = params2;
        this.t = t;
    }

    public MessageEvent(String tag, String params1, String params2) {
        this.params1 = params1;
        this.params2 = params2;
        this.tag = tag;
    }

    /**
     * Used for an object payload. Both int params stay 0 and both string params stay null.
     */
    public MessageEvent(String tag, Object t) {
        this.tag = tag;
        this.t = t;
    }


    public int getIntParams1() {
        return intParams1;
    }

    public int getIntParams2() {
        return intParams2;
    }

    public String getParams1() {
        return params1;
    }

    public String getParams2() {
        return params2;
    }

    /**
     * Returned as Object, so the caller must cast it to whatever type the tag implies.
     */
    public Object getT() {
        return t;
    }

    public String getTag() {
        return tag;
    }

    public void setIntParams1(int intParams1) {
        this.intParams1 = intParams1;
    }

    public void setIntParams2(int intParams2) {
        this.intParams2 = intParams2;
    }

    public void setParams1(String params1) {
        this.params1 = params1;
    }

    public void setParams2(String params2) {
        this.params2 = params2;
    }

    public void setT(Object t) {
        this.t = t;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
