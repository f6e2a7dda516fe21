/*
 * Carries the map filter choices (rent type, price range, center, city, vehicle type and gear
 * box), all as strings, and can travel through a Parcel. The public constructor fills every field
 * at once. writeToParcel and the Parcel constructor share one order, and that order differs from
 * the constructor's argument order.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class MapSelector implements Parcelable {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String vehType;
    private String  gearBox;

    /**
     * Reads gearBox before vehType, matching writeToParcel. Keep both lists in step when adding a
     * field.
     */
    protected MapSelector(Parcel in) {
        rentType = in.readString();
        priceStart = in.readString();
        priceEnd = in.readString();
        center = in.readString();
        city = in.readString();
        gearBox = in.readString();
        vehType = in.readString();
    }

    /**
     * The Android runtime looks this up by name to rebuild a MapSelector from a Parcel.
     */
    public static final Creator<MapSelector> CREATOR = new Creator<MapSelector>() {
        @Override
        public MapSelector createFromParcel(Parcel in) {
            return new MapSelector(in);
        }

        @Override
        public MapSelector[] newArray(int size) {
            return new MapSelector[size];
        }
    };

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

    public void setVehType(String vehType) {
        this.vehType = vehType;
    }


    /**
     * Takes vehType before gearBox, the reverse of the parcel order. Both are Strings, so swapped
     * arguments still compile. For example, new MapSelector(r, s, e, c, city, a, b) stores a as
     * vehType and b as gearBox.
     */
    public MapSelector(String rentType, String priceStart, String priceEnd, String center, String city, String vehType, String gearBox) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.vehType = vehType;
        this.gearBox = gearBox;
    }

    /**
     * Lists the fields in parcel order, with gearBox before vehType. A null field prints as 'null'
     * inside its quotes.
     */
    @Override
    public String toString() {
        return "MapSelector{" +
                "rentType='" + rentType + '\'' +
                ", priceStart='" + priceStart + '\'' +
                ", priceEnd='" + priceEnd + '\'' +
                ", center='" + center + '\'' +
                ", city='" + city + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", vehType='" + vehType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match MapSelector(Parcel). writeString accepts null, and the matching
     * readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rentType);
        dest.writeString(priceStart);
        dest.writeString(priceEnd);
        dest.writeString(center);
        dest.writeString(city);
        dest.writeString(gearBox);
        dest.writeString(vehType);
    }
}
