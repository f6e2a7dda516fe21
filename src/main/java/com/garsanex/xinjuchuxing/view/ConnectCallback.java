/*
 * Connection result callbacks with empty defaults, called by BleConnector's current Wrapper.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * BleConnector 的连接结果; 需要的方法自行覆盖
 */
public abstract class ConnectCallback {

    public void onConnected(BluetoothLeDevice device) {
    }

    public void onFailure(BleException exception) {
    }

    public void onDisconnected() {
    }
}
