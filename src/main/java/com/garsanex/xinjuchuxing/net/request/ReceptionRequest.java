/*
 * Holds one trip request. It covers origin and destination with their coordinates, an estimated
 * time string, estimated days, a bus count, the chosen pvehicleId, a deposit flag, the matters to
 * handle and an itinerary. One constructor sets every field, and plain getters and setters then
 * read or replace them. No field is checked, trimmed or converted, so each value leaves exactly as
 * the caller gave it.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ReceptionRequest {
    private String userId;
    private String token;
    private String origin;
    private String estimatedTimeStr;
    private int numberBus;
    /**
     * The coordinates are kept as strings, so their format is whatever the caller passes. endLat
     * and endLng below follow the same rule.
     */
    private String lat;
    private String lng;
    private int pvehicleId;
    /**
     * This field is filled from the constructor's isNeedMortgageCar argument, so the flag has a
     * different name at the call site than here.
     */
    private int depositStatus;
    private String handleMatters;
    private String destination;
    private String itineraryRoute;
    private int estimatedDays;
    private String endLat;
    private String endLng;

    /**
     * The argument order is not the field order: handleMatters comes fourth, right after
     * estimatedTimeStr, and isNeedMortgageCar comes tenth. Many neighbouring parameters share a
     * type, so a swapped pair still compiles. Callers must follow this parameter list, not the
     * field list.
     */
    public ReceptionRequest(String userId, String token, String origin, String estimatedTimeStr, String handleMatters, int numberBus,
                            String lat, String lng, int pvehicleId, int isNeedMortgageCar, String destination, String itineraryRoute,
                            int estimatedDays, String endLat, String endLng) {
        this.userId = userId;
        this.token = token;
        this.origin = origin;
        this.estimatedTimeStr = estimatedTimeStr;
        this.numberBus = numberBus;
        this.lat = lat;
        this.lng = lng;
        this.pvehicleId = pvehicleId;
        this.depositStatus = isNeedMortgageCar;
        this.handleMatters = handleMatters;
        this.destination = destination;
        this.itineraryRoute = itineraryRoute;
        this.estimatedDays = estimatedDays;
        this.endLat = endLat;
        this.endLng = endLng;
    }

    /**
     * Returns the value passed as isNeedMortgageCar, unless setDepositStatus has changed it since.
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    public String getDestination() {
        return destination;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public int getEstimatedDays() {
        return estimatedDays;
    }

    public String getEstimatedTimeStr() {
        return estimatedTimeStr;
    }

    public String getHandleMatters() {
        return handleMatters;
    }

    public String getItineraryRoute() {
        return itineraryRoute;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getNumberBus() {
        return numberBus;
    }

    public String getOrigin() {
        return origin;
    }

    public int getPvehicleId() {
        return pvehicleId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The setters let a caller reuse one instance for a changed request. Nothing ties a coordinate
     * pair together, so updating one coordinate leaves the other as it was.
     */
    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setEstimatedDays(int estimatedDays) {
        this.estimatedDays = estimatedDays;
    }

    public void setEstimatedTimeStr(String estimatedTimeStr) {
        this.estimatedTimeStr = estimatedTimeStr;
    }

    public void setHandleMatters(String handleMatters) {
        this.handleMatters = handleMatters;
    }

    public void setItineraryRoute(String itineraryRoute) {
        this.itineraryRoute = itineraryRoute;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setNumberBus(int numberBus) {
        this.numberBus = numberBus;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPvehicleId(int pvehicleId) {
        this.pvehicleId = pvehicleId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
