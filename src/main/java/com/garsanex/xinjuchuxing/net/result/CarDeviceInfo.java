/*
 * Holds the state of one car-side device as a flat set of private fields, each read and written
 * only through its own getter and setter pair. No method reads another field, checks a value or
 * converts between types, so anything that needs a number from a String field such as latitude or
 * electricity must parse it there. Objects come from the implicit no-argument constructor, so
 * every int field reads 0 and every String or Object field reads null until its setter runs. A
 * reader cannot tell an int that was never set from one set to 0.
 */
package com.garsanex.xinjuchuxing.net.result;

public class CarDeviceInfo {

    /**
     * The lock, charge, engine, door and lights values are raw ints; the class defines no
     * constants or ranges for them and stores any int it is given, negative values included.
     */
    private int centralLckingStatus;
    private int chargeStatus;
    /**
     * Typed as Object, so its shape depends entirely on whatever value setDetailList receives;
     * callers of getDetailList must check the runtime type and cast before use, and must handle
     * null when it was never set.
     */
    private Object detailList;
    private int deviceId;
    private String deviceType;
    /**
     * Kept as a String rather than a number and returned exactly as set, with no trimming, range
     * check or format check.
     */
    private String electricity;
    private String endTime;
    private int engineStatus;
    private int havaLanya;
    private int id;
    private String idc;
    private int isElectric;
    /**
     * Latitude and longitude are separate Strings with no pairing between them; setting one leaves
     * the other unchanged, so both must be set to move the stored position as a whole.
     */
    private String latitude;
    private int leftFrontDoor;
    private int leftRearDoor;
    private int lightsStatus;
    private String longitude;
    /**
     * mileage and totalMileage are ints while surplseMileage is a String, so comparing or
     * subtracting them needs the String side parsed first, and that parse can fail on a null or
     * non-numeric value.
     */
    private int mileage;
    private String pinCode;
    private int rightFrontDoor;
    private int rightRearDoor;
    private String securityCode;
    private String sn;
    private String snId;
    private String snPassword;
    private String startTime;
    private int status;
    private String surplseMileage;
    private int totalMileage;
    private String vehNo;
    private String macAddress;

    /**
     * Returns whatever setMacAddress last stored, or null if it was never called; no format is
     * enforced on the value.
     */
    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getCentralLckingStatus() {
        return centralLckingStatus;
    }

    public void setCentralLckingStatus(int centralLckingStatus) {
        this.centralLckingStatus = centralLckingStatus;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    /**
     * Returns the same reference given to setDetailList, not a copy, so a change made through it
     * is seen by every holder of this object.
     */
    public Object getDetailList() {
        return detailList;
    }

    public void setDetailList(Object detailList) {
        this.detailList = detailList;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEngineStatus() {
        return engineStatus;
    }

    public void setEngineStatus(int engineStatus) {
        this.engineStatus = engineStatus;
    }

    public int getHavaLanya() {
        return havaLanya;
    }

    public void setHavaLanya(int havaLanya) {
        this.havaLanya = havaLanya;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    /**
     * isElectric is an int, not a boolean; nothing here reads it, so what zero and non-zero mean
     * is left to callers.
     */
    public int getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(int isElectric) {
        this.isElectric = isElectric;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getLeftFrontDoor() {
        return leftFrontDoor;
    }

    public void setLeftFrontDoor(int leftFrontDoor) {
        this.leftFrontDoor = leftFrontDoor;
    }

    public int getLeftRearDoor() {
        return leftRearDoor;
    }

    public void setLeftRearDoor(int leftRearDoor) {
        this.leftRearDoor = leftRearDoor;
    }

    public int getLightsStatus() {
        return lightsStatus;
    }

    public void setLightsStatus(int lightsStatus) {
        this.lightsStatus = lightsStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public int getRightFrontDoor() {
        return rightFrontDoor;
    }

    public void setRightFrontDoor(int rightFrontDoor) {
        this.rightFrontDoor = rightFrontDoor;
    }

    public int getRightRearDoor() {
        return rightRearDoor;
    }

    public void setRightRearDoor(int rightRearDoor) {
        this.rightRearDoor = rightRearDoor;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public String getSnPassword() {
        return snPassword;
    }

    public void setSnPassword(String snPassword) {
        this.snPassword = snPassword;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * status is only stored and returned; no method changes it in response to the door, lock or
     * engine fields, so it can disagree with them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSurplseMileage() {
        return surplseMileage;
    }

    public void setSurplseMileage(String surplseMileage) {
        this.surplseMileage = surplseMileage;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }
}
