/*
 * Holds a two-level grouping of branches. The top list holds regions, and each DataBean carries a
 * region id and name plus its own list of branch entries. Each ListLongOrderBranchListBean gives
 * one branch's id, name, address, distance and vehicle count. Every field is set and read only
 * through plain getters and setters, with no checks and no derived values.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class SelectBranchBean {

    /**
     * Stays null until setData is called. getData hands back this same list reference, so changes
     * a caller makes to it show up here too.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int branchRegionAreaId;
        private String branchRegionName;
        /**
         * Holds the branches that belong to this region. It is null when never set, so code that
         * iterates it needs a null check first.
         */
        private List<ListLongOrderBranchListBean> listLongOrderBranchList;

        public int getBranchRegionAreaId() {
            return branchRegionAreaId;
        }

        public String getBranchRegionName() {
            return branchRegionName;
        }

        public List<ListLongOrderBranchListBean> getListLongOrderBranchList() {
            return listLongOrderBranchList;
        }

        public void setBranchRegionAreaId(int branchRegionAreaId) {
            this.branchRegionAreaId = branchRegionAreaId;
        }

        public void setBranchRegionName(String branchRegionName) {
            this.branchRegionName = branchRegionName;
        }

        public void setListLongOrderBranchList(List<ListLongOrderBranchListBean> listLongOrderBranchList) {
            this.listLongOrderBranchList = listLongOrderBranchList;
        }

        public static class ListLongOrderBranchListBean {

            private String branchAddress;
            private int branchId;
            private String branchName;
            /**
             * Distance and vehicle count are kept as text exactly as given and are never parsed
             * here, so any formatting passes through unchanged.
             */
            private String distance;
            private String vehicleNum;

            public String getBranchAddress() {
                return branchAddress;
            }

            public int getBranchId() {
                return branchId;
            }

            public String getBranchName() {
                return branchName;
            }

            public String getDistance() {
                return distance;
            }

            public String getVehicleNum() {
                return vehicleNum;
            }

            public void setBranchAddress(String branchAddress) {
                this.branchAddress = branchAddress;
            }

            public void setBranchId(int branchId) {
                this.branchId = branchId;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setVehicleNum(String vehicleNum) {
                this.vehicleNum = vehicleNum;
            }
        }
    }
}
