/*
 * Turns the hex body of a GPS record into a parsed fix: the hex becomes bytes, padded or cut to
 * the record length, then read as a status byte and two unsigned coordinates whose signs come from
 * status bits.
 */
package com.garsanex.xinjuchuxing.view;

import java.nio.ByteBuffer;
import java.util.Arrays;

import cn.zaldarix.ble_control.util.ByteUtils;

/**
 * GPS 记录 (0x0283 的消息体, 大端): 状态(1: bit0 已定位, bit1 南纬, bit2 西经) | 纬度(4, 百万分之一度) | 经度(4)
 */
public class GpsParser {
    private String deviceId;
    private long time;
    private boolean located;
    private double latitude;
    private double longitude;

    /**
     * @param hex    消息体十六进制
     * @param length 记录长度, 不足时补0
     */
    public static GpsParser parse(String deviceId, long time, String hex, int length) {
        // Arrays.copyOf pads with zeros or truncates, so the buffer is exactly length bytes;
        // length must be at least 9 or the reads below throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOf(ByteUtils.hexToBytes(hex), length));
        GpsParser gps = new GpsParser();
        gps.deviceId = deviceId;
        gps.time = time;
        int status = buffer.get() & 0xFF;
        gps.located = (status & 0x01) != 0;
        // The 32 bits are read as unsigned before scaling: 39904200 becomes 39.9042 degrees.
        gps.latitude = (buffer.getInt() & 0xFFFFFFFFL) / 1000000d;
        gps.longitude = (buffer.getInt() & 0xFFFFFFFFL) / 1000000d;
        // Signs are applied after both reads, so a status of 0x07 means located, south latitude
        // and west longitude.
        if ((status & 0x02) != 0) {
            gps.latitude = -gps.latitude;
        }
        if ((status & 0x04) != 0) {
            gps.longitude = -gps.longitude;
        }
        return gps;
    }

    @Override
    public String toString() {
        return "GpsParser{deviceId=" + deviceId + ", time=" + time + ", located=" + located
                + ", latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
