/*
 * Drives the car-pickup QR scanner, from reading a code to opening the order page for the scanned
 * vehicle. onScanQRCodeSuccess parses the scanned text as a QRBean, decodes its data and checks
 * the sign against a signature it computes with SignUtil, then reads the vehicle ids from the
 * decoded data and hands them to loadVehicleDetail. The vehicle-detail request opens
 * OrderSubmitActivity on success, or shows the error or wallet dialog on failure. Lifecycle
 * callbacks start and stop the camera and the light-sensor listener, and that sensor or the torch
 * button drives the flashlight. EventBus messages can close the screen.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.utils.JsonUtils;
import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetCarDetails;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.QRBean;
import com.garsanex.xinjuchuxing.net.result.QRBean1;
import com.garsanex.xinjuchuxing.net.result.VehDetail;
import com.garsanex.xinjuchuxing.utils.SignUtil;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 取车时的扫码界面
 */

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, SensorEventListener {
    ZXingView qrCodeView;
    ImageView lightIcon;
    TextView lightText;
    LinearLayout lightLayout;
    /**
     * Static, so one value is shared by every instance and outlives a single screen; it records
     * whether the flashlight was last opened by the button or by the light sensor, and the button
     * uses it to decide between opening and closing.
     */
    public static boolean torchOn = false;
    /**
     * Assigned at the end of initLayout; onResume, onStop and the torch button all depend on that
     * having happened.
     */
    private SensorManager sensorManager;

    //异常提示dialog，取消关闭页面，确定继续扫码
    private void showErrorDialog(String title) {
        // Spotting stops so no other code is decoded while the dialog is open. OK restarts
        // spotting, and cancel closes the whole activity.
        qrCodeView.stopSpot();
        // 创建对话框
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tvDialogMessage = layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        // A null or empty title falls back to the fixed default message, which is the text every
        // failed scan shows, since the scan path always passes an empty title.
        if (!TextUtils.isEmpty(title)) {
            tvDialogMessage.setText(title);
        } else {
            tvDialogMessage.setText("该二维码不支持用车，请更换二维码");
        }
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeView.startSpot();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityStack.getInstance().finishActivity(ScanActivity.this);
            }
        });
    }

    /**
     * Shown when the detail request fails with the 9001 callback. Both buttons dismiss the shared
     * LoadingDialog and close this activity. OK first opens WalletActivity, so the user leaves for
     * the wallet instead of returning to the scanner.
     */
    private void showWalletDialog(String show) {
        // 创建对话框
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tvDialogMessage = layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tvDialogMessage.setText(show);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WalletActivity.class);
                ActivityStack.getInstance().finishActivity(ScanActivity.this);
                LoadingDialog.getInstance().dismiss();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.getInstance().dismiss();
                ActivityStack.getInstance().finishActivity(ScanActivity.this);
                dialog.dismiss();
            }
        });
    }

    //震动200毫秒
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.show(ScanActivity.this, "");
        finish();
    }

    @Override
    protected void initViews() {
    }

    // 在主线程接收事件，地图刷新或指定标签时关闭扫码页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        // A map-centre refresh or a message tagged with this class name closes the scanner. Any
        // other tag is ignored.
        String eventBusTag = messageEvent.getTag();
        switch (eventBusTag) {
            case "EVENT_BUS_MAP_REFRESH": // 地图中心刷新
                ActivityStack.getInstance().finishActivity(this);
                break;
            case "ScanActivity":
                ActivityStack.getInstance().finishActivity(this);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The scanner view is released before unregistering from EventBus, which balances the
        // register call in initLayout.
        qrCodeView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Spotting and the light listener restart on every resume. This also re-arms the sensor
        // after the torch button has unregistered it.
        qrCodeView.startSpot();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float[] values = event.values;
            LogUtils.debug("---light--" + values[0]);

            // The light sensor reports lux in values[0], so a reading of 12 opens the torch and a
            // reading of 30 or more leaves it as it is. The listener stays registered, so every
            // dark reading repeats the open, and a bright reading never closes the torch.
            if (values[0] < 30) {
                //环境亮度较暗时开闪光灯

                lightIcon.setImageResource(R.mipmap.ic_torch_l);
                lightText.setText("");

                qrCodeView.openFlashlight();
                torchOn = true;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens in onStart and closes in onStop, so it is held only while the screen is
        // visible.
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // Unregistering here means a stopped screen gets no light readings, and onResume registers
        // the listener again.
        qrCodeView.stopCamera();
        sensorManager.unregisterListener(this); // 注销传感器监听
        super.onStop();
    }

    @Override
    protected void initLayout() {
        // EventBus is registered here and unregistered in onDestroy. The views and sensorManager
        // set below must exist before onStart and onResume use them.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_scan);
        initToolbar("");
        qrCodeView = findViewById(R.id.qr_code_view);
        lightIcon = findViewById(R.id.iv_light);
        lightText = findViewById(R.id.tv_light);
        lightLayout = findViewById(R.id.linear_light);
        //设置二维码扫描监听
        qrCodeView.setDelegate(this);
        lightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles on torchOn, so it also works after the sensor has opened the
                // light.
                if (!torchOn) {
                    lightIcon.setImageResource(R.mipmap.ic_torch_l);
                    lightText.setText("");
                    qrCodeView.openFlashlight();
                    torchOn = true;
                } else {
                    lightIcon.setImageResource(R.mipmap.ic_torch);
                    qrCodeView.closeFlashlight();
                    lightText.setText("");
                    torchOn = false;
                    // Closing the torch by hand also removes the sensor listener, so the next dark
                    // reading cannot switch it back on. The listener is not restored until the
                    // next onResume.
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(ScanActivity.this);
                    }
                }

            }
        });

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private void loadVehicleDetail(String publishVehicle_id, String vehicle_id) {
        // Concatenation turns both ids into strings, so a null id is sent as the text "null". The
        // fixed "0" matches the rentType the success handler puts in the bundle.
        GetCarDetails request = new GetCarDetails(vehicle_id + "",
                publishVehicle_id + "",
                "0",
                ServerApi.USER_ID,
                ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_VEHDETAIL, request, new JsonCallback<VehDetail>(VehDetail.class) {
            @Override
            public void onSuccess( VehDetail o,  Call call,  Response response) {
                LogUtils.debug("" + response.body().toString());
                // A null body does nothing, so no page opens and the scanner stays stopped,
                // because spotting was stopped before this request.
                if (o != null) {
                    Bundle bundle = new Bundle();
                    // The return and take entries both carry the pickup branch name and id, so the
                    // order page starts with the car returned where it is taken.
                    bundle.putString("returnCar", o.getPickupBranchName());
                    bundle.putString("returnBranchId", o.getPickUpBranchId() + "");
                    bundle.putString("takeCar", o.getPickupBranchName());
                    bundle.putString("takeBranchId", o.getPickUpBranchId() + "");
                    bundle.putInt("vehId", o.getVehId());
                    bundle.putInt("publishVehId", o.getPublishVehId());
                    bundle.putString("rentType", "0");
                    openActivity(OrderSubmitActivity.class, bundle);
                }
            }

            @Override
            public void onErrors( String code,  String message) {
                showErrorDialog(message);
            }
            @Override
            public void onFailed9001( final String message) {
                super.onFailed9001(message);
                // The dialog is built through runOnUiThread, so it is created on the main thread
                // whatever thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWalletDialog(message);
                    }
                });

            }
        });
    }

    //扫码成功的回调
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Spotting is restarted at once so the view keeps decoding. A valid code stops it again
        // before the network request, and an invalid one stops it when the error dialog opens.
        vibrate();
        qrCodeView.startSpot();


        LogUtils.debug("" + result);
        QRBean qrBean = null;
        // Text that is not JSON shows the error dialog, and qrBean stays null, so nothing else
        // runs.
        try {
             qrBean = JsonUtils.fromJson(result,QRBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorDialog("");
        }
        if (qrBean != null) {
            String data = qrBean.getData();
            String sign = qrBean.getSign();
            LogUtils.debug("-----二维码--data--" + data + "--sign--" + sign);
            // A code missing either its data or its sign goes straight to the error dialog.
            if (!(TextUtils.isEmpty(data) || TextUtils.isEmpty(sign))) {
                try {
                    // The data is decoded, a signature over the decoded text is computed and
                    // encoded with SignUtil, and the result is trimmed and compared with the
                    // code's sign. The decoded text is also parsed as a QRBean1 to get the two
                    // vehicle ids.
                    String data2 = SignUtil.getDecoder(data);//解密
                    byte[] hmacSHA1 = SignUtil.HmacSHA1Encrypt(data2, "");
                    String s1 = SignUtil.getEncoder(hmacSHA1).toString().trim();//加密
                    //数据转化
                    QRBean1 qrBean1 = JsonUtils.fromJson(data2,QRBean1.class);
                    String publishVehicleId = qrBean1.getPublishVehId();
                    String vehicle_id = qrBean1.getVehId();
                    if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(sign)) {
                        //签名匹配正确，进入确认订单页面获取数据
                        if (sign.equals(s1)) {
                            qrCodeView.stopSpot();
                            loadVehicleDetail(publishVehicleId, vehicle_id);
                        } else {

                            showErrorDialog("");
                        }
                        LogUtils.debug("-----二维码--sign--" + sign + ".");
                        LogUtils.debug("-----二维码--decoder--" +
                                s1 + ".");
                        LogUtils.debug("-----二维码--equals--" + sign.equals(s1));
                        LogUtils.debug("" + (sign == s1));
                        LogUtils.debug("-----二维码--base64解密--data--" + data2);
                        LogUtils.debug("-----二维码--base64加密--data--" + s1);

                    } else {

                        showErrorDialog("");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //展示异常二维码提示

                showErrorDialog("");
            }
        }
    }
}
