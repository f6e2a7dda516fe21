/*
 * Drives one BLE GATT connection through connecting, service discovery and closing, and routes
 * characteristic writes and incoming notifications to callbacks. Each BluetoothGattCallback event
 * is turned into a Handler message on the main looper, so state, the retry count and the flags all
 * change on one thread. Delayed messages act as timers for the connect attempt, each discovery
 * attempt, the forced close after a disconnect, and each write. A connection is ready only when
 * discovery finds the required service, registers its data characteristic and enables
 * notifications; BleWrapper.onServicesReady is then called. Once closedByUser is set, later
 * connect and discovery events lead to disconnect and close, and onDisconnectFinished and
 * onConnectFailure are no longer reported.
 */
package com.garsanex.xinjuchuxing.view;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * gatt连接管理类
 */
public class BleGattConnector {
    /**
     * Set by connect; close sets it to null, and disconnectGatt and close fall back to it when
     * given a null gatt.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCallback gattCallback;
    //连接状态
    private State state = State.DISCONNECT;
    //重试次数
    private int retryCount = 3;
    //延时
    private int operationDelay = 500;
    //服务延迟
    private int discoverDelay = 2000;
    //断开超时
    private int disconnectTimeout = 5000;
    //服务码延迟
    private int serviceDelay = 1000;
    //连接超时
    private int connectTimeout = 30000;
    //操作超时
    private int operationTimeout = 2000;
    /**
     * The callback of the latest write; onCharacteristicWrite removes only this one from
     * callbacks, even if several are pending.
     */
    private BleCallback currentCallback;
    private DataListener dataListener;
    /**
     * Pending operation callbacks in insertion order; close clears the set, so pending writes get
     * no result after a close.
     */
    private volatile Set<BleCallback> callbacks = new LinkedHashSet<>();
    private BleWrapper bleWrapper;
    /**
     * Notification payloads wait here until notifyNextData hands them one at a time to
     * dataListener on the main thread.
     */
    private LinkedBlockingQueue<byte[]> dataQueue = new LinkedBlockingQueue<>();
    //使用关闭
    private boolean closedByUser = false;
    //断开
    private boolean disconnecting = false;

