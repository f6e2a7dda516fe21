/*
 * Holds two lists that arrive together: order records carrying applicant, route, approval and
 * dispatch fields, and vehicle id/name pairs. The outer class only stores the two lists and hands
 * them back. Nothing links an order entry to a vehicle entry, so any matching, for example by
 * vehicle number or id, happens in calling code. Every field starts at its Java default: numeric
 * fields read 0, and text or list fields read null until a setter fills them.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ReceptionAuditListBean {

    /**
     * Stays null until setOfficialOrderList runs, so callers iterating it must guard against null
     * as well as an empty list.
     */
    private List<OfficialOrderListBean> officialOrderList;
    /**
     * Independent of officialOrderList; the two lists need not share a length or an order.
     */
    private List<OfficialVehicleExtListBean> officialVehicleExtList;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this bean.
     */
    public List<OfficialOrderListBean> getOfficialOrderList() {
        return officialOrderList;
    }

    public List<OfficialVehicleExtListBean> getOfficialVehicleExtList() {
        return officialVehicleExtList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setOfficialOrderList(List<OfficialOrderListBean> officialOrderList) {
        this.officialOrderList = officialOrderList;
    }

    public void setOfficialVehicleExtList(List<OfficialVehicleExtListBean> officialVehicleExtList) {
        this.officialVehicleExtList = officialVehicleExtList;
    }

    /**
     * One entry of the order list; the key block below pairs each field with a sample value,
     * 'string' for text and 0 for numbers, matching the declared Java types.
     */
    public static class OfficialOrderListBean {
        /**
         * cmsUserName : string
         * cmsUserMobile : string
         * officialCarsId : 0
         * sendCarList : string
         * refuseReason : string
         * approvalsId : 0
         * approvalProcessId : 0
         * currentApprovalStatus : 0
         * approvalStatusName : string
         * isVehicle : 0
         * isSendCar : 0
         * numberBus : 0
         * origin : string
         * destination : string
         * itineraryRoute : string
         * estimatedTime : string
         * estimatedDays : 0
         * submitUserid : 0
         * userName : string
         * vehicleNo : string
         * handleMatters : string
         */

        private String cmsUserName;
        private String cmsUserMobile;
        /**
         * Identifier fields here are plain int, so an absent value cannot be told apart from 0.
         */
        private int officialCarsId;
        /**
         * Held as a single String even though the name reads like a collection; any splitting into
         * items is up to the caller.
         */
        private String sendCarList;
        private String refuseReason;
        private int approvalsId;
        private int approvalProcessId;
        /**
         * Numeric status code kept beside the text in approvalStatusName; the class stores them
         * separately and never checks that they agree.
         */
        private int currentApprovalStatus;
        private String approvalStatusName;
        /**
         * isVehicle and isSendCar are int flags rather than booleans, and nothing here limits them
         * to 0 or 1, so callers compare against the exact value they expect.
         */
        private int isVehicle;
        private int isSendCar;
        private int numberBus;
        private String origin;
        private String destination;
        private String itineraryRoute;
        /**
         * estimatedTime is free text while estimatedDays is an int; nothing here derives one from
         * the other.
         */
        private String estimatedTime;
        private int estimatedDays;
        private int submitUserid;
        private String userName;
        private String vehicleNo;
        private String handleMatters;

        public String getCmsUserName() {
            return cmsUserName;
        }

        public String getCmsUserMobile() {
            return cmsUserMobile;
        }

        public int getOfficialCarsId() {
            return officialCarsId;
        }

        public String getSendCarList() {
            return sendCarList;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public int getApprovalsId() {
            return approvalsId;
        }

        public int getApprovalProcessId() {
            return approvalProcessId;
        }

        public int getCurrentApprovalStatus() {
            return currentApprovalStatus;
        }

        public String getApprovalStatusName() {
            return approvalStatusName;
        }

        public int getIsVehicle() {
            return isVehicle;
        }

        public int getIsSendCar() {
            return isSendCar;
        }

        public int getNumberBus() {
            return numberBus;
        }

        public String getOrigin() {
            return origin;
        }

        public String getDestination() {
            return destination;
        }

        public String getItineraryRoute() {
            return itineraryRoute;
        }

        public String getEstimatedTime() {
            return estimatedTime;
        }

        public int getEstimatedDays() {
            return estimatedDays;
        }

        public int getSubmitUserid() {
            return submitUserid;
        }

        public String getUserName() {
            return userName;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getHandleMatters() {
            return handleMatters;
        }

        public void setCmsUserName(String cmsUserName) {
            this.cmsUserName = cmsUserName;
        }

        public void setCmsUserMobile(String cmsUserMobile) {
            this.cmsUserMobile = cmsUserMobile;
        }

        public void setOfficialCarsId(int officialCarsId) {
            this.officialCarsId = officialCarsId;
        }

        public void setSendCarList(String sendCarList) {
            this.sendCarList = sendCarList;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public void setApprovalsId(int approvalsId) {
            this.approvalsId = approvalsId;
        }

        public void setApprovalProcessId(int approvalProcessId) {
            this.approvalProcessId = approvalProcessId;
        }

        public void setCurrentApprovalStatus(int currentApprovalStatus) {
            this.currentApprovalStatus = currentApprovalStatus;
        }

        public void setApprovalStatusName(String approvalStatusName) {
            this.approvalStatusName = approvalStatusName;
        }

        public void setIsVehicle(int isVehicle) {
            this.isVehicle = isVehicle;
        }

        public void setIsSendCar(int isSendCar) {
            this.isSendCar = isSendCar;
        }

        public void setNumberBus(int numberBus) {
            this.numberBus = numberBus;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setItineraryRoute(String itineraryRoute) {
            this.itineraryRoute = itineraryRoute;
        }

        public void setEstimatedTime(String estimatedTime) {
            this.estimatedTime = estimatedTime;
        }

        public void setEstimatedDays(int estimatedDays) {
            this.estimatedDays = estimatedDays;
        }

        public void setSubmitUserid(int submitUserid) {
            this.submitUserid = submitUserid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setHandleMatters(String handleMatters) {
            this.handleMatters = handleMatters;
        }
    }

    /**
     * One entry of the vehicle list: an int id and a display name, with vehId reading 0 and
     * vehName null when never set.
     */
    public static class OfficialVehicleExtListBean {
        /**
         * vehId : 0
         * vehName : string
         */

        private int vehId;
        private String vehName;

        public int getVehId() {
            return vehId;
        }

        public String getVehName() {
            return vehName;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public void setVehName(String vehName) {
            this.vehName = vehName;
        }
    }
}
