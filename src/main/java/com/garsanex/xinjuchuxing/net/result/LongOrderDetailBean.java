/*
 * Holds one order's detail as a serializable tree: scalar fields for pricing text, pickup and
 * return summaries, vehicle data and status, plus three lists of nested beans for discounts, basic
 * cost lines and extra services. Every member is a plain getter or setter over its own field, so
 * there is no shared state, validation or required call order, and each field keeps its Java
 * default until it is set. Because every class in the tree implements Serializable, an instance
 * can be written with Java serialization as long as the list objects placed in it are serializable
 * too.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field makes streams written before the change fail to deserialize.
 */
public class LongOrderDetailBean implements Serializable{

    /**
     * dayRentString and discountTips are display text taken as given; nothing here builds them
     * from the numeric fields.
     */
    private String dayRentString;
    private String discountTips;
    /**
     * A double, unlike the String money of each ListBasicCostBean; the total is stored on its own
     * and never computed from listBasicCost, so the two can disagree.
     */
    private double basiCostTotal;
    private String returnNameAndDate;
    private String returnModelAndDate;
    private String pickNameAndDate;
    private String pickModelAndDate;
    private String withdrawalRule;
    /**
     * isDeferred and isClick are int flags that read 0 until set; the class itself attaches no
     * meaning to any value.
     */
    private int isDeferred;
    private int isClick;
    /**
     * The three lists stay null until their setters run, and the getters hand back the same list
     * object, so callers must null-check it and any change they make to a returned list changes
     * this bean.
     */
    private List<ListChangeDiscountBean> listChangeDiscount;
    private List<ListBasicCostBean> listBasicCost;
    private List<ListChangeServiceBean> listChangeService;
    private String vehicleNo;
    private String vehicleType;// 车身类型
    private String vehicleUrl;// 车辆图片
    private String vehicleConfigure;// 车辆具体信息
    /**
     * time and orderStatus are plain ints with no range check, and 0 is also what an unset field
     * reads.
     */
    private int time;
    private int orderStatus;// 订单状态


    public double getBasiCostTotal() {
        return basiCostTotal;
    }

    public String getDayRentString() {
        return dayRentString;
    }

    public String getDiscountTips() {
        return discountTips;
    }

    public int getIsClick() {
        return isClick;
    }

    public int getIsDeferred() {
        return isDeferred;
    }

    public List<ListBasicCostBean> getListBasicCost() {
        return listBasicCost;
    }

    public List<ListChangeDiscountBean> getListChangeDiscount() {
        return listChangeDiscount;
    }

    public List<ListChangeServiceBean> getListChangeService() {
        return listChangeService;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPickModelAndDate() {
        return pickModelAndDate;
    }

    public String getPickNameAndDate() {
        return pickNameAndDate;
    }

    public String getReturnModelAndDate() {
        return returnModelAndDate;
    }

    public String getReturnNameAndDate() {
        return returnNameAndDate;
    }

    public int getTime() {
        return time;
    }

    public String getVehicleConfigure() {
        return vehicleConfigure;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleUrl() {
        return vehicleUrl;
    }

    public String getWithdrawalRule() {
        return withdrawalRule;
    }

    public void setBasiCostTotal(double basiCostTotal) {
        this.basiCostTotal = basiCostTotal;
    }

    public void setDayRentString(String dayRentString) {
        this.dayRentString = dayRentString;
    }

    public void setDiscountTips(String discountTips) {
        this.discountTips = discountTips;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsDeferred(int isDeferred) {
        this.isDeferred = isDeferred;
    }

    public void setListBasicCost(List<ListBasicCostBean> listBasicCost) {
        this.listBasicCost = listBasicCost;
    }

    public void setListChangeDiscount(List<ListChangeDiscountBean> listChangeDiscount) {
        this.listChangeDiscount = listChangeDiscount;
    }

    public void setListChangeService(List<ListChangeServiceBean> listChangeService) {
        this.listChangeService = listChangeService;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPickModelAndDate(String pickModelAndDate) {
        this.pickModelAndDate = pickModelAndDate;
    }

    public void setPickNameAndDate(String pickNameAndDate) {
        this.pickNameAndDate = pickNameAndDate;
    }

    public void setReturnModelAndDate(String returnModelAndDate) {
        this.returnModelAndDate = returnModelAndDate;

    }

    public void setReturnNameAndDate(String returnNameAndDate) {
        this.returnNameAndDate = returnNameAndDate;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVehicleConfigure(String vehicleConfigure) {
        this.vehicleConfigure = vehicleConfigure;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleUrl(String vehicleUrl) {
        this.vehicleUrl = vehicleUrl;
    }

    public void setWithdrawalRule(String withdrawalRule) {
        this.withdrawalRule = withdrawalRule;
    }

    /**
     * The nested beans implement Serializable as well, which the outer bean needs because its
     * lists hold them; a non-serializable element would make writing the outer object throw
     * NotSerializableException.
     */
    public static class ListChangeDiscountBean implements Serializable{

        private String remark;
        private int eventId;
        private String name;
        /**
         * money is text, not a number, so any sum or comparison needs parsing first.
         */
        private String money;
        private String eventUrl;

        public int getEventId() {
            return eventId;
        }

        public String getEventUrl() {
            return eventUrl;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setEventUrl(String eventUrl) {
            this.eventUrl = eventUrl;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class ListBasicCostBean implements Serializable{

        /**
         * name, money and tip make up one basic cost line; money is again a string rather than a
         * number.
         */
        private String money;
        private String tip;
        private String name;

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getTip() {
            return tip;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }

    public static class ListChangeServiceBean implements Serializable{

        private String money;
        private String remark;
        private String name;
        /**
         * isCheck is an int, not a boolean, so code toggling a service must write the values its
         * reader expects; serviceId reads 0 when unset.
         */
        private int isCheck;
        private int serviceId;

        public int getIsCheck() {
            return isCheck;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }
    }

}
