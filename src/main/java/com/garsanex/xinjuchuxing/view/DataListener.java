/*
 * Receives the payload bytes of each notification, on top of whatever BleCallback declares.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 通知数据回调
 */
public interface DataListener extends BleCallback {
    void onData(byte[] data);
}