    /**
     * Message codes: 1 operation timeout, 6 connect timeout, 7 close, 8 connection change, 9 start
     * discovery, 10 discovery timeout, 11 discovery result.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 通信超时
                case 1:
                    // Sent by addOperation with the callback as obj; a write result removes all
                    // code 1 messages first, so this only fires when no result arrives within
                    // operationTimeout.
                    BleCallback callback = (BleCallback) msg.obj;
                    if (callback != null) {
                        callback.onFailure(new TimeoutException());
                        removeCallback(callback);
                    }
                    break;
                // 连接更新回调
                case 8:
                    handleConnectionChange((ConnectionInfo) msg.obj, msg.arg1, msg.arg2);
                    break;
                // 连接超时
                case 6:
                    handleConnectTimeout(msg);
                    break;
                //回传服务码
                case 11:
                    handleServicesResult((BluetoothGatt) msg.obj, msg.arg1);
                    break;
                //发现服务超时，重试或断开
                case 10:
                    handleDisconnect((BluetoothGatt) msg.obj, msg.arg1, msg.arg2);
                    break;
                //发现服务
                case 9:
                    handleServicesDiscovered((BluetoothGatt) msg.obj, msg.arg1, msg.arg2);
                    break;
                //关闭gatt
                case 7:
                    close((BluetoothGatt) msg.obj);
                    break;
            }
        }
    };


    //清除缓存
    @TargetApi(18)
    public boolean refreshGatt(BluetoothGatt gatt) {
        // Returns false below API 18, when the hidden refresh method cannot be found or invoked,
        // or when gatt is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        boolean isSuccess = false;
        try {
            // refresh is not public API, so it is looked up by reflection; any exception is
            // swallowed and false is returned.
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null && gatt != null) {
                isSuccess = (boolean) refresh.invoke(gatt);
            }
        } catch (Exception e) {
            // ignored
        }

        return isSuccess;
    }

    //发现服务超时：还有重试次数则重新发现，否则断开
    private void handleDisconnect(BluetoothGatt gatt, int status, int newState) {
        // With the default retryCount of 3 and one decrement per attempt, discovery runs three
        // times and the third timeout disconnects. A user close forces the disconnect path at
        // once.
        if (closedByUser) {
            retryCount = -1;
        }
        if (retryCount > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(9, status, newState, gatt), operationDelay);
        } else {
            markClosed();
            bleWrapper.onDisconnected(gatt);
            disconnectGatt(gatt);
            state = State.DISCONNECT_WAIT;
            // Closes the gatt after disconnectTimeout in case no STATE_DISCONNECTED callback
            // arrives to close it first.
            handler.sendMessageDelayed(handler.obtainMessage(7, gatt), disconnectTimeout);
        }

    }

    //创建回调
    @TargetApi(18)
    private void initCallback() {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        // These methods run on a Bluetooth binder thread, so connection and discovery events are
        // posted to handler rather than handled here.
        gattCallback = new BluetoothGattCallback() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Each queued value is matched by one notifyNextData call, so values are delivered
                // in arrival order.
                dataQueue.offer(characteristic.getValue());
                notifyNextData();
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
                if (callbacks == null) {
                    return;
                }
                if (handler != null) {
                    // Cancels every pending operation timeout, not only the one for this write.
                    handler.removeMessages(1);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : callbacks) {
                            if (callback instanceof WriteCallback) {
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    ((WriteCallback) callback).onSuccess(characteristic.getValue());
                                } else {
                                    callback.onFailure(new GattException(status));
                                }
                            }
                        }
                        // Removes currentCallback, which is the latest write's callback and not
                        // necessarily the one this result belongs to.
                        removeCallback(currentCallback);
                    }
                });
            }

            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
                handler.sendMessage(handler.obtainMessage(8, status, newState, new ConnectionInfo(gatt, bleWrapper)));
            }


            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                handler.sendMessage(handler.obtainMessage(11, status, -1, gatt));
            }
        };
    }

    //移除回调
    private synchronized void removeCallback(BleCallback callback) {
        // Removing a callback that is absent, or null, leaves the set unchanged.
        if (callbacks != null && callbacks.size() > 0) {
            callbacks.remove(callback);
        }
    }

    //连接变化处理
    private synchronized void handleConnectionChange(ConnectionInfo connectionInfo, int status, int newState) {
        // Any state report cancels the connect timeout, so a late connect is not also reported as
        // a timeout.
        handler.removeMessages(6);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A connect that succeeds after the timeout fired or after a user close is taken
                // down at once instead of being used.
                if (state != State.CONNECT_TIMEOUT && !closedByUser) {
                    state = State.DISCOVER_SERVICES_WAIT;
                    // Discovery starts operationDelay (500 ms) after the connect, through message
                    // 9.
                    handler.sendMessageDelayed(handler.obtainMessage(9, status, newState, connectionInfo.getGatt()), operationDelay);
                } else {
                    state = State.DISCONNECT_WAIT;
                    disconnectGatt(connectionInfo.getGatt());
                    handler.sendMessageDelayed(handler.obtainMessage(7, connectionInfo.getGatt()), disconnectTimeout);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Pending discovery retries are cancelled so they do not run on a closed gatt.
                handler.removeMessages(10);
                handler.removeMessages(9);
                close(connectionInfo.getGatt());
                state = State.DISCONNECT;
                // disconnecting tells the wrapper whether disconnectGatt was called before this
                // disconnect.
                if (!closedByUser && connectionInfo.getWrapper() != null) {
                    connectionInfo.getWrapper().onDisconnectFinished(disconnecting);
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                state = State.CONNECT_PROCESS;
            }
        } else {
            // A non-success status ends the attempt; the gatt is closed before the wrapper is
            // told.
            state = State.CONNECT_FAILURE;
            handler.removeMessages(10);
            handler.removeMessages(9);
            close(connectionInfo.getGatt());
            if (!closedByUser && connectionInfo.getWrapper() != null) {
                connectionInfo.getWrapper().onConnectFailure(new ConnectException(connectionInfo.getGatt(), status));
            }
        }
    }


    //关闭连接
    @TargetApi(18)
    public void disconnectGatt(BluetoothGatt gatt) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (gatt != null) {
            // Marks the next STATE_DISCONNECTED as one this connector asked for.
            disconnecting = true;
            gatt.disconnect();
        } else if (this.gatt != null) {
            disconnecting = true;
            this.gatt.disconnect();
        }
    }


    public void markClosed() {
        closedByUser = true;
    }

    //连接超时
    private void handleConnectTimeout(Message msg) {
        ConnectionInfo connectionInfo = (ConnectionInfo) msg.obj;
        if (connectionInfo != null) {
            // Setting CONNECT_TIMEOUT makes a later STATE_CONNECTED disconnect instead of starting
            // discovery.
            state = State.CONNECT_TIMEOUT;
            BleWrapper bleWrapper = connectionInfo.getWrapper();
            if (bleWrapper != null && !closedByUser) {
                // Marking the connection closed first keeps the wrapper from receiving further
                // failure or disconnect reports for this attempt.
                markClosed();
                bleWrapper.onConnectTimeout(connectionInfo.getGatt());
            }
        }
    }

    private void handleServicesDiscovered(BluetoothGatt gatt, int status, int newStatus) {
        state = State.DISCOVERING_SERVICES;
        // Each attempt uses one retry; handleDisconnect decides on more attempts after
        // discoverDelay.
        retryCount--;
        gatt.discoverServices();
        // If no acceptable result cancels it, this message 10 triggers the next retry or a
        // disconnect.
        handler.sendMessageDelayed(handler.obtainMessage(10, status, newStatus, gatt), discoverDelay);
    }

    @TargetApi(18)
    public void close(BluetoothGatt gatt) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        // The wrapper is told before the gatt is closed, and it is told even when both gatt and
        // this.gatt are null.
        bleWrapper.onBeforeClose(gatt);
        if (gatt != null) {
            // The cache is cleared before closing so the next connection does not reuse stale
            // services.
            refreshGatt(gatt);
            gatt.close();
            this.gatt = null;
        } else if (this.gatt != null) {
            refreshGatt(this.gatt);
            this.gatt.close();
            this.gatt = null;
        }
        if (callbacks != null) {
            callbacks.clear();
        }

    }

    //处理连接服务返回值
    private void handleServicesResult(BluetoothGatt gatt, int status) {
        // Success with missing services, or a failed status, leaves message 10 pending, so the
        // retry timer runs discovery again.
        if (!closedByUser) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (bleWrapper != null) {
                    List<BluetoothGattService> services = gatt.getServices();
                    boolean result = hasRequiredServices(services, dataListener);
                    if (result) {
                        state = State.CONNECT_SUCCESS;
                        // Both discovery timers are cancelled because the connection is now
                        // usable.
                        handler.removeMessages(10);
                        handler.removeMessages(9);
                        bleWrapper.onServicesReady(gatt, status, serviceDelay);
                    } else {
                        // Only the state is recorded here; the still-pending timeout decides
                        // whether to retry.
                        state = State.UNDISCOVERED_SERVICES_UUID;
                    }
                }
            }
        } else {
            // A result that arrives after a user close is answered with a disconnect and a forced
            // close after disconnectTimeout.
            state = State.DISCONNECT_WAIT;
            disconnectGatt(gatt);
            handler.sendMessageDelayed(handler.obtainMessage(7, gatt), disconnectTimeout);
        }
    }

    //是否包含必要服务
    private boolean hasRequiredServices(List<BluetoothGattService> services, DataListener dataListener) {
        boolean hasDataCharacteristic = false;
        boolean hasNotifyCharacteristic = false;

        // Matching characteristics are registered with BleDataManager and get notifications
        // enabled. The method returns true after the first service at which both flags have been
        // set, and false if the list runs out first; an empty list gives false.
        for (BluetoothGattService service : services) {
            String suuid = service.getUuid().toString();
            if (!TextUtils.isEmpty(suuid) && suuid.substring(0, suuid.indexOf("-")).toLowerCase().contains("")
                    || suuid.substring(0, suuid.indexOf("-")).toLowerCase().contains("")) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    String uuid = characteristic.getUuid().toString();
                    if (!TextUtils.isEmpty(uuid)) {
                        if (characteristic.getUuid().toString().substring(0, suuid.indexOf("-")).toLowerCase().contains("")) {
                            BleDataManager.getInstance().addCharacteristic(characteristic);
                            hasDataCharacteristic = true;
                        }
                        if (characteristic.getUuid().toString().substring(0, suuid.indexOf("-")).toLowerCase().contains("")) {
                            setNotify(characteristic, false);
                            hasNotifyCharacteristic = true;
                        }
                    }
                }
            }
            if (hasNotifyCharacteristic && hasDataCharacteristic) {
                return true;
            }
        }
        return false;
    }

    //通知
    @TargetApi(18)
    private boolean setNotify(BluetoothGattCharacteristic characteristic, boolean indicate) {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        if (characteristic != null && (characteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            // Uses the gatt field, not a parameter; hasRequiredServices passes indicate as false,
            // so the descriptor is set for notification.
            return setNotification(gatt, characteristic, true, indicate);
        } else {
            if (dataListener != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataListener.onFailure(new OtherException("Characteristic [not supports] readable!"));
                        removeCallback(dataListener);
                    }
                });
            }
            return false;
        }
    }

    @TargetApi(18)
    private boolean setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable, boolean indicate) {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        if (gatt == null || characteristic == null) {
            return false;
        }
        // Enables notifications locally; the remote side also needs the descriptor write below
        // before it sends notifications.
        boolean success = gatt.setCharacteristicNotification(characteristic, enable);
        if (enable) {
            // The returned value reflects only setCharacteristicNotification; if this descriptor
            // is missing, nothing is written and the result is unaffected.
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (clientConfig != null) {
                if (indicate) {
                    clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                } else {
                    clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                gatt.writeDescriptor(clientConfig);
            }
        }
        return success;
    }

    /**
     * The connector is bound to one wrapper and one data listener; closedByUser is never reset
     * after construction, so a closed connector does not proceed to discovery again.
     */
    public BleGattConnector(BleWrapper bleWrapper, DataListener dataListener) {
        this.bleWrapper = bleWrapper;
        this.dataListener = dataListener;
        retryCount = 3;
        closedByUser = false;
        state = State.DISCONNECT;
        callbacks.clear();
        gatt = null;
    }

