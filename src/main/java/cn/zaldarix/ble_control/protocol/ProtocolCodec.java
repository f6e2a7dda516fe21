/*
 * Frames of the lock module's two-step exchange. Every frame is FE | CMD | DATA | CHK | EF, at
 * most 11 bytes, where CHK is the XOR of CMD and every DATA byte.
 *   app    -> lock  FE 01 token(4, big-endian) CHK EF          连接标识
 *   lock   -> app   FE 01 key(4) CHK EF                         key all 0 = 无授权
 *   app    -> lock  FE 02 type key(4) CHK EF                    控制指令
 *   lock   -> app   FE 03 type result CHK EF                    控制结果
 * Results: 0 成功, 1 车门未关 (lock refused), 2 不支持的操作, anything else 失败.
 */
package cn.zaldarix.ble_control.protocol;

import java.util.Arrays;

import cn.zaldarix.ble_control.event.ControlResponseBean;
import cn.zaldarix.ble_control.util.ByteUtils;

/**
 * 车锁蓝牙协议编解码
 */
public class ProtocolCodec {
    private static final byte HEAD = (byte) 0xFE;
    private static final byte TAIL = (byte) 0xEF;
    private static final byte CMD_TOKEN = 0x01;
    private static final byte CMD_CONTROL = 0x02;
    private static final byte CMD_RESULT = 0x03;

    /**
     * 连接标识帧
     */
    public static byte[] encodeToken(Integer token) {
        return frame(CMD_TOKEN, ByteUtils.intToBytes(token));
    }

    /**
     * Returns the DATA bytes of a frame, between CMD and CHK; a frame of 4 bytes or fewer has
     * none.
     */
    public static byte[] decodePayload(byte[] frame) {
        if (frame.length <= 4) {
            return new byte[0];
        }
        return Arrays.copyOfRange(frame, 2, frame.length - 2);
    }

    /**
     * 控制指令帧: the control type followed by the key the lock returned for the token.
     */
    public static byte[] buildControlCommand(byte[] payload, byte controlType) {
        byte[] data = new byte[payload.length + 1];
        data[0] = controlType;
        System.arraycopy(payload, 0, data, 1, payload.length);
        return frame(CMD_CONTROL, data);
    }

    /**
     * 解析控制结果
     */
    public static ControlResponseBean parseResponse(byte[] frame) {
        if (frame.length != 6 || frame[1] != CMD_RESULT || checksum(frame, 1, 4) != frame[4]) {
            return new ControlResponseBean(false, "\u6570\u636e\u6821\u9a8c\u5931\u8d25");
        }
        switch (frame[3]) {
            case 0:
                return new ControlResponseBean(true, "\u64cd\u4f5c\u6210\u529f");
            case 1:
                return new ControlResponseBean(false, "\u8bf7\u5173\u95ed\u8f66\u95e8\u540e\u91cd\u8bd5");
            case 2:
                return new ControlResponseBean(false, "\u4e0d\u652f\u6301\u7684\u64cd\u4f5c");
            default:
                return new ControlResponseBean(false, "\u64cd\u4f5c\u5931\u8d25");
        }
    }

    private static byte[] frame(byte cmd, byte[] data) {
        byte[] frame = new byte[data.length + 4];
        frame[0] = HEAD;
        frame[1] = cmd;
        System.arraycopy(data, 0, frame, 2, data.length);
        frame[frame.length - 2] = checksum(frame, 1, frame.length - 2);
        frame[frame.length - 1] = TAIL;
        return frame;
    }

    /**
     * XOR of frame[start] up to, not including, frame[end].
     */
    private static byte checksum(byte[] frame, int start, int end) {
        byte chk = 0;
        for (int i = start; i < end; i++) {
            chk ^= frame[i];
        }
        return chk;
    }
}
