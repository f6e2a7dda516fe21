/*
 * Mutable holder for branch search values: vehBranchId, branch coordinates, branch type, city id,
 * keyword and a publishVehId, all as Strings. The constructor sets all seven, the getter/setter
 * pairs read or replace each one, and toString prints them. Unlike most of these holders, it has
 * no user id or token.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetSearchBrandRequest {
    private String vehBranchId;
    /**
     * branchLat and branchLng are kept as text and never parsed, so empty or non-numeric
     * coordinates pass through unchanged.
     */
    private String branchLat;
    private String branchLng;
    private String branchType;
    private String branchCityId;
    private String branchKeyWord;
    private String publishVehId;

    /**
     * Parameters follow field order, with vehBranchId first and publishVehId last. All are
     * Strings, so mixing up the two id fields, or lat and lng, compiles silently.
     */
    public GetSearchBrandRequest(String vehBranchId, String branchLat, String branchLng, String branchType, String branchCityId, String branchKeyWord, String publishVehId) {
        this.vehBranchId = vehBranchId;
        this.branchLat = branchLat;
        this.branchLng = branchLng;
        this.branchType = branchType;
        this.branchCityId = branchCityId;
        this.branchKeyWord = branchKeyWord;
        this.publishVehId = publishVehId;
    }

    public String getBranchCityId() {
        return branchCityId;
    }

    public String getBranchKeyWord() {
        return branchKeyWord;
    }

    public String getBranchLat() {
        return branchLat;
    }

    public String getBranchLng() {
        return branchLng;
    }

    public String getBranchType() {
        return branchType;
    }

    public String getPublishVehId() {
        return publishVehId;
    }

    public String getVehBranchId() {
        return vehBranchId;
    }

    public void setBranchCityId(String branchCityId) {
        this.branchCityId = branchCityId;
    }

    public void setBranchKeyWord(String branchKeyWord) {
        this.branchKeyWord = branchKeyWord;
    }

    public void setBranchLat(String branchLat) {
        this.branchLat = branchLat;
    }

    public void setBranchLng(String branchLng) {
        this.branchLng = branchLng;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }

    public void setVehBranchId(String vehBranchId) {
        this.vehBranchId = vehBranchId;
    }

    /**
     * Prints the seven fields in declaration order, each in single quotes. A null branchKeyWord
     * shows as branchKeyWord='null'.
     */
    @Override
    public String toString() {
        return "GetSearchBrandRequest{" +
                "vehBranchId='" + vehBranchId + '\'' +
                ", branchLat='" + branchLat + '\'' +
                ", branchLng='" + branchLng + '\'' +
                ", branchType='" + branchType + '\'' +
                ", branchCityId='" + branchCityId + '\'' +
                ", branchKeyWord='" + branchKeyWord + '\'' +
                ", publishVehId='" + publishVehId + '\'' +
                '}';
    }
}
