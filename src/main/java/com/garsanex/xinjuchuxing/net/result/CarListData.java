/*
 * Wraps a list of DataBean entries, one per car listing, with vehicle, company, branch, shop,
 * price and distance details kept mostly as Strings. The outer class only stores and returns the
 * list reference, and the list stays null until setData runs. DataBean declares a single
 * nineteen-argument constructor, so it has no no-argument constructor, and the fields that
 * constructor omits keep their defaults until their setters run. publishId is reachable under two
 * getter and setter names, and both reach the same field.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class CarListData {


    /**
     * Holds the list passed to setData as is; getData returns that same reference, so adding to or
     * removing from it changes what later callers see.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without any outer CarListData object.
     */
    public static class DataBean {

        private String vehId;
        private String carPhotoUrl;
        private String carCode;
        private String carName;
        private String vehSeriesCode;
        private String vehSeriesName;
        private String vehType;
        private String vehNo;
        private String electric;
        private String price;
        private String distance;
        /**
         * publishId backs both getPublishId and getPublishVehId, so a write through either setter
         * is read back by both getters.
         */
        private int publishId;
        private int templateType;
        private String branchId;
        private String branchName;
        private String branchAddress;
        private String companyTemplateId;
        private String companyVehTypeId;
        private String  companyId;
        private String  companyName;
        /**
         * shopId and shopName have no constructor parameter; shopId reads 0 and shopName reads
         * null until their setters are called.
         */
        private int  shopId;
        private  String shopName;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * The parameter order differs from the field order: companyId and companyName come ninth
         * and tenth, distance eleventh, price fifteenth and branchName seventeenth, after
         * companyVehTypeId. Since seventeen of the nineteen parameters are Strings, passing values
         * in field order compiles but puts them into the wrong fields. For example, a value meant
         * for electric passed as the ninth argument lands in companyId, and electric itself is
         * never set by this constructor.
         */
        public DataBean(String vehId,String carPhotoUrl,String carCode,String carName,String vehSeriesCode,String vehSeriesName,String vehType,String vehNo,String companyId,
                        String companyName, String distance,String branchId,String branchAddress,String companyTemplateId,String price,String companyVehTypeId,
                        String branchName, int publishId,int templateType) {
            this.vehId=vehId;
            this.carPhotoUrl=carPhotoUrl;
            this.carCode=carCode;
            this.carName=carName;
            this.vehSeriesCode=vehSeriesCode;
            this.vehSeriesName=vehSeriesName;
            this.vehType=vehType;
            this.vehNo=vehNo;
            this.companyId=companyId;
            this.companyName=companyName;
            this.distance=distance;
            this.branchId=branchId;
            this.branchAddress=branchAddress;
            this.companyTemplateId=companyTemplateId;
            this.price=price;
            this.companyVehTypeId=companyVehTypeId;
            this.branchName = branchName;
            // publishId and templateType are the only int parameters, so they are the only ones
            // the compiler can tell apart from the Strings by type.
            this.publishId = publishId;
            this.templateType=templateType;

        }
        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }


        public String getCompanyTemplateId() {
            return companyTemplateId;
        }

        public void setCompanyTemplateId(String companyTemplateId) {
            this.companyTemplateId = companyTemplateId;
        }

        public String getCompanyVehTypeId() {
            return companyVehTypeId;
        }

        public void setCompanyVehTypeId(String companyVehTypeId) {
            this.companyVehTypeId = companyVehTypeId;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public void setBranchAddress(String branchAddress) {
            this.branchAddress = branchAddress;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getCarPhotoUrl() {
            return carPhotoUrl;
        }

        public void setCarPhotoUrl(String carPhotoUrl) {
            this.carPhotoUrl = carPhotoUrl;
        }

        public String getCarCode() {
            return carCode;
        }

        public void setCarCode(String carCode) {
            this.carCode = carCode;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getVehSeriesCode() {
            return vehSeriesCode;
        }

        public void setVehSeriesCode(String vehSeriesCode) {
            this.vehSeriesCode = vehSeriesCode;
        }

        public String getVehSeriesName() {
            return vehSeriesName;
        }

        public void setVehSeriesName(String vehSeriesName) {
            this.vehSeriesName = vehSeriesName;
        }

        public String getVehType() {
            return vehType;
        }

        public void setVehType(String vehType) {
            this.vehType = vehType;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }


        /**
         * electric has no constructor parameter, so it stays null until setElectric is called.
         */
        public String getElectric() {
            return electric;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getPublishId() {
            return publishId;
        }

        /**
         * Overwrites the value also read by getPublishVehId; whichever of setPublishId or
         * setPublishVehId runs last wins.
         */
        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        // Same value as getPublishId
        public int getPublishVehId() {
            return publishId;
        }

        // Same field as setPublishId
        public void setPublishVehId(int publishId) {
            this.publishId = publishId;
        }
    }
}
