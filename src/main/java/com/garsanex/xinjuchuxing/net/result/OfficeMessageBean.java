/*
 * Holds a vehicle number and a user name as plain strings, with getters and setters and no further
 * logic.
 */
package com.garsanex.xinjuchuxing.net.result;

public class OfficeMessageBean {

    private String vehNo;
    private String userName;

    public String getUserName() {
        return userName;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }
}
