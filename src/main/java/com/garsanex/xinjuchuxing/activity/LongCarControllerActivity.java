/*
 * Runs the control screen for a long-rental order. It polls the server for the order's device and
 * vehicle state and turns holds on the lock and unlock buttons, and taps on the horn, into car
 * commands. On release, a command takes one of three routes: single bytes through BleController
 * once initBleController has run, CommandMessages through BleConnector and BleCommandManager when
 * bluetoothSupported is set, or an HTTP request through sendCommand. Server error codes 199 and
 * 200 from sendCommand are what open the two Bluetooth routes. A one-shot 60-second Timer task,
 * re-armed by each requestDeviceInfo call, keeps the display refreshed while heartbeatTimer is
 * non-null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.common.util.LogUtils;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldarix.ble_control.BleController;

import cn.zaldarix.ble_control.event.ControlResponseBean;

import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;
import cn.zaldarix.ble_control.util.ByteUtils;

import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.request.BlueToothRequest;
import com.garsanex.xinjuchuxing.net.result.BluetoothBean;
import com.garsanex.xinjuchuxing.net.result.CheckChargeBean;
import com.garsanex.xinjuchuxing.net.result.LongDeviceInfo;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ReturnCarStatusBean;
import com.garsanex.xinjuchuxing.net.result.SendCommandResult;
import com.garsanex.xinjuchuxing.view.BleCommandManager;
import com.garsanex.xinjuchuxing.view.BleConnector;
import com.garsanex.xinjuchuxing.view.BleDataCallback;
import com.garsanex.xinjuchuxing.view.BleException;
import com.garsanex.xinjuchuxing.view.BleListener;
import com.garsanex.xinjuchuxing.view.BlePacketParser;
import com.garsanex.xinjuchuxing.view.BlePermissionHelper;
import com.garsanex.xinjuchuxing.view.BleScanner;
import com.garsanex.xinjuchuxing.view.BluetoothLeDevice;
import com.garsanex.xinjuchuxing.view.CarInfoParser;
import com.garsanex.xinjuchuxing.view.CommandBleDbBean;
import com.garsanex.xinjuchuxing.view.CommandFactory;
import com.garsanex.xinjuchuxing.view.CommandMessage;
import com.garsanex.xinjuchuxing.view.ConnectCallback;
import com.garsanex.xinjuchuxing.view.ControlCmd;
import com.garsanex.xinjuchuxing.net.request.FirstUseRequest;
import com.garsanex.xinjuchuxing.view.GpsParser;
import com.garsanex.xinjuchuxing.view.MsgSendType;
import com.garsanex.xinjuchuxing.view.ParseCallback;
import com.garsanex.xinjuchuxing.net.request.ReturnCarRequest;
import com.garsanex.xinjuchuxing.net.request.SendCommandRequest;
import com.garsanex.xinjuchuxing.view.SpreadAnimationView;
import com.garsanex.xinjuchuxing.view.StateParser;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 长租用车控制器
 */
public class LongCarControllerActivity extends BaseActivity implements BleListener {

