/*
 * Holds a result made of two int codes, a message and a list of DataBean records, each describing
 * one branch with its location, area ids, status and audit fields. Every member is a plain field
 * with a getter and setter. Nothing is validated, derived or synchronized, so readers see exactly
 * what was last set.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ParkingBean {

    private int errcode;
    private String message;
    private int retcode;
    /**
     * Stays null until setData is called, and null is a different state from an empty list, so
     * callers that iterate must check for null first.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Static nested class, so records can be created and passed around without an enclosing
     * ParkingBean.
     */
    public static class DataBean {

        private String branchAddress;
        private int branchCityAreaId;
        /**
         * Typed as Object, so any value can be stored here, and readers must check its runtime
         * type, and null, before casting.
         */
        private Object branchKeyWord;
        /**
         * Coordinates are kept as text, so callers must parse them, for example with
         * Double.parseDouble, and handle null or non-numeric strings themselves.
         */
        private String branchLat;
        private String branchLng;
        private String branchName;
        /**
         * Int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int branchParkingNo;
        private int branchProvinceAreaId;
        private int branchRegionAreaId;
        private String branchStatus;
        private String branchType;
        private int companyId;
        /**
         * A long holds values above Integer.MAX_VALUE (2147483647) without overflow, and it
         * defaults to 0 when never set.
         */
        private long createTime;
        private String createUser;
        private long updateTime;
        private String updateUser;
        private int vehBranchId;

        public String getBranchAddress() {
            return branchAddress;
        }

        public int getBranchCityAreaId() {
            return branchCityAreaId;
        }

        public Object getBranchKeyWord() {
            return branchKeyWord;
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

        public int getBranchParkingNo() {
            return branchParkingNo;
        }

        public int getBranchProvinceAreaId() {
            return branchProvinceAreaId;
        }

        public int getBranchRegionAreaId() {
            return branchRegionAreaId;
        }

        public String getBranchStatus() {
            return branchStatus;
        }

        public String getBranchType() {
            return branchType;
        }

        public int getCompanyId() {
            return companyId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public int getVehBranchId() {
            return vehBranchId;
        }

        public void setBranchAddress(String branchAddress) {
            this.branchAddress = branchAddress;
        }

        public void setBranchCityAreaId(int branchCityAreaId) {
            this.branchCityAreaId = branchCityAreaId;
        }

        public void setBranchKeyWord(Object branchKeyWord) {
            this.branchKeyWord = branchKeyWord;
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

        public void setBranchParkingNo(int branchParkingNo) {
            this.branchParkingNo = branchParkingNo;
        }

        public void setBranchProvinceAreaId(int branchProvinceAreaId) {
            this.branchProvinceAreaId = branchProvinceAreaId;
        }

        public void setBranchRegionAreaId(int branchRegionAreaId) {
            this.branchRegionAreaId = branchRegionAreaId;
        }

        public void setBranchStatus(String branchStatus) {
            this.branchStatus = branchStatus;
        }

        public void setBranchType(String branchType) {
            this.branchType = branchType;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        /**
         * Setters store the argument as given, with no range or null checks.
         */
        public void setVehBranchId(int vehBranchId) {
            this.vehBranchId = vehBranchId;
        }
    }
}
