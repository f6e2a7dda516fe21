/*
 * Confirms the return of a long-rental car. initViews reads the order and drop-off coordinates
 * from the intent and reverse-geocodes them to show an address. Tapping return disables the
 * button, takes a fresh location fix and asks the server whether that point is in a return area.
 * Inside the area sends RETURN_CAR. Outside, the car is refused, or sends RETURN_CAR_NEW at once
 * when there is no extra fee, or does so after a fee dialog. A successful command leads to
 * submitReturnCar, which closes this screen and opens the order details; command failures reload
 * device info, and failure paths re-enable the button.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CheckInReturnAreaRequest;
import com.garsanex.xinjuchuxing.net.request.GetCarDeviceRequest;
import com.garsanex.xinjuchuxing.net.request.ReturnCarRequest;
import com.garsanex.xinjuchuxing.net.request.SendCommandRequest;
import com.garsanex.xinjuchuxing.net.result.CarDeviceInfo;
import com.garsanex.xinjuchuxing.net.result.CheckInReturnAreaBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.SendCommandResult;
import com.garsanex.xinjuchuxing.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The listener interface lets searchAddress pass this activity as the callback; only the
 * reverse-geocode callback does any work.
 */
public class LongConfirmReturnCarActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    private LinearLayout backLayout3;
    @BindView(R.id.et_remind)
    EditText etRemind;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    private TextView tvAddress;
    private LatLng latLng;
    private GeocodeSearch geocodeSearch;
    /**
     * endLat and endLng start as the intent's coordinates for the address lookup; requestLocation
     * overwrites them with the device's fix before checkInReturnArea sends them.
     */
    private String endLat;
    private String endLng;
    private String deviceSn;
    private String orderNo;
    private String snPassword;
    private int orderType;
    private int status;
    private String time;
    /**
     * Holds the "mIsInArea" extra, or -1 when it is absent; submitReturnCar sends -1 as an empty
     * string.
     */
    private int returnValue;
    private String remindText;
    private int publishVehicleId;
    private Timer timeoutTimer;
    /**
     * Lets only the first loadCarDevice call show and dismiss the loading dialog; either callback
     * clears it for the rest of the activity's life.
     */
    private boolean showLoading = true;

    private void checkInReturnArea() {
        // Sends the freshly located endLng and endLat, in that order, together with the device and
        // order identifiers.
        CheckInReturnAreaRequest getReturnRequest = new CheckInReturnAreaRequest(deviceSn, orderNo, ServerApi.USER_ID, ServerApi.TOKEN, endLng, endLat);
        netManager.getData(ServerApi.Api.LONG_IS_IN_RETURN_AREA, getReturnRequest, new JsonCallback<CheckInReturnAreaBean>(CheckInReturnAreaBean.class) {
            @Override
            public void onSuccess(CheckInReturnAreaBean checkInReturnAreaBean, Call call, Response response) {
                if (checkInReturnAreaBean != null) {
                    int isAllowReturn = checkInReturnAreaBean.getAllowOutReturn();
                    // An isHave of 1 sends RETURN_CAR without looking at allowOutReturn.
                    if (checkInReturnAreaBean.getIsHave() == 1) {
                        sendCommand("RETURN_CAR");
                    } else {
                        // Outside the area, 0 refuses the return and 1 allows it; any other value
                        // takes neither branch.
                        if (isAllowReturn == 0) {
                            LoadingDialog.getInstance().hideDialog(LongConfirmReturnCarActivity.this);
                            showCantReturnDialog();
                            tvReturn.setClickable(true);
                        } else if (isAllowReturn == 1) {
                            String addedPay = checkInReturnAreaBean.getAddedPay();
                            String payPrompt = checkInReturnAreaBean.getPayPrompt();
                            // For example, "0.00" counts as no extra fee and sends RETURN_CAR_NEW
                            // directly, while "12.5" shows the fee dialog with payPrompt.
                            if (addedPay == null || TextUtils.isEmpty(addedPay) || addedPay.equals("0.0") || addedPay.equals("0.00") || addedPay.equals("0")) {//未产生额外费用
                                sendCommand("RETURN_CAR_NEW");
                            } else {
                                LoadingDialog.getInstance().hideDialog(LongConfirmReturnCarActivity.this);
                                // The loading dialog is hidden first because the user's choice in
                                // the fee dialog decides whether a command is sent.
                                showReturnCarDialog(payPrompt);
                            }
                        }
                    }

                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // Re-enabling lets the user tap return again to retry the whole chain.
                tvReturn.setClickable(true);
                LogUtils.log("=getTelephoneNumbers==erro===" + msg);
                LoadingDialog.getInstance().hideDialog(LongConfirmReturnCarActivity.this);
                ToastUtils.show(LongConfirmReturnCarActivity.this, msg);
            }
        });
    }
    private Handler timeoutHandler;

    @Override
    protected void initViews() {
        endLat = getIntent().getStringExtra("endLat");
        endLng = getIntent().getStringExtra("endLng");
        deviceSn = getIntent().getStringExtra("snId");
        orderNo = getIntent().getStringExtra("orderNo");
        snPassword = getIntent().getStringExtra("snPassword");
        // Each int extra falls back to -1 when the intent does not carry it.
        orderType = getIntent().getIntExtra("orderType", -1);
        getIntent().getIntExtra("isComeTakeCar", -1);
        getIntent().getIntExtra("orderStatus", -1);
        publishVehicleId = getIntent().getIntExtra("publishVehicleId", -1);
        status = getIntent().getIntExtra("status", -1);
        time = getIntent().getStringExtra("time");
        returnValue = getIntent().getIntExtra("mIsInArea", -1);

        // Double.valueOf throws if either coordinate extra is missing or not numeric, so the
        // caller must pass both as number strings.
        latLng = new LatLng(Double.valueOf(endLat), Double.valueOf(endLng));
        //反编码获取地址
        searchAddress(latLng);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_return:
                // Disabling the button stops a second tap from starting a parallel location and
                // return chain while one is running.
                tvReturn.setClickable(false);
                // The location fix is taken at tap time, not from the intent, so the area check
                // uses where the device is now.
                requestLocation();
                break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a success code updates the address text; on any other code the text keeps whatever
        // the layout set.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress().substring(0);
            tvAddress.setText(formatAddress);
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_confirm_returncar);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.confirm_return));
        tvReturn.setOnClickListener(this);
        // tv_textaddress has no ButterKnife binding, so it is looked up by hand here.
        tvAddress = findViewById(R.id.tv_textaddress);
        // This is the same view as llImageBack, held in a second field only to attach the click
        // listener.
        backLayout3 = findViewById(R.id.ll_image_back);
        backLayout3.setOnClickListener(this);
        CommonUtils.LimitExpression(etRemind, this);
    }

    // 获取当前位置，再检查是否在还车区域内
    private void requestLocation() {
        LoadingDialog.getInstance().show(this);
        final LocationHelper locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();
        locationHelper.setLocationListener(new LocationListener() {
            @Override
            public void onLocationFailed() {
                // Both result callbacks stop location, so one tap yields at most one area check.
                locationHelper.stopLocation();
                LoadingDialog.getInstance().dismiss();
                tvReturn.setClickable(true);
                ToastUtils.show(LongConfirmReturnCarActivity.this,
                        "");
            }

            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                // The coordinates are stored as strings because the area-check request takes
                // strings.
                endLat = "" + locationInfo.getLatitude();
                endLng = "" + locationInfo.getLongitude();
                locationHelper.stopLocation();
                checkInReturnArea();
            }

            @Override
            public void onLocationChanged(LocationInfo locationInfo) {
            }
        });
    }

    // 获取设备信息
    private void loadCarDevice() {
        // The result body is not used; only the loading dialog, showLoading and the button state
        // change.
        if (showLoading) {
            LoadingDialog.getInstance().show(this);
        }
        // Queues the delayed refresh message before the request goes out.
        scheduleRefresh();
        GetCarDeviceRequest getCarDeviceRequest = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, String.valueOf(publishVehicleId));
        netManager.getData(ServerApi.Api.GET_DEVICE, getCarDeviceRequest, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onSuccess(CarDeviceInfo carDeviceInfo, Call call, Response response) {
                if (showLoading) {
                    LoadingDialog.getInstance().dismiss();
                }
                showLoading = false;
            }

            @Override
            public void onErrors(String code, String msg) {
                if (showLoading) {
                    LoadingDialog.getInstance().dismiss();
                }
                showLoading = false;
                tvReturn.setClickable(true);
                ToastUtils.show(LongConfirmReturnCarActivity.this, msg);
            }
        });
    }

    // 向服务器发送指令请求
    private void sendCommand(String remoteCommand) {
        // Shown again here because the fee-dialog path hid the loading dialog before this call.
        LoadingDialog.getInstance().show(LongConfirmReturnCarActivity.this);
        SendCommandRequest sendCommandRequest = new SendCommandRequest(ServerApi.USER_ID, deviceSn, snPassword,
                remoteCommand, orderNo, 0, ServerApi.TRACKID);
        netManager.getData(ServerApi.Api.SEND_COMMAND_LONGRENT, sendCommandRequest, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult sendCommandResult, Call call,
                                  Response response) {
                // A result of "1" means success; both return commands go on to submitReturnCar and
                // leave the loading dialog up until that request ends.
                if ("1".equals(sendCommandResult.getResult())) {
                    switch (remoteCommand) {
                        case "RETURN_CAR_NEW":
                        case "RETURN_CAR":
                            submitReturnCar();
                            break;
                    }
                } else {
                    // Any other result refreshes device info, re-enables return and shows the
                    // callback's message.
                    loadCarDevice();
                    tvReturn.setClickable(true);
                    LoadingDialog.getInstance().dismiss();
                    ToastUtils.show(LongConfirmReturnCarActivity.this, getMessage());
                }
            }

            @Override
            public void onErrors(final String code, final String msg) {
                // 当指令发送不成功的情况下，还是要调用获取设备信息的接口--
                 loadCarDevice();
                tvReturn.setClickable(true);
                LoadingDialog.getInstance().dismiss();
                AlertDialog.Builder sureDialog
                        = new AlertDialog.Builder(LongConfirmReturnCarActivity.this);
                sureDialog.setTitle("");
                sureDialog.setPositiveButton("", null);
                sureDialog.setMessage(msg);
                sureDialog.show();
            }
        });
    }

    /**
     * When timeoutTimer is set, posts a message with what 200 to timeoutHandler after 10 × 1000
     * ms, which is 10 seconds; with no timer it does nothing.
     */
    private void scheduleRefresh() {
        if (timeoutTimer != null) {
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 200;
                    timeoutHandler.sendMessage(message);
                }
            }, 10 * 1000);
        }
    }

    private void submitReturnCar() {
        // The trimmed remark text is sent with the return request.
        remindText = etRemind.getText().toString().trim();
        // returnValue -1 becomes "", and any other value becomes its decimal text, for example 1
        // becomes "1".
        ReturnCarRequest request = new ReturnCarRequest(time, status, ServerApi.USER_ID, ServerApi.TOKEN, orderNo,
                returnValue == -1 ? "" : returnValue + "", remindText == null ? "" : remindText, ServerApi.TRACKID);
        netManager.getData(ServerApi.Api.LONG_RENT_RETURNCAR_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // The event is posted before the body is parsed, so listeners hear of the return
                // even if parsing fails below.
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                try {
                    // The cast expects a Map whose status is a Double; any other shape throws into
                    // the catch, which leaves the loading dialog up and this screen open.
                    Double statusDouble = (Double) ((Map) o).get("status");
                    int status = statusDouble.valueOf(statusDouble).intValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    // A status of 6 gives flag 2; any other status, for example 4, gives flag 1.
                    bundle.putInt("flag", status == 6 ? 2 : 1);
                    bundle.putInt("status",status);
                    bundle.putInt("orderType", orderType);
                    LoadingDialog.getInstance().dismiss();
                    // The old order-detail screen is closed before a new one opens, so one
                    // instance remains; then this screen and the car-controller screen close.
                    ActivityStack.getInstance().finishActivity(LongOrderDetailActivity.class);
                    openActivity(LongOrderDetailActivity.class, bundle);
                    ActivityStack.getInstance().finishActivity(LongConfirmReturnCarActivity.this);
                    ActivityStack.getInstance().finishActivity(LongCarControllerActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // The loading dialog stays up until the user presses the alert's button, which
                // dismisses it.
                tvReturn.setClickable(true);
                AlertDialog.Builder sureDialog
                        = new AlertDialog.Builder(LongConfirmReturnCarActivity.this);
                sureDialog.setTitle("");
                sureDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.getInstance().dismiss();
                    }
                });
                sureDialog.setMessage(msg);
                sureDialog.show();

            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
                // The loading dialog is dismissed for every message code, but only code "0" also
                // shows a toast.
                LoadingDialog.getInstance().dismiss();
                if ("0".equals(code)) {

                    ToastUtils.show(LongConfirmReturnCarActivity.this, msg);
                }
            }
        });
    }

    /**
     * 直接显示还车弹窗
     */
    private void showReturnCarDialog(String notice) {
        // Shows the server's fee prompt; OK sends RETURN_CAR_NEW, and cancel only re-enables the
        // return button.
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_dialog_return_car, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog window exists only after show(), so the custom layout is set on it
        // afterwards.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);//设置弹出框加载的布局
        ImageView iv_title = layout.findViewById(R.id.iv_title);
        Button ok = layout.findViewById(R.id.dialog_ok);
        Button cancel = layout.findViewById(R.id.dialog_cancel);
        TextView tv_dialog_message = layout.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText(notice);
        iv_title.setImageResource(R.mipmap.w_carcity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReturn.setClickable(true);
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before the command goes out, and sendCommand shows the
                // loading dialog again.
                sendCommand("RETURN_CAR_NEW");
            }
        });
    }

    private void showCantReturnDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Tells the user the car cannot be returned here; the OK handler closes both this dialog
        // and the loading dialog.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_dialog_cant_return, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);//设置弹出框加载的布局
        ImageView iv_title = layout.findViewById(R.id.iv_title);
        Button ok = layout.findViewById(R.id.dialog_ok);
        Button cancle = layout.findViewById(R.id.dialog_cancel);
        TextView tv_dialog_message = layout.findViewById(R.id.tv_dialog_message);
        // The message comes from a string resource, not from the server.
        tv_dialog_message.setText(getResources().getString(R.string.notallowreturn));
        iv_title.setImageResource(R.mipmap.w_carcity);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    private void searchAddress(LatLng latLng) {
        LatLonPoint latLng1 = new LatLonPoint(latLng.latitude, latLng.longitude);

        // A new GeocodeSearch is made on each call, with this activity as its listener.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Searches within 500 metres of the point using AMap coordinates; the result arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLng1, 500f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
