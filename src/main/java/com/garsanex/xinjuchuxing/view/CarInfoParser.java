/*
 * Decodes a car-info payload into mileage, charge, voltage and door bits, attaching the device id
 * and time the caller passes. parse is the only way to build one.
 */
package com.garsanex.xinjuchuxing.view;

import java.nio.ByteBuffer;
import java.util.Arrays;

import cn.zaldarix.ble_control.util.ByteUtils;

/**
 * 车辆信息 (0x0299 的消息体, 大端): 里程(4, 0.1km) | 电量或油量(1, %) | 电压(2, 0.1V) | 车门(1, 每位一扇门, 1 为开)
 */
public class CarInfoParser {
    private String deviceId;
    private long time;
    private double mileage;
    private int power;
    private double voltage;
    private int doors;

    /**
     * @param hex    消息体十六进制
     * @param length 记录长度, 不足时补0
     */
    public static CarInfoParser parse(String deviceId, long time, String hex, int length) {
        // The copy pads short payloads with zeros and truncates long ones; the reads below take 8
        // bytes, so a length under 8 throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOf(ByteUtils.hexToBytes(hex), length));
        CarInfoParser info = new CarInfoParser();
        info.deviceId = deviceId;
        info.time = time;
        // Masks read fields as unsigned, e.g. 00 00 30 39 is 12345, so 1234.5 km; voltage 00 7D is
        // 125, so 12.5 V.
        info.mileage = (buffer.getInt() & 0xFFFFFFFFL) / 10d;
        info.power = buffer.get() & 0xFF;
        info.voltage = (buffer.getShort() & 0xFFFF) / 10d;
        info.doors = buffer.get() & 0xFF;
        return info;
    }

    @Override
    public String toString() {
        return "CarInfoParser{deviceId=" + deviceId + ", time=" + time + ", mileage=" + mileage
                + ", power=" + power + ", voltage=" + voltage + ", doors=" + Integer.toBinaryString(doors) + '}';
    }
}
