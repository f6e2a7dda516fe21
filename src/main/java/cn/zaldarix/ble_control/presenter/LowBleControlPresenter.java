/*
 * Drives a single Bluetooth Low Energy control operation against one target device and reports
 * every outcome as a ControlResponseBean posted on the EventBus. init() binds BluetoothLeService
 * and registers a receiver; sendCommand() validates input, arms an operation timeout and either
 * asks the user to enable Bluetooth or starts a scan. A scan match leads to connect, then service
 * discovery picks the data characteristic and sendToken() writes the token. The receiver then uses
 * sendCount to treat the first valid notification as the token reply, which triggers the control
 * write, and the second as the final result. The busy flag and timeout tasks keep one operation
 * running at a time.
 */
package cn.zaldarix.ble_control.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import cn.zaldarix.ble_control.BleController;
import cn.zaldarix.ble_control.event.ControlResponseBean;
import cn.zaldarix.ble_control.protocol.ProtocolCodec;
import cn.zaldarix.ble_control.service.BluetoothLeService;
import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;
import cn.zaldarix.ble_control.util.BleLog;
import cn.zaldarix.ble_control.util.BluetoothUtils;
import cn.zaldarix.ble_control.util.ByteUtils;
import cn.zaldarix.ble_control.util.StringUtils;

import java.util.List;

/**
 * Presenter for API 18 and later that is its own LeScanCallback, so startLeScan(this) and
 * stopLeScan(this) must always pass the same instance. All state below is shared between the scan
 * callback, the broadcast receiver and Runnables posted on one Handler.
 */
@TargetApi(18)
public class LowBleControlPresenter implements BluetoothAdapter.LeScanCallback, BleController {
    private static final String TAG = "LowBleControlPresenter";
    private final Activity activity;
    /**
     * False once the adapter is missing, BLE is unsupported or the service fails to initialize;
     * scan2() then returns at once, so a started command can only end through its timeout.
     */
    private boolean available;
    private final boolean bleSupported;
    /**
     * 操作类型
     */
    private byte controlType = 0;
    /**
     * 目标设备地址
     */
    private String deviceAddress;
    /**
     * 如果当前正在扫描的条件没有满足,先保存,等蓝牙开启后,让扫描进行
     */
    private boolean pendingScan;

    private BLUETOOTH_ENABLE enableState;
    /**
     * True from beginTimedOperation() until clearTimeout() or TimeoutTask runs; while set, further
     * sendCommand() calls are refused.
     */
    private boolean busy = false;

    /**
     * Parsed as an integer in sendToken(); a value that does not parse leaves the operation to end
     * by timeout.
     */
    private String token;
    /**
     * 默认操作最长20S
     */
    private int timeoutMillis = 20000;
    /**
     * 用于判断当前接受的通知第几次了
     */
    private int sendCount = 0;

    private final BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver receiver;
    private ServiceConnection serviceConnection;
    /**
     * Assigned asynchronously in onServiceConnected, so it stays null for a while after init() and
     * is reset to null by destroy() and onServiceDisconnected.
     */
    private BluetoothLeService bleService;

    // 目标设备
    private BluetoothDevice device;

    /**
     * Chosen in handleServices() by a fixed UUID; every write goes through it, and it is cleared
     * on disconnect or Bluetooth off so scan2() reconnects instead of writing.
     */
    private BluetoothGattCharacteristic dataCharacteristic;
    private BluetoothLeService.CharacteristicListener characteristicListener;
    /**
     * Created lazily on the looper of the first calling thread; the scan timeout, the operation
     * timeout and the delayed connect and write all run on it.
     */
    private Handler handler;
    /**
     * Reused across scans; stopScan() removes it and sets it to null so the next scan builds a new
     * one.
     */
    private Runnable scanTimeoutTask;
    /**
     * 操作超时任务
     */
    private TimeoutTask timeoutTask;
    /**
     * 是否进行扫描
     */
    private boolean scanning;
    /**
     * Selects which control types validateControlType() accepts.
     */
    private final boolean legacyProtocol;

