/*
 * Converts between byte arrays and ints, hex strings and plain strings. The int conversions are
 * big-endian and mirror each other, and hex output uses upper-case pairs.
 */
package cn.zaldarix.ble_control.util;

/**
 * 字节转换工具类
 */
public class ByteUtils {
    /**
     * Folds four bytes big-endian, masking each to 0..255 so the sign does not spread; {0x00,
     * 0x00, 0x01, 0x02} gives 258. Any other length throws.
     */
    public static int bytesToInt(byte[] bs) {
        if (bs.length != 4)
            throw new RuntimeException("byteToInt size 必须为 4");
        long result = 0;
        for (int i = 0; i < 4; i++) result = (result << 8) | (bs[i] & 0xff);
        return (int) result;
    }
    
    public static byte[] hexToBytes(String hexString) {
        
        //hexString的长度对2取整，作为bytes的长度
        int len = hexString.length() / 2;
        
        byte[] bytes = new byte[len];
        
        char[] hexChars = hexString.toCharArray();
        
        String str;
        
        int j = 0;
        
        // j walks the characters two at a time, so "0AFF" gives {0x0A, (byte) 0xFF}, that is 10
        // and -1.
        for (int i = 0; i < len; i++) //将hexString每两个字符变为一个字节
        {
            
            str = "" + hexChars[j] + hexChars[j + 1];
            
            bytes[i] = (byte) Integer.parseInt(str, 16);
            
            j += 2;
            
        }
        
        return bytes;
        
    }
    
    /**
     * 字符串转字节数组
     *
     * @param str 字符串
     * @return 字节数组
     */
    public static byte[] stringToBytes(String str) {
        byte[] bytes = new byte[str.length()];
        
        for (int i = 0; i < str.length(); i++) {
            // Each char is narrowed to its low 8 bits.
            bytes[i] = (byte) str.charAt(i);
        }
        
        return bytes;
    }
    
    /**
     * Bytes转换成Hex
     *
     * @param bytes 字节数组
     * @return 十六进制表示的字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sbString = new StringBuilder();
        
        // Null or empty input returns an empty string.
        if (bytes != null && bytes.length > 0) {
            sbString = new StringBuilder(bytes.length * 2);
            
            for (byte b : bytes) {
                // The 0xFF mask keeps negative bytes from formatting as wide values, so -1 becomes
                // "FF".
                sbString.append(String.format("%02X", b & 0xFF));
            }
        }
        
        return sbString.toString();
    }
    
    /**
     * Inverse of bytesToInt: 258 becomes {0, 0, 1, 2}.
     */
    public static byte[] intToBytes(int i) {
        byte[] b = new byte[4];
        b[0] = (byte) ((i >> 24) & 0xFF);
        b[1] = (byte) ((i >> 16) & 0xFF);
        b[2] = (byte) ((i >> 8) & 0xFF);
        b[3] = (byte) (i & 0xFF);
        return b;
    }
}
