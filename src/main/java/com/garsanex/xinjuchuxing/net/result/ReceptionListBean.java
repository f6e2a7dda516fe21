/*
 * Wraps a single list under data, where each entry describes one trip record with route, vehicle,
 * driver, status, timing and charge fields. The outer class is only a holder, and every value is a
 * plain stored field with no validation or conversion. Numbers that arrive as text, such as
 * coordinates, mileage and payment, stay strings and must be parsed by the caller. Integer fields
 * default to 0 and object fields to null until set.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ReceptionListBean {


    /**
     * Returned and replaced by reference with no copy, so null means nothing was set while an
     * empty list means a set but empty result.
     */
    private List<ReceptionBean> data;

    public List<ReceptionBean> getData() {
        return data;
    }

    public void setData(List<ReceptionBean> data) {
        this.data = data;
    }

    /**
     * One trip record; the last three fields carry their own key block below, and both groups are
     * accessed the same way through plain getters and setters.
     */
    public static class ReceptionBean {

        private String driverName;
        /**
         * dept is a numeric code and deptName its text; both are stored independently and can
         * disagree.
         */
        private int dept;
        private String deptName;
        private String destination;
        private int estimatedDays;
        /**
         * isCancel, isSendCar and isVehNo are int flags with no range check, so callers test for
         * the exact value they need rather than assuming 0 or 1.
         */
        private int isCancel;
        private int isSendCar;
        private int isVehNo;
        private String itineraryRoute;
        /**
         * Latitude and longitude are kept as strings; Double.parseDouble throws
         * NullPointerException on null and NumberFormatException on non-numeric text, so check
         * both before plotting.
         */
        private String latitude;
        private String longitude;
        /**
         * mileage and needMileage are both text, so any difference is computed outside this class,
         * e.g. "12.5" and "10" must be parsed before subtracting to get 2.5.
         */
        private String mileage;
        private String needMileage;
        private int numberBus;
        private String orderNo;
        private String origin;
        private String sendCarList;
        /**
         * Numeric status code; statusName holds the separately supplied display text.
         */
        private int status;
        /**
         * useBeginTime, vehTime and needTime are unparsed strings whose format is whatever was
         * supplied.
         */
        private String useBeginTime;
        private String userName;
        private String vehNo;
        private String vehTime;
        private String vehicleTypeNameNo;
        private String statusName;

        /**
         * mobile : string
         * needTime : string
         * needPay : string
         */

        private String mobile;
        private String needTime;
        /**
         * needPay is text too, so a charge like "35.00" keeps its formatting until a caller
         * converts it.
         */
        private String needPay;



        public String getDriverName() {
            return driverName;
        }

        public int getDept() {
            return dept;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDestination() {
            return destination;
        }

        public int getEstimatedDays() {
            return estimatedDays;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public int getIsSendCar() {
            return isSendCar;
        }

        public int getIsVehNo() {
            return isVehNo;
        }

        public String getItineraryRoute() {
            return itineraryRoute;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMileage() {
            return mileage;
        }

        public String getNeedMileage() {
            return needMileage;
        }

        public int getNumberBus() {
            return numberBus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrigin() {
            return origin;
        }

        public String getSendCarList() {
            return sendCarList;
        }

        public int getStatus() {
            return status;
        }

        public String getUseBeginTime() {
            return useBeginTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getVehTime() {
            return vehTime;
        }

        public String getVehicleTypeNameNo() {
            return vehicleTypeNameNo;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setDept(int dept) {
            this.dept = dept;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setEstimatedDays(int estimatedDays) {
            this.estimatedDays = estimatedDays;
        }

        public void setIsCancel(int isCancel) {
            this.isCancel = isCancel;
        }

        public void setIsSendCar(int isSendCar) {
            this.isSendCar = isSendCar;
        }

        public void setIsVehNo(int isVehNo) {
            this.isVehNo = isVehNo;
        }

        public void setItineraryRoute(String itineraryRoute) {
            this.itineraryRoute = itineraryRoute;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setNeedMileage(String needMileage) {
            this.needMileage = needMileage;
        }

        public void setNumberBus(int numberBus) {
            this.numberBus = numberBus;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setSendCarList(String sendCarList) {
            this.sendCarList = sendCarList;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUseBeginTime(String useBeginTime) {
            this.useBeginTime = useBeginTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public void setVehTime(String vehTime) {
            this.vehTime = vehTime;
        }

        public void setVehicleTypeNameNo(String vehicleTypeNameNo) {
            this.vehicleTypeNameNo = vehicleTypeNameNo;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }


        public String getMobile() {
            return mobile;
        }

        public String getNeedTime() {
            return needTime;
        }

        public String getNeedPay() {
            return needPay;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNeedTime(String needTime) {
            this.needTime = needTime;
        }

        public void setNeedPay(String needPay) {
            this.needPay = needPay;
        }

    }
}
