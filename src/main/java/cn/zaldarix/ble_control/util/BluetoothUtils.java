/*
 * Wraps Bluetooth device calls reached through reflection, plus address formatting. Each bond
 * helper looks up a method by name on the given class, invokes it on the given device and unboxes
 * its Boolean result. Lookup and invocation failures are thrown to the caller. setPin2 checks the
 * pin before any reflection, so a bad pin returns false without a lookup. removeColons produces
 * the colon-free, upper-case form that the broadcast receiver compares with its target address,
 * and addColonSeparators goes the other way.
 */
package cn.zaldarix.ble_control.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * 内含一些蓝牙操作工具函数
 */
public class BluetoothUtils {
    
    /**
     * Uses getMethod, so a public createBond inherited from a superclass of btClass is also found;
     * the Boolean from invoke is unboxed into the return value.
     */
    public static boolean createBond2(Class btClass, BluetoothDevice btDevice)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        
        BleLog.debug("BluetoothUtils", "createBond()");
        
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        
        BleLog.debug("BluetoothUtils", "createBond() return Value = " + returnValue);
        
        return returnValue;
    }
    
    /**
     * Same reflective pattern as createBond2 for removeBond, but the result is not logged.
     */
    public static boolean removeBond2(Class btClass, BluetoothDevice btDevice)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        
        BleLog.debug("BluetoothUtils", "removeBond()");
        
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        
        return returnValue.booleanValue();
    }
    
    /**
     * Reflectively invokes cancelBondProcess on btDevice and logs the result before returning it
     * unboxed.
     */
    public static boolean cancelBondProcess2(Class btClass, BluetoothDevice btDevice)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        
        BleLog.debug("BluetoothUtils", "cancelBondProcess()");
        
        Method cancelBondProcessMethod = btClass.getMethod("cancelBondProcess");
        Boolean returnValue = (Boolean) cancelBondProcessMethod.invoke(btDevice);
        
        BleLog.debug("BluetoothUtils", "cancelBondProcess() returnValue = " + returnValue);
        
        return returnValue;
    }
    
    /**
     * @param btClass 蓝牙设备操作对象
     * @param btDevice 蓝牙设备
     * @param str 密码 长度至少为4
     * @return 是否操作成功
     * @throws IllegalAccessException 不合法访问异常
     * @throws NoSuchMethodException 函数节点未找到异常
     * @throws InvocationTargetException 调用目标异常
     */
    public static boolean setPin2(Class btClass, BluetoothDevice btDevice, String str)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        
        BleLog.debug("BluetoothUtils", "setPin()");
        
        if (StringUtils.isEmpty(str)) {
            BleLog.error("BluetoothUtils", "str is null or empty");
            return false;
        }
        
        // The length check must come before the substring below, which takes the last four
        // characters and would throw on shorter input.
        if (str.length() < 4) {
            BleLog.error("BluetoothUtils", "setPin() str.length is less than 4");
            return false;
        }
        
        // getDeclaredMethod finds only a setPin declared directly on btClass, not an inherited
        // one, and it must take a byte[] parameter.
        Method setPin = btClass.getDeclaredMethod("setPin", byte[].class);
        
        // Only the last four characters are sent, so "123456" yields the bytes of "3456", one byte
        // per character.
        byte[] bytes = ByteUtils.stringToBytes(str.substring(str.length() - 4));
        
        // 不在日志中输出 pin 码
        BleLog.debug("BluetoothUtils", "setPin : ****");
        
        if (bytes == null) {
            BleLog.error("BluetoothUtils", "bytes is null.");
            return false;
        }
        
        boolean returnValue = (Boolean) setPin.invoke(btDevice, bytes);
        
        BleLog.error("returnValue", returnValue + "");
        
        return returnValue;
    }
    
    /**
     * 移除蓝牙地址中的分隔标识，即 ‘冒号’，并转为大写
     *
     * @param address 蓝牙地址字符串
     * @return 修改后的蓝牙地址字符串
     */
    public static String removeColons(String address) {
        
        // Null or empty input yields an empty string rather than throwing.
        if (StringUtils.isEmpty(address)) {
            return "";
        }
        
        StringBuilder sb = new StringBuilder();
        
        // Drops every colon and upper-cases letters, so "aa:bb:0c" becomes "AABB0C".
        for (int i = 0; i < address.length(); i++) {
            
            char c = address.charAt(i);
            
            if (c == ':') {
                continue;
            }
            
            if (Character.isLowerCase(c)) {
                c = Character.toUpperCase(c);
            }
            
            sb.append(c);
        }
        
        return sb.toString();
    }
    
    /**
     * 添加蓝牙地址中的分隔标识，即 ‘冒号’，并转为大写
     *
     * @param addr 蓝牙地址字符串（不含分隔标识）
     * @return 修改后的蓝牙地址字符串
     */
    public static String addColonSeparators(String addr) {
        if (StringUtils.isEmpty(addr)) {
            return "";
        }
        
        StringBuilder sbAddress = new StringBuilder();
        
        int count = 0;
        
        // count tracks the characters since the last separator; after every second character,
        // unless it is the final one, it resets to zero and a colon is appended.
        for (int i = 0; i < addr.length(); i++) {
            count++;
            char c = addr.charAt(i);
            if (Character.isLowerCase(c)) {
                c = Character.toUpperCase(c);
            }
            sbAddress.append(c);
            if (count >= 2 && i < addr.length() - 1) {
                count = 0;
                sbAddress.append(':');
            }
        }
        
        return sbAddress.toString();
    }
}