    public void connect(Context context, BluetoothDevice device) {
        // The gatt callback is created once and reused by later connects.
        if (gattCallback == null) {
            initCallback();
        }
        state = State.CONNECT_PROCESS;
        // autoConnect is false, so the connect attempt is direct; it is bounded by the 30 s
        // connectTimeout message scheduled below.
        gatt = device.connectGatt(context, false, gattCallback);
        if (handler != null) {
            Message msg;
            msg = handler.obtainMessage(6, new ConnectionInfo(gatt, bleWrapper));
            handler.sendMessageDelayed(msg, connectTimeout);
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline and synchronously; from other threads it is
        // posted.
        if (isMainThread()) {
            runnable.run();
        } else if (handler != null) {
            handler.post(runnable);
        }
    }

    //读取数据
    public void notifyNextData() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Delivers at most one queued value per call; an empty queue delivers nothing.
                if (dataListener != null && dataQueue != null) {
                    if (!dataQueue.isEmpty()) {
                        dataListener.onData(dataQueue.poll());
                    }
                }
            }
        });
    }

    //写特征值
    @TargetApi(18)
    public boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic, byte[] bytes, final WriteCallback callback) {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        // A null characteristic fails before any timeout is scheduled.
        if (characteristic == null) {
            if (callback != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new OtherException("this characteristic is null!"));
                        removeCallback(callback);
                    }
                });
            }
            return false;
        }
        // Registers the callback and starts the operationTimeout (2000 ms) timer before the write
        // starts, so a write that fails to start still has a timer to cancel.
        addOperation(callback, 1);
        characteristic.setValue(bytes);
        // A missing gatt counts as a write that failed to start.
        boolean result = gatt != null && gatt.writeCharacteristic(characteristic);
        return checkResult(result, callback);
    }

    private boolean checkResult(boolean result, final BleCallback callback) {
        if (callback != null) {
            if (!result) {
                if (handler != null) {
                    // A failed start clears every pending handler message and runnable, including
                    // connect and discovery timers.
                    handler.removeCallbacksAndMessages(null);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new InitiatedException());
                        removeCallback(callback);
                    }
                });
            }
        }
        return result;
    }

    private synchronized void addOperation(BleCallback bleCallback, int type) {
        if (callbacks != null && handler != null) {
            Message msg;
            // type is used as the message code; writeCharacteristic passes 1, which the handler
            // treats as an operation timeout.
            currentCallback = bleCallback;
            callbacks.add(currentCallback);
            msg = handler.obtainMessage(type, bleCallback);
            handler.sendMessageDelayed(msg, operationTimeout);
        }
    }
}
