/*
 * Describes one fee entry for a station, with type codes held as ints and a nested list of
 * FeeListBean rows, each pairing an openTime String with a price String. All members are plain
 * stored values with no checks, and feeList stays null until setFeeList runs.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ChargeFeeBean {

    private int eleType;
    private String feeName;
    private int feeType;
    private int reserve;
    private String stationCode;
    private String stationName;
    /**
     * Holds the caller's list reference directly; getFeeList returns it unchanged, so a null list
     * and an empty list are distinct states that callers must both handle.
     */
    private List<FeeListBean> feeList;


    public int getEleType() {
        return eleType;
    }

    public void setEleType(int eleType) {
        this.eleType = eleType;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public List<FeeListBean> getFeeList() {
        return feeList;
    }

    public void setFeeList(List<FeeListBean> feeList) {
        this.feeList = feeList;
    }

    /**
     * Static nested, so rows can be built on their own; price is a String, so sums or comparisons
     * across rows need parsing first.
     */
    public static class FeeListBean {

        private String openTime;
        private String price;

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
