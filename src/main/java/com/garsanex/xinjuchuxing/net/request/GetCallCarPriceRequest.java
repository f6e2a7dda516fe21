/*
 * Mutable holder for a destination address, a current address, a company vehicle type id, a token
 * and a user id. The constructor sets all five, and each can later be read or replaced through its
 * getter and setter or through direct field access. No value is checked or converted.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetCallCarPriceRequest {
    /**
     * These fields are public, so callers can assign them directly and skip the setters. The
     * getters return whatever was last written by either route.
     */
    public String destinationAddress;
    public String currentAddress;
    public String companyVehicleTypeId;
    public String token;
    public String userId;

    /**
     * The destination address comes before the current address. Both are Strings, so swapping them
     * at a call site compiles without warning.
     */
    public GetCallCarPriceRequest(String destinationAddress, String currentAddress, String companyVehicleTypeId, String token, String userId) {
        this.destinationAddress = destinationAddress;
        this.currentAddress = currentAddress;
        this.companyVehicleTypeId = companyVehicleTypeId;
        this.token = token;
        this.userId = userId;
    }

    public String getCompanyVehicleTypeId() {
        return companyVehicleTypeId;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getToken() {
        return token;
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

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
