/*
 * Static helpers for building and reading big-endian frames: joining byte arrays, reading unsigned
 * integers, summing bytes for a checksum and splitting a short into two bytes.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 帧数据工具, 多字节数值均为大端
 */
public class DataUtil {

    /**
     * Sums the lengths first so the result is allocated once, then copies each array in order; an
     * empty outer array yields an empty result.
     */
    public static byte[] concat(byte[][] arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * 所有字节按无符号大端合成, {0x01, 0x02} 为 258
     */
    public static int readInt(byte[] bytes) {
        // More than four bytes overflow the int: earlier bytes are shifted out, so only the last
        // four count; an empty array gives 0.
        int result = 0;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /**
     * 从 offset 起读4个字节
     */
    public static int readInt(byte[] bytes, int offset) {
        // Needs offset + 3 < bytes.length, else it throws; {0x80, 0, 0, 0} gives a negative int
        // because the top bit lands in the sign.
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    /**
     * 校验和: bytes[start] 到 bytes[end - 1] 的无符号字节之和, 取低16位
     */
    public static int checksum(byte[] bytes, int start, int end) {
        // Example: bytes 0xFF and 0x01 sum to 256, returned as 0x0100.
        int sum = 0;
        for (int i = start; i < end; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }

    public static byte[] toBytes(short value) {
        // High byte first: 0x1234 becomes {0x12, 0x34}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }
}
