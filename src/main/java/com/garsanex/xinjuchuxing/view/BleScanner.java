/*
 * Base for an LE scan whose start and stop are delegated to a ScanListener, with an optional
 * auto-stop timer on the main looper. Subclasses receive each result, wrapped with its arrival
 * time, through onDeviceFound, and receive onScanFinished when the timer fires. The setters return
 * this for chaining and take effect on the next scan call.
 */
package com.garsanex.xinjuchuxing.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

public abstract class BleScanner implements BluetoothAdapter.LeScanCallback {
    protected Handler handler;
    protected ScanListener listener;
    protected int timeout;
    protected boolean enabled;
    protected boolean scanning;

    public BleScanner() {
        handler = new Handler(Looper.getMainLooper());
        // A timeout of zero or less means no auto-stop timer is set.
        timeout = -1;
        enabled = true;
        scanning = false;
    }

    public abstract void onDeviceFound(BluetoothLeDevice device);

    public abstract void onScanFinished();

    public BleScanner setListener(ScanListener listener) {
        this.listener = listener;
        return this;
    }

    public BleScanner setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public BleScanner setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Removes the pending auto-stop runnable, along with anything else posted on this handler.
     */
    public BleScanner cancelPending() {
        handler.removeCallbacksAndMessages(null);
        return this;
    }

    public void scan() {
        if (enabled) {
            // A repeated scan call while scanning does nothing, so no second timer is posted.
            if (scanning) {
                return;
            }
            if (timeout > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing scanning before stopping lets a later scan call start again.
                        scanning = false;
                        if (listener != null) {
                            listener.onState(State.SCAN_TIMEOUT);
                            listener.stopScan(BleScanner.this);
                        }
                        onScanFinished();
                    }
                }, timeout);
            }
            scanning = true;
            if (listener != null) {
                listener.startScan(this);
            }
        } else {
            // When disabled, scan stops the scan instead of starting one.
            scanning = false;
            if (listener != null) {
                listener.stopScan(this);
            }
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        onDeviceFound(new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis()));
    }
}
