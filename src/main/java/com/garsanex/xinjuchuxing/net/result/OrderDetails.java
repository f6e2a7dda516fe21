/*
 * Models the full detail of one order as read from JSON: the summary fields plus company and shop,
 * pickup and delivery options, a fee breakdown, usage figures, discount values and a list of
 * violation records. Gson fills the object by reflection on the private fields, matching JSON keys
 * to field names, except for the two keys renamed with @SerializedName in ViolationListBean. The
 * class only stores what it is given and computes no totals. toString gives a readable text dump
 * of the fields it lists.
 */
package com.garsanex.xinjuchuxing.net.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one; every field
 * starts as null, 0 or 0.0 until set.
 */
public class OrderDetails {
    private String orderNo;
    private int orderType;
    private int status;
    private String pickupBranch;
    private String returnBranch;
    private String useBeginTime;
    private String useEndTime;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleSubType;
    private String vehicleTypeName;
    private String companyName;
    private String shopName;
    private String speedMode;
    /**
     * bjmp is kept as text, while bjmpStatus further down is a separate int; nothing in this class
     * keeps the two consistent, and the same goes for deposit and depositStatus.
     */
    private String bjmp;
    private String deposit;
    private String insurance;
    /**
     * isComeTakeCar and isSendCar are ints that sit beside address and money fields; changing a
     * flag does not clear the matching address.
     */
    private int isComeTakeCar;
    private String takeCarAddress;
    private int isSendCar;
    private String sendCarAddress;
    private String vehicleType;
    private String vehPic;
    private int depositStatus;
    private int bjmpStatus;
    /**
     * Money amounts are Strings, so the text is passed on exactly as received and any arithmetic
     * needs parsing first; Gson also accepts a JSON number for a String field and stores its text.
     */
    private String sendCarMoney;
    private String takeCarMoney;
    private String serviceMoney;
    private String timeMoney;
    private String mileageMoney;
    /**
     * prepay and needPay are independent Strings; neither is computed from the other or from the
     * fees here.
     */
    private String prepay;
    private String needPay;
    /**
     * publishVehicleId is an int here, while OrderBean stores a field of the same name as a
     * String, so code copying between the two must convert.
     */
    private int publishVehicleId;
    private int invoiceStatus;
    private String payOrderNo;
    private String pickupBranchName;
    private String returnBranchName;
    private String orderTimeLen;
    private String orderMileage;
    private String addedPay;
    /**
     * Gson matches this field by its literal name parking_fee, so renaming the field would stop it
     * from being filled; accessor names do not affect the mapping.
     */
    private String parking_fee;
    private String seatNum;
    private String electric;
    private String mileage;
    private String couponMoney;
    /**
     * isElectric, hourRentPrepay and isApply are ints; an absent or null JSON value leaves them at
     * 0.
     */
    private int isElectric;
    private int hourRentPrepay;
    private int isApply;
    /**
     * useTime, useMileage and useMoney are Strings and are not derived from useBeginTime and
     * useEndTime.
     */
    private String useTime;
    private String useMileage;
    private String useMoney;
    /**
     * Stays null when the JSON has no such key or a null value, so readers must check for null
     * before iterating; an empty JSON array yields an empty list.
     */
    private List<ViolationListBean> violationList;
    /**
     * singleDiscount and scoreMoney are doubles, unlike the String amounts above, so a missing
     * value reads as 0.0 rather than null.
     */
    private double singleDiscount;
    private double scoreMoney;
    private String levelDiscountMoney;
    private String levelRule;
    private String totalPay;

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseMileage() {
        return useMileage;
    }

