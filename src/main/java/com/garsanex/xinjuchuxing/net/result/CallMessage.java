/*
 * Reply of GET_BRANDLIST: the car types that can be called (typeName), the user's mobile and the
 * customer-service mobile.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class CallMessage {

    private List<TypeNameBean> typeName;
    private String mobile;
    private String customerMobile;

    public List<TypeNameBean> getTypeName() {
        return typeName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    /**
     * One callable car type: its brand name and company vehicle type id.
     */
    public static class TypeNameBean {
        private String brandName;
        private int companyVehicleTypeId;

        public String getBrandName() {
            return brandName;
        }

        public int getCompanyVehicleTypeId() {
            return companyVehicleTypeId;
        }
    }
}
