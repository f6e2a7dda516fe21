/*
 * Reports a successful characteristic write with the value as a byte array, on top of whatever
 * BleCallback declares.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 写特征值回调
 */
public interface WriteCallback extends BleCallback {
    void onSuccess(byte[] value);
}
