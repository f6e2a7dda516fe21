/*
 * Reads a state record from its hex body into a code, a value and an extra field, padding or
 * cutting the bytes to the record length; a second factory builds the same object from values
 * already known.
 */
package com.garsanex.xinjuchuxing.view;

import java.nio.ByteBuffer;
import java.util.Arrays;

import cn.zaldarix.ble_control.util.ByteUtils;

/**
 * 状态记录 (0x0A07 的消息体, 大端): 状态码(2) | 状态值(4) | 附加值(2)
 */
public class StateParser {
    private String deviceId;
    private long time;
    public int code;
    public int value;
    public int extra;

    /**
     * @param hex    消息体十六进制
     * @param length 记录长度, 不足时补0
     */
    public static StateParser parse(String deviceId, long time, String hex, int length) {
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOf(ByteUtils.hexToBytes(hex), length));
        // Java evaluates arguments left to right, so the reads happen in record order: code, then
        // value, then extra; length must be at least 8 or a read throws. Code and extra are masked
        // to 0..65535 while value stays signed.
        StateParser state = parse(buffer.getShort() & 0xFFFF, buffer.getInt(), buffer.getShort() & 0xFFFF);
        state.deviceId = deviceId;
        state.time = time;
        return state;
    }

    /**
     * 只含状态本身, 不带设备号和时间
     */
    public static StateParser parse(int code, int value, int extra) {
        StateParser state = new StateParser();
        state.code = code;
        state.value = value;
        state.extra = extra;
        return state;
    }

    @Override
    public String toString() {
        return "StateParser{deviceId=" + deviceId + ", time=" + time + ", code=" + code
                + ", value=" + value + ", extra=" + extra + '}';
    }
}
