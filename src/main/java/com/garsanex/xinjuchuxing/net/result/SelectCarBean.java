/*
 * Holds a list of vehicle entries. Each DataBean gives identifiers, plate, type, configuration
 * text, a rent amount and an image address for one vehicle. It is a plain getter-and-setter
 * container, and no field is computed from another.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class SelectCarBean {

    /**
     * Null until setData is called. The getter returns this same list object, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The two int ids default to 0 when never set, so this class cannot tell a 0 from a value
         * that was never supplied.
         */
        private int companyVehicleTypeId;
        private String vehicleConfigure;
        private String vehicleNo;
        private int vehiclePublishId;
        /**
         * The rent amount is stored as a String and never converted, so any arithmetic on it must
         * parse it first and handle text that does not parse.
         */
        private String vehicleRentMoney;
        private String vehicleType;
        /**
         * The image address is kept as given; nothing here checks its form.
         */
        private String vehicleUrl;

        public int getCompanyVehicleTypeId() {
            return companyVehicleTypeId;
        }

        public String getVehicleConfigure() {
            return vehicleConfigure;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public int getVehiclePublishId() {
            return vehiclePublishId;
        }

        public String getVehicleRentMoney() {
            return vehicleRentMoney;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVehicleUrl() {
            return vehicleUrl;
        }

        public void setCompanyVehicleTypeId(int companyVehicleTypeId) {
            this.companyVehicleTypeId = companyVehicleTypeId;
        }

        public void setVehicleConfigure(String vehicleConfigure) {
            this.vehicleConfigure = vehicleConfigure;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehiclePublishId(int vehiclePublishId) {
            this.vehiclePublishId = vehiclePublishId;
        }

        public void setVehicleRentMoney(String vehicleRentMoney) {
            this.vehicleRentMoney = vehicleRentMoney;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public void setVehicleUrl(String vehicleUrl) {
            this.vehicleUrl = vehicleUrl;
        }
    }
}
