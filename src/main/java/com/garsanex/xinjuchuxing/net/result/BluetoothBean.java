/*
 * Bluetooth credentials of a car (GET_ZXT_BLUETOOTH_DATA): the password for its commands and the
 * idc that identifies the module in the scan.
 */
package com.garsanex.xinjuchuxing.net.result;

public class BluetoothBean {

    private String password;
    private String idc;

    public String getPassword() {
        return password;
    }

    public String getIdc() {
        return idc;
    }
}
