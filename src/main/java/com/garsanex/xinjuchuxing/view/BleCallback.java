/*
 * Callback for a GATT operation; failures arrive as a BleException.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * gatt操作回调
 */
public interface BleCallback {
    void onFailure(BleException exception);
}
