/*
 * Carries a list of order summaries together with a single prompt string. The outer bean only
 * stores the list; each ResultListBean entry holds one order's number, status, vehicle data and
 * start time, mostly as display text. All members are direct getters and setters with no
 * validation and no required call order.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class LongOrderListBean {

    private String prompt;
    /**
     * Null until setResultList runs; getResultList returns this same list rather than a copy, so
     * edits through it change the bean.
     */
    private List<ResultListBean> resultList;

    public String getPrompt() {
        return prompt;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Declared static so entries can be created without an enclosing LongOrderListBean instance.
     */
    public static class ResultListBean {

        /**
         * orderNo and orderNoStr are set separately and changing one never updates the other; the
         * same holds for status with statusStr and continued with continuedStr.
         */
        private String orderNoStr;
        private String statusStr;
        /**
         * The only numeric field in an entry; it reads 0 until set, which cannot be told apart
         * from a real status of 0.
         */
        private int status;
        private String continuedStr;
        private String vehPic;
        private String vehNo;
        /**
         * startTimeStr is kept as text, so sorting entries by start time needs parsing first.
         */
        private String startTimeStr;
        private String continued;
        private String orderNo;
        private String vehicleSubType;
        private String vehicleBrand;
        private String vehicleTypeName;

        public String getContinued() {
            return continued;
        }

        public String getContinuedStr() {
            return continuedStr;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderNoStr() {
            return orderNoStr;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getVehPic() {
            return vehPic;
        }

        public String getVehicleBrand() {
            return vehicleBrand;
        }

        public String getVehicleSubType() {
            return vehicleSubType;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public void setContinued(String continued) {
            this.continued = continued;
        }

        public void setContinuedStr(String continuedStr) {
            this.continuedStr = continuedStr;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderNoStr(String orderNoStr) {
            this.orderNoStr = orderNoStr;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public void setVehPic(String vehPic) {
            this.vehPic = vehPic;
        }

        public void setVehicleBrand(String vehicleBrand) {
            this.vehicleBrand = vehicleBrand;
        }

        public void setVehicleSubType(String vehicleSubType) {
            this.vehicleSubType = vehicleSubType;
        }

        public void setVehicleTypeName(String vehicleTypeName) {
            this.vehicleTypeName = vehicleTypeName;
        }
    }
}
