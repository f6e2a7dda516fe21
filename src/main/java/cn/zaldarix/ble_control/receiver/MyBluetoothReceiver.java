/*
 * Turns system Bluetooth broadcasts into state updates on a BleController and events on the
 * default EventBus. Adapter on and off changes update the controller's enable state. Discovery
 * start and finish toggle the discovering flag and post a single ScanFinishedEvent. Found or
 * renamed devices whose address matches the target post FoundDeviceEvent. A PIN pairing request
 * from the target is answered with the stored pin, and bond and ACL disconnect changes post their
 * events. The flags are shared with the owner through setters; the owner must clear
 * scanResultPosted before a new scan, or that scan's finish posts nothing.
 */
package cn.zaldarix.ble_control.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import cn.zaldarix.ble_control.BleController;
import cn.zaldarix.ble_control.event.BluetoothEnabledEvent;
import cn.zaldarix.ble_control.event.BluetoothOffEvent;
import cn.zaldarix.ble_control.event.BondStateEvent;
import cn.zaldarix.ble_control.event.DisconnectedDeviceEvent;
import cn.zaldarix.ble_control.event.FoundDeviceEvent;
import cn.zaldarix.ble_control.event.ScanFinishedEvent;
import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;
import cn.zaldarix.ble_control.util.BleLog;
import cn.zaldarix.ble_control.util.BluetoothUtils;

public class MyBluetoothReceiver extends BroadcastReceiver {
    /**
     * Receives the enable state on every adapter on, off or transition broadcast, so it must not
     * be null.
     */
    private BleController stateListener;
    /**
     * Compared case-insensitively with device addresses after their colons are removed, so it must
     * be given without colons.
     */
    private String targetAddress;
    private String pin;
    private boolean discovering;
    /**
     * Never set by broadcasts here; only the constructor and setter change it, and its value is
     * what ScanFinishedEvent reports.
     */
    private boolean scanFound;
    /**
     * Once true, later discovery-finished broadcasts post nothing until the setter clears it.
     */
    private boolean scanResultPosted = false;
    /**
     * Gates BluetoothEnabledEvent when the adapter turns on; it is cleared whenever the adapter
     * turns off, so it must be set again after each off.
     */
    private boolean notifyOnEnable;

    public void setScanFound(boolean scanFound) {
        this.scanFound = scanFound;
    }

    public void setDiscovering(boolean discovering) {
        this.discovering = discovering;
    }

    public void setScanResultPosted(boolean scanResultPosted) {
        this.scanResultPosted = scanResultPosted;
    }

    public void setNotifyOnEnable(boolean notifyOnEnable) {
        this.notifyOnEnable = notifyOnEnable;
    }

    /**
     * pinCode is used as the pairing pin and bluetoothDeviceAddress as the colon-free target
     * address; all scan flags start false.
     */
    public MyBluetoothReceiver(BleController stateListener, String pinCode, String bluetoothDeviceAddress) {

        BleLog.debug("MyBluetoothReceiver", "MyBluetoothReceiver: bluetoothDeviceAddress=" + bluetoothDeviceAddress);

        targetAddress = bluetoothDeviceAddress;
        pin = pinCode;

        this.stateListener = stateListener;

        scanFound = false;
        discovering = false;

        scanResultPosted = false;

    }

