/*
 * Bill of a finished ride-hailing order (GET_CALL_DETAIL): the time in minutes, the mileage, the
 * price, the car fee and the money used, all as text.
 */
package com.garsanex.xinjuchuxing.net.result;

public class CallDetailBean {

    private String time;
    private String mileage;
    private String price;
    private String carFee;
    private String useMoney;

    public String getTime() {
        return time;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPrice() {
        return price;
    }

    public String getCarFee() {
        return carFee;
    }

    public String getUseMoney() {
        return useMoney;
    }
}
