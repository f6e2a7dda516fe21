/*
 * Callbacks for starting and stopping a BleScanner and for receiving State changes.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 扫描的开始、停止和状态
 */
public interface ScanListener {
    void startScan(BleScanner scanner);

    void stopScan(BleScanner scanner);

    void onState(State state);
}
