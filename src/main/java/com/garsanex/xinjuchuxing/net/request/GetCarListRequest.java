/*
 * Mutable holder for car-list filter values: price range, center, city, gear box, vehicle type,
 * page and rent type, all as Strings. The constructor sets all eight, the getter/setter pairs read
 * or replace them individually, and toString prints them. Nothing checks that the prices are
 * numeric, that the range is ordered, or that page is a number.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetCarListRequest {
    /**
     * priceStart and priceEnd are never compared or parsed, so a start of 500 with an end of 100
     * is kept exactly as given.
     */
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;
    /**
     * page is a String here, unlike the int page in GetAuditListRequest, so it can be null or
     * non-numeric, and there is no zero default.
     */
    private String page;
    private String rentType;

    /**
     * The constructor takes rentType last, while GetMapBranchRequest takes it first. Because every
     * parameter is a String, copying a call between the two compiles but shifts every value into
     * the wrong field.
     */
    public GetCarListRequest(String priceStart, String priceEnd, String center, String city, String gearBox, String vehType, String page, String rentType) {
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.page = page;
        this.rentType = rentType;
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

    public String getPage() {
        return page;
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

    public void setPage(String page) {
        this.page = page;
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
     * Prints all eight fields in declaration order in single quotes. A null page appears as
     * page='null'.
     */
    @Override
    public String toString() {
        return "GetCarListRequest{" +
                "priceStart='" + priceStart + '\'' +
                ", priceEnd='" + priceEnd + '\'' +
                ", center='" + center + '\'' +
                ", city='" + city + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", vehType='" + vehType + '\'' +
                ", page='" + page + '\'' +
                ", rentType='" + rentType + '\'' +
                '}';
    }
}
