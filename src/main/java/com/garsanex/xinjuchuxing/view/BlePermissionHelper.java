/*
 * Static checks used before BLE scanning: whether the phone has a BLE-capable adapter, and whether
 * a location permission is granted. It also requests both location permissions.
 */
package com.garsanex.xinjuchuxing.view;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 蓝牙支持和扫描所需的定位权限
 */
public class BlePermissionHelper {

    /**
     * 手机有蓝牙适配器并支持BLE
     */
    public static boolean isBluetoothSupported(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The feature flag alone is not enough; a missing BluetoothManager or adapter still counts
        // as unsupported.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && manager != null && manager.getAdapter() != null;
    }

    /**
     * 扫描BLE设备需要定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        // Either permission passes, so coarse location alone is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        // Both are requested together, and the result arrives in the activity's
        // onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }
}
