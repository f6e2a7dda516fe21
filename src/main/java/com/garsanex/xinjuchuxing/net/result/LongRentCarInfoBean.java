/*
 * Describes one rented vehicle: its identifiers, battery figures, location, branch and address,
 * and the start and end times of a continued rental. Each field has a getter that returns it and a
 * setter that overwrites it, with no validation or cross-field logic, so values leave exactly as
 * they were stored. Values that look numeric, such as distance and the coordinates, are held as
 * strings, and the two int flags plus vehId read 0 until set.
 */
package com.garsanex.xinjuchuxing.net.result;

public class LongRentCarInfoBean {

    /**
     * elecPercentage and electric are two independent strings; nothing here derives one from the
     * other.
     */
    private String elecPercentage;
    private String electric;
    private String sn;
    private String endTimeContinued;
    private String vehicleCondition;
    private String vehNo;
    private String address;
    /**
     * isContinued and isVehicleSend are int flags that read 0 until set.
     */
    private int isContinued;
    /**
     * distance is text as received; this class attaches no unit or numeric value to it.
     */
    private String distance;
    private String branchName;
    private String picUrl;
    /**
     * startTimeContinued and endTimeContinued are independent strings with no check that the start
     * comes first.
     */
    private String startTimeContinued;
    private int isVehicleSend;
    private String vehBrandName;
    /**
     * Coordinates are strings, so map code must parse vehLongitude and vehLatitude and handle
     * either one being null.
     */
    private String vehLongitude;
    /**
     * vehId is the only numeric identifier here; sn, vehNo and code are all strings.
     */
    private int vehId;
    private String vehLatitude;
    private String code;

    public String getAddress() {
        return address;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCode() {
        return code;
    }

    public String getDistance() {
        return distance;
    }

    public String getElecPercentage() {
        return elecPercentage;
    }

    public String getElectric() {
        return electric;
    }

    public String getEndTimeContinued() {
        return endTimeContinued;
    }

    public int getIsContinued() {
        return isContinued;
    }

    public int getIsVehicleSend() {
        return isVehicleSend;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSn() {
        return sn;
    }

    public String getStartTimeContinued() {
        return startTimeContinued;
    }

    public String getVehBrandName() {
        return vehBrandName;
    }

    public int getVehId() {
        return vehId;
    }

    public String getVehLatitude() {
        return vehLatitude;
    }

    public String getVehLongitude() {
        return vehLongitude;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setElecPercentage(String elecPercentage) {
        this.elecPercentage = elecPercentage;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public void setEndTimeContinued(String endTimeContinued) {
        this.endTimeContinued = endTimeContinued;
    }

    public void setIsContinued(int isContinued) {
        this.isContinued = isContinued;
    }

    public void setIsVehicleSend(int isVehicleSend) {
        this.isVehicleSend = isVehicleSend;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartTimeContinued(String startTimeContinued) {
        this.startTimeContinued = startTimeContinued;
    }

    public void setVehBrandName(String vehBrandName) {
        this.vehBrandName = vehBrandName;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public void setVehLatitude(String vehLatitude) {
        this.vehLatitude = vehLatitude;
    }

    public void setVehLongitude(String vehLongitude) {
        this.vehLongitude = vehLongitude;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public void setVehicleCondition(String vehicleCondition) {
        this.vehicleCondition = vehicleCondition;
    }
}
