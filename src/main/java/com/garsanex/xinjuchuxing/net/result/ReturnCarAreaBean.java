/*
 * Bundles three lists: branch locations with address, coordinates, name, description and parking
 * count, and two lists of area entries. The two area classes have the same fields but are distinct
 * types, so each list accepts only its own type. All lists are stored by reference and are null
 * until set, and no filtering or lookup happens here.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ReturnCarAreaBean {

    private List<BranchListBean> branchList;
    private List<ReturnBranchListBean> returnBranchList;
    private List<ReturnLocsBean> returnLocs;

    public List<BranchListBean> getBranchList() {
        return branchList;
    }

    public List<ReturnBranchListBean> getReturnBranchList() {
        return returnBranchList;
    }

    public List<ReturnLocsBean> getReturnLocs() {
        return returnLocs;
    }

    public void setBranchList(List<BranchListBean> branchList) {
        this.branchList = branchList;
    }

    public void setReturnBranchList(List<ReturnBranchListBean> returnBranchList) {
        this.returnBranchList = returnBranchList;
    }

    public void setReturnLocs(List<ReturnLocsBean> returnLocs) {
        this.returnLocs = returnLocs;
    }

    /**
     * Coordinates are strings, so map code parses them first; Double.parseDouble throws
     * NumberFormatException on non-numeric text.
     */
    public static class BranchListBean {
        /**
         * address : string
         * latitude : string
         * longitude : string
         * branchDesc : string
         * branchName : string
         * branchParkingNo : 0
         */

        private String address;
        private String latitude;
        private String longitude;
        private String branchDesc;
        private String branchName;
        /**
         * An int count defaulting to 0, so an unset value looks the same as a branch reporting
         * zero spaces.
         */
        private int branchParkingNo;

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getBranchDesc() {
            return branchDesc;
        }

        public String getBranchName() {
            return branchName;
        }

        public int getBranchParkingNo() {
            return branchParkingNo;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setBranchDesc(String branchDesc) {
            this.branchDesc = branchDesc;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setBranchParkingNo(int branchParkingNo) {
            this.branchParkingNo = branchParkingNo;
        }
    }

    /**
     * area is text and areaType an int code; the class places no limit on the code's values.
     */
    public static class ReturnBranchListBean {
        /**
         * area : string
         * areaType : 0
         */

        private String area;
        private int areaType;

        public String getArea() {
            return area;
        }

        public int getAreaType() {
            return areaType;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaType(int areaType) {
            this.areaType = areaType;
        }
    }

    /**
     * Same shape as ReturnBranchListBean but a separate class; converting between them means
     * copying area and areaType one field at a time.
     */
    public static class ReturnLocsBean {
        /**
         * area : string
         * areaType : 0
         */

        private String area;
        private int areaType;

        public String getArea() {
            return area;
        }

        public int getAreaType() {
            return areaType;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaType(int areaType) {
            this.areaType = areaType;
        }
    }
}
