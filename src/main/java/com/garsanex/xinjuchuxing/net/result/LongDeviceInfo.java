/*
 * Holds one device record as a flat set of fields, each with a getter that returns it and a setter
 * that replaces it; there is no validation, derived state or required call order. The int fields
 * status, leftFrontDoor, isElectric and deviceId read 0 until set, while position, electricity,
 * remaining days and end time are strings that callers must parse before comparing or computing
 * with them.
 */
package com.garsanex.xinjuchuxing.net.result;

public class LongDeviceInfo {

    private int status;
    /**
     * Stored and returned as a plain String; neither its getter nor its setter changes the value
     * in any way.
     */
    private String snPassword;
    private String snId;
    private String remainingDay;
    /**
     * Longitude and latitude are separate strings, so a caller must parse both and treat either
     * one being null as having no position.
     */
    private String longitude;
    private int leftFrontDoor;
    private String latitude;
    private int isElectric;
    private String endTime;
    private String electricity;
    /**
     * An int that reads 0 before setDeviceId runs, so an unset id cannot be told apart from an id
     * of 0.
     */
    private int deviceId;
    private String vehNo;
    private String deviceType;// 当前音圈锁类型
    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLeftFrontDoor() {
        return leftFrontDoor;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRemainingDay() {
        return remainingDay;
    }

    public String getSnId() {
        return snId;
    }

    public String getSnPassword() {
        return snPassword;
    }

    public int getStatus() {
        return status;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsElectric(int isElectric) {
        this.isElectric = isElectric;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeftFrontDoor(int leftFrontDoor) {
        this.leftFrontDoor = leftFrontDoor;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRemainingDay(String remainingDay) {
        this.remainingDay = remainingDay;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public void setSnPassword(String snPassword) {
        this.snPassword = snPassword;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }
}
