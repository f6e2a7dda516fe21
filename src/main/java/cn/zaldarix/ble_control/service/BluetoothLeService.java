/*
 * Bound service that owns the one GATT link to the lock module. Connection changes, service
 * discovery and incoming characteristic values are sent as app broadcasts under the
 * com.example.bluetooth.le actions, the data as an upper-case hex string in EXTRA_DATA. A
 * characteristic read is handed to the CharacteristicListener instead.
 */
package cn.zaldarix.ble_control.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

import cn.zaldarix.ble_control.util.BleLog;
import cn.zaldarix.ble_control.util.ByteUtils;

/**
 * 蓝牙 GATT 连接服务
 */
public class BluetoothLeService extends Service {
    /**
     * Log tag for every BleLog message written by this service.
     */
    private static final String TAG = "BluetoothLeService";
    /**
     * setPackage limits every broadcast to receivers inside this app's own package.
     */
    private static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    /**
     * Holds the characteristic value converted by ByteUtils.bytesToHex.
     */
    private static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    /**
     * Client Characteristic Configuration descriptor
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Returned by every onBind; a bound client calls getService on it to reach this instance
     * directly.
     */
    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null until connect opens a link and again after close; every GATT operation below checks it
     * first.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Address of the last new connection; connect compares against it to decide whether the
     * existing link can be reused, and close clears it.
     */
    private String bluetoothDeviceAddress;
    /**
     * Receives only read results; notified values go out as broadcasts instead. While it is null,
     * read results are dropped.
     */
    private CharacteristicListener characteristicListener;

    /**
     * 特征值读取回调
     */
    public interface CharacteristicListener {
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BleLog.info(TAG, "Connected to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Discovery starts right after connecting, because the lock's characteristics can
                // only be looked up once ACTION_GATT_SERVICES_DISCOVERED has been sent.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                BleLog.info(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                // A failed discovery is only logged and nothing is broadcast, so anyone waiting
                // for the services-discovered action keeps waiting.
                BleLog.warn(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Reads bypass broadcasts, so a caller that issues readCharacteristic must set the
            // listener first.
            if (characteristicListener != null) {
                characteristicListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification from the module reaches receivers this way, as
            // ACTION_DATA_AVAILABLE.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding releases the GATT link so it does not outlive its clients; the next connect
        // then opens a new link.
        close();
        return super.onUnbind(intent);
    }

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /**
     * 把特征值以十六进制字符串广播出去
     */
    public void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        // getValue here is the value the stack just delivered with the callback.
        intent.putExtra(EXTRA_DATA, ByteUtils.bytesToHex(characteristic.getValue()));
        sendBroadcast(intent);
    }

    /**
     * @return false when the phone has no Bluetooth adapter
     */
    public boolean initialize() {
        // initialize must succeed before connect; otherwise bluetoothAdapter stays null and
        // connect returns false.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            BleLog.error(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            BleLog.error(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public void setCharacteristicListener(CharacteristicListener characteristicListener) {
        this.characteristicListener = characteristicListener;
    }

    /**
     * Reconnects the existing link when the address is the one last connected, otherwise opens a
     * new one. The result arrives as ACTION_GATT_CONNECTED.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            BleLog.warn(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // The link is reused only for the same address while it has not been closed; after close
        // the address is null, so a new link is opened.
        if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            BleLog.debug(TAG, "Trying to use an existing bluetoothGatt for connection.");
            // The result only says whether reconnecting was started; the outcome comes later
            // through onConnectionStateChange.
            return bluetoothGatt.connect();
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false makes a direct attempt. Returning true means the attempt started, not
        // that the link is up.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        bluetoothDeviceAddress = address;
        BleLog.debug(TAG, "Trying to create a new connection.");
        return true;
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            // Disconnect keeps the GATT object, so a later connect to the same address can reuse
            // it; close releases it.
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        // Clearing both fields makes the next connect open a fresh link instead of reusing a
        // closed one.
        bluetoothGatt = null;
        bluetoothDeviceAddress = null;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            // The value arrives asynchronously through CharacteristicListener, not as a return
            // value.
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    public void readDescriptor(BluetoothGattDescriptor descriptor) {
        if (bluetoothGatt != null) {
            bluetoothGatt.readDescriptor(descriptor);
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The value must already be set on the characteristic. False means there is no link or the
        // stack did not accept the write.
        return bluetoothGatt != null && bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Turns notifications on or off locally and writes the characteristic's CCCD, when it has
     * one, so the module starts sending.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt == null) {
            return;
        }
        // The local switch only routes changes to onCharacteristicChanged; the descriptor write
        // below tells the module itself to start or stop sending.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // Without a CCCD only the local switch changes, and the module may never send
            // notifications.
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) {
            // Null before connect or after close, so callers must check before iterating.
            return null;
        }
        // The list is empty until onServicesDiscovered has reported success.
        return bluetoothGatt.getServices();
    }
}
