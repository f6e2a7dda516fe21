/*
 * Fixed set of control commands, each holding the two-character hex code that goes into the
 * command byte of a control frame.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 控制指令; code 是控制帧里的指令字节 (十六进制)
 */
public enum ControlCmd {
    CONTROL_OPEN_DOOR("01"),
    CONTROL_CLOSE_DOOR("02"),
    CONTROL_OPEN_DOOR_POWER("03"),
    CONTROL_CLOSE_DOOR_OUTAGE("04"),
    CONTROL_REMOTE_LOOK_FOR_CAR("05");

    private final String code;

    ControlCmd(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
