/*
 * One control command waiting for the car's answer over Bluetooth: the command code it was sent
 * with. When the answer frame arrives, BlePacketParser stamps it with the time and the signal
 * strength and stores it as JSON in the command record.
 */
package com.garsanex.xinjuchuxing.view;

public class ReportBean {

    private String code;
    private String time;
    private String strength;

    public ReportBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }
}
