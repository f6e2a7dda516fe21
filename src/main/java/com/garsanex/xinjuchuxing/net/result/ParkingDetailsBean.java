/*
 * Holds the details of a single branch: an id, name, address, description, coordinates and an
 * image link, each as a plain field with a getter and setter and no validation.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ParkingDetailsBean {

    private String branchAddress;
    private String branchDesc;
    private int branchId;
    /**
     * Latitude and longitude are strings, so callers must parse them before any numeric use and
     * allow for null when they are unset.
     */
    private String branchLat;
    private String branchLng;
    private String branchName;
    /**
     * Stored as text only, and nothing here checks that it is a well-formed URL.
     */
    private String imageUrl;

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchDesc() {
        return branchDesc;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getBranchLat() {
        return branchLat;
    }

    public String getBranchLng() {
        return branchLng;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public void setBranchDesc(String branchDesc) {
        this.branchDesc = branchDesc;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setBranchLat(String branchLat) {
        this.branchLat = branchLat;
    }

    public void setBranchLng(String branchLng) {
        this.branchLng = branchLng;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
