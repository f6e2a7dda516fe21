/*
 * Mutable holder for map search filters: rent type, price range, center, city, gear box, vehicle
 * type and a keyword, all as Strings. The constructor sets all eight, the getter/setter pairs read
 * or replace each one, and toString prints them. No value is checked, parsed or compared.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetMapBranchRequest {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;
    /**
     * keyWord is the only field here with no counterpart in GetCarListRequest, which instead
     * carries a page field in this position.
     */
    private String keyWord;

    /**
     * rentType comes first here but last in GetCarListRequest. With eight String parameters, a
     * wrong order compiles and stores every value under the wrong name.
     */
    public GetMapBranchRequest(String rentType, String priceStart, String priceEnd, String center, String city, String gearBox, String vehType, String keyWord) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.keyWord = keyWord;
    }

    public String getCenter() {
        return center;
    }

    public String getCity() {
        return city;
    }

    public String getGearBox() {
        return gearBox;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public String getRentType() {
        return rentType;
    }

    public String getVehType() {
        return vehType;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setVehType(String vehType) {
        this.vehType = vehType;
    }

    /**
     * Fields are printed in declaration order, each in single quotes, so an unset keyWord shows as
     * keyWord='null'.
     */
    @Override
    public String toString() {
        return "GetMapBranchRequest{" +
                "rentType='" + rentType + '\'' +
                ", priceStart='" + priceStart + '\'' +
                ", priceEnd='" + priceEnd + '\'' +
                ", center='" + center + '\'' +
                ", city='" + city + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", vehType='" + vehType + '\'' +
                ", keyWord='" + keyWord + '\'' +
                '}';
    }
}
