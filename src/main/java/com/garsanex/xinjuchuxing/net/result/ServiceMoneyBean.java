/*
 * Pairs a money amount, kept as unparsed text, with an int status; both are plain fields with
 * getters and setters.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ServiceMoneyBean {

    private String money;
    private int status;

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