    /**
     * Each action is tested by its own if, and the action strings differ, so one intent falls into
     * at most one branch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        BleLog.debug("MyBluetoothReceiver", "action:" + action);

        // 蓝牙状态发生变化的广播 ： 打开或者关闭蓝牙
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

            // A missing state extra yields ERROR, which falls to default and changes nothing.
            int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            switch (btState) {
                case BluetoothAdapter.STATE_OFF:

                    BleLog.info("MyBluetoothReceiver", "STATE_OFF 手机蓝牙关闭");

                    // UNABLE is set before the event is posted, so the controller is updated
                    // before any subscriber is notified.
                    stateListener.setEnableState(BLUETOOTH_ENABLE.UNABLE);

                    // Turning off clears the request, so a later turn-on posts no
                    // BluetoothEnabledEvent unless the owner sets it again.
                    notifyOnEnable = false;

                    EventBus.getDefault().post(new BluetoothOffEvent());

                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:

                    // The transition states map to NONE while turning off and to ENABLING while
                    // turning on.
                    stateListener.setEnableState(BLUETOOTH_ENABLE.NONE);

                    BleLog.info("MyBluetoothReceiver", "STATE_TURNING_OFF 手机蓝牙正在关闭");

                    break;
                case BluetoothAdapter.STATE_ON:

                    BleLog.info("MyBluetoothReceiver", "STATE_ON 手机蓝牙开启");

                    stateListener.setEnableState(BLUETOOTH_ENABLE.ABLE);

                    if (notifyOnEnable) {
                        //手机蓝牙开启广播，在回调中实现其他方法
                        EventBus.getDefault().post(new BluetoothEnabledEvent());
                    }

                    break;
                case BluetoothAdapter.STATE_TURNING_ON:

                    BleLog.info("MyBluetoothReceiver", "STATE_TURNING_ON 手机蓝牙正在开启");

                    stateListener.setEnableState(BLUETOOTH_ENABLE.ENABLING);

                    break;
                default:
                    break;
            }

        }
        if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
            BleLog.info("MyBluetoothReceiver", "启动扫描 ");
            discovering = true;
        }
        if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            BleLog.info("MyBluetoothReceiver", "结束扫描");

            discovering = false;

            // Discovery can finish several times; only the first finish after a reset posts
            // ScanFinishedEvent, carrying whatever scanFound holds at that moment.
            if (!scanResultPosted) {
                BleLog.debug("MyBluetoothReceiver", "结束扫描 发出通知");
                EventBus.getDefault().post(new ScanFinishedEvent(scanFound));
                scanResultPosted = true;
            }
        }

        if (action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE)) {

        }
        if (action.equals(BluetoothDevice.ACTION_UUID)) {

        }

        if (intent.getAction().equals(BluetoothDevice.ACTION_NAME_CHANGED)) {

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            BleLog.info("MyBluetoothReceiver", "扫描到可连接的蓝牙设备：" + device.getName() + "," + device.getAddress());

            // Name changes are matched only while discovering, unlike ACTION_FOUND below, which
            // matches regardless of this flag.
            if (discovering) {
                // Both sides are compared without colons and ignoring case, so "aa:bb:cc:dd:ee:ff"
                // matches a target of "AABBCCDDEEFF".
                if (BluetoothUtils.removeColons(device.getAddress()).equalsIgnoreCase(targetAddress)) {
                    EventBus.getDefault().post(new FoundDeviceEvent(device));
                }
            } else {
                BleLog.debug("MyBluetoothReceiver", "不处理名称改变通知");
            }

        }

        // （被扫描）蓝牙扫描模式发生改变的广播
        if (intent.getAction()
                .equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {

            int mode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, -1);

            if (BluetoothAdapter.SCAN_MODE_NONE == mode) {
            }

        }

        // 蓝牙扫描到一个设备的时候发出的广播
        if (action.equals(BluetoothDevice.ACTION_FOUND)) {

            BluetoothDevice currentDevice = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            BleLog.debug("MyBluetoothReceiver", "扫描找到设备, currentDevice : " + currentDevice.getName()
                    + ", " + currentDevice.getAddress());

            BleLog.debug("MyBluetoothReceiver", "和需要匹配的设备进行比较 targetDevice : " + targetAddress);

            // A matching device may be posted more than once, for example by this branch and by
            // the name-change branch.
            if (BluetoothUtils.removeColons(currentDevice.getAddress()).equalsIgnoreCase(targetAddress)) {

                EventBus.getDefault().post(new FoundDeviceEvent(currentDevice));
            }

        }

        // 配对请求的广播
        if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {

            BleLog.debug("MyBluetoothReceiver", "创建蓝牙设备配对时，触发的广播");

            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Integer.MIN_VALUE == 0x80000000, return mType_ERR
            int mType = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT,
                    BluetoothDevice.ERROR);

            BleLog.debug("MyBluetoothReceiver", "mType = " + mType);

            // A null device or a different address leaves the request to other receivers, and
            // non-PIN variants are not handled here either.
            boolean isTargetDevice = device != null
                    && BluetoothUtils.removeColons(device.getAddress()).equalsIgnoreCase(targetAddress);

            if (!isTargetDevice) {
                BleLog.debug("MyBluetoothReceiver", "配对请求设备不是目标设备，不处理");
            } else if (mType == BluetoothDevice.PAIRING_VARIANT_PIN) {

                try {

                    BleLog.debug("order...", "isOrderedBroadcast:" + isOrderedBroadcast()
                            + ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());

                    // Aborting the ordered broadcast keeps lower-priority receivers from handling
                    // this pairing request while the pin is supplied here.
                    abortBroadcast();

                    // 尝试配对 pin 码
                    boolean retVal = BluetoothUtils.setPin2(device.getClass(), device, pin);

                    BleLog.debug("MyBluetoothReceiver", "BluetoothUtils.setPin() retVal = " + retVal);

                } catch (Exception e) {

                    // Reflection failures from setPin2 are printed and swallowed, so onReceive
                    // still completes; the broadcast stays aborted.
                    e.printStackTrace();
                }
            }

        }

        if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {

            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            BleLog.info("MyBluetoothReceiver", "device name: " + device.getName());

            // A missing state extra gives -1, which matches no case; BOND_BONDING only logs.
            switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {

                case BluetoothDevice.BOND_NONE:

                    BleLog.info("MyBluetoothReceiver", "BOND_NONE 绑定移除");

                    // A removed bond is reported with a null device, not with the device whose
                    // bond was removed.
                    EventBus.getDefault().post(new BondStateEvent(null));

                    break;
                case BluetoothDevice.BOND_BONDING:

                    BleLog.info("MyBluetoothReceiver", "BOND_BONDING 正在绑定");

                    break;
                case BluetoothDevice.BOND_BONDED:

                    BleLog.info("MyBluetoothReceiver", "BOND_BONDED 绑定成功");

                    EventBus.getDefault().post(new BondStateEvent(device));

                    break;

            }

        }

        if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {

            BleLog.debug("MyBluetoothReceiver", "连接状态改变事件通知");
        }

        // ACL 蓝牙连接层协议, ACL 代表asynchronous connection-less，属于数据通道。

        // （被连接）用于接收连接和断开连接的广播
        if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            BleLog.info("MyBluetoothReceiver", "接收蓝牙连接的广播, 远程设备: " + device.getName()
                    + " ACTION_ACL_CONNECTED");

        } else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {

            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            BleLog.info("MyBluetoothReceiver", "接收蓝牙断开连接的广播, 远程设备: " + device.getName()
                    + " ACTION_ACL_DISCONNECTED");

            String address = device.getAddress();
            BluetoothClass bluetoothClass = device.getBluetoothClass();

            BleLog.debug("MyBluetoothReceiver", "address is : " + address);

            BleLog.debug("MyBluetoothReceiver", "bluetoothClass is : " + bluetoothClass);

            // Posted for every ACL disconnect, without comparing the address with the target.
            EventBus.getDefault().post(new DisconnectedDeviceEvent(device));
        }

    }
}
