/*
 * Gathers what a ride call sends: the caller's mobile and user id, start and destination addresses
 * with their latitude and longitude, a departure time, a company vehicle type id and a plat type.
 * Unlike the other requests alongside it, it carries no token. One constructor sets all eleven
 * strings and plain getters and setters follow; there is no toString override, so printing it
 * gives the default class name and hash form.
 */
package com.garsanex.xinjuchuxing.net.request;

public class CallCarRequest {
    private String mobile;
    private String currentAddress;
    private String destinationAddress;
    private String departureTime;
    private String userId;
    private String companyVehicleTypeId;
    /**
     * Coordinates are strings, so precision is whatever the caller formatted; a value such as
     * "31.2304" is stored and returned character for character, and latitude and longitude are
     * never range-checked.
     */
    private String startLat;
    private String startLng;
    private String endLat;
    private String endLng;
    private String platType;

    /**
     * startLat and startLng come before endLat and endLng, each as latitude then longitude; all
     * are Strings, so swapping a pair compiles silently and moves the point.
     */
    public CallCarRequest(String mobile, String currentAddress, String destinationAddress, String departureTime, String userId, String companyVehicleTypeId, String startLat, String startLng, String endLat, String endLng, String platType) {
        this.mobile = mobile;
        this.currentAddress = currentAddress;
        this.destinationAddress = destinationAddress;
        this.departureTime = departureTime;
        this.userId = userId;
        this.companyVehicleTypeId = companyVehicleTypeId;
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
        this.platType = platType;
    }

    public String getCompanyVehicleTypeId() {
        return companyVehicleTypeId;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPlatType() {
        return platType;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyVehicleTypeId(String companyVehicleTypeId) {
        this.companyVehicleTypeId = companyVehicleTypeId;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
