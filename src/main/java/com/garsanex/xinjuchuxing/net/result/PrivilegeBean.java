/*
 * Holds a list of DataBean records, each describing one event or offer with price and fee strings,
 * start and end times, a title, a description, a picture link and some int settings. The wrapper
 * only stores the list. Each record is a plain set of fields with getters and setters, with no
 * validation and no derived values.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class PrivilegeBean {

    /**
     * Null until setData is called. getData hands back this same list object, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be built and kept without a PrivilegeBean around them.
     */
    public static class DataBean {

        /**
         * Price and fee values here are strings, so callers must parse them, for example with new
         * BigDecimal, and cope with null or non-numeric text.
         */
        private String couponPrice;
        /**
         * Start and end times are strings with no enforced format, so any parsing or comparison is
         * up to the caller.
         */
        private String endTime;
        private String eventDesc;
        private String eventRealpay;
        private String eventTitle;
        private String eventVirtualGet;
        private String firstRentFee;
        private int firstRentHour;
        private String fullRentDisc;
        private String fullRentFee;
        private int id;
        /**
         * Int settings default to 0 when unset, so 0 is also what a missing value reads as.
         */
        private int isOnetime;
        private String noCoupon;
        private String picUrl;
        private String startTime;
        /**
         * Kept as free text, and nothing here limits it to a fixed set of values.
         */
        private String type;
        private int vehEventPreTime;

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public String getEventRealpay() {
            return eventRealpay;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public String getEventVirtualGet() {
            return eventVirtualGet;
        }

        public String getFirstRentFee() {
            return firstRentFee;
        }

        /**
         * Declared to return Object, so the int field is autoboxed to an Integer. Callers get an
         * Object and must cast it to Integer or Number to use it as a number, while the setter
         * still takes a plain int.
         */
        public Object getFirstRentHour() {
            return firstRentHour;
        }

        public String getFullRentDisc() {
            return fullRentDisc;
        }

        public String getFullRentFee() {
            return fullRentFee;
        }

        public int getId() {
            return id;
        }

        public int getIsOnetime() {
            return isOnetime;
        }

        public String getNoCoupon() {
            return noCoupon;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getType() {
            return type;
        }

        public int getVehEventPreTime() {
            return vehEventPreTime;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public void setEventRealpay(String eventRealpay) {
            this.eventRealpay = eventRealpay;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setEventVirtualGet(String eventVirtualGet) {
            this.eventVirtualGet = eventVirtualGet;
        }

        public void setFirstRentFee(String firstRentFee) {
            this.firstRentFee = firstRentFee;
        }

        public void setFirstRentHour(int firstRentHour) {
            this.firstRentHour = firstRentHour;
        }

        public void setFullRentDisc(String fullRentDisc) {
            this.fullRentDisc = fullRentDisc;
        }

        public void setFullRentFee(String fullRentFee) {
            this.fullRentFee = fullRentFee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsOnetime(int isOnetime) {
            this.isOnetime = isOnetime;
        }

        public void setNoCoupon(String noCoupon) {
            this.noCoupon = noCoupon;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVehEventPreTime(int vehEventPreTime) {
            this.vehEventPreTime = vehEventPreTime;
        }
    }
}