    @BindView(R.id.iv_car_status)
    ImageView iv_car_status;
    @BindView(R.id.iv_horn)
    ImageView iv_horn;
    @BindView(R.id.iv_unlock)
    ImageView iv_unlock;
    @BindView(R.id.tv_unlock)
    TextView tv_lock_or_unlock;
    @BindView(R.id.iv_search_car)
    ImageView iv_search_car;
    @BindView(R.id.iv_return_car)
    ImageView iv_return_car;
    @BindView(R.id.tv_mileage)
    TextView mTextEndTime;

    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.ll_parking)
    LinearLayout ll_parking;
    @BindView(R.id.tv_right)
    TextView mTextBtnRight;
    @BindView(R.id.tv_btn_bottom)
    TextView mTvBtnBottom;
    @BindView(R.id.spread_animation_view)
    SpreadAnimationView spread_animation_view;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.iv_curve)
    ImageView iv_curve;
    @BindView(R.id.tv_power_left)
    TextView tv_power_left;
    @BindView(R.id.tv_hint_useOrReturn)
    TextView tv_hint_useOrReturn;
    @BindView(R.id.tv_time_useOrReturn)
    TextView tv_time_useOrReturn;
    @BindView(R.id.tv_hint_power_left)
    TextView tvHintPowerLeft;
    @BindView(R.id.tv_hint_mileage)
    TextView tvHintMileage;
    @BindView(R.id.ll_horn)
    LinearLayout llHorn;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.tv_call_licence)
    TextView tvCallLicence;
    /**
     * Read from the launching intent in initViews, and sent with nearly every server request. It
     * stays null when the intent has no extras, and becomes "" when the bundle lacks the key.
     */
    private String orderNo;
    /**
     * True selects the green drawables in updateDrawables. requestDeviceInfo sets it from
     * getLeftFrontDoor, where 1 gives false. Pressing unlock sets it true and pressing lock sets
     * it false, before the drawables are swapped.
     */
    private boolean doorLocked = true;
    private ClipDrawable lineDrawable, curveDrawable;
    /**
     * Filled from device info, with null replaced by "". sendCommand, checkChargeThenSend and the
     * return dialog send them on, so a command issued before the first response carries null.
     */
    private String snId, snPassword;
    /**
     * Both start empty, which the search-car button treats as having no position.
     * requestDeviceInfo overwrites them with the vehicle's position. locateAndReturnCar overwrites
     * them with the phone's own fix, which lasts until the next refresh.
     */
    private String endLatitude = "", endLongitude = "";
    /**
     * heartbeatTimer drives the 60 s refresh. The other four run the 5 ms level steps of the press
     * animation and are created afresh on each start, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer leftUpTimer, leftDownTimer, rightUpTimer, rightDownTimer, heartbeatTimer;
    /**
     * Only the first requestDeviceInfo shows and dismisses the loading dialog; later refreshes run
     * silently. onStop also clears it, and that is what lets onResume re-arm the refresh timer.
     */
    private boolean firstLoad = true;
    /**
     * These hold the current press in event-clock milliseconds. pressDuration is clamped to 1000,
     * which keeps the release factor 1 - pressDuration/1000 within 0..1.
     */
    private long downTime, upTime, pressDuration;
    /**
     * Created in initHandlers without a Looper argument, so they run on the thread that called
     * initLayout. The Timer threads post to them so that drawable levels and the refresh change on
     * that thread rather than on the timer thread.
     */
    private Handler leftUpHandler, leftDownHandler, rightUpHandler, rightDownHandler, refreshHandler;
    /**
     * Flips on every horn tap. When it is true the tap sends the horn command; when it is false
     * the tap only restarts the spread animation.
     */
    private boolean hornToggle = true;

    /**
     * Status 2 gives the return-car label and path, and 11 gives the cancel-order label and path.
     * Any other value leaves the bottom text unchanged and makes the return button do nothing.
     */
    private int orderStatus;
    private int isComeTakeCar;
    private int publishVehicleId;
    private int orderType;
    /**
     * -1 means unknown; in that case requestReturnCar sends an empty area field instead of a
     * number.
     */
    private int isInArea = -1;
    private LocationHelper locationManager;
    //蓝牙相关
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.ll_bluetooth)
    LinearLayout llBluetooth;
    private BleController bleController;
    private String appId, appKey, secret;
    private String deviceSnId;
    private String devicePassword;
    /**
     * Sent as the control-type field of SendCommandRequest. The Bluetooth routes set it to 1 and
     * the plain server route sets it to 0.
     */
    private int controlType = 0;
    private boolean bleConnected;
    private String bleMessage;
    /**
     * Set only by initBleController. Once it is true, lock and unlock releases take the
     * BleController byte route ahead of every other route.
     */
    private boolean bleReady = false;
    //延时时间
    private int scanDuration = 20000;

    protected boolean hasLocationPermission;
    protected boolean bluetoothSupported;
    private RelativeLayout rlPower;
    private TextView tvPowerLeftHint;
    /**
     * Holds the command carried by a MessageEvent tagged "commond". onBLEEvent sends it to the
     * server when BleController reports success.
     */
    private String commandContent;
    /**
     * Set in releaseResources. timeoutHandler checks it so that a message arriving after teardown
     * sends nothing.
     */
    private boolean destroyed = false;


    private int sendCount = 0;

    //防止重复点击
    public static long lastClickTime;
    /**
     * Both stamps are static, so every instance of this activity shares them; isRepeatClick uses
     * lastClickTime and isRepeatTouch uses lastTouchTime.
     */
    public static long lastTouchTime;
    /**
     * Comes from the Bluetooth data response and stays null until requestBluetoothData succeeds.
     * The scan callback matches a device whose id equals it, or whose raw advertisement hex
     * contains it.
     */
    private String deviceIdc;
    /**
     * Holds copies of control messages that sendMessage could not send while BleConnector was
     * disconnected. sendMessage clears it before each new message, so at most one message waits in
     * it.
     */
    private LinkedBlockingDeque<CommandMessage> pendingQueue = new LinkedBlockingDeque<CommandMessage>();


    /**
     * Written by the scan callback's onScanFinished.
     */
    private volatile boolean scanTimeout;
    private Handler timeoutHandler;

    /**
     * Sends the message that sendMessage queued while BleConnector was disconnected; onBleReady
     * runs it once the connection is ready.
     */
    private final Runnable sendPendingTask;

    public LongCarControllerActivity() {
        sendPendingTask = new Runnable() {
            @Override
            public void run() {
                if (!pendingQueue.isEmpty()) {
                    BleCommandManager.getInstance().send(pendingQueue.poll());
                } else {
                    LoadingDialog.getInstance().hideDialog(LongCarControllerActivity.this);
                    Toast.makeText(getApplicationContext(), "没有数据发送", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The order of steps matters. ButterKnife must bind before iv_line and iv_curve are read, and
     * their drawables must be ClipDrawables or the casts fail. The heartbeat Timer is created here
     * because scheduleHeartbeat does nothing while heartbeatTimer is null.
     */
    @Override
    protected void initLayout() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_long_car_controller);

        setStatusBarColor(getResources().getColor(R.color.background), 66);
        ButterKnife.bind(this);
        lineDrawable = (ClipDrawable) iv_line.getDrawable();
        curveDrawable = (ClipDrawable) iv_curve.getDrawable();
        heartbeatTimer = new Timer();

        mTextBtnRight.setText("查看还车区域");
        bindClickListeners();
        initHandlers();
        rlPower = findViewById(R.id.rl_power);
        tvPowerLeftHint = findViewById(R.id.tv_hint_power_left);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Only these six views route to onClick. Lock and unlock use touch listeners instead,
        // because whether a command is sent depends on how long the finger stays down.
        iv_horn.setOnClickListener(this);
        iv_search_car.setOnClickListener(this);
        iv_return_car.setOnClickListener(this);
        ll_image_back.setOnClickListener(this);
        ll_parking.setOnClickListener(this);
        mTextBtnRight.setOnClickListener(this);

        ivLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onLockTouch(event);
            }
        });

        iv_unlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onUnlockTouch(event);
            }
        });
    }

    /**
     * Handles press-and-hold on the lock button. On down it pauses the refresh, starts filling the
     * levels from 3230/2433 and collapses llLock. On up it restarts the refresh, stops the fill
     * and acts on the hold time. Example: releasing after 1200 ms clamps pressDuration to 1000,
     * starts no level-down timer, and playReleaseAnimation(0) sends LOCK_DOOR. Releasing after 700
     * ms runs startRightLevelDown and calls playReleaseAnimation(0.3), which sends nothing.
     */
    private boolean onLockTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling removes the pending 60 s refresh so no device reload lands mid-press.
                // The field is nulled because a cancelled Timer cannot be reused, and
                // scheduleHeartbeat skips a null timer.
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
                heartbeatTimer = null;
                if (leftUpTimer != null) {
                    leftUpTimer.cancel();
                }
                doorLocked = false;
                // Swapping images replaces the ClipDrawable objects. updateDrawables must
                // therefore run before the setLevel calls below, or those calls would act on
                // discarded drawables.
                updateDrawables();
                if (spread_animation_view.isSpreadStopped()) {
                    spread_animation_view.startSpread();
                }
                iv_line.setVisibility(View.VISIBLE);
                iv_curve.setVisibility(View.VISIBLE);
                // Drawable levels run from 0 to 10000. These are the resting fill levels, and the
                // level-down timers stop close to them again, at 3233 and 2440.
                lineDrawable.setLevel(3230);
                curveDrawable.setLevel(2433);
                downTime = event.getDownTime();
                playCollapseAnimation(llLock);
                startLeftLevelUp();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A new Timer is required because ACTION_DOWN cancelled the previous one.
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
                heartbeatTimer = new Timer();
                LogUtils.info("---initTimer222->");
                scheduleHeartbeat();
                // Stops the line fill. If the line had already passed 7560, the curve fill is
                // running too, so it is stopped as well.
                leftUpTimer.cancel();
                if (rightUpTimer != null) {
                    rightUpTimer.cancel();
                }
                iv_unlock.clearAnimation();
                upTime = event.getEventTime();
                pressDuration = upTime - downTime;
                // Holds longer than 1000 ms leave the levels full. A hold of exactly 1000 ms still
                // takes the 500–1000 branch, so it both drains the levels and, through
                // playReleaseAnimation's >= 1000 test, sends the command.
                if (pressDuration > 1000L) {
                    pressDuration = 1000;
                } else if (pressDuration > 500L) {
                    startRightLevelDown();
                } else {
                    startLeftLevelDown();
                }
                // value is the fraction of a full second that the press fell short by: 0 for a
                // one-second hold, 0.7 for a 300 ms hold. It sets both the starting scale and the
                // duration of the restore animation.
                playReleaseAnimation(1 - ((float) pressDuration) / 1000, llLock, "LOCK_DOOR");
                break;
        }
        return true;
    }

    /**
     * Mirrors onLockTouch for the unlock button, with the same timing, levels and thresholds. The
     * differences are that it sets doorLocked to true (green drawables), animates llOpen and
     * releases with OPEN_DOOR.
     */
    private boolean onUnlockTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
                heartbeatTimer = null;
                if (leftUpTimer != null) {
                    leftUpTimer.cancel();
                }
                doorLocked = true;
                updateDrawables();
                if (spread_animation_view.isSpreadStopped()) {
                    spread_animation_view.startSpread();
                }
                iv_line.setVisibility(View.VISIBLE);
                iv_curve.setVisibility(View.VISIBLE);
                lineDrawable.setLevel(3230);
                curveDrawable.setLevel(2433);
                downTime = event.getDownTime();
                playCollapseAnimation(llOpen);
                startLeftLevelUp();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
                heartbeatTimer = new Timer();
                LogUtils.info("---initTimer222->");
                scheduleHeartbeat();
                leftUpTimer.cancel();
                if (rightUpTimer != null) {
                    rightUpTimer.cancel();
                }

                //按钮内部转圈动画停止
                iv_unlock.clearAnimation();

                upTime = event.getEventTime();
                pressDuration = upTime - downTime;
                if (pressDuration > 1000L) {
                    pressDuration = 1000;
                } else if (pressDuration > 500L) {
                    startRightLevelDown();
                } else {
                    startLeftLevelDown();
                }
                playReleaseAnimation(1 - ((float) pressDuration) / 1000, llOpen, "OPEN_DOOR");
                break;
        }
        return true;
    }

    /**
     * Queues a single task that fires 60 s later and posts what=200 to refreshHandler.
     * refreshHandler calls requestDeviceInfo, which calls back here, and that pair forms the
     * refresh loop. requestDeviceInfo renews the timer first, so only one refresh is pending.
     */
    private void scheduleHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 200;
                    refreshHandler.sendMessage(msg);
                }
            }, 60 * 1000);
        }
    }

    @Override
    protected void initViews() {
        // The order number has to be read before requestDeviceInfo, which sends it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString(AppConstants.orderNoKey, "");
        }
        requestDeviceInfo();
    }


    /**
     * Reports whether the previous call came less than 1000 ms ago. It always records the current
     * time, even when it reports a repeat. Example: calls at 0, 900 and 1800 ms return false,
     * true, true, because each rejected call still moves the stamp forward. Only tryConnectBle
     * uses it.
     */
    public static synchronized boolean isRepeatClick() {
        boolean isRepeat = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            isRepeat = true;
        }
        lastClickTime = System.currentTimeMillis();
        return isRepeat;
    }

    /**
     * Applies the same 1000 ms rule as isRepeatClick to its own stamp. The scan callback uses it
     * after a match, so two matches within a second lead to only one connection attempt.
     */
    public static synchronized boolean isRepeatTouch() {
        boolean isRepeat = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTouchTime < 1000) {
            isRepeat = true;
        }
        lastTouchTime = System.currentTimeMillis();
        return isRepeat;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                // Removing this activity from ActivityStack serves as the back action; the effect
                // on the activity is determined inside ActivityStack.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.iv_horn:
                spread_animation_view.setBackgroundColor(getResources().getColor(R.color.horn));
                // Example: the first tap stops the spread animation and sends the horn command,
                // the second only restarts the animation, and the third sends again.
                if (hornToggle) {
                    spread_animation_view.stopSpread();
                    //发送鸣笛指令
                    if (bluetoothSupported) {
                        controlType = 1;
                        sendControlCmd(ControlCmd.CONTROL_REMOTE_LOOK_FOR_CAR);
                    } else {
                        controlType = 0;
                        sendCommand("SEARCH_CAR", 0);
                    }
                } else {
                    spread_animation_view.startSpread();
                }
                hornToggle = !hornToggle;
                break;
            case R.id.iv_search_car:
                Bundle bundle = new Bundle();
                bundle.putString("endLat", endLatitude);
                bundle.putString("endLng", endLongitude);
                // RoutePoiActivity reads routeType 3 and the end coordinates. If device info has
                // not yet supplied a vehicle position, the user gets a toast instead.
                bundle.putInt("routeType", 3);
                if (TextUtils.isEmpty(endLatitude)) {
                    ToastUtils.show(this, getString(R.string.no_latlng));

                } else {
                    LogUtils.info("----put--endLat-->" + endLatitude);
                    openActivity(RoutePoiActivity.class, bundle);
                }
                break;
            case R.id.iv_return_car:
                // Uses the same status values as updateBottomButton: 11 offers cancellation, 2
                // starts the return check, and any other value does nothing.
                switch (orderStatus) {
                    case 11:
                        showCancelOrderDialog();
                        break;
                    case 2:
                        checkReturnCarStatus();
                        break;
                }
                break;
            case R.id.tv_right:
                locateAndReturnCar();
                break;
        }
    }

    /**
     * Gets one phone fix, stops location updates, and opens ReturnCarAreaActivity with that fix.
     * The fix replaces endLatitude and endLongitude, so the search-car button and the return
     * dialog use the phone's position until requestDeviceInfo overwrites it.
     */
    private void locateAndReturnCar() {
        LoadingDialog.getInstance().show(this);
        locationManager = LocationHelper.getInstance(this);
        locationManager.startLocation();
        locationManager.setLocationListener(new LocationListener() {

            @Override
            public void onLocationFailed() {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.show(LongCarControllerActivity.this, "定位失败，请检查网络连接");
            }

            @Override
            public void onLocationSuccess(LocationInfo locationEntity) {
                LoadingDialog.getInstance().dismiss();
                // Concatenating with "" always produces a non-empty string, so the check below
                // always takes the branch that opens ReturnCarAreaActivity.
                endLatitude = locationEntity.getLatitude() + "";
                endLongitude = locationEntity.getLongitude() + "";
                locationManager.stopLocation();

                Bundle bundle = new Bundle();
                bundle.putString("endLat", endLatitude);
                bundle.putString("endLng", endLongitude);
                if (TextUtils.isEmpty(endLatitude)) {
                    ToastUtils.show(LongCarControllerActivity.this, getString(R.string.no_latlng));
                } else {
                    LogUtils.info("----put--endLat-->" + endLatitude);
                    openActivity(ReturnCarAreaActivity.class, bundle);
                }
            }

            @Override
            public void onLocationChanged(LocationInfo locationEntity) {

            }
        });
    }

    /**
     * Asks the server whether the order can be returned now and at what cost, then shows a dialog
     * for status 0, 1 or 2. Any other status only closes the loading dialog.
     */
    private void checkReturnCarStatus() {

        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        LoadingDialog.getInstance().show(this);
        netManager.getData(ServerApi.Api.LONGRETURNDETECTION, request
                , new JsonCallback<ReturnCarStatusBean>(ReturnCarStatusBean.class) {
                    @Override
                    public void onErrors(String o, String obj) {
                        super.onErrors(o, obj);
                        LoadingDialog.getInstance().dismiss();
                    }


                    @Override
                    public void onSuccess(ReturnCarStatusBean response, Call call, Response response2) {
                        LoadingDialog.getInstance().dismiss();
                        int status = response.getStatus();
                        int extraMoney = response.getExtraMoney();

                        if (status == 0) {
                            showReturnCarDialog("正常还车，还可以使用到" + response.getDate(), response);
                        } else if (status == 1) {
                            showReturnCarDialog("需要额外支付" + extraMoney + "元", response);
                        } else if (status == 2) {
                            // Example for status 2: extraMoney 100 and aheadDeductPoint 0.8
                            // produce "需要扣除100x0.80=80.00元". The pattern always prints two
                            // decimals and at least one integer digit.
                            DecimalFormat format = new DecimalFormat("######0.00");
                            StringBuilder builder = new StringBuilder();
                            double amount = extraMoney;
                            double deductPoint = response.getAheadDeductPoint();
                            String rate = format.format(response.getAheadDeductPoint());
                            double money = amount * deductPoint;
                            String kouchu = format.format(money);
                            builder.append("需要扣除").append(extraMoney).append("x").append(rate)
                                    .append("=").append(kouchu).append("元");
                            showReturnCarDialog(builder.toString(), response);
                        }
                    }
                });
    }

    /**
     * On confirm, passes all the order and vehicle state that LongConfirmReturnCarActivity reads,
     * including the server status and the time as a string, then finishes this activity. Cancel
     * only closes the dialog.
     */
    private void showReturnCarDialog(String message, ReturnCarStatusBean returnCarStatusBean) {
        long time = returnCarStatusBean.getTime();
        int status = returnCarStatusBean.getStatus();

        LayoutInflater inflater = LayoutInflater.from(LongCarControllerActivity.this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_dialog_return_car, null);
        // The content is set after show(), so the inflated layout replaces the dialog's default
        // content.
        final Dialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        ImageView ivTitle = layout.findViewById(R.id.iv_title);
        Button ok = layout.findViewById(R.id.dialog_ok);
        Button cancel = layout.findViewById(R.id.dialog_cancel);
        TextView mess = layout.findViewById(R.id.tv_dialog_message);
        mess.setText(message);
        ivTitle.setImageResource(R.mipmap.w_carcity);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("endLat", endLatitude);
                bundle.putString("endLng", endLongitude);
                bundle.putString("snId", snId);
                bundle.putString("snPassword", snPassword);
                bundle.putInt("orderType", orderType);
                bundle.putString("orderNo", orderNo);
                bundle.putInt("isComeTakeCar", isComeTakeCar);
                bundle.putInt("orderStatus", orderStatus);
                bundle.putInt("publishVehicleId", publishVehicleId);
                bundle.putInt("mIsInArea", isInArea);
                bundle.putString("use_type", "B");
                bundle.putInt("status", status);
                bundle.putString("time", "" + time);
                openActivity(LongConfirmReturnCarActivity.class, bundle);
                builder.dismiss();
                finish();
            }
        });
    }

    /**
     * Asks for confirmation first; only the OK button calls cancelLongOrder.
     */
    private void showCancelOrderDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        TextView message = layout.findViewById(R.id.tv_dialog_message);
        Button cancel = layout.findViewById(R.id.dialog_cancel);
        Button ok = layout.findViewById(R.id.dialog_ok);
        ok.setBackgroundResource(R.color.assist_color);
        message.setText("您确定要取消订单吗？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLongOrder();
                builder.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }


    /**
     * Starts the BleConnector route and is reached only from showRetryBluetoothDialog. It fetches
     * the device password and idc for deviceSnId, registers this activity with BleCommandManager,
     * builds the scan callback and begins the permission check, which sets bluetoothSupported. On
     * failure the server message is toasted and no Bluetooth state changes.
     */
    private void requestBluetoothData() {
        LoadingDialog.getInstance().show(this);
        BlueToothRequest request = new BlueToothRequest(ServerApi.USER_ID, ServerApi.TOKEN, deviceSnId);
        netManager.getData(ServerApi.Api.GET_ZXT_BLUETOOTH_DATA, request, new JsonCallback<BluetoothBean>(BluetoothBean.class) {
            @Override
            public void onSuccess(BluetoothBean response, Call call, Response response2) {
                // The loading dialog is hidden and shown again so that it stays up during the
                // permission check; checkBluetoothPermission hides it at the end.
                LoadingDialog.getInstance().hideDialog(LongCarControllerActivity.this);
                devicePassword = response.getPassword();
                deviceIdc = response.getIdc();
                LoadingDialog.getInstance().show(LongCarControllerActivity.this);
                BleCommandManager.getInstance().register(LongCarControllerActivity.this);
                initScanCallback();
                requestLocationPermission();
            }

            @Override
            public void onErrors(String o, String obj) {
                LoadingDialog.getInstance().hideDialog(LongCarControllerActivity.this);
                ToastUtils.show(LongCarControllerActivity.this, obj);
            }
        });
    }

    /**
     * Loads the order's device and vehicle state into fields and views. The 60 s refresh is
     * re-armed before the request goes out, so a failed request does not end the loop.
     */
    private void requestDeviceInfo() {
        if (firstLoad) {
            LoadingDialog.getInstance().show(LongCarControllerActivity.this);
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = new Timer();
        }
        scheduleHeartbeat();
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_LONG_DEVICE_INFO_URL, request, new JsonCallback<LongDeviceInfo>(LongDeviceInfo.class) {

            @Override
            public void onSuccess(LongDeviceInfo response, Call call, Response response2) {
                if (firstLoad) {
                    LoadingDialog.getInstance().dismiss();
                }
                firstLoad = false;
                if (response != null) {
                    deviceSnId = response.getSnId();


                    // updateBottomButton reads orderStatus, so it must come after this assignment.
                    orderStatus = response.getStatus();
                    updateBottomButton();
                    endLatitude = response.getLatitude();
                    endLongitude = response.getLongitude();
                    mTextEndTime.setText(response.getEndTime());
                    // 1 marks an electric car and labels the figure as remaining charge; any other
                    // value labels it as remaining fuel.
                    int isElectric = response.getIsElectric();
                    response.getDeviceType();
                    if (isElectric == 1) {//电车
                        tvPowerLeftHint.setText("剩余电量");
                    } else {//油车
                        tvPowerLeftHint.setText("剩余油量");
                    }
                    // A missing value, "0" or a value containing "未知" hides the power row. Nothing
                    // here makes the row visible again, so once hidden it stays hidden even if a
                    // later refresh returns a value.
                    tv_power_left.setText(response.getElectricity() != null ?
                            response.getElectricity() : "0");
                    if (response.getElectricity() == null || response.getElectricity().equals("0")
                            || response.getElectricity().contains("未知")) {
                        rlPower.setVisibility(View.GONE);
                    }
                    tv_time_useOrReturn.setText((response.getRemainingDay()));
                    snId = response.getSnId() != null ? response.getSnId() : "";
                    snPassword = response.getSnPassword() != null ? response.getSnPassword() : "";

                    // Only 1 counts as unlocked. The new flag shows only on the next
                    // updateDrawables call.
                    if (response.getLeftFrontDoor() == 1) {
                        doorLocked = false;
                    } else {
                        doorLocked = true;
                    }

                    tvCallLicence.setText(response.getVehNo());
                }
            }

            @Override
            public void onErrors(String o, String obj) {
                if (firstLoad) {
                    LoadingDialog.getInstance().dismiss();
                }
                firstLoad = false;
                ToastUtils.show(LongCarControllerActivity.this, obj);
            }
        });
    }

    /**
     * Each level handler moves one ClipDrawable by 43 per message. Example: the line goes from
     * 3230 past 7560 in 101 steps, about half a second at one step per 5 ms, and the curve then
     * goes from 2433 past 6770 in another 101 steps. Together the two fills take roughly the 1000
     * ms hold that sending a command requires.
     */
    private void initHandlers() {
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    requestDeviceInfo();
                }
            }
        };

        leftUpHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    lineDrawable.setLevel(lineDrawable.getLevel() + 43);
                }
            }
        };
        leftDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    lineDrawable.setLevel(lineDrawable.getLevel() - 43);
                }
            }
        };
        rightUpHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    curveDrawable.setLevel(curveDrawable.getLevel() + 43);
                }
            }
        };
        rightDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    curveDrawable.setLevel(curveDrawable.getLevel() - 43);
                }
            }
        };

        // Every message it receives, whatever its what value, sends a close-door control command
        // through sendMessage with the password upper-cased, unless the activity has already been
        // torn down.
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!destroyed) {
                    LogUtils.debug(String.valueOf(msg.what));
                    LoadingDialog.getInstance().show(LongCarControllerActivity.this);
                    LongCarControllerActivity.this.sendMessage(ControlCmd.CONTROL_CLOSE_DOOR.getCode(), devicePassword.toUpperCase(), MsgSendType.MSG_CONTROL);
                }
            }
        };
    }

    /**
     * Any status other than 2 or 11 keeps the text already shown.
     */
    private void updateBottomButton() {
        switch (orderStatus) {
            case 2:
                mTvBtnBottom.setText("还车");
                break;
            case 11:
                mTvBtnBottom.setText("取消订单");
                break;
        }
    }

    /**
     * Teardown runs in releaseResources before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * On the first resume the timer from initLayout is still in use. A new timer is created only
     * after firstLoad has been cleared, either by a response or by onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!firstLoad) {
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
            }
            heartbeatTimer = new Timer();
            LogUtils.info("---initTimer111->");
            scheduleHeartbeat();
        }
    }

    /**
     * Stops refreshing while the screen is hidden. Clearing firstLoad makes onResume re-arm the
     * refresh and keeps later loads from showing the loading dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        firstLoad = false;
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }


    /**
     * Posts one +43 step for the line every 5 ms. Once the line reaches 7560 it starts
     * startRightLevelUp and stops itself, so the curve only fills after the line is full.
     */
    private void startLeftLevelUp() {
        leftUpTimer = new Timer();
        leftUpTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                leftUpHandler.sendMessage(msg);
                if (lineDrawable.getLevel() >= 7560) {
                    startRightLevelUp();
                    leftUpTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Drains the line by 43 every 5 ms and stops at 3233 or below. From a full 7573 that takes
     * about 101 steps.
     */
    private void startLeftLevelDown() {
        final Timer timer = new Timer();
        leftDownTimer = timer;
        leftDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                leftDownHandler.sendMessage(msg);
                if (lineDrawable.getLevel() <= 3233) {
                    timer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Fills the curve up to 6770. This is the second half of the hold animation, and release
     * cancels it through rightUpTimer.
     */
    private void startRightLevelUp() {
        rightUpTimer = new Timer();
        rightUpTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                rightUpHandler.sendMessage(msg);
                if (curveDrawable.getLevel() >= 6770) {
                    rightUpTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Drains the curve first and only then the line, reversing the fill order. It is used for
     * releases between 500 and 1000 ms, when the curve may already be partly filled.
     */
    private void startRightLevelDown() {
        rightDownTimer = new Timer();
        rightDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 4;
                rightDownHandler.sendMessage(msg);
                if (curveDrawable.getLevel() <= 2440) {
                    startLeftLevelDown();
                    rightDownTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Sends the final return request with the position saved under map_lat and map_lng in
     * preferences, or empty strings when those are absent. It is reached from sendCommand after a
     * RETURN_CAR or RETURN_CAR_NEW command succeeds.
     */
    private void requestReturnCar() {
        String longitude = preferences.getString("map_lng", "");
        String latitude = preferences.getString("map_lat", "");
        ReturnCarRequest request;
        if (isInArea != -1) {
            request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,
                    isInArea + "", "", ServerApi.TRACKID, latitude, longitude);
        } else {
            request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,
                    "", "", ServerApi.TRACKID, latitude, longitude);
        }
        netManager.getData(ServerApi.Api.LONG_RENT_RETURNCAR_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object response, Call call, Response response2) {
                response2.body().toString();
                LoadingDialog.getInstance().dismiss();
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                int status;
                try {
                    // The order status comes from casting the body to Double; any other body type
                    // goes to the catch and leaves this screen open. Example: status 6 opens
                    // OrderDetailActivity with flag 2, and any other status uses flag 1.
                    status = Double.valueOf(((Double) response)).intValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putInt("flag", status == 6 ? 2 : 1);
                    bundle.putInt("status", status);
                    bundle.putInt("orderType", orderType);

                    // Any existing OrderDetailActivity instances are finished first, so only the
                    // newly opened one remains.
                    ActivityStack.getInstance().finishActivity(OrderDetailActivity.class);
                    openActivity(OrderDetailActivity.class, bundle);

                    ActivityStack.getInstance().finishActivity(LongCarControllerActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String obj) {
                LoadingDialog.getInstance().dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(LongCarControllerActivity.this);
                dialog.setTitle("提示");
                dialog.setPositiveButton("确定", null);
                dialog.setMessage(obj);
                dialog.show();
            }

            @Override
            public void onMessage(String status, String message) {
                super.onMessage(status, message);
                LoadingDialog.getInstance().dismiss();
                if ("0".equals(status)) {
                    ToastUtils.show(LongCarControllerActivity.this, message);
                }
            }
        });
    }

    /**
     * Cancels the order on the server. Success closes this screen, failure only hides the loading
     * dialog, and any server message is toasted.
     */
    private void cancelLongOrder() {
        LoadingDialog.getInstance().show(this);
        AskForInvoiceRequest requests = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.CANCEL_LONG_ORDER, requests, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object response, Call call, Response response2) {
                LoadingDialog.getInstance().hideDialog(LongCarControllerActivity.this);
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                ActivityStack.getInstance().finishActivity(LongCarControllerActivity.this);
            }

            @Override
            public void onErrors(String o, String obj) {
                LoadingDialog.getInstance().hideDialog(LongCarControllerActivity.this);
            }

            @Override
            public void onMessage(String status, String message) {
                super.onMessage(status, message);
                ToastUtils.show(LongCarControllerActivity.this, message);
            }
        });
    }

    /**
     * Uses the green images when doorLocked is true and the plain ones otherwise. The cached
     * ClipDrawables are read again because setImageResource installs new drawable objects, and
     * level changes on the old objects would no longer be visible.
     */
    private void updateDrawables() {
        if (doorLocked) {
            iv_line.setImageResource(R.drawable.clip_line_green);
            iv_curve.setImageResource(R.drawable.clip_curve_green);
        } else {
            iv_line.setImageResource(R.drawable.clip_line);
            iv_curve.setImageResource(R.drawable.clip_curve);
        }
        lineDrawable = (ClipDrawable) iv_line.getDrawable();
        curveDrawable = (ClipDrawable) iv_curve.getDrawable();
    }

    //--------------------- 车锁相关-----------------------------------------------------------------

    /**
     * 初始化车锁控制器
     */
    private void initBleController() {
        //如果实例存在，先销毁
        if (bleController != null) {
            // Any existing controller is destroyed before a new one is created, so at most one
            // BleController is held.
            Log.i("CarControllerActivity", "createInstance destory instance");
            bleController.destroy();
            bleController = null;
        }
        //创建实例
        bleController = BleController.create(true, "2.0", appKey, secret, appId, this);
        // bleReady is set after init, and from then on lock and unlock releases use sendBleByte.
        bleController.init();
        bleReady = true;
    }


    /**
     * Only request code 111 is handled. A result other than OK sets the controller's Bluetooth
     * state to UNABLE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("CarControllerActivity", "onActivityResult");
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                //用户开启蓝牙成功
                ToastUtils.show(this, "蓝牙开启成功");
            } else {
                //用户开启蓝牙失败
                ToastUtils.show(this, "蓝牙开启失败");
                bleController.setEnableState(BLUETOOTH_ENABLE.UNABLE);
            }
        }
    }

    /**
     * 蓝牙事件回调
     *
     * @param response ControlResponseBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEEvent(ControlResponseBean response) {
        // Runs on the main thread with each BleController result. A true status forwards the
        // stored commandContent to the server with the current controlType. A false status closes
        // the loading dialog and toasts the message, except that text containing 请关闭 is
        // replaced by the refuse_for_door string.
        Log.e("CarControllerActivity", "response : " + response.getStatus() + ", " + response.getMessage());
        bleConnected = response.getStatus();
        bleMessage = response.getMessage();
        if (bleConnected) {
            sendCommand(commandContent, controlType);
        } else {
            LoadingDialog.getInstance().dismiss();
            if (bleMessage.contains("请关闭")) {
                ToastUtils.show(this, this.getResources().
                        getString(R.string.refuse_for_door));
            } else {
                ToastUtils.show(this, bleMessage);
            }
        }
    }

    /**
     * 回调数据
     *
     * @param event MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent event) {
        // Only the "commond" tag is acted on: its payload becomes commandContent for the next
        // successful onBLEEvent. Every other tag is ignored.
        String eventType = event.getTag();
        switch (eventType) {
            case "commond":
                commandContent = (String) event.getT();
                break;
            default:
                break;
        }
    }

    /**
     * Teardown, called from onDestroy. After the EventBus call it destroys any BleController, sets
     * destroyed, cancels BleCommandManager and resets BlePacketParser. It then drops every queued
     * timeoutHandler message so none fires afterwards.
     */
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
        Log.i("CarControllerActivity", "destroy");
        if (bleController != null) {
            bleController.destroy();
        }
        destroyed = true;
        cancelCommand();
        cancelBleTask();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Records whether the phone supports Bluetooth. If it does and location permission is missing,
     * it requests the permission with code 1. bluetoothSupported stays false on unsupported
     * phones, which keeps sendMessage from building messages. The loading dialog is hidden on
     * every path.
     */
    protected void checkBluetoothPermission() {
        // 检查蓝牙是否支持
        bluetoothSupported = BlePermissionHelper.isBluetoothSupported(this);
        if (bluetoothSupported) {
            // 判断是否有地理位置权限
            hasLocationPermission = BlePermissionHelper.hasLocationPermission(this);
            if (!hasLocationPermission) {
                // 如果app没有地理位置权限，需要申请
                BlePermissionHelper.requestLocationPermission(this, 1);
            }
        }
        LoadingDialog.getInstance().hideDialog(LongCarControllerActivity.this);
    }

    /**
     * 请求定位和蓝牙权限
     */
    private void requestLocationPermission() {
        //检查权限，使用 pub.devrel.easypermissions 库
        String[] parms = new String[2];
        parms[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
        parms[1] = Manifest.permission.BLUETOOTH;
        // When both permissions are already held the check continues immediately; otherwise
        // EasyPermissions is asked to request them with code 0.
        if (EasyPermissions.hasPermissions(this, parms)) {
            checkBluetoothPermission();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.please_use_bluetooth),
                    0, parms);
        }
    }

    /**
     * Runs before each new message and at teardown, so no earlier command keeps being sent.
     */
    private void cancelCommand() {
        BleCommandManager.getInstance().cancel();
    }

    private void cancelBleTask() {
        BlePacketParser.getInstance().reset();
    }

    /**
     * 初始化蓝牙扫描回调
     */
    private void initScanCallback() {
        // Below API 18 no callback is built, and scanCallback stays null when it is passed to
        // startScan and stopScan.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        scanCallback = new BleScanner() {
            @Override
            public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                // A device matches when its id equals deviceIdc. If its id is empty or different,
                // it matches when the hex of its raw advertisement contains deviceIdc. Scanning
                // stops before the repeat check, so a second match within 1000 ms leaves scanning
                // stopped without a new connection attempt.
                if (bluetoothLeDevice != null) {
                    if ("19900000000".equals(bluetoothLeDevice.getDeviceId())) {
                        System.out.println("--------");
                    }
                    LogUtils.debug("-----------------------bluetoothLeDevice:" + bluetoothLeDevice.getDeviceId());
                    if (TextUtils.isEmpty(bluetoothLeDevice.getDeviceId())) {
                        if (bluetoothLeDevice.getRawData() != null) {
                            String hexString = ByteUtils.bytesToHex(bluetoothLeDevice.getRawData());
                            if (hexString.contains(deviceIdc)) {
                                stopScan();
                                if (isRepeatTouch()) {
                                    LogUtils.debug("----------禁止重复连接1");
                                    return;
                                }
                                targetDevice = bluetoothLeDevice;
                                tryConnectBle();
                            }
                        }
                    } else {
                        if (deviceIdc.equals(bluetoothLeDevice.getDeviceId())) {
                            stopScan();
                            if (isRepeatTouch()) {
                                LogUtils.debug("----------禁止重复连接2");
                                return;
                            }
                            //扫描到目标设备，停止扫描
                            targetDevice = bluetoothLeDevice;
                            //尝试连接设备
                            tryConnectBle();
                        } else {
                            if (bluetoothLeDevice.getRawData() != null) {
                                String hexString = ByteUtils.bytesToHex(bluetoothLeDevice.getRawData());
                                if (hexString.contains(deviceIdc)) {
                                    stopScan();
                                    if (isRepeatTouch()) {
                                        LogUtils.debug("----------禁止重复连接3");
                                        return;
                                    }
                                    //扫描到目标设备，停止扫描
                                    targetDevice = bluetoothLeDevice;
                                    //尝试连接设备
                                    tryConnectBle();
                                } else {
                                    if (bluetoothLeDevice.getRawData() != null) {
                                        String hexString1 = ByteUtils.bytesToHex(bluetoothLeDevice.getRawData());
                                        LogUtils.debug("----------blueDevice:" + hexString1);
                                    } else {
                                        LogUtils.debug("----------blueDevice:" + null);
                                    }
                                }
                            } else {
                                if (bluetoothLeDevice.getRawData() != null) {
                                    String hexString = ByteUtils.bytesToHex(bluetoothLeDevice.getRawData());
                                    LogUtils.debug("----------blueDevice:" + hexString);
                                } else {
                                    LogUtils.debug("----------blueDevice:" + null);
                                }
                            }
                        }
                    }
                } else {
                    LogUtils.debug("-----------------------bluetoothLeDevice:null");
                }
            }

            // The end of the scan only sets scanTimeout and shows a toast.
            @Override
            public void onScanFinished() {
                scanTimeout = true;
                Toast.makeText(getApplicationContext(), "扫描超时", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Stays null until initScanCallback runs; startScan and stopScan pass it on either way.
     */
    private BleScanner scanCallback;
    /**
     * Set only when the scan finds a match, and read by tryConnectBle.
     */
    protected BluetoothLeDevice targetDevice;

    /**
     * 连接扫描到的目标设备
     */
    private void tryConnectBle() {
        // Guarded by isRepeatClick's 1000 ms window on top of the scan callback's isRepeatTouch.
        // It connects only when a target exists and BleConnector is not already connected. If
        // location permission has since been withdrawn, it requests it again with code 1 instead
        // of connecting.
        if (isRepeatClick()) {
            LoadingDialog.getInstance().hideDialog(this);
            LogUtils.debug("----------禁止重复连接");
            return;
        }
        if (targetDevice != null && !BleConnector.getInstance().isConnected()) {
            if (BlePermissionHelper.hasLocationPermission(this)) {
                BleConnector.getInstance().connect(targetDevice, connectCallback, bleCallback);
            } else {
                BlePermissionHelper.requestLocationPermission(this, 1);
            }
        }
    }

    /**
     * Gives the shared BleConnector the 20000 ms scanDuration as its timeout, together with the
     * scan callback.
     */
    protected void startScan() {
        BleConnector connector = BleConnector.getInstance();
        connector.setTimeout(scanDuration);
        connector.setScanner(scanCallback);
    }

    /**
     * Also hides the loading dialog, because a match ends the wait that retryConnectIfNeeded
     * started.
     */
    private void stopScan() {
        LoadingDialog.getInstance().hideDialog(this);
        BleConnector.getInstance().stopScan(scanCallback);
    }

    /**
     * sendMessage calls this after queueing a message. It does nothing on phones without Bluetooth
     * support, scans when location permission is held, and otherwise requests the permission with
     * code 1.
     */
    protected void retryConnectIfNeeded() {
        if (bluetoothSupported) {
            boolean hasLocationPermission = BlePermissionHelper.hasLocationPermission(this);
            if (hasLocationPermission) {
                LoadingDialog.getInstance().show(LongCarControllerActivity.this);
                //开始扫描
                startScan();

            } else {
                // 申请地理位置权限
                BlePermissionHelper.requestLocationPermission(this, 1);
            }
        }
    }

    /**
     * Every packet from the connection goes to BlePacketParser. onStatus replies with a retryable
     * MSG_NORMAL response message. onResult closes the pending send in BleCommandManager before
     * the result is shown. onError resets the sending state, and only type 2 is reported to the
     * user. Exceptions are ignored.
     */
    private BleDataCallback bleCallback = new BleDataCallback() {
        @Override
        public void onException(BleException exception) {
        }

        @Override
        public void onData(byte[] data) {
            BlePacketParser.getInstance().parse(data, new ParseCallback() {
                @Override
                public void onStatus(int status) { // 正确解析

                    CommandMessage message = CommandFactory.getInstance().createResponse(status);
                    fillMessage("", "", true, MsgSendType.MSG_NORMAL, message);
                    BleCommandManager.getInstance().send(message);

                }

                @Override
                public void onResult(CommandBleDbBean commandBleDbBean, String plainText, int settingStatus) { // 解析结果
                    BleCommandManager.getInstance().finishSend();
                    handleBleResult(commandBleDbBean, plainText, settingStatus);
                }


                @Override
                public void onError(int type, int status) {
                    BleCommandManager.getInstance().resetSending();
                    if (type == 2) {
                        //总线忙
                        Toast.makeText(getApplicationContext(), "总线忙", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    };

    /**
     * Dispatches on the record type. Type 4 is a control reply and goes to showControlResultToast.
     * Types 1, 2 and 3 are parsed from the hex payload and only logged, with a short toast. Only
     * the type 2 branch catches parse exceptions, and any other type only reaches the final log
     * line.
     */
    private void handleBleResult(CommandBleDbBean commandBleDbBean, String plainText, int settingStatus) {
        if (commandBleDbBean.getType() == 4) { // 控制命令
            showControlResultToast(settingStatus, plainText);
        } else if (commandBleDbBean.getType() == 1) { // GPS
            Toast.makeText(getApplicationContext(), "接收到GPS消息", Toast.LENGTH_SHORT).show();
            GpsParser gps = GpsParser.parse(commandBleDbBean.getDeviceId(), System.currentTimeMillis(), ByteUtils.bytesToHex(commandBleDbBean.getPayload()), 9);
            LogUtils.debug(gps.toString());
        } else if (commandBleDbBean.getType() == 2) { // 状态
            Toast.makeText(getApplicationContext(), "接收到状态信息", Toast.LENGTH_SHORT).show();
            try {
                StateParser p = StateParser.parse(commandBleDbBean.getDeviceId(), System.currentTimeMillis(), ByteUtils.bytesToHex(commandBleDbBean.getPayload()), 8);
                if (p != null) {
                    LogUtils.debug(p.toString());
                    LogUtils.debug(StateParser.parse(p.code, p.value, p.extra).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (commandBleDbBean.getType() == 3) { // 车辆信息
            Toast.makeText(getApplicationContext(), "接收到车辆信息", Toast.LENGTH_SHORT).show();
            CarInfoParser carInfo = CarInfoParser.parse(commandBleDbBean.getDeviceId(), System.currentTimeMillis(), ByteUtils.bytesToHex(commandBleDbBean.getPayload()), 8);
            LogUtils.debug(carInfo.toString());
        }

        LogUtils.debug("成功：" + (sendCount));
    }


    /**
     * 车锁控制结果提示
     */
    private void showControlResultToast(int settingStatus, String commandContent) {
        // settingStatus 0 means success, and the text depends on which ControlCmd code plainText
        // equals; if none matches, nothing is shown. Known failure codes have their own texts, and
        // any other code is shown with its number. The loading dialog is always hidden afterwards.
        switch (settingStatus) {
            case 0://执行正常
                if (ControlCmd.CONTROL_CLOSE_DOOR.getCode().equals(commandContent)) {
                    Toast.makeText(this.getApplicationContext(), "关门成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_CLOSE_DOOR_OUTAGE.getCode().equals(commandContent)) {
                    Toast.makeText(this.getApplicationContext(), "关门+断点 成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_OPEN_DOOR.getCode().equals(commandContent)) {
                    Toast.makeText(this.getApplicationContext(), "开门成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_OPEN_DOOR_POWER.getCode().equals(commandContent)) {
                    Toast.makeText(this.getApplicationContext(), "开门+上电 成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_REMOTE_LOOK_FOR_CAR.getCode().equals(commandContent)) {
                    Toast.makeText(this.getApplicationContext(), "鸣笛成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4: // settingStatus:4 手机时间与设备时间不一致
                Toast.makeText(this.getApplicationContext(), "手机时间与设备时间不一致，请查看手机时间是否正确!", Toast.LENGTH_SHORT).show();
                break;
            case 1: // 设备忙
                Toast.makeText(this.getApplicationContext(), "设备正忙，请稍后在试!", Toast.LENGTH_SHORT).show();
                break;
            case 2: // settingStatus:2 设备不支持当前指令
                Toast.makeText(this.getApplicationContext(), "设备不支持当前指令，请联系客服!", Toast.LENGTH_SHORT).show();
                break;
            case 56: // settingStatus:56 请关闭车灯和ACC
                Toast.makeText(this.getApplicationContext(), "控制失败，请关闭车灯和ACC!", Toast.LENGTH_SHORT).show();
                break;
            case 25: // 请关闭发动机
                Toast.makeText(this.getApplicationContext(), "请关闭发动机后重试!", Toast.LENGTH_SHORT).show();
                break;
            case 26:
                Toast.makeText(this.getApplicationContext(), "车辆已被原车接管,请拨掉钥匙重试!", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                Toast.makeText(this.getApplicationContext(), "控制失败，请检查车门或后备箱是否关好!", Toast.LENGTH_SHORT).show();
                break;
            case 28:
                Toast.makeText(this.getApplicationContext(), "控制失败，请重试!", Toast.LENGTH_SHORT).show();
                break;
            case 29:
                Toast.makeText(this.getApplicationContext(), "锁门失败!", Toast.LENGTH_SHORT).show();
                break;
            case 30:
                Toast.makeText(this.getApplicationContext(), "控制失败，请重试!", Toast.LENGTH_SHORT).show();
                break;
            case 6: // 无效授权
                Toast.makeText(this.getApplicationContext(), "无效授权", Toast.LENGTH_SHORT).show();
                break;
            default: // 未知异常
                Toast.makeText(this.getApplicationContext(), "控制失败(代码:" + settingStatus + "),请重试!", Toast.LENGTH_SHORT).show();
                break;
        }
        LoadingDialog.getInstance().hideDialog(LongCarControllerActivity.this);
    }

    /**
     * Synchronized because it clears and refills pendingQueue and resets the shared command
     * manager. Without Bluetooth support no message is built and the call does nothing. Otherwise
     * it first discards earlier queued messages, in-flight commands and partial parser state. The
     * new message is sent at once when connected, or queued as a copy while retryConnectIfNeeded
     * starts a scan.
     */
    protected synchronized void sendMessage(String command, String password, MsgSendType type) {
        CommandMessage message = null;
        if (bluetoothSupported) {
            if (!pendingQueue.isEmpty()) {
                pendingQueue.clear();
            }
            //清空所有消息
            cancelCommand();
            cancelBleTask();
            message = buildMessage(command, password, type);
        }
        if (message != null) {
            if (!BleConnector.getInstance().isConnected()) {
                pendingQueue.offer(copyMessage(message));
                retryConnectIfNeeded();
            } else {
                BleCommandManager.getInstance().send(message, true);
            }
        }
    }

    /**
     * Carries over the command, target id and key, send type and password. The retryable flag set
     * by fillMessage is not passed to this constructor.
     */
    private CommandMessage copyMessage(CommandMessage message) {
        CommandMessage newMessage = new CommandMessage(message.getCommand(), message.getTargetId(), message.getTargetKey(), message.getSendType(), message.getPassword());
        return newMessage;
    }


    /**
     * Control messages embed the parser's current frames, while GPS, state and car queries carry
     * no command data. An unknown type returns null, which sendMessage skips. Every message built
     * here is marked not retryable.
     */
    private CommandMessage buildMessage(String command, String password, MsgSendType type) {
        CommandMessage message = null;
        if (type == MsgSendType.MSG_CONTROL) { // control
            message = CommandFactory.getInstance().createControl(command, password, BlePacketParser.getInstance().getFrames());
            message = fillMessage(command, password, false, type, message);
        } else if (type == MsgSendType.MSG_GPS) {
            message = CommandFactory.getInstance().createGps();
            message = fillMessage(command, password, false, type, message);
        } else if (type == MsgSendType.MSG_STATE) {
            message = CommandFactory.getInstance().createState();
            message = fillMessage(command, password, false, type, message);
        } else if (type == MsgSendType.MSG_CAR) {
            message = CommandFactory.getInstance().createCar();
            message = fillMessage(command, password, false, type, message);
        }
        return message;
    }

    /**
     * Overwrites the send type, password and command set by the factory, and returns the same
     * object it received.
     */
    private CommandMessage fillMessage(String command, String password, boolean retryable, MsgSendType type, CommandMessage message) {
        message.setSendType(type);
        message.setPassword(password);
        message.setCommand(command);
        message.setRetryable(retryable); // 是否需要重试
        return message;
    }

    /**
     * Resets the controller before each byte. initBleController must already have run, because
     * bleController is null until then.
     */
    private void sendBleByte(byte ret) {
        bleController.reset();
        bleController.sendCommand(ret);
    }

    /**
     * Shrinks the label to nothing around its centre while fading it out over 1000 ms. fillAfter
     * keeps it hidden until playReleaseAnimation restores it.
     */
    private void playCollapseAnimation(LinearLayout linearLayout) {
        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1000);
        scale.setFillAfter(true);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(1000);
        alpha.setFillAfter(true);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(1000);
        set.setFillAfter(true);
        linearLayout.startAnimation(set);
    }

    /**
     * Sends the command only for holds of 1000 ms or more, and tries the routes in this order:
     * BleController bytes when bleReady, BleConnector messages when bluetoothSupported, and
     * otherwise the charge check followed by the server. It then grows the label back from value
     * to full scale and alpha.
     */
    private void playReleaseAnimation(float value, LinearLayout linearLayout, String command) {
        if (pressDuration >= 1000) {
            updateDrawables();
            // On the byte route, OPEN_DOOR sends 0x01 and LOCK_DOOR sends 0x02. A MessageEvent
            // tagged "commond" carrying the command is built; that tag is the one locationChange
            // stores for onBLEEvent.
            if (bleReady) {
                controlType = 1;
                if (command.equals("OPEN_DOOR")) {
                    LoadingDialog.getInstance().show(LongCarControllerActivity.this);
                    sendBleByte((byte) 0x01);
                } else if (command.equals("LOCK_DOOR")) {
                    LoadingDialog.getInstance().show(LongCarControllerActivity.this);
                    sendBleByte((byte) 0x02);
                }
                EventBus.getDefault().post(new MessageEvent("commond", command));
            } else if (bluetoothSupported) {
                controlType = 1;
                if (command.equals("OPEN_DOOR")) {
                    sendControlCmd(ControlCmd.CONTROL_OPEN_DOOR);
                } else if (command.equals("LOCK_DOOR")) {
                    sendControlCmd(ControlCmd.CONTROL_CLOSE_DOOR);
                }
            } else {
                controlType = 0;
                checkChargeThenSend(command, 0);
            }
        }

        // Works out to exactly pressDuration in milliseconds. Example: value 0.3 from a 700 ms
        // hold gives 2000 * 0.7 / 2 = 700 ms, and value 0 gives 1000 ms.
        long duration = (long) (2000 * (1 - value) / 2);
        ScaleAnimation scale = new ScaleAnimation(value, 1, value, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setFillAfter(true);

        AlphaAnimation alpha = new AlphaAnimation(value, 1);
        alpha.setDuration(duration);
        alpha.setFillAfter(true);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(duration);
        set.setFillAfter(true);

        linearLayout.startAnimation(set);
    }

    /**
     * First asks the server for the car's charge state for snId. State 0 sends the command. Any
     * other state shows the server's reminder with an option to send anyway. If the check itself
     * fails, the command is still sent.
     */
    private void checkChargeThenSend(final String command, final int controlType) {
        BlueToothRequest request = new BlueToothRequest(ServerApi.USER_ID, ServerApi.TOKEN, snId);
        netManager.getData(ServerApi.Api.CHECK_CAR_CHARGE_STATE_URL, request
                , new JsonCallback<CheckChargeBean>(CheckChargeBean.class) {
                    @Override
                    public void onSuccess(CheckChargeBean response, Call call, Response response2) {
                        if (response.getState() == 0) {
                            sendCommand(command, controlType);
                        } else {
                            showRetryDialog(response.getRemind(), command, controlType);
                        }
                    }

                    @Override
                    public void onErrors(String o, String obj) {
                        sendCommand(command, controlType);
                        LoadingDialog.getInstance().dismiss();
                        ToastUtils.show(LongCarControllerActivity.this, obj);
                    }
                });
    }

    /**
     * The server route for every command, including the one reported after a BleController
     * success. Result "1" means success: OPEN_DOOR refreshes device info, and RETURN_CAR and
     * RETURN_CAR_NEW go on to requestReturnCar. Any other result refreshes and reports the network
     * as busy.
     */
    private void sendCommand(final String command, final int controlType) {
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
            LoadingDialog.getInstance().show(LongCarControllerActivity.this);
        }
        SendCommandRequest request = new SendCommandRequest(ServerApi.USER_ID, snId, snPassword, command, orderNo, controlType, ServerApi.TRACKID, "B");
        ServerApi.Api api = ServerApi.Api.SEND_COMMAND_LONGRENT;
        netManager.getData(api, request, new JsonCallback<SendCommandResult>(SendCommandResult.class) {

            @Override
            public void onSuccess(SendCommandResult response, Call call, Response response2) {
                iv_unlock.setClickable(true);
                switch (command) {
                    case "OPEN_DOOR":
                    case "LOCK_DOOR":
                        LoadingDialog.getInstance().dismiss();
                        break;
                }

                if ("1".equals(response.getResult())) {
                    switch (command) {
                        case "OPEN_DOOR":
                            //解锁
                            requestDeviceInfo();
                            ToastUtils.show(LongCarControllerActivity.this, "车门已开");
                            break;
                        case "LOCK_DOOR":
                            //锁车
                            ToastUtils.show(LongCarControllerActivity.this, "车门已锁");
                            break;
                        case "SEARCH_CAR":
                            //寻车
                            ToastUtils.show(LongCarControllerActivity.this, "鸣笛指令发送成功");
                            break;
                        case "RETURN_CAR":
                        case "RETURN_CAR_NEW":
                            //调用还车接口
                            requestReturnCar();
                            break;
                    }

                } else {
                    switch (command) {
                        case "RETURN_CAR":
                        case "RETURN_CAR_NEW":
                            LoadingDialog.getInstance().dismiss();
                            break;
                    }
                    requestDeviceInfo();
                    ToastUtils.show(LongCarControllerActivity.this, "网络繁忙");
                }
            }

            @Override
            public void onErrors(String o, String obj) {
                requestDeviceInfo();
                switch (command) {
                    case "OPEN_DOOR":
                    case "LOCK_DOOR":
                        LoadingDialog.getInstance().dismiss();
                        break;
                }
                iv_unlock.setClickable(true);
                // Both door commands redraw with the current doorLocked value, which the press had
                // already changed.
                switch (command) {
                    case "OPEN_DOOR":
                        updateDrawables();
                        break;
                    case "LOCK_DOOR":
                        updateDrawables();
                        break;
                    case "RETURN_CAR":
                    case "RETURN_CAR_NEW":
                        LoadingDialog.getInstance().dismiss();
                        break;
                }
                // Codes 199 and 200 are how the server moves this screen onto Bluetooth. 199
                // offers to create a BleController, and 200 offers to fetch Bluetooth data for the
                // BleConnector route. Declining either one sets the controller to unavailable.
                if (o.equals("199")) {
                    showOpenBluetoothDialog();
                } else if (o.equals("200")) {
                    showRetryBluetoothDialog();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(LongCarControllerActivity.this);
                    dialog.setTitle("提示");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LoadingDialog.getInstance().dismiss();
                        }
                    });
                    dialog.setMessage(obj);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Confirming creates a fresh BleController, after which door releases use sendBleByte.
     */
    private void showOpenBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_use_bluetooth));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initBleController();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingDialog.getInstance().dismiss();
                disconnectBle();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Confirming starts requestBluetoothData and the scan setup that follows it.
     */
    private void showRetryBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_use_bluetooth));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestBluetoothData();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingDialog.getInstance().dismiss();
                disconnectBle();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Does not destroy the controller; it only sets its Bluetooth state, and does nothing before
     * initBleController has run.
     */
    public void disconnectBle() {
        if (bleController != null) {
            bleController.setEnableState(BLUETOOTH_ENABLE.UNABLE);
        }
    }

    /**
     * Reports first use of the car for snId and the order. Success does nothing here; failure
     * toasts the server message.
     */
    private void requestFirstUse() {
        FirstUseRequest request = new FirstUseRequest(snId, orderNo, ServerApi.USER_ID, ServerApi.TOKEN, "B");
        netManager.getData(ServerApi.Api.FIRST_USE_CAR_URL, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object response, Call call, Response response2) {
            }

            @Override
            public void onErrors(String o, String obj) {
                ToastUtils.show(LongCarControllerActivity.this, obj);
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * OK both sends the command and reports first use; cancel drops the command.
     */
    private void showRetryDialog(String message, final String command, final int controlType) {
        LayoutInflater inflater = LayoutInflater.from(LongCarControllerActivity.this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog, null);
        final AlertDialog builder = new AlertDialog.Builder(LongCarControllerActivity.this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        TextView mess = layout.findViewById(R.id.tv_dialog_message);
        Button cancel = layout.findViewById(R.id.dialog_cancel);
        Button ok = layout.findViewById(R.id.dialog_ok);
        ImageView ivTitle = layout.findViewById(R.id.iv_dialog_title);
        ivTitle.setImageResource(R.mipmap.ic_laugh_d);
        mess.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendCommand(command, controlType);
                requestFirstUse();
                builder.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Ignores requestCode and the list, and reruns checkBluetoothPermission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        checkBluetoothPermission();
    }

    /**
     * Passes the list on with the Bluetooth rationale text.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        showPermissionRationale(list, getString(R.string.permission_bluetooth));
    }

    /**
     * The settings dialog appears only when at least one of the listed permissions is permanently
     * denied; otherwise nothing is shown.
     */
    public void showPermissionRationale(List<String> list, String rationale) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限请求")
                    .setRationale(rationale)
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        }
    }

    /**
     * The BleConnector route for horn, open and close. It shows loading and sends the command code
     * with devicePassword unchanged, whereas the timeoutHandler path upper-cases the password.
     */
    private void sendControlCmd(ControlCmd cmd) {
        LoadingDialog.getInstance().show(LongCarControllerActivity.this);
        sendMessage(cmd.getCode(), devicePassword, MsgSendType.MSG_CONTROL);
    }

    /**
     * onMessageSent and onBleStopped do nothing; onBleReady sends the queued message.
     */
    @Override
    public void onMessageSent(CommandMessage message, int left) {

    }

    @Override
    public void onBleReady() {
        sendPendingTask.run();
    }

    @Override
    public void onBleStopped() {

    }

    /**
     * An anonymous ConnectCallback with no overrides, passed to BleConnector.connect in
     * tryConnectBle.
     */
    private ConnectCallback connectCallback = new ConnectCallback() {
    };
}
