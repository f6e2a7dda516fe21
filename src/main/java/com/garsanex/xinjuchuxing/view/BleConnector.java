/*
 * Holds one BLE connection at a time as a singleton. setScanner runs a BleScanner through the
 * platform adapter. connect closes any earlier BleGattConnector and builds a new one, whose events
 * come back through a Wrapper. The Wrapper ignores connectors that have been replaced. It sets
 * connected once services are ready plus the reported delay, and it tells ConnectCallback and
 * BleCommandManager when the link is ready or lost. Received bytes and data errors go to the
 * latest BleDataCallback. init, called from BleCommandManager.register, must come before scanning
 * or connecting, because the adapter is looked up through the stored context.
 */
package com.garsanex.xinjuchuxing.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 扫描并连接一个设备: 扫描交给 BleScanner, 连接交给 BleGattConnector, 收到的数据交给 BleDataCallback.
 * 服务就绪后 isConnected() 为 true, BleCommandManager 开始发送.
 */
public class BleConnector {
    private static final String TAG = "BleConnector";
    private static volatile BleConnector instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    //扫描超时
    private int timeout = -1;
    private BleGattConnector gattConnector;
    private BluetoothLeDevice device;
    private ConnectCallback connectCallback;
    private BleDataCallback dataCallback;
    /**
     * Set only by readyTask and cleared only by onLost; BleCommandManager checks it before every
     * write.
     */
    private volatile boolean connected = false;

    private final ScanListener scanListener = new ScanListener() {
        @Override
        public void startScan(BleScanner scanner) {
            getAdapter().startLeScan(scanner);
        }

        @Override
        public void stopScan(BleScanner scanner) {
            getAdapter().stopLeScan(scanner);
        }

        @Override
        public void onState(State state) {
            Log.d(TAG, "scan state: " + state);
        }
    };

    private final DataListener dataListener = new DataListener() {
        @Override
        public void onData(byte[] data) {
            // dataCallback is the one stored by the latest connect.
            dataCallback.onData(data);
        }

        @Override
        public void onFailure(BleException exception) {
            dataCallback.onException(exception);
        }
    };

    private BleConnector() {
    }

    public static BleConnector getInstance() {
        if (instance == null) {
            synchronized (BleConnector.class) {
                if (instance == null) {
                    instance = new BleConnector();
                }
            }
        }
        return instance;
    }

    void init(Context context) {
        // Keeps the application context, so the singleton does not hold the registering screen.
        this.context = context.getApplicationContext();
    }

    private BluetoothAdapter getAdapter() {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * 扫描超时, 毫秒
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 用这个扫描器开始扫描
     */
    public void setScanner(BleScanner scanner) {
        if (scanner == null) {
            return;
        }
        // The timeout is copied at start, so a later setTimeout affects only scanners passed in
        // afterwards.
        scanner.setListener(scanListener).setTimeout(timeout).setEnabled(true);
        scanner.scan();
    }

    public void stopScan(BleScanner scanner) {
        if (scanner == null) {
            return;
        }
        // Pending scanner work is cancelled first, then scan() runs with the scanner disabled.
        scanner.cancelPending();
        scanner.setEnabled(false).scan();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 连接设备; 之前未完成的连接先关闭
     */
    public void connect(BluetoothLeDevice device, ConnectCallback connectCallback, BleDataCallback dataCallback) {
        // Any event the old connector reports during these calls still passes isCurrent, since
        // gattConnector is reassigned only afterwards.
        if (gattConnector != null) {
            gattConnector.markClosed();
            gattConnector.disconnectGatt(null);
            gattConnector.close(null);
        }
        this.device = device;
        this.connectCallback = connectCallback;
        this.dataCallback = dataCallback;
        // Wrapper and connector each need the other, so the link is set once both exist and before
        // connect, so the first events already count as current.
        Wrapper wrapper = new Wrapper();
        gattConnector = new BleGattConnector(wrapper, dataListener);
        wrapper.connector = gattConnector;
        gattConnector.connect(context, device.getDevice());
    }

    /**
     * 写入当前连接的可写特征值
     */
    boolean write(byte[] bytes, WriteCallback callback) {
        // Requires an earlier connect; the target is the first writable characteristic
        // BleDataManager holds, or null when none has been added.
        return gattConnector.writeCharacteristic(BleDataManager.getInstance().getWriteCharacteristic(), bytes, callback);
    }

    /**
     * 连接断开或关闭
     */
    private void onLost() {
        // Repeated loss events reach BleCommandManager only once per connection, thanks to this
        // check.
        if (connected) {
            connected = false;
            BleCommandManager.getInstance().onBleStopped();
        }
    }

    /**
     * 一次连接的回调; 被新连接取代后不再起作用
     */
    private class Wrapper implements BleWrapper {
        private BleGattConnector connector;
        private final Runnable readyTask = new Runnable() {
            @Override
            public void run() {
                // Runs delay milliseconds after onServicesReady, unless onBeforeClose removes it
                // first.
                connected = true;
                connectCallback.onConnected(device);
                BleCommandManager.getInstance().onBleReady();
            }
        };

        private boolean isCurrent() {
            return connector == gattConnector;
        }

        @Override
        public void onServicesReady(BluetoothGatt gatt, int status, int delay) {
            if (isCurrent()) {
                handler.postDelayed(readyTask, delay);
            }
        }

        @Override
        public void onConnectFailure(ConnectException exception) {
            if (isCurrent()) {
                onLost();
                connectCallback.onFailure(exception);
            }
        }

        @Override
        public void onConnectTimeout(BluetoothGatt gatt) {
            // Unlike the other failure paths, this one does not call onLost itself.
            if (isCurrent()) {
                connector.disconnectGatt(gatt);
                connector.close(gatt);
                connectCallback.onFailure(new TimeoutException());
            }
        }

        @Override
        public void onDisconnected(BluetoothGatt gatt) {
            if (isCurrent()) {
                onLost();
                connectCallback.onFailure(new OtherException("services not discovered"));
            }
        }

        @Override
        public void onDisconnectFinished(boolean disconnecting) {
            if (isCurrent()) {
                onLost();
                connectCallback.onDisconnected();
            }
        }

        @Override
        public void onBeforeClose(BluetoothGatt gatt) {
            if (isCurrent()) {
                // Removing readyTask stops a pending ready report from marking a closing link
                // connected; characteristics are cleared so a later write cannot use them.
                handler.removeCallbacks(readyTask);
                onLost();
                BleDataManager.getInstance().clear();
            }
        }
    }
}
