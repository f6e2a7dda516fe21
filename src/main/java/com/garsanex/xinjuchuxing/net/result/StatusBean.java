/*
 * Collects one snapshot of order and trip state. Hour-order and long-order values sit side by
 * side: order number, status, prompt, published vehicle id and key flag. Alongside them are start
 * and end addresses and coordinates, deposit and money fields, several prompt texts, and a list of
 * ReturnLocsBean areas. No method combines or checks fields, and each getter returns exactly what
 * its setter last stored.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.io.Serializable;
import java.util.List;

public class StatusBean {

    private String bondMessage;
    /**
     * The call-order id is text, while the matching isCallOrder flag further down is an int. They
     * are stored separately, and setting one never updates the other.
     */
    private String callOrderId;
    private String commutingPrompt;
    private String customerMobie;
    private String deductionPrompt;
    private int depositType;
    private String endAddress;
    /**
     * Coordinates are Strings, so converting them to numbers is left to callers. A malformed value
     * is stored without complaint and only fails where it is parsed.
     */
    private String endLat;
    private String endLng;
    private int haveDeposit;
    /**
     * The hour-order fields (order number, pick branch, prompt, status) have long-order
     * counterparts below. The two groups are independent, so a change to one group is not
     * reflected in the other.
     */
    private String hourOrderNo;
    private int hourPickBranchId;
    private String hourPrompt;
    private int hourStatus;
    /**
     * Kept as text and read back unchanged. Its accessor pair sits near the end of the class
     * rather than with the others.
     */
    private String jifei;
    private String longOrderNo;
    private String longRentPrompt;
    private int longStatus;
    /**
     * The minimum amount is a String, like the other money and prompt values here, so no rounding
     * or numeric checks happen in this class.
     */
    private String minimumMoney;
    private String officialPrompt;
    /**
     * Holds a single text value. The structured entries are in returnLocs, and nothing here keeps
     * the two consistent.
     */
    private String returnArea;
    private String startAddress;
    private String startLat;
    private String startLng;
    private int userType;
    private String vehNo;
    /**
     * Null until setReturnLocs is called. The getter returns the stored list itself, so edits
     * through it change this bean.
     */
    private List<ReturnLocsBean> returnLocs;
    /**
     * These int flags and ids default to 0 when never set. Nothing here restricts their range, so
     * any integer is accepted.
     */
    private int isCallOrder;
    private int isHourToKey;
    private int isLongToKey;
    private int isComeTakeCar;
    private int publishHourVehId;
    private int publishLongVehId;
    private int isRrepay;
    private int longOrderType;
    private int isPublicDrive;


    /**
     * Accessor names follow the field names exactly, spelling included. Renaming one changes the
     * property name that any name-based mapping of this class would see.
     */
    public int getIsRrepay() {
        return isRrepay;
    }

    public int getPublishHourVehId() {
        return publishHourVehId;
    }

    public int getPublishLongVehId() {
        return publishLongVehId;
    }

    public int getIsHourToKey() {
        return isHourToKey;
    }

    public int getIsLongToKey() {
        return isLongToKey;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public int getIsCallOrder() {
        return isCallOrder;
    }

    public String getBondMessage() {
        return bondMessage;
    }

    public String getCallOrderId() {
        return callOrderId;
    }

    public String getCommutingPrompt() {
        return commutingPrompt;
    }

    public String getCustomerMobie() {
        return customerMobie;
    }

    public String getDeductionPrompt() {
        return deductionPrompt;
    }

    public int getDepositType() {
        return depositType;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public int getHaveDeposit() {
        return haveDeposit;
    }

    public String getHourOrderNo() {
        return hourOrderNo;
    }

    public int getHourPickBranchId() {
        return hourPickBranchId;
    }

    public String getHourPrompt() {
        return hourPrompt;
    }

    public int getHourStatus() {
        return hourStatus;
    }

    public String getLongOrderNo() {
        return longOrderNo;
    }

    public String getLongRentPrompt() {
        return longRentPrompt;
    }

    public int getLongStatus() {
        return longStatus;
    }

    public String getMinimumMoney() {
        return minimumMoney;
    }

    public String getOfficialPrompt() {
        return officialPrompt;
    }

    public String getReturnArea() {
        return returnArea;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public int getUserType() {
        return userType;
    }

    public String getVehNo() {
        return vehNo;
    }

    public List<ReturnLocsBean> getReturnLocs() {
        return returnLocs;
    }

    public void setIsRrepay(int isRrepay) {
        this.isRrepay = isRrepay;
    }

    public void setPublishHourVehId(int publishHourVehId) {
        this.publishHourVehId = publishHourVehId;
    }

    public void setPublishLongVehId(int publishLongVehId) {
        this.publishLongVehId = publishLongVehId;
    }

    public void setIsHourToKey(int isHourToKey) {
        this.isHourToKey = isHourToKey;
    }

    public void setIsLongToKey(int isLongToKey) {
        this.isLongToKey = isLongToKey;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public void setCallOrderId(String callOrderId) {
        this.callOrderId = callOrderId;
    }

    public void setIsCallOrder(int isCallOrder) {
        this.isCallOrder = isCallOrder;
    }

    public void setBondMessage(String bondMessage) {
        this.bondMessage = bondMessage;
    }

    public void setCommutingPrompt(String commutingPrompt) {
        this.commutingPrompt = commutingPrompt;
    }

    public void setCustomerMobie(String customerMobie) {
        this.customerMobie = customerMobie;
    }

    public void setDeductionPrompt(String deductionPrompt) {
        this.deductionPrompt = deductionPrompt;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setHaveDeposit(int haveDeposit) {
        this.haveDeposit = haveDeposit;
    }

    public void setHourOrderNo(String hourOrderNo) {
        this.hourOrderNo = hourOrderNo;
    }

    public void setHourPickBranchId(int hourPickBranchId) {
        this.hourPickBranchId = hourPickBranchId;
    }

    public void setHourPrompt(String hourPrompt) {
        this.hourPrompt = hourPrompt;
    }

    public void setHourStatus(int hourStatus) {
        this.hourStatus = hourStatus;
    }

    public void setLongOrderNo(String longOrderNo) {
        this.longOrderNo = longOrderNo;
    }

    public void setLongRentPrompt(String longRentPrompt) {
        this.longRentPrompt = longRentPrompt;
    }

    public void setLongStatus(int longStatus) {
        this.longStatus = longStatus;
    }

    public void setMinimumMoney(String minimumMoney) {
        this.minimumMoney = minimumMoney;
    }

    public void setOfficialPrompt(String officialPrompt) {
        this.officialPrompt = officialPrompt;
    }

    public void setReturnArea(String returnArea) {
        this.returnArea = returnArea;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public void setReturnLocs(List<ReturnLocsBean> returnLocs) {
        this.returnLocs = returnLocs;
    }

    /**
     * The accessors for longOrderType, isPublicDrive and jifei are placed after the main block but
     * follow the same plain get/set pattern.
     */
    public int getLongOrderType() {
        return longOrderType;
    }

    public int getIsPublicDrive() {
        return isPublicDrive;
    }

    public void setLongOrderType(int longOrderType) {
        this.longOrderType = longOrderType;
    }

    public void setIsPublicDrive(int isPublicDrive) {
        this.isPublicDrive = isPublicDrive;
    }

    public String getJifei() {
        return jifei;
    }

    public void setJifei(String jifei) {
        this.jifei = jifei;
    }

    /**
     * This nested type is Serializable, but StatusBean itself is not. Because no serialVersionUID
     * is declared, the JVM derives one from the class shape, so changing these fields changes that
     * id and older serialized copies will not read back.
     */
    public static class ReturnLocsBean implements Serializable {

        private String area;
        /**
         * areaType defaults to 0 and is stored without any range check.
         */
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
