/*
 * Describes a rental extension with several preformatted text lines for pickup, return and vehicle
 * details, a time count, a base cost total and two lists of priced line items. The two nested item
 * classes have the same fields, and the outer class never merges or totals their lists.
 * basiCostTotal is a double held apart from the text money values in the items, so nothing here
 * checks that the items add up to it.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class RenewalInfoBean {

    /**
     * Fields ending in AndDate hold two pieces of information in one string; any splitting is done
     * by the caller.
     */
    private String pickModelAndDate;
    private String vehicleConfigure;
    private String vehicleType;
    private String returnModelAndDate;
    private String vehicleNo;
    private String returnNameAndDate;
    private String withdrawalRule;
    private String pickNameAndDate;
    private String vehicleUrl;
    private String dayRentString;
    /**
     * time is an int with no unit stated in this class, and it reads 0 when unset.
     */
    private int time;
    /**
     * Kept as double, so a total such as 0.1 + 0.2 computed elsewhere can show as
     * 0.30000000000000004 unless formatted before display.
     */
    private double basiCostTotal;
    /**
     * Both lists are stored and returned by reference and stay null until set.
     */
    private List<ListMoneyLongOrderBean> listMoneyLongOrder;
    private List<ListMoneyContinuedBean> listMoneyContinued;

    public double getBasiCostTotal() {
        return basiCostTotal;
    }

    public List<ListMoneyContinuedBean> getListMoneyContinued() {
        return listMoneyContinued;
    }

    public List<ListMoneyLongOrderBean> getListMoneyLongOrder() {
        return listMoneyLongOrder;
    }

    public String getDayRentString() {
        return dayRentString;
    }

    public int getTime() {
        return time;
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

    public void setPickModelAndDate(String pickModelAndDate) {
        this.pickModelAndDate = pickModelAndDate;
    }

    public void setVehicleConfigure(String vehicleConfigure) {
        this.vehicleConfigure = vehicleConfigure;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setReturnModelAndDate(String returnModelAndDate) {
        this.returnModelAndDate = returnModelAndDate;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setReturnNameAndDate(String returnNameAndDate) {
        this.returnNameAndDate = returnNameAndDate;
    }

    /**
     * A getter placed among the setters; member order has no effect on behaviour.
     */
    public String getWithdrawalRule() {
        return withdrawalRule;
    }

    public void setPickNameAndDate(String pickNameAndDate) {
        this.pickNameAndDate = pickNameAndDate;
    }

    public void setWithdrawalRule(String withdrawalRule) {
        this.withdrawalRule = withdrawalRule;
    }

    public void setVehicleUrl(String vehicleUrl) {
        this.vehicleUrl = vehicleUrl;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setDayRentString(String dayRentString) {
        this.dayRentString = dayRentString;
    }

    public void setBasiCostTotal(double basiCostTotal) {
        this.basiCostTotal = basiCostTotal;
    }

    public void setListMoneyLongOrder(List<ListMoneyLongOrderBean> listMoneyLongOrder) {
        this.listMoneyLongOrder = listMoneyLongOrder;
    }

    public void setListMoneyContinued(List<ListMoneyContinuedBean> listMoneyContinued) {
        this.listMoneyContinued = listMoneyContinued;
    }



    /**
     * Line item for the long-order list; money is text, e.g. "200.00", so adding items requires
     * parsing each value first.
     */
    public static class ListMoneyLongOrderBean {
        /**
         * eventId and serviceId default to 0, so a 0 here cannot be told apart from an unset id.
         */
        private int eventId;
        private int serviceId;
        private String eventUrl;
        private String name;
        private String money;
        private String remark;
        private String tip;

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public int getEventId() {
            return eventId;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getEventUrl() {
            return eventUrl;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setEventUrl(String eventUrl) {
            this.eventUrl = eventUrl;
        }

    }

    /**
     * Same fields as ListMoneyLongOrderBean but a separate type, so a list of one cannot be passed
     * to the other list's setter without copying each field.
     */
    public static class ListMoneyContinuedBean {
        private int eventId;
        private int serviceId;
        private String eventUrl;
        private String name;
        private String money;
        private String tip;
        private String remark;

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public int getEventId() {
            return eventId;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getEventUrl() {
            return eventUrl;
        }

        public void setEventUrl(String eventUrl) {
            this.eventUrl = eventUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }

}