    public LowBleControlPresenter(boolean legacyProtocol, String deviceAddress, String token, Activity activity) {
        this.legacyProtocol = legacyProtocol;
        this.deviceAddress = deviceAddress;
        this.token = token;
        this.activity = activity;
        this.controlType = 0;
        available = true;
        pendingScan = false;
        // isBleSupported() reads activity, so activity must already be assigned above this call.
        bleSupported = isBleSupported();
        // 初始化蓝牙适配器
        BluetoothManager bluetoothManager = (BluetoothManager) this.activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // A missing adapter or missing BLE feature only marks the presenter unavailable;
        // sendCommand() checks the same conditions and reports them.
        if (null == bluetoothAdapter) {
            available = false;
        }
        if (!bleSupported) {
            available = false;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void destroy() {

        // Disconnects and closes the GATT link through the service before unbinding, because
        // bleService may no longer be usable after unbindService.
        if (null != activity) {
            if (null != serviceConnection) {
                if (null != bleService) {
                    bleService.disconnect();
                    bleService.close();
                }
                activity.unbindService(serviceConnection);
            }
            if (null != receiver) {
                activity.unregisterReceiver(receiver);
            }
        }
        // Dropping handler here means a later sendCommand() builds a fresh one; the pending
        // operation timeout is cancelled first.
        clearTimeout();
        bleService = null;
        receiver = null;
        dataCharacteristic = null;

        handler = null;
        characteristicListener = null;
    }

    @Override
    public void setEnableState(BLUETOOTH_ENABLE State) {
        this.enableState = State;
        if (State == BLUETOOTH_ENABLE.UNABLE) {
            clearTimeout();
            EventBus.getDefault().post(new ControlResponseBean(false, "\u84dd\u7259\u5173\u95ed"));
        }
    }

    @Override
    public void init() {

        if (characteristicListener == null) {
            // Re-broadcasts a successful characteristic read under the same action the receiver
            // treats as incoming data, so reads and notifications share one parsing path.
            characteristicListener = new BluetoothLeService.CharacteristicListener() {
                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        BleLog.error(TAG, "onCharacteristicRead " + gatt.getDevice().getName()
                                + " setDataListener " + characteristic.getUuid().toString()
                                + " -> " + ByteUtils.bytesToHex(characteristic.getValue()));
                        bleService.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
                    }
                }
            };
        }

        if (receiver == null) {

            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // 接收消息放入这里
                    String action = intent.getAction();
                    // Connection alone only logs; the operation continues once services are
                    // discovered.
                    if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                        // 已经连接
                        BleLog.debug(TAG, "receive : ACTION_GATT_CONNECTED");

                        BleLog.debug(TAG, "BroadcastReceiver :device connected");


                    } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                            .equals(action)) {
                        BleLog.debug(TAG, "receive : ACTION_GATT_DISCONNECTED");
                        BleLog.debug(TAG, "BroadcastReceiver :device disconnected");

                        // 进行三清
                        bleService.disconnect();
                        bleService.close();
                        dataCharacteristic = null;
                    } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                            .equals(action)) {
                        BleLog.debug(TAG, "receive : ACTION_GATT_SERVICES_DISCOVERED");
                        // 已经连接并且发现服务
                        handleServices(bleService.getSupportedGattServices());
                        BleLog.debug(TAG, "BroadcastReceiver :device SERVICES_DISCOVERED");
                        if (dataCharacteristic != null && (dataCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            BleLog.debug(TAG, "kkkkkkkkkk+=" + dataCharacteristic.getUuid());
                            // 开启特征值通知
                            bleService.setCharacteristicNotification(dataCharacteristic, true);
                        }
                        // The token write starts the two-step exchange with the device.
                        sendToken();
                    } else if (intent.getAction().equals(
                            "com.example.bluetooth.le.ACTION_DATA_AVAILABLE")) {
                        // 读取广播中携带的数据
                        BleLog.debug(TAG, "receive : ACTION_DATA_AVAILABLE");

                        // The extra is a hex string; empty or null data is ignored without ending
                        // the operation.
                        String data = intent.getExtras().getString(
                                "com.example.bluetooth.le.EXTRA_DATA");
                        BleLog.debug(TAG, "Receiver : Data : " + data);

                        // 从广播接收者接收到的数据
                        if (!StringUtils.isEmpty(data)) {
                            byte[] bytes = ByteUtils.hexToBytes(data);
                            BleLog.debug(TAG, "bytes length : " + bytes.length);

                            // Frames longer than 11 bytes, or whose first byte is not -2 or last
                            // byte is not -17, are dropped. For example a 10-byte frame starting
                            // with -2 and ending with -17 passes, while a 12-byte frame is
                            // rejected whatever its contents.
                            if (bytes.length > 11
                                    || bytes[0] != -2
                                    || bytes[bytes.length - 1] != -17) {
                                BleLog.debug(TAG, "\u63a5\u53d7\u5230\u7684\u6570\u636e\u4e0d\u662f\u60f3\u8981\u7684\u6570\u636e");
                                return;
                            }
                            // 自动发送控制指令
                            if (sendCount == 1) {
                                sendControlData(bytes, controlType);
                            } else if (sendCount == 2) {
                                // 解析控制结果
                                ControlResponseBean control = ProtocolCodec.parseResponse(bytes);
                                BleLog.debug(TAG, control.getStatus() + ", " + control.getMessage());
                                EventBus.getDefault().post(control);
                                // A parsed result ends the operation, clearing busy so another
                                // command may start.
                                clearTimeout();
                            }

                        }

                    } else if (action
                            .equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // Defaults to ERROR when the extra is missing, which falls through to the
                        // default branch and does nothing.
                        int mState = intent.getIntExtra(
                                BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.ERROR);
                        switch (mState) {
                            case BluetoothAdapter.STATE_OFF:

                                BleLog.info(TAG, "STATE_OFF \u624b\u673a\u84dd\u7259\u5173\u95ed");
                                setEnableState(BLUETOOTH_ENABLE.UNABLE);
                                // Dropping the pending scan means re-enabling Bluetooth later does
                                // not resume the cancelled operation.
                                pendingScan = false;
                                dataCharacteristic = null;
                                bleService.disconnect();
                                bleService.close();
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                setEnableState(BLUETOOTH_ENABLE.NONE);
                                BleLog.info(TAG, "STATE_TURNING_OFF \u624b\u673a\u84dd\u7259\u6b63\u5728\u5173\u95ed");

                                break;
                            case BluetoothAdapter.STATE_ON:

                                BleLog.info(TAG, "STATE_ON \u624b\u673a\u84dd\u7259\u5f00\u542f");
                                setEnableState(BLUETOOTH_ENABLE.ABLE);
                                // 后续扫描进行
                                if (pendingScan) {
                                    scan2();
                                }

                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:

                                BleLog.info(TAG, "STATE_TURNING_ON \u624b\u673a\u84dd\u7259\u6b63\u5728\u5f00\u542f");
                                setEnableState(BLUETOOTH_ENABLE.ENABLING);

                                break;

                            default:
                                break;
                        }
                    }

                }
            };
        }

        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName,
                                               IBinder service) {
                    // initialize() failing only marks the presenter unavailable; the listener is
                    // still attached.
                    bleService = ((BluetoothLeService.LocalBinder) service).getService();
                    if (!bleService.initialize()) {
                        BleLog.error(TAG, "Unable to initialize Bluetooth");
                        dataCharacteristic = null;
                        available = false;
                    }
                    bleService.setCharacteristicListener(characteristicListener);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    bleService = null;
                }
            };
        }

        activity.bindService(new Intent(activity, BluetoothLeService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        // From API 33 a runtime receiver must declare its export state; NOT_EXPORTED keeps it to
        // broadcasts sent inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, createIntentFilter());
        }

    }

    @Override
    public boolean sendCommand(byte controlType) {
        if (bluetoothAdapter == null || !bleSupported) {
            // 设备硬件压根就不支持蓝牙
            BleLog.warn(TAG, "\u8bbe\u5907\u4e0d\u652f\u6301\u84dd\u7259\uff01");
            available = false;
            enableState = BLUETOOTH_ENABLE.NONE;
            EventBus.getDefault().post(new ControlResponseBean(false, "\u5f53\u524d\u8bbe\u5907\u4e0d\u652f\u6301\u84dd\u7259"));
            return false;
        }

        if (StringUtils.isEmpty(token)) {
            EventBus.getDefault().post(new ControlResponseBean(false, "\u6ca1\u6709\u8fde\u63a5\u6807\u8bc6"));
            return false;
        }
        if (StringUtils.isEmpty(deviceAddress)) {
            EventBus.getDefault().post(new ControlResponseBean(false, "\u6ca1\u6709\u76ee\u6807\u8bbe\u5907"));
            return false;
        }
        // validateControlType() stores the type in this.controlType, so the following check
        // compares the stored value.
        if (!validateControlType(controlType)) {
            EventBus.getDefault().post(new ControlResponseBean(false, "\u4e0d\u652f\u6301\u7684\u64cd\u4f5c"));
            return false;
        }
        if (this.controlType == 0) {
            EventBus.getDefault().post(new ControlResponseBean(false, "\u64cd\u4f5c\u7c7b\u578b\u4e0d\u6b63\u786e"));
            return false;
        }
        if (receiver == null) {
            EventBus.getDefault().post(new ControlResponseBean(false, "\u6ca1\u6709\u521d\u59cb\u5316"));
            return false;
        }
        // Arming the timeout after validation means rejected commands never set busy; a second
        // command during a running one is refused here.
        if (!beginTimedOperation()) {
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            // 请求用户来开启蓝牙
            pendingScan = true;
            Intent enableBtIntent =
                    new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 111);
        } else {

            // 开始扫描设备
            scan2();
        }
        return true;
    }


    @Override
    public void onLeScan(BluetoothDevice bDevice, final int rssi,
                         byte[] scanRecord) {
        // Compares the scanned address through BluetoothUtils.removeColons against deviceAddress,
        // ignoring case, so deviceAddress must be written in that form for a match.
        if (bDevice != null) {

            String mac = BluetoothUtils.removeColons(bDevice.getAddress());
            String name = bDevice.getName();
            BleLog.debug(TAG, "device address: #" + mac + "#");
            BleLog.debug(TAG, "device address: #" + deviceAddress + "#");
            BleLog.debug(TAG, "rssi : " + rssi);
            BleLog.debug(TAG, "name : " + name);
            if (deviceAddress.equalsIgnoreCase(mac)) {
                this.device = bluetoothAdapter.getRemoteDevice(bDevice
                        .getAddress());
                // Scanning stops before connecting and also cancels the 5-second scan timeout, so
                // it cannot report a missing device after a match.
                stopScan();
                connect();

            }

        }
    }

    private boolean isBleSupported() {
        return activity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Wraps a read so handleServices() can post it with a delay instead of calling the service at
     * once.
     */
    private class ReadCharacteristicTask implements Runnable {
        private final BluetoothGattCharacteristic characteristic;

        ReadCharacteristicTask(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }

        @Override
        public void run() {
            bleService.readCharacteristic(characteristic);
        }
    }

    /**
     * Walks every service and characteristic once the service reports discovery; null input leaves
     * dataCharacteristic unchanged.
     */
    private void handleServices(List<BluetoothGattService> gattServices) {

        if (gattServices == null) {
            return;
        }
        for (BluetoothGattService gattService : gattServices) {
            BleLog.debug(TAG, "Service uuid:" + gattService.getUuid().toString());

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (final BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                String char_uuid = characteristic.getUuid().toString();

                if (characteristic.getUuid().toString()
                        .equals(GattAttributes.NOTIFY_CHARACTERISTIC)) {
                    // The read of the notify characteristic is posted 100 ms later, while
                    // notifications on it are enabled now.
                    handler.postDelayed(
                            new ReadCharacteristicTask(characteristic), 100);
                    bleService.setCharacteristicNotification(characteristic, true);
                }
                // descriptor
                final List<BluetoothGattDescriptor> descriptors =
                        characteristic.getDescriptors();
                // Every descriptor of every characteristic gets a read request, not only those on
                // the data characteristic.
                for (final BluetoothGattDescriptor descriptor : descriptors) {
                    BleLog.debug(TAG, "---descriptor UUID:" + descriptor.getUuid());
                    // 获取特征值的描述
                    bleService.readDescriptor(descriptor);
                }

                // If several services expose this UUID, the last one found wins.
                if (char_uuid.equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
                    dataCharacteristic = characteristic;
                }

            }
        }

    }

    /**
     * Posted by beginTimedOperation() with timeoutMillis; if it fires, no result was parsed in
     * time, so it posts a timeout failure and clears busy.
     */
    public class TimeoutTask implements Runnable {
        @Override
        public void run() {
            // 如果在超时时间内没有回应,那就算超时
            busy = false;
            EventBus.getDefault().post(new ControlResponseBean(false, "\u8fde\u63a5\u8d85\u65f6"));
            clearTimeout();
        }
    }

    private void ensureHandler() {

        if (handler == null) {
            // Looper.myLooper() is the calling thread's looper, so the first caller must be a
            // thread that has one.
            handler = new Handler(Looper.myLooper());
        }
    }

    private void ensureTimeoutTask() {
        if (timeoutTask == null) {
            timeoutTask = new TimeoutTask();
        }
    }

    /**
     * The scanning flag guards stopLeScan, so calling this twice or with no scan running is
     * harmless.
     */
    private void stopScan() {
        ensureHandler();
        BleLog.debug(TAG, "\u505c\u6b62\u626b\u63cf\uff0c\u84dd\u7259\u8bbe\u5907");
        if (scanning) {
            scanning = false;
            bluetoothAdapter.stopLeScan(this);
        }
        if (scanTimeoutTask != null) {
            handler.removeCallbacks(scanTimeoutTask);
            scanTimeoutTask = null;
        }
    }

    private boolean validateControlType(byte controlType) {
        // Legacy mode accepts types 1 and 2; otherwise 1, 2, 4 and 5. For example type 4 is
        // refused in legacy mode, stored as 0 and reported as unsupported, and accepted otherwise.
        if (legacyProtocol) {
            switch (controlType) {
                case 1:
                case 2:
                    break;
                default:
                    this.controlType = 0;
                    return false;

            }
        } else {
            switch (controlType) {
                case 1:
                case 2:
                case 4:
                case 5:
                    break;
                default:
                    this.controlType = 0;
                    return false;
            }
        }

        this.controlType = controlType;
        return true;
    }


    /**
     * Chooses one of three paths: scan when no device is known, connect when a device is known but
     * no characteristic is held, or send the token at once when both are present.
     */
    public void scan2() {
        if (!available) {
            return;
        }
        BleLog.debug(TAG, "scan()");
        // 如果还没有找到目标设备,则进行扫描
        if (null == device) {

            // While the adapter is running classic discovery no LE scan is started and no scan
            // timeout is armed, so only the operation timeout can end this attempt.
            if (!bluetoothAdapter.isDiscovering()) {
                BleLog.debug(TAG, "\u5f00\u542f\u84dd\u7259\u626b\u63cf");
                ensureHandler();
                // The scanning flag prevents starting a second scan and a second 5-second timeout
                // for the same callback.
                if (!scanning) {
                    if (scanTimeoutTask == null) {
                        scanTimeoutTask = new Runnable() {

                            @Override
                            public void run() {
                                stopScan();
                                EventBus.getDefault().post(
                                        new ControlResponseBean(false, "\u6ca1\u6709\u627e\u5230\u84dd\u7259\u8bbe\u5907,\u8bf7\u91cd\u8bd5"));

                                /**
                                 * 扫描超时就等于操作超时,清理一下各种挂起
                                 */
                                clearTimeout();
                            }

                        };
                    }
                    // After 5 seconds without a match, scanTimeoutTask stops the scan, posts a
                    // device-not-found failure and ends the operation.
                    handler.postDelayed(scanTimeoutTask, 5000);
                    bluetoothAdapter.startLeScan(this);
                    scanning = true;
                    BleLog.debug(TAG, "\u5f00\u59cb\u626b\u63cf\uff0c\u84dd\u7259\u8bbe\u5907");
                }
            } else {
                BleLog.debug(TAG, "\u626b\u63cf\u6b63\u5728\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u7b49\u3002\u3002");
            }

        } else {
            if (dataCharacteristic == null) {

                BleLog.debug(TAG, "\u8bbe\u5907\u5b58\u5728, \u542f\u52a8\u8fde\u63a5.");
                // 设备已找到但还没有特征值,直接开启连接
                connect();
            } else {
                sendToken();
            }
        }

    }


    private void sendToken() {

        BleLog.debug(TAG, "send");

        // Resets the exchange counter; the posted task raises it to 1 before writing, so the
        // receiver reads the next valid frame as the token reply.
        sendCount = 0;
        ensureHandler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                sendCount += 1;

                Integer integer = null;
                integer = StringUtils.toInteger(token);
                // A token that does not parse to an integer skips the write, so the operation ends
                // only when TimeoutTask fires.
                if (integer == null) {
                    BleLog.error(TAG, "mToken convert to integer is null");
                    return;
                }

                byte[] buf = ProtocolCodec.encodeToken(integer);

                BleLog.debug(TAG, "sendBinary()  buf = [" + ByteUtils.bytesToHex(buf)
                        + "]");
                writeValue(buf);

            }
        }, 50);
    }

    /**
     * 广播注册
     */
    private static IntentFilter createIntentFilter() {

        // Lists the four service actions the receiver handles together with the system
        // adapter-state action.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return intentFilter;
    }

    /**
     * Ends the current operation by cancelling its pending timeout and clearing busy; calling it
     * with no timeout pending only clears busy.
     */
    private void clearTimeout() {

        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        busy = false;
    }

    /**
     * Returns false and posts a repeat-operation failure when an operation is already running;
     * otherwise arms the timeout and marks busy.
     */
    private boolean beginTimedOperation() {
        if (!busy) {
            ensureHandler();
            ensureTimeoutTask();
            handler.postDelayed(timeoutTask, timeoutMillis);
            busy = true;
            return true;
        }
        EventBus.getDefault().post(new ControlResponseBean(false, "\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c"));
        return false;
    }

    public void connect() {
        BleLog.debug(TAG, "conect");
        ensureHandler();
        // The 100 ms delay lets the scan stop first; the null checks cover a service that has not
        // been bound yet, in which case nothing connects and the timeout ends the operation.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (bleService != null && device != null
                        && !StringUtils.isEmpty(device.getAddress())) {

                    bleService.connect(device.getAddress());
                } else {
                    BleLog.error(TAG, "mBluetoothLeService is null or mDevice is null");
                }

            }
        }, 100);
    }

    /**
     * 发送控制指令
     *
     * @param buf
     * @param controll
     */
    private void sendControlData(byte[] buf, byte controll) {
        // buf为接收到的数据,controll为操作
        sendCount += 1;
        BleLog.debug(TAG, "sendData4Controll() controll = " + controll
                + ", data = " + ByteUtils.bytesToHex(buf));
        // The device's reply frame is decoded before it is checked and used to build the control
        // command.
        buf = ProtocolCodec.decodePayload(buf);
        // A payload made only of zero bytes is reported as an unauthorized connection and ends the
        // operation. For example four zero bytes give count 4 equal to length 4; an empty payload
        // also gives 0 equal to 0 and is treated the same way.
        int count = 0;
        for (int i = 0; i < buf.length; i++) {
            if (buf[i] == 0)
                count++;
        }
        // 全部为0表示没有授权
        if (count == buf.length) {
            EventBus.getDefault().post(
                    new ControlResponseBean(false, "\u65e0\u6388\u6743\u8fde\u63a5."));
            clearTimeout();
            return;
        }
        // The command is built from the decoded reply plus the stored control type, then written;
        // the device's response to it is handled when sendCount is 2.
        byte[] control = ProtocolCodec.buildControlCommand((byte[]) buf, controll);
        writeValue(control);
    }

    private void writeValue(byte[] buffer) {

        if (dataCharacteristic != null && (dataCharacteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) > 0) {
            dataCharacteristic.setValue(buffer);
            // A failed write starts a new connect attempt rather than reporting an error;
            // sendCount is not reset, so the operation may still end by timeout.
            boolean isWriteSuccess = bleService.writeCharacteristic(dataCharacteristic);
            if (!isWriteSuccess) {
                connect();
            }
        }
    }
}
