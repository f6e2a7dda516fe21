/*
 * Holds a list of promotion entries under data, each with an id, start and end times, a title, a
 * description, a type and amounts paid and received. Several fields are typed as Object, so their
 * runtime class depends on what was assigned and callers must check or cast before use. The class
 * has only getters and setters and no logic.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class RechargePrivilegeBean {

    /**
     * Handed out directly without copying, and null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String startTime;
        private String endTime;
        private String eventDesc;
        private String eventTitle;
        /**
         * type is a String, not a number, so comparisons use equals rather than ==.
         */
        private String type;
        /**
         * eventRealpay and eventVirtualGet are strings; turning them into amounts, e.g. "100" paid
         * and "120" credited, needs parsing by the caller.
         */
        private String eventRealpay;
        private String eventVirtualGet;
        /**
         * firstRentFee and isOnetime are ints that read 0 when never set, the same as an explicit
         * 0.
         */
        private int firstRentFee;
        private int isOnetime;
        /**
         * Object-typed fields from here down accept any value, including null, a Number or a
         * String; code reading them uses instanceof before casting to avoid ClassCastException.
         */
        private Object couponPrice;
        private Object vehEventPreTime;
        private Object fullRentDisc;
        private Object fullRentFee;
        private Object firstRentHour;
        private Object picUrl;

        public int getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public String getType() {
            return type;
        }

        public String getEventRealpay() {
            return eventRealpay;
        }

        public String getEventVirtualGet() {
            return eventVirtualGet;
        }

        public int getFirstRentFee() {
            return firstRentFee;
        }

        public int getIsOnetime() {
            return isOnetime;
        }

        public Object getCouponPrice() {
            return couponPrice;
        }

        public Object getVehEventPreTime() {
            return vehEventPreTime;
        }

        public Object getFullRentDisc() {
            return fullRentDisc;
        }

        public Object getFullRentFee() {
            return fullRentFee;
        }

        public Object getFirstRentHour() {
            return firstRentHour;
        }

        public Object getPicUrl() {
            return picUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setEventRealpay(String eventRealpay) {
            this.eventRealpay = eventRealpay;
        }

        public void setEventVirtualGet(String eventVirtualGet) {
            this.eventVirtualGet = eventVirtualGet;
        }

        public void setFirstRentFee(int firstRentFee) {
            this.firstRentFee = firstRentFee;
        }

        public void setIsOnetime(int isOnetime) {
            this.isOnetime = isOnetime;
        }

        public void setCouponPrice(Object couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setVehEventPreTime(Object vehEventPreTime) {
            this.vehEventPreTime = vehEventPreTime;
        }

        public void setFullRentDisc(Object fullRentDisc) {
            this.fullRentDisc = fullRentDisc;
        }

        public void setFullRentFee(Object fullRentFee) {
            this.fullRentFee = fullRentFee;
        }

        public void setFirstRentHour(Object firstRentHour) {
            this.firstRentHour = firstRentHour;
        }

        public void setPicUrl(Object picUrl) {
            this.picUrl = picUrl;
        }
    }
}
