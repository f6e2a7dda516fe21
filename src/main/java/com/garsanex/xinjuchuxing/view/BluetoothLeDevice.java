/*
 * Immutable holder of one scan hit: the platform device, signal strength, raw advertisement bytes
 * and time. getDeviceId walks the advertisement's length, type and data structures to read the
 * advertised name.
 */
package com.garsanex.xinjuchuxing.view;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.Charset;

/**
 * 一次扫描结果
 */
public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestamp;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * 广播数据
     */
    public byte[] getRawData() {
        return scanRecord;
    }

    /**
     * The device number is the local name the module advertises (AD type 0x09 complete, or 0x08
     * shortened); null when the advertisement carries no name.
     */
    public String getDeviceId() {
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // A zero length (padding after the last structure) or a structure running past the
            // array ends the walk with null.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0x09 || type == 0x08) {
                // length counts the type byte, so the name is length-1 bytes from i+2; for bytes
                // 05 09 41 42 43 44, length 5 and type 0x09 give 4 name bytes from index 2.
                return new String(scanRecord, i + 2, length - 1, Charset.forName("UTF-8"));
            }
            // Skips the length byte plus length bytes to the next structure.
            i += length + 1;
        }
        return null;
    }

    @Override
    public String toString() {
        return "BluetoothLeDevice{" + device.getAddress() + ", rssi=" + rssi + ", time=" + timestamp + '}';
    }
}
