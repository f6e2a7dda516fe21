/*
 * Carries one status result: a driver name and phone, a plate number, a position, a minute count,
 * an amount, a status code and the tishi text. It is a plain holder with one getter and one setter
 * per field and no logic.
 */
package com.garsanex.xinjuchuxing.net.result;

public class WaitStatusBean {
    private String driverName;
    /**
     * The position is held as Strings here, not as doubles as in WaitCarParams, so it must be
     * parsed before it can be used as numbers.
     */
    private String lat;
    private String lng;
    private int minute;
    private String mobile;
    private double money;
    private int status;
    private String tishi;
    private String vehNo;

    public String getDriverName() {
        return driverName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getMinute() {
        return minute;
    }

    public String getMobile() {
        return mobile;
    }

    public double getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public String getTishi() {
        return tishi;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }
}
