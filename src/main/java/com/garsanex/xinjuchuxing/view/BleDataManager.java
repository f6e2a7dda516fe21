/*
 * Keeps a singleton list of the GATT characteristics found on the current connection. BleConnector
 * asks it for the write target and clears it when the connection closes. Every method is
 * synchronized, so adding, searching and clearing never run at the same time.
 */
package com.garsanex.xinjuchuxing.view;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前连接的特征值
 */
public class BleDataManager {
    private static volatile BleDataManager instance;
    private final List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();

    private BleDataManager() {
    }

    public static BleDataManager getInstance() {
        if (instance == null) {
            synchronized (BleDataManager.class) {
                if (instance == null) {
                    instance = new BleDataManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Duplicates are skipped, so repeated additions of one characteristic keep a single entry.
        if (!characteristics.contains(characteristic)) {
            characteristics.add(characteristic);
        }
    }

    /**
     * 第一个可写的特征值, 没有时 null
     */
    public synchronized BluetoothGattCharacteristic getWriteCharacteristic() {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            int properties = characteristic.getProperties();
            // Either write property qualifies, and list order decides, so the earliest added
            // writable characteristic wins.
            if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                return characteristic;
            }
        }
        return null;
    }

    public synchronized void clear() {
        characteristics.clear();
    }
}
