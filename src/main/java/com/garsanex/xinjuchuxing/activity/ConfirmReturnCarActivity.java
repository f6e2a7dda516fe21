/*
 * Runs the return-car flow for an order. initViews reads the order and car details from the intent
 * and starts an async reverse geocode that fills the drop-off address. A tap on the return button
 * disables it and locates the phone, then asks the server whether that spot is inside the return
 * area. The answer picks a command, or a can't-return or extra-pay dialog, and a successful
 * command leads to the return API. The failure callbacks re-enable the button. A successful return
 * posts an EventBus event and replaces this screen and the car controller with a fresh order
 * detail screen.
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
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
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

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class ConfirmReturnCarActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Filled by ButterKnife.bind in initLayout through the generated binder, and cleared by its
     * unbinder.
     */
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
    @BindView(R.id.et_remind)
    EditText etRemind;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    /**
     * Trimmed text of etRemind, read just before the return request.
     */
    private String remark;
    private GeocodeSearch geocodeSearch;
    /**
     * Set first from the intent's coordinates for the address lookup, then replaced in
     * locateAndCheck by the phone's current position before the area check.
     */
    private String endLat;
    private String endLng;
    private String carSn;
    private LinearLayout backLayout2;
    private TextView tvAddress;
    private String snPassword;
    private String orderNo;
    /**
     * 1 or 2 selects the day-or-month return API; any other value, including the -1 default, uses
     * the plain return API.
     */
    private int orderType;
    private int publishVehicleId;
    /**
     * Read from the "mIsInArea" extra; -1 means the extra was absent, and it is then sent as an
     * empty string.
     */
    private int extraId;
    private LatLng latLng;
    private Handler handler;
    private Timer timer;
    /**
     * True until the first device request answers, so only that first request shows a loading
     * dialog.
     */
    private boolean loadingShown = true;


    /**
     * Sends the order, the car and the current position. If the server reports the spot inside the
     * area (isHave 1), RETURN_CAR is sent. Otherwise allowOutReturn decides: 0 shows the
     * can't-return dialog, and 1 either sends RETURN_CAR_NEW at once or first asks the user to
     * accept an extra charge. The loading dialog from locateAndCheck stays up whenever a command
     * follows.
     */
    private void checkReturnArea() {
        CheckInReturnAreaRequest request = new CheckInReturnAreaRequest(carSn, orderNo, ServerApi.USER_ID, ServerApi.TOKEN, endLng, endLat);

        netManager.getData(ServerApi.Api.IS_IN_RETURN_AREA,
                request, new JsonCallback<CheckInReturnAreaBean>(CheckInReturnAreaBean.class) {
                    @Override
                    public void onSuccess(CheckInReturnAreaBean result, Call call, Response response) {

                        // A null body ends handling here with no further UI change.
                        if (result == null) {
                            return;
                        }
                        //返回是否允许在还车范围外还车（0：不允许 1：允许）

                        int allowOutReturn = result.getAllowOutReturn();

                        if (result.getIsHave() == 1) {
                            sendCommand("RETURN_CAR");
                        } else {
                            // allowOutReturn values other than 0 and 1 leave the switch with no
                            // action.
                            switch (allowOutReturn) {

                                case 0:
                                    LoadingDialog.getInstance().hideDialog(ConfirmReturnCarActivity.this);
                                    showCantReturnDialog();
                                    tvReturn.setClickable(true);

                                    break;
                                case 1:

                                    //允许溢出还车
                                    //返回需要加付金额
                                    String money = result.getAddedPay();
                                    // This local remark is the server's pay prompt and shadows the
                                    // remark field.
                                    String remark = result.getPayPrompt();

                                    // Null, empty, "0", "0.0" and "0.00" all count as no extra
                                    // charge. For example, "0.00" sends RETURN_CAR_NEW at once,
                                    // while "15.00" shows the prompt and waits for the user.
                                    if (money == null || TextUtils.isEmpty(money) || money.equals("0.00") || money.equals("0.0") || money.equals("0")) {
                                        sendCommand("RETURN_CAR_NEW");

                                    } else {
                                        LoadingDialog.getInstance().hideDialog(ConfirmReturnCarActivity.this);
                                        showReturnDialog(remark);
                                    }
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onErrors(String errorCode, String errorMessage) {
                        tvReturn.setClickable(true);
                        LogUtils.log("=getTelephoneNumbers==erro===" + errorMessage);
                        LoadingDialog.getInstance().hideDialog(ConfirmReturnCarActivity.this);
                        ToastUtils.show(ConfirmReturnCarActivity.this, errorMessage);
                    }
                });
    }

    /**
     * Shows loading only on the first call, arms the timeout and requests the car's device for
     * this order and vehicle. Either answer clears the first-call flag, and an error also
     * re-enables the return button.
     */
    private void loadCarDevice() {
        if (loadingShown) {
            LoadingDialog.getInstance().show(this);
        }
        scheduleTimeout();
        GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, String.valueOf(publishVehicleId));

        netManager.getData(ServerApi.Api.GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onSuccess(CarDeviceInfo result, Call call, Response response) {
                if (loadingShown) {
                    LoadingDialog.getInstance().dismiss();
                }
                loadingShown = false;
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                if (loadingShown) {
                    LoadingDialog.getInstance().dismiss();
                }
                loadingShown = false;
                tvReturn.setClickable(true);
                ToastUtils.show(ConfirmReturnCarActivity.this, errorMessage);
            }
        });
    }

    /**
     * Shows loading and starts a location request. On success it stores the coordinates as strings
     * and stops locating before the area check, so the check uses where the phone is now.
     */
    private void locateAndCheck() {
        LoadingDialog.getInstance().show(this);

        LocationHelper locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();
        locationHelper.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo locationInfo) {

            }

            @Override
            public void onLocationSuccess(LocationInfo location) {
                endLat = "" + location.getLatitude();
                endLng = "" + location.getLongitude();
                locationHelper.stopLocation();
                checkReturnArea();
            }

            @Override
            public void onLocationFailed() {
                locationHelper.stopLocation();
                LoadingDialog.getInstance().dismiss();
                tvReturn.setClickable(true);
                ToastUtils.show(ConfirmReturnCarActivity.this, "");
            }
        });
    }

    /**
     * Acts only when timer is non-null; after 10000 ms it sends a message with what 200 to handler
     * from the timer's thread.
     */
    private void scheduleTimeout() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 200;
                    handler.sendMessage(message);
                }
            }, 10000);
        }
    }

    /**
     * Sends the remark, extraId and track id to the API chosen by orderType.
     */
    private void returnCar() {
        remark = etRemind.getText().toString().trim();
        ReturnCarRequest request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, extraId != -1 ? "" + extraId : "", (remark != null ? remark : ""), ServerApi.TRACKID);

        ServerApi.Api api;
        switch (orderType) {
            case 1:
                api = ServerApi.Api.RETURN_FOR_DAY_OR_MONTH;
                break;
            case 2:
                api = ServerApi.Api.RETURN_FOR_DAY_OR_MONTH;
                break;
            default:
                api = ServerApi.Api.RETURN_CAR;
        }
        netManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String errorCode, String errorMessage) {
                // The button is re-enabled at once, but the loading dialog closes only when the
                // alert's button is tapped.
                tvReturn.setClickable(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                builder.setTitle("");
                builder.setPositiveButton("", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.getInstance().dismiss();
                    }
                });
                builder.setMessage(errorMessage);
                builder.show();
            }

            @Override
            public void onMessage(String code, String msg) {
                // The loading dialog closes for every message, and a toast is shown only for code
                // "0".
                super.onMessage(code, msg);
                LoadingDialog.getInstance().dismiss();
                if ("0".equals(code)) {
                    ToastUtils.show(ConfirmReturnCarActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                // The event is posted before parsing, so listeners hear of the return even if the
                // status cast below fails.
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));

                try {
                    // The result is cast to Double and truncated to an int status. For example,
                    // 6.0 gives status 6 and flag 2, while 5.0 gives flag 1. A failed cast is
                    // caught and printed, and no navigation happens.
                    Double s = (Double) result;
                    int status = s.valueOf(s).intValue();

                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putInt("flag", status == 6 ? 2 : 1);
                    bundle.putInt("status", status);
                    bundle.putInt("orderType", orderType);
                    LoadingDialog.getInstance().dismiss();
                    // Closes any order detail screen the stack holds before opening a new one with
                    // the bundle. It then closes this screen and the car controller, so the user
                    // lands on the fresh detail.
                    ActivityStack.getInstance().finishActivity(OrderDetailActivity.class);
                    openActivity(OrderDetailActivity.class, bundle);
                    ActivityStack.getInstance().finishActivity(ConfirmReturnCarActivity.this);
                    ActivityStack.getInstance().finishActivity(CarControllerActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Shown when the spot is outside the area and out-of-area returns are not allowed.
     */
    private void showCantReturnDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout customize = (RelativeLayout) inflater.inflate(R.layout.item_dialog_cant_return, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before the window's content is replaced, because AlertDialog installs its
        // own layout when first shown and would cover a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(customize);
        ImageView icon = customize.findViewById(R.id.iv_title);
        Button btnOk = customize.findViewById(R.id.dialog_ok);
        Button btnCancel = customize.findViewById(R.id.dialog_cancel);
        TextView title = customize.findViewById(R.id.tv_dialog_message);
        title.setText(getResources().getString(R.string.notallowreturn));
        icon.setImageResource(R.mipmap.w_carcity);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes both this dialog and the loading dialog.
                dialog.dismiss();
                LoadingDialog.getInstance().dismiss();
            }
        });

    }

    @Override
    protected void initViews() {
        // endLat and endLng must be numeric strings, because Double.valueOf below throws on null
        // or unparsable text.
        endLat = getIntent().getStringExtra("endLat");
        endLng = getIntent().getStringExtra("endLng");
        carSn = getIntent().getStringExtra("snId");
        orderNo = getIntent().getStringExtra("orderNo");
        snPassword = getIntent().getStringExtra("snPassword");
        orderType = getIntent().getIntExtra("orderType", -1);
        int isComeTakeCar = getIntent().getIntExtra("isComeTakeCar", -1);
        int orderStatus = getIntent().getIntExtra("orderStatus", -1);
        publishVehicleId = getIntent().getIntExtra("publishVehicleId", -1);
        extraId = getIntent().getIntExtra("mIsInArea", -1);


        latLng = new LatLng(Double.valueOf(endLat), Double.valueOf(endLng));
        // The lookup is async, and the address arrives in onRegeocodeSearched.
        reverseGeocode(latLng);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                // Stays unclickable until a failure callback or the extra-pay dialog's cancel
                // re-enables it, which blocks repeated submissions while a return is in progress.
                tvReturn.setClickable(false);
                locateAndCheck();
                break;

            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(ConfirmReturnCarActivity.this);
                break;

        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a success code updates the address; any other code leaves tvAddress as it was.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // substring(0) yields the whole formatted address.
            String address = result.getRegeocodeAddress().getFormatAddress().substring(0);
            tvAddress.setText(address);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_confirm_returncar);
        // Binding must follow setContentView and precede the use of tvReturn on the next lines.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.confirm_return));
        tvReturn.setOnClickListener(this);
        tvAddress = findViewById(R.id.tv_textaddress);
        backLayout2 = findViewById(R.id.ll_image_back);
        backLayout2.setOnClickListener(this);
        CommonUtils.LimitExpression(etRemind, this);

    }

    /**
     * Sends the named command to the car. A server result of "1" moves on to returnCar for both
     * RETURN_CAR and RETURN_CAR_NEW, because the first case falls through. Any other result, or an
     * error, re-queries the device, re-enables the button and reports the message.
     */
    private void sendCommand(final String command) {
        LoadingDialog.getInstance().show(this);
        SendCommandRequest request = new SendCommandRequest(ServerApi.USER_ID, carSn, snPassword, command, orderNo, 0, ServerApi.TRACKID);

        netManager.getData(ServerApi.Api.SEND_COMMAND, request, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult result, Call call, Response response) {
                if ("1".equals(result.getResult())) {
                    switch (command) {
                        case "RETURN_CAR":

                        case "RETURN_CAR_NEW":
                            returnCar();
                            break;
                    }
                } else {
                    loadCarDevice();
                    tvReturn.setClickable(true);
                    LoadingDialog.getInstance().dismiss();
                    ToastUtils.show(ConfirmReturnCarActivity.this, getMessage());
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                loadCarDevice();
                tvReturn.setClickable(true);
                LoadingDialog.getInstance().dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                builder.setTitle("");
                builder.setPositiveButton("", null);
                builder.setMessage(errorMessage);
                builder.show();
            }
        });
    }


    /**
     * Shown when returning outside the area costs extra, with the server's prompt as its text.
     * Cancel re-enables the return button and closes the dialog; OK closes it and sends
     * RETURN_CAR_NEW.
     */
    private void showReturnDialog(String remark) {
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout customize = (RelativeLayout) inflater.inflate(R.layout.item_dialog_return_car, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(customize);
        ImageView icon = customize.findViewById(R.id.iv_title);
        Button btnOk = customize.findViewById(R.id.dialog_ok);
        Button btnCancel = customize.findViewById(R.id.dialog_cancel);
        TextView title = customize.findViewById(R.id.tv_dialog_message);
        title.setText(remark);
        icon.setImageResource(R.mipmap.w_carcity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReturn.setClickable(true);
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendCommand("RETURN_CAR_NEW");
            }
        });

    }

    /**
     * Asks AMap for the address within a 500-meter radius of the point, with coordinates in AMap's
     * own "autonavi" system. This activity receives the result as the listener.
     */
    private void reverseGeocode(LatLng latLng) {

        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(point, 500f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);

    }
}
