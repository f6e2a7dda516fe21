/*
 * Receives the bytes and data errors forwarded by BleConnector.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * BleConnector 收到的数据和异常
 */
public interface BleDataCallback {
    void onData(byte[] data);

    void onException(BleException exception);
}
