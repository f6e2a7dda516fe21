/*
 * Bundles the filters of an hourly-rent query: rentType, a price range from priceStart to
 * priceEnd, center, city, gearBox, vehType and the user id. All values are strings set together by
 * the constructor and afterwards individually through the getters and setters. No check ties
 * priceStart to priceEnd, so reversed or empty bounds are stored exactly as given. toString lists
 * all eight fields.
 */
package com.garsanex.xinjuchuxing.net.request;

public class HourRentRequest {
    private String rentType;
    /**
     * Both price bounds are text; any numeric comparison between them is left to whoever reads
     * them.
     */
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;
    private String userId;

    /**
     * userId is the last parameter here rather than the first, so callers must pass it as the
     * eighth argument.
     */
    public HourRentRequest(String rentType, String priceStart, String priceEnd, String center, String city, String gearBox, String vehType, String userId) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.userId = userId;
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

    public String getPriceEnd() {
        return priceEnd;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public String getRentType() {
        return rentType;
    }

    public String getUserId() {
        return userId;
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

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVehType(String vehType) {
        this.vehType = vehType;
    }

    @Override
    public String toString() {
        // Every field is printed quoted and in declaration order; a null bound shows as
        // priceEnd='null'.
        return "HourRentRequest{" +
                "rentType='" + rentType + '\'' +
                ", priceStart='" + priceStart + '\'' +
                ", priceEnd='" + priceEnd + '\'' +
                ", center='" + center + '\'' +
                ", city='" + city + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", vehType='" + vehType + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
