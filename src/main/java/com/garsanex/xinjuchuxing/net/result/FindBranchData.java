/*
 * Branch search results in data. Branch rows (COMPANY_GET_BRANCH_LIST) fill vehBranchId, branchLat,
 * branchLng and dis; shop rows (GET_SHOPLIST) fill branchId, lat, lng and distance. Both fill the
 * name and the address; distances are metres as text.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class FindBranchData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int vehBranchId;
        private String branchLat;
        private String branchLng;
        private String dis;
        private String branchId;
        private String lat;
        private String lng;
        private String distance;
        private String branchName;
        private String branchAddress;

        public int getVehBranchId() {
            return vehBranchId;
        }

        public String getBranchLat() {
            return branchLat;
        }

        public String getBranchLng() {
            return branchLng;
        }

        public String getDis() {
            return dis;
        }

        public String getBranchId() {
            return branchId;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getDistance() {
            return distance;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }
    }
}
