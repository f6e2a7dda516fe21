/*
 * The Bluetooth car-lock controller the control screens hold. create() builds the presenter for
 * the target device; init() binds the BLE service, sendCommand() runs one control operation and
 * every outcome arrives as a ControlResponseBean on the EventBus.
 */
package cn.zaldarix.ble_control;

import android.app.Activity;

import cn.zaldarix.ble_control.presenter.LowBleControlPresenter;
import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;
import cn.zaldarix.ble_control.util.BluetoothUtils;

/**
 * 蓝牙车锁控制器
 */
public interface BleController {

    void init();

    void reset();

    void destroy();

    void setEnableState(BLUETOOTH_ENABLE state);

    /**
     * @param controlType 1 开锁, 2 关锁 (非旧协议另有 4, 5)
     * @return false when the command was refused before anything was sent
     */
    boolean sendCommand(byte controlType);

    /**
     * Only protocol version "2.0" exists (ProtocolCodec), so version does not select anything.
     * The pairing pin is not needed by the LE exchange. The address is compared without colons,
     * so it is stored in that form.
     *
     * @param legacyProtocol 旧协议只支持开锁和关锁
     * @param version        协议版本
     * @param deviceAddress  目标设备蓝牙地址
     * @param pinCode        配对码
     * @param token          连接标识
     */
    static BleController create(boolean legacyProtocol, String version, String deviceAddress,
                                String pinCode, String token, Activity activity) {
        return new LowBleControlPresenter(legacyProtocol, BluetoothUtils.removeColons(deviceAddress), token, activity);
    }
}
