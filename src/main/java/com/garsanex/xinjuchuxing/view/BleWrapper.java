/*
 * Events BleGattConnector reports during one connection's life; BleConnector's Wrapper handles
 * them and ignores connectors it has replaced.
 */
package com.garsanex.xinjuchuxing.view;

import android.bluetooth.BluetoothGatt;

/**
 * BleGattConnector 报告连接过程的对象
 */
public interface BleWrapper {
    /**
     * 服务已就绪, delay 毫秒后可通信
     */
    void onServicesReady(BluetoothGatt gatt, int status, int delay);

    void onConnectFailure(ConnectException exception);

    void onConnectTimeout(BluetoothGatt gatt);

    /**
     * 多次发现服务失败, 即将断开
     */
    void onDisconnected(BluetoothGatt gatt);

    /**
     * @param disconnecting 断开是否由本端发起
     */
    void onDisconnectFinished(boolean disconnecting);

    void onBeforeClose(BluetoothGatt gatt);
}
