/*
 * Launch screen that gates the app on a privacy agreement and then tries to record the user's
 * location before opening MainActivity. initViews shows the privacy dialog while the stored
 * "need_agree" flag is 1, its default; otherwise it checks whether network location is enabled and
 * either offers the system location settings or moves on. Coming back from settings starts
 * locating only if fine location permission is held, and a location fix is written to the shared
 * preferences. Each path that does not close the app ends in jumpToMain, which opens MainActivity
 * after a short delay and finishes this screen.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import base.common.util.LogUtils;
import base.common.utils.PrefsUtils;
import lib.common.util.ToastUtils;

import cn.sharesdk.framework.ShareSDK;

import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.garsanex.xinjuchuxing.view.PrivacyDialog;
import com.garsanex.xinjuchuxing.view.citylist.db.CityCodeResolver;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity implements EasyPermissions
        .PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    public static String TAG = "SplashActivity";

    /**
     * Kept so initViews does not build a second dialog, and so the agree button can dismiss it.
     */
    private PrivacyDialog privacyDialog;  //申请隐私协议弹框

    /**
     * The dialog is not cancelable, so the user must pick settings or skip; skipping goes straight
     * to the main screen.
     */
    private void showLocationSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.need_location_permition));
        builder.setTitle("");
        builder.setCancelable(false);
        builder.setPositiveButton("", new DialogInterface
                .OnClickListener() {   // 设置确定按钮
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 系统定位设置页面
                // Request code 0 is one of the two codes onActivityResult acts on, so returning
                // from settings continues the flow there.
                startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener
                () {   // 设置取消按钮
            public void onClick(DialogInterface dialog, int which) {
                jumpToMain();
            }
        });

        builder.create().show();
    }

    /**
     * 弹出申请隐私权限交互弹框
     */
    private void showPrivacyDialog() {
        PrivacyDialog.PrivacyDialogBuilder builder = new
                PrivacyDialog.PrivacyDialogBuilder(this);

        builder.setContent(getResources().getString(R.string.user_private));    // 设置内容

        builder.setPositiveButton(
                getResources().getString(R.string.agree_for_use), new View
                        .OnClickListener() {   // 设置确定按钮
                    @Override
                    public void onClick(View v) {
                        // Storing 0 makes later launches skip this dialog; in this class ShareSDK
                        // is initialised only from this button.
                        SharedPreferencesUtils.put(SplashActivity.this, "need_agree", 0);
                        // ShareSDK初始化
                        ShareSDK.initSDK(SplashActivity.this);
                        // Agreeing goes to the main screen directly, without the location check.
                        jumpToMain();
                        privacyDialog.dismiss();
                    }
                });

        builder.setNegativeButton(getResources()
                .getString(R.string.not_use_now), new View.OnClickListener
                () {   // 设置取消按钮
            public void onClick(View v) {
                // Declining keeps the flag at 1, so the dialog shows again on the next launch, and
                // closes every activity in the stack.
                SharedPreferencesUtils.put(SplashActivity.this, "need_agree", 1);
                ActivityStack.getInstance().finishAllActivities();
            }
        });

        privacyDialog = builder.create();

        // Skips showing once the activity is finishing.
        if (!privacyDialog.isShowing() && !isFinishing()) {
            privacyDialog.show();
        }

    }

    private LocationHelper locationClient;

    /**
     * Results arrive only through the listener below; the helper is kept in locationClient so
     * onDestroy can release it.
     */
    private void startLocating() {
        locationClient = LocationHelper.getInstance(this);
        locationClient.startLocation();
        locationClient.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo bdLocation) {
                LogUtils.log("city1----" + bdLocation
                        .toString());
            }

            @Override
            public void onLocationSuccess(LocationInfo
                                  bdLocation) {
                LogUtils.log("----SplashActivity---city----" + bdLocation
                        .toString());
                String latitude = "" + bdLocation.getLatitude();
                String longitude = "" + bdLocation.getLongitude();

                SharedPreferences.Editor editor = preferences
                        .edit();
                editor.putString("map_location", bdLocation
                        .getAddress());
                editor.putString("map_lat", latitude);
                editor.putString
                        ("map_lng", longitude);

                // The city is stored after CommonUtils2.truncate with 6, the same value later used
                // for the city name key.
                editor.putString("map_city_name", CommonUtils2.truncate(bdLocation
                        .city, 6));

                String locationCityName = CommonUtils2.truncate(bdLocation
                        .city, 6);
                // The city and its area id are written only when no city is stored yet, so a city
                // already saved is not replaced by the located one.
                if (TextUtils.isEmpty(preferences
                        .getString(AppConstants.cityNameKey, ""))) {
                    editor.putString(AppConstants.cityNameKey,
                            locationCityName);

                    CityCodeResolver cityCodeResolver = new CityCodeResolver(SplashActivity.this);
                    cityCodeResolver.init();
                    // The area id is looked up with the full city name from the fix, not the
                    // truncated one.
                    int areaId = cityCodeResolver.getAreaId(bdLocation.city);


                    editor.putInt(AppConstants.cityAreaIdKey, areaId);
                }

                // All keys are applied together through one editor, then locating stops so only
                // this first fix is saved.
                PrefsUtils.apply(editor);
                locationClient.stopLocation();
                jumpToMain();
            }

            @Override
            public void onLocationFailed() {
                // A failed fix still leads to the main screen, with nothing written to
                // preferences.
                ToastUtils.show(SplashActivity.this, "");

                jumpToMain();

            }
        });
    }

    /**
     * 检查是否打开网络定位
     */
    private void checkLocationSetting() {
        // Only the network provider is checked; the GPS provider's state is not looked at.
        LocationManager locationManager = (LocationManager) getSystemService(Context
                .LOCATION_SERVICE);

        boolean gpsIsOpen = locationManager.isProviderEnabled(android.location
                .LocationManager.NETWORK_PROVIDER);
        // 未打开网络定位
        if (!gpsIsOpen) {
            showLocationSettingDialog();
        } else {
            jumpToMain();
        }
    }

    private void jumpToMain() {
        // The Handler uses the calling thread's looper and runs the jump 200 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // user_type defaults to 0 when never stored and is handed to MainActivity in the
                // bundle.
                int userType = (int) SharedPreferencesUtils.get(SplashActivity.this, "user_type", 0);

                Bundle bundle = new Bundle();
                bundle.putInt("user_type", userType);

                openActivity(MainActivity.class, bundle);
                // Closes the splash screen through the app's activity stack once MainActivity has
                // been started.
                ActivityStack.getInstance().finishActivity(SplashActivity
                        .class);

            }
        }, 200);

    }

    @Override
    protected void initViews() {

        // The default of 1 makes a first launch show the privacy dialog.
        int isAgreee = (int) SharedPreferencesUtils.get(this, "need_agree", 1);
        if (isAgreee == 1 && privacyDialog == null) {
            showPrivacyDialog();
        } else {

            checkLocationSetting();

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the settings dialog's code; for either code, locating is tried only with fine
        // location permission, otherwise the main screen opens.
        if (requestCode == 16061 || requestCode == 0) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission
                    .ACCESS_FINE_LOCATION)) {   // 已经授予权限
                startLocating();
            } else {
                jumpToMain();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is set only once locating has started, so it may be null here.
        if (locationClient != null) {
            locationClient.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initLayout() {
        // Only logs the launching intent's scheme and, when it carries a data URI, its parts and
        // "key" query parameter; nothing is stored.
        Log.e(TAG, "scheme:" + this.getIntent()
                .getScheme());
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            Log.e(TAG, "scheme: " + uri.getScheme());
            Log.e(TAG, "host: " + uri.getHost());
            Log.e(TAG, "port: " + uri.getPort());
            Log.e(TAG, "path: " + uri.getPath());
            Log.e(TAG, "queryString: " + uri.getQuery());
            Log.e(TAG, "queryParameter: " + uri
                    .getQueryParameter("key"));
        }
    }

    /**
     * A denied location permission still ends on the main screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String>
            perms) {
        navigateIfPermitted(perms, getString(R.string
                .permission_location));

        jumpToMain();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String>
            perms) {
        // Granted permission starts locating; the main screen then follows from the location
        // callbacks.
        startLocating();
    }

    /**
     * Both rationale callbacks only log.
     */
    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d("11111111111", "onRationaleAccepted ");
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d("11111111111", "onRationaleAccepted ");
    }

    /**
     * Goes to the main screen when any of the given permissions can no longer be asked for.
     */
    public void navigateIfPermitted(List<String> perms, String message) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            jumpToMain();
        }
    }
}
