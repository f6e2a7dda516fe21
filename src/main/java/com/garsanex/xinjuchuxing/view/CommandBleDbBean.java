package com.garsanex.xinjuchuxing.view;

import java.util.Arrays;

import cn.zaldarix.ble_control.util.ByteUtils;

/**
 * 设备上报的一条记录: type 1 GPS, 2 状态, 3 车辆信息 (content 为整帧十六进制), 4 控制回执 (content 为 ReportBean 的 json)
 */
public class CommandBleDbBean {
    private long time;
    private int type;
    private String content;
    /** 帧里没有设备号, 解析出的记录不带设备号 */
    private String deviceId;

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 帧的消息体: 去掉 7E10、长度、流水号、消息ID 和末尾的校验和
     */
    public byte[] getPayload() {
        byte[] frame = ByteUtils.hexToBytes(content);
        if (frame.length < 10) {
            return new byte[0];
        }
        return Arrays.copyOfRange(frame, 8, frame.length - 2);
    }
}