    public void setUseMileage(String useMileage) {
        this.useMileage = useMileage;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    /**
     * Returns 0.0 both for a zero discount and for one that was never provided.
     */
    public double getSingleDiscount() {
        return singleDiscount;
    }

    public void setSingleDiscount(double singleDiscount) {
        this.singleDiscount = singleDiscount;
    }

    public double getScoreMoney() {
        return scoreMoney;
    }

    public void setScoreMoney(double scoreMoney) {
        this.scoreMoney = scoreMoney;
    }

    public String getLevelDiscountMoney() {
        return levelDiscountMoney;
    }

    public void setLevelDiscountMoney(String levelDiscountMoney) {
        this.levelDiscountMoney = levelDiscountMoney;
    }

    public String getLevelRule() {
        return levelRule;
    }

    public void setLevelRule(String levelRule) {
        this.levelRule = levelRule;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getAddedPay() {
        return addedPay;
    }

    public void setAddedPay(String addedPay) {
        this.addedPay = addedPay;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOrderMileage() {
        return orderMileage;
    }

    public void setOrderMileage(String orderMileage) {
        this.orderMileage = orderMileage;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(int isElectric) {
        this.isElectric = isElectric;
    }

    public int getHourRentPrepay() {
        return hourRentPrepay;
    }

    public void setHourRentPrepay(int hourRentPrepay) {
        this.hourRentPrepay = hourRentPrepay;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    /**
     * Accessor names mirror the field exactly, underscore included.
     */
    public String getParking_fee() {
        return parking_fee;
    }

    public void setParking_fee(String parking_fee) {
        this.parking_fee = parking_fee;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public String getReturnBranchName() {
        return returnBranchName;
    }

    public void setReturnBranchName(String returnBranchName) {
        this.returnBranchName = returnBranchName;
    }

    public String getOrderTimeLen() {
        return orderTimeLen;
    }

    public void setOrderTimeLen(String orderTimeLen) {
        this.orderTimeLen = orderTimeLen;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public void setVehicleSubType(String vehicleSubType) {
        this.vehicleSubType = vehicleSubType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getCompanyName() {
        return companyName;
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

    public String getSpeedMode() {
        return speedMode;
    }

    public void setSpeedMode(String speedMode) {
        this.speedMode = speedMode;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public String getTakeCarAddress() {
        return takeCarAddress;
    }

    public void setTakeCarAddress(String takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }

    public int getIsSendCar() {
        return isSendCar;
    }

    public void setIsSendCar(int isSendCar) {
        this.isSendCar = isSendCar;
    }

    public String getSendCarAddress() {
        return sendCarAddress;
    }

    public void setSendCarAddress(String sendCarAddress) {
        this.sendCarAddress = sendCarAddress;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getBjmpStatus() {
        return bjmpStatus;
    }

    public void setBjmpStatus(int bjmpStatus) {
        this.bjmpStatus = bjmpStatus;
    }

    public String getSendCarMoney() {
        return sendCarMoney;
    }

    public void setSendCarMoney(String sendCarMoney) {
        this.sendCarMoney = sendCarMoney;
    }

    public String getTakeCarMoney() {
        return takeCarMoney;
    }

    public void setTakeCarMoney(String takeCarMoney) {
        this.takeCarMoney = takeCarMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getTimeMoney() {
        return timeMoney;
    }

    public void setTimeMoney(String timeMoney) {
        this.timeMoney = timeMoney;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    /**
     * Returns 0 when the id was absent from the data, which cannot be told apart from an id of 0.
     */
    public int getPublishVehicleId() {
        return publishVehicleId;
    }

    public void setPublishVehicleId(int publishVehicleId) {
        this.publishVehicleId = publishVehicleId;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * Returns the stored list reference itself, so adding or removing elements through it changes
     * this object.
     */
    public List<ViolationListBean> getViolationList() {
        return violationList;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here; null is accepted.
     */
    public void setViolationList(List<ViolationListBean> violationList) {
        this.violationList = violationList;
    }

    /**
     * Builds a one-line text form by concatenating the listed fields; a null String appears as
     * null inside the quotes, for example orderNo='null'.
     */
    @Override
    public String toString() {
        // violationList is printed through List.toString, and because ViolationListBean declares
        // no toString, each element appears as its class name and hash code.
        return "OrderDetails{" +
                "orderNo='" + orderNo + '\'' +
                ", orderType=" + orderType +
                ", status=" + status +
                ", pickupBranch='" + pickupBranch + '\'' +
                ", returnBranch='" + returnBranch + '\'' +
                ", useBeginTime='" + useBeginTime + '\'' +
                ", useEndTime='" + useEndTime + '\'' +
                ", vehNo='" + vehNo + '\'' +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vehicleSubType='" + vehicleSubType + '\'' +
                ", vehicleTypeName='" + vehicleTypeName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", shopName='" + shopName + '\'' +
                ", speedMode='" + speedMode + '\'' +
                ", bjmp='" + bjmp + '\'' +
                ", deposit='" + deposit + '\'' +
                ", insurance='" + insurance + '\'' +
                ", isComeTakeCar=" + isComeTakeCar +
                ", takeCarAddress='" + takeCarAddress + '\'' +
                ", isSendCar=" + isSendCar +
                ", sendCarAddress='" + sendCarAddress + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", vehPic='" + vehPic + '\'' +
                ", depositStatus=" + depositStatus +
                ", bjmpStatus=" + bjmpStatus +
                ", sendCarMoney='" + sendCarMoney + '\'' +
                ", takeCarMoney='" + takeCarMoney + '\'' +
                ", serviceMoney='" + serviceMoney + '\'' +
                ", timeMoney='" + timeMoney + '\'' +
                ", mileageMoney='" + mileageMoney + '\'' +
                ", prepay='" + prepay + '\'' +
                ", needPay='" + needPay + '\'' +
                ", publishVehicleId=" + publishVehicleId +
                ", invoiceStatus=" + invoiceStatus +
                ", payOrderNo='" + payOrderNo + '\'' +
                ", pickupBranchName='" + pickupBranchName + '\'' +
                ", returnBranchName='" + returnBranchName + '\'' +
                ", orderTimeLen='" + orderTimeLen + '\'' +
                ", orderMileage='" + orderMileage + '\'' +
                ", addedPay='" + addedPay + '\'' +
                ", parking_fee='" + parking_fee + '\'' +
                ", seatNum='" + seatNum + '\'' +
                ", electric='" + electric + '\'' +
                ", mileage='" + mileage + '\'' +
                ", couponMoney='" + couponMoney + '\'' +
                ", isElectric=" + isElectric +
                ", hourRentPrepay=" + hourRentPrepay +
                ", isApply=" + isApply +
                ", violationList=" + violationList +
                '}';
    }

    public static class ViolationListBean {
        /**
         * The JSON key orderNo fills orderNoX; the X suffix exists only on the Java side, so the
         * field can be renamed as long as the annotation keeps the key.
         */
        @SerializedName("orderNo")
        private String orderNoX;
        private int id;
        private String dateStr;
        private String reason;
        private String address;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
         * String, a number Double, an object a map and an array a list, while null stays null.
         */
        private Object invoiceType;
        /**
         * payment and point are ints, so a fractional JSON number for either makes Gson fail the
         * whole parse.
         */
        private int payment;
        private int point;
        /**
         * The JSON key status fills statusX as a String, whereas the enclosing order keeps its own
         * status as an int.
         */
        @SerializedName("status")
        private String statusX;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Callers need an instanceof check before casting the returned value.
         */
        public Object getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(Object invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getOrderNoX() {
            return orderNoX;
        }

        public void setOrderNoX(String orderNoX) {
            this.orderNoX = orderNoX;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * Returns the status text exactly as received; it is not mapped to the order's int status
         * codes here.
         */
        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }
    }
}
