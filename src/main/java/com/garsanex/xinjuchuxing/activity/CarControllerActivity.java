/*
 * Runs the in-trip car control screen. It loads vehicle state from the server and sends a door
 * command once the lock or unlock button has been held for a full second. It also offers horn,
 * route, parking, cancel and return actions. Commands go to the server through sendCommand, or
 * over Bluetooth via BleController after the server replies with code 199 and the user agrees; the
 * Bluetooth reply arrives as an EventBus event and is forwarded to the server. refreshHandler,
 * timeoutTimer and loadCarDevice form a 10-second reload loop. Four Timers step ClipDrawable
 * levels by posting to Handlers, so the levels change on the Handlers' thread.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldarix.ble_control.BleController;
import cn.zaldarix.ble_control.event.ControlResponseBean;
import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CancelOrderRequest;
import com.garsanex.xinjuchuxing.net.request.GetCarDeviceRequest;
import com.garsanex.xinjuchuxing.net.request.ReturnCarRequest;
import com.garsanex.xinjuchuxing.net.request.SendCommandRequest;
import com.garsanex.xinjuchuxing.net.result.CarDeviceInfo;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.SendCommandResult;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.view.SpreadAnimationView;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order and device values come from two places: the launching Intent in initViews, and each
 * loadCarDevice reply, which overwrites them.
 */
public class CarControllerActivity extends BaseActivity {
	private String snId;
	private String snPassword;
	private String orderNo;
	private int orderType;
	/**
	 * Milliseconds between touch-down and touch-up on the lock or unlock button, clamped to 1000.
	 * Only a value of exactly 1000 makes playDoorAnimation send a door command.
	 */
	private long pressDuration;
	private long touchDownTime;
	private long touchUpTime;
	/**
	 * Status 1 shows a cancel action and status 2 a return action. It sets both the bottom-button
	 * text and what iv_return_car does, and every device reload overwrites it.
	 */
	private int orderStatus;
	/**
	 * Drives the periodic reload. It is nulled on touch-down and in onStop, and recreated on
	 * touch-up, in onResume and by each loadCarDevice. scheduleRefresh does nothing while it is null, so the loop pauses
	 * during a press and while the screen is stopped.
	 */
	private Timer timeoutTimer;
	private Timer lineFillTimer;
	private Timer lineShrinkTimer;
	private Timer curveFillTimer;
	private Timer curveShrinkTimer;
	/**
	 * Read by updateDrawables: false picks the clip_line and clip_curve images, true picks the
	 * green ones. Touch-down on ivLock sets it false and on iv_unlock sets it true. Each reload
	 * sets it from the left front door value, where 1 gives false.
	 */
	private boolean locked = true;
	private String endLatitude = "";
	private String endLongitude = "";
	private int publishVehicleId;
	/**
	 * Starts true, so only the first loadCarDevice shows and dismisses the loading dialog. Any
	 * reply or onStop clears it, and onResume uses the cleared value to restart the refresh loop.
	 */
	private boolean deviceLoaded = true;
	/**
	 * Flipped on every horn tap. When true, the tap starts the spread animation and sends
	 * SEARCH_CAR; when false, it only stops the animation.
	 */
	private boolean hornOn = true;
	private int comeTakeCarFlag;
	/**
	 * -1 is sent to the return request as an empty string; any other value is sent as its decimal
	 * text, for example 1 becomes "1". The value is also forwarded to the confirm-return screen.
	 */
	private int inArea = -1;
	/**
	 * Set by each cancelOrder and cleared when its reply arrives within 1 second, so the delayed
	 * loading dialog is not shown for a fast reply.
	 */
	private boolean cancelAllowed = true;
	private Handler refreshHandler;
	private Handler lineFillHandler;
	private Handler curveFillHandler;
	private Handler lineShrinkHandler;
	private Handler curveShrinkHandler;
	private ClipDrawable lineDrawable;
	private ClipDrawable curveDrawable;
	private TextView hintPowerLeft;
	private RelativeLayout powerLayout;

	@BindView(R.id.tv_mileage)
    TextView tv_mileage;
	@BindView(R.id.tv_power_left)
	TextView tv_power_left;
	@BindView(R.id.tv_hint_useOrReturn)
	TextView tv_hint_useOrReturn;
	@BindView(R.id.tv_time_useOrReturn)
	TextView tv_time_useOrReturn;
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
	@BindView(R.id.ll_image_back)
	LinearLayout ll_image_back;
	@BindView(R.id.tv_btn_bottom)
	TextView mTvBtnBottom;
	@BindView(R.id.spread_animation_view)
	SpreadAnimationView spread_animation_view;
	@BindView(R.id.iv_line)
	ImageView iv_line;
	@BindView(R.id.iv_curve)
	ImageView iv_curve;
	@BindView(R.id.tv_hint_mileage)
	TextView tvHintMileage;
	@BindView(R.id.tv_hint_power_left)
	TextView tvHintPowerLeft;
	@BindView(R.id.ll_horn)
	LinearLayout llHorn;
	@BindView(R.id.ll_open)
	LinearLayout llOpen;
	@BindView(R.id.iv_lock)
	ImageView ivLock;
	@BindView(R.id.tv_lock)
	TextView tvLock;
	@BindView(R.id.ll_lock)
	LinearLayout llLock;
	@BindView(R.id.ll_find)
	LinearLayout llFind;
	@BindView(R.id.iv_bluetooth)
	ImageView ivBluetooth;
	@BindView(R.id.ll_bluetooth)
	LinearLayout llBluetooth;
	@BindView(R.id.ll_parking)
	LinearLayout ll_parking;
	@BindView(R.id.tv_call_licence)
	TextView tvCallLicence;

	private int bluetoothFlag;
	private String pinCode;
	private String macAddress;
	private String securityCode;
	private BleController bleController;
	private boolean bleSuccess;
	private String bleMessage;
	/**
	 * The door command last posted with the commond tag. onBLEEvent re-sends it to the server
	 * after a successful Bluetooth response.
	 */
	private String pendingCommand;
	/**
	 * Set in playDoorAnimation and passed as the mode of every SendCommandRequest, including horn
	 * commands.
	 */
	private int commandMode = 0;//0服务器 1蓝牙
	/**
	 * Becomes true only in initBle. Once true, full holds send door commands over Bluetooth
	 * instead of the server, because no method here sets it back to false.
	 */
	private boolean bleReady = false;

	/**
	 * Each Handler reacts to one message code: 200 reloads the device, 1 and 2 raise or lower the
	 * line level, and 3 and 4 raise or lower the curve level. Integer division makes every step 43
	 * levels, since 3230 / 75 = 43 and 2433 / 56 = 43. The Timers only post messages; the level
	 * changes happen here, on the Handler's thread.
	 */
	private void initHandlers() {
		refreshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 200) {
					loadCarDevice();
				}
			}
		};

		lineFillHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					lineDrawable.setLevel(lineDrawable.getLevel() + 3230 / 75);
				}
			}
		};

		lineShrinkHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					lineDrawable.setLevel(lineDrawable.getLevel() - 3230 / 75);
				}
			}
		};

		curveFillHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 3) {
					curveDrawable.setLevel(curveDrawable.getLevel() + 2433 / 56);
				}
			}
		};

		curveShrinkHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 4) {
					curveDrawable.setLevel(curveDrawable.getLevel() - 2433 / 56);
				}
			}
		};
	}

	/**
	 * Clicks go to onClick, and the lock and unlock buttons get press-and-hold listeners. Both
	 * listeners follow the same sequence. On down they stop the refresh timer, set the colour
	 * through locked, reset the levels to the base values 3230 and 2433, fade the button out and
	 * start filling. On up they restart the refresh, stop filling and play the way back.
	 */
	private void initTouchListeners() {
		iv_horn.setOnClickListener(this);
		iv_search_car.setOnClickListener(this);
		iv_return_car.setOnClickListener(this);
		ll_image_back.setOnClickListener(this);
		ll_parking.setOnClickListener(this);

		ivLock.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Cancelling and nulling the timer pauses the 10-second reload while the
						// finger is down, so no scheduled reload runs during the gesture.
						if (timeoutTimer != null) {
							timeoutTimer.cancel();
						}
						timeoutTimer = null;
						if (lineFillTimer != null) {
							lineFillTimer.cancel();
						}
						locked = false;
						// updateDrawables replaces lineDrawable and curveDrawable, so it must run
						// before the levels below are reset, or the reset would hit the old
						// drawables.
						updateDrawables();
						if (!spread_animation_view.isSpreadStopped()) {
							spread_animation_view.stopSpread();
						}
						iv_line.setVisibility(View.VISIBLE);
						iv_curve.setVisibility(View.VISIBLE);
						lineDrawable.setLevel(3230);
						curveDrawable.setLevel(2433);
						// getDownTime and getEventTime use the same uptime clock, so their
						// difference on ACTION_UP is the hold time.
						touchDownTime = event.getDownTime();
						playFadeOut(llLock);
						startLineFill();
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// A fresh Timer is needed because a cancelled Timer cannot schedule again.
						// scheduleRefresh then queues the next reload 10 seconds later.
						if (timeoutTimer != null) {
							timeoutTimer.cancel();
						}
						timeoutTimer = new Timer();
						LogUtils.log("---initTimer222->");
						scheduleRefresh();
						// curveFillTimer is null-checked because it only exists after the line has
						// reached 7560 during some press.
						lineFillTimer.cancel();
						if (curveFillTimer != null) {
							curveFillTimer.cancel();
						}
						iv_unlock.clearAnimation();
						touchUpTime = event.getEventTime();
						pressDuration = (touchUpTime - touchDownTime);
						// Worked cases: a 1200 ms hold is clamped to 1000 and sends the command. A
						// 700 ms hold shrinks the curve first, then the line. A 300 ms hold
						// shrinks only the line, because the line fill needs 101 steps of 43 from
						// 3230 to 7560, about 505 ms at 5 ms each, before the curve starts.
						if (pressDuration > 1000) {
							pressDuration = 1000;
						} else if (pressDuration > 500) {
							startCurveShrink();
						} else {
							startLineShrink();
						}
						// startScale is the part of the hold still missing. A 700 ms hold gives 1
						// - 700/1000 = 0.3, so the button grows back from 0.3 scale and alpha over
						// (1 - 0.3) * 1000 = 700 ms.
						playDoorAnimation(1f - (float) pressDuration / (float) 1000, llLock, "LOCK_DOOR");
						break;
				}

				return true;
			}
		});

		iv_unlock.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Same sequence as the ivLock listener, except that it sets locked to
						// true, fades llOpen, and sends OPEN_DOOR on a full hold.
						if (timeoutTimer != null) {
							timeoutTimer.cancel();
						}
						timeoutTimer = null;
						if (lineFillTimer != null) {
							lineFillTimer.cancel();
						}
						locked = true;
						updateDrawables();
						if (!spread_animation_view.isSpreadStopped()) {
							spread_animation_view.stopSpread();
						}
						iv_line.setVisibility(View.VISIBLE);
						iv_curve.setVisibility(View.VISIBLE);
						lineDrawable.setLevel(3230);
						curveDrawable.setLevel(2433);
						touchDownTime = event.getDownTime();
						playFadeOut(llOpen);
						startLineFill();
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						if (timeoutTimer != null) {
							timeoutTimer.cancel();
						}
						timeoutTimer = new Timer();
						LogUtils.log("---initTimer222->");
						scheduleRefresh();
						lineFillTimer.cancel();
						if (curveFillTimer != null) {
							curveFillTimer.cancel();
						}
						iv_unlock.clearAnimation();
						touchUpTime = event.getEventTime();
						pressDuration = (touchUpTime - touchDownTime);
						if (pressDuration > 1000) {
							pressDuration = 1000;
						} else if (pressDuration > 500) {
							startCurveShrink();
						} else {
							startLineShrink();
						}
						playDoorAnimation(1f - (float) pressDuration / (float) 1000, llOpen, "OPEN_DOOR");
						break;
				}

				return true;
			}
		});
	}

	/**
	 * Queues one message 200 on refreshHandler after 10 seconds. The loop continues because
	 * loadCarDevice calls this again, and it stops whenever timeoutTimer is null.
	 */
	private void scheduleRefresh() {
		//添加定时
		if (timeoutTimer != null) {
			timeoutTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 200;
					refreshHandler.sendMessage(message);
				}
			}, 10000);
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first, then this activity dispatches on the view id.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.iv_horn:
				spread_animation_view.setBackgroundColor(getResources().getColor(R.color.horn));
				if (hornOn) {
					spread_animation_view.startSpread();
					sendCommand("SEARCH_CAR", commandMode);
				} else {
					spread_animation_view.stopSpread();

				}
				hornOn = !hornOn;
				break;
			case R.id.iv_search_car:
				CommonUtils.UmengMap(this,"findVeh_useVeh_vehManage_find","tag","CarControllerActivity");
				dispatchAction(2);
				break;
			case R.id.iv_return_car:
				// Status 1 asks to cancel the order and status 2 opens the return confirmation;
				// any other status does nothing.
				if (orderStatus == 1) {
					showCancelDialog();

				} else if (orderStatus == 2) {
					CommonUtils.UmengMap(this,"order_cancle","tag","CarController");
					onReturnCar();
				}
				break;
			case R.id.ll_image_back:
				ActivityStack.getInstance().finishActivity(this);
				break;
			case R.id.ll_parking:
				Intent intent1 = new Intent(this, ParkingBranchActivity.class);
				Bundle bundle = new Bundle();
				// The vehicle id is passed as a String extra here, whereas openConfirmReturnCar
				// passes it as an int.
				bundle.putString("publishVehicleId", String.valueOf(publishVehicleId));
				intent1.putExtras(bundle);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// releaseResources is where this activity unregisters from EventBus and destroys any
		// BleController.
		releaseResources();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// deviceLoaded is false after any reply or after onStop, so coming back to the screen
		// restarts the 10-second loop on a new Timer.
		if(!deviceLoaded) {
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			timeoutTimer = new Timer();
			LogUtils.log("---initTimer111->");
			scheduleRefresh();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing deviceLoaded makes onResume restart the loop. The timer is nulled because a
		// cancelled Timer cannot be reused.
		deviceLoaded = false;
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		timeoutTimer = null;

	}

	/**
	 * Hands the cached trip values to ConfirmReturnCarActivity. endLat and endLng are only as
	 * fresh as the last device reload or route lookup.
	 */
	private void openConfirmReturnCar() {
		Bundle bundle = new Bundle();
		bundle.putString("endLat", endLatitude);
		bundle.putString("endLng", endLongitude);
		bundle.putString("snId", snId);
		bundle.putString("snPassword", snPassword);

		bundle.putInt("orderType", orderType);
		bundle.putString("orderNo", orderNo);
		bundle.putInt("isComeTakeCar", comeTakeCarFlag);
		bundle.putInt("orderStatus", orderStatus);
		bundle.putInt("publishVehicleId", publishVehicleId);
		bundle.putInt("mIsInArea", inArea);
		openActivity(ConfirmReturnCarActivity.class, bundle);
	}

	//派发行车中需要的动作，参数为还车或路线图
	private void dispatchAction(int action) {
		// Action 1 opens the return confirmation and action 2 looks up the car's position for the
		// route screen; other values do nothing.
		if (action == 1) {
			openConfirmReturnCar();
		} else if (action == 2) {
			routeToCar();
		}
	}

	private void routeToCar() {
		// Requests the device again instead of using cached coordinates, and stores the new
		// position in endLatitude and endLongitude as well.
		GetCarDeviceRequest getCarDeviceRequest = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN,orderNo, String.valueOf(publishVehicleId));
		netManager.getData(ServerApi.Api.GET_DEVICE, getCarDeviceRequest, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
			@Override
			public void onSuccess(CarDeviceInfo carDeviceInfo, Call call, Response response) {
				endLatitude = carDeviceInfo.getLatitude();
				endLongitude = carDeviceInfo.getLongitude();
				Bundle bundle = new Bundle();
				bundle.putString("endLat", endLatitude);
				bundle.putString("endLng", endLongitude);
				// A null or empty latitude shows the no_latlng toast instead of opening the route
				// screen.
				if(!TextUtils.isEmpty(endLatitude)){
					LogUtils.log("----put--endLat-->" + endLatitude);
					openActivity(RoutePoiActivity.class, bundle);
				}else{
					ToastUtils.show(CarControllerActivity.this,getString(R.string.no_latlng));
				}
			}

			@Override
			public void onErrors(String code, String msg) {
				ToastUtils.show(CarControllerActivity.this, msg);
			}
		});
	}

	private void returnCar() {
		ReturnCarRequest returnCarRequest = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, inArea != -1 ? inArea + "" : "", "", ServerApi.TRACKID);
		ServerApi.Api api = null;
		// orderType 0 uses RETURN_CAR, while types 1 and 2 share RETURN_FOR_DAY_OR_MONTH.
		switch (orderType) {

			case 0:
				api = ServerApi.Api.RETURN_CAR;
				break;
			case 1:
				api = ServerApi.Api.RETURN_FOR_DAY_OR_MONTH;
				break;
			case 2:
				api = ServerApi.Api.RETURN_FOR_DAY_OR_MONTH;
				break;
		}
		netManager.getData(api, returnCarRequest, new JsonCallback<Object>(Object.class) {

			@Override
			public void onErrors(String code, String msg) {
				// Failures are shown in a modal dialog with the server message rather than as a
				// toast.
				LoadingDialog.getInstance().dismiss();
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(CarControllerActivity.this);
				alertDialog.setTitle("提示");
				alertDialog.setPositiveButton("确定", null);
				alertDialog.setMessage(msg);
				alertDialog.show();

			}

			@Override
			public void onMessage(String code, String msg) {
				super.onMessage(code, msg);
				LoadingDialog.getInstance().dismiss();
				// Only code "0" is shown as a toast; other message codes just close the loading
				// dialog.
				if ("0".equals(code)) {
					ToastUtils.show(CarControllerActivity.this, msg);
				}
			}

			@Override
			public void onSuccess(Object o, Call call, Response response) {
				response.body().toString();
				LoadingDialog.getInstance().dismiss();
				//还车成功结束
				EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
				try {
					// The reply body must be a number; its integer part becomes the status for
					// OrderDetailActivity. For example, 6.0 gives status 6 and flag 2, and 3.0
					// gives status 3 and flag 1. A non-number makes the cast throw; the exception
					// is caught and this screen stays open.
					double doubleCost = (Double) o;
					int costInt = Double.valueOf(doubleCost).intValue();
					Bundle bundle = new Bundle();
					bundle.putString("orderNo", orderNo);
					bundle.putInt("flag", costInt == 6 ? 2 : 1);
					bundle.putInt("status", costInt);
					bundle.putInt("orderType", orderType);
					// Any OrderDetailActivity already on ActivityStack is finished before the new
					// one opens, and then this screen is removed.
					ActivityStack.getInstance().finishActivity(OrderDetailActivity.class);
					openActivity(OrderDetailActivity.class, bundle);
					ActivityStack.getInstance().finishActivity(CarControllerActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	private void onReturnCar() {
		dispatchAction(1);
	}

	private void showCancelDialog() {
		AlertDialog alertDialog = null;
		RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(CarControllerActivity.this).inflate(R.layout.custom_dialog, null);
		alertDialog = new AlertDialog.Builder(CarControllerActivity.this).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own content when it is first shown.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(inflate);
		TextView tipContent = inflate.findViewById(R.id.tv_dialog_message);
		Button cancel = inflate.findViewById(R.id.dialog_cancel);
		Button ok = inflate.findViewById(R.id.dialog_ok);
		ok.setBackgroundResource(R.color.assist_color);
		tipContent.setText("您确定要取消订单吗？");
		final AlertDialog finalAlertDialog = alertDialog;
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK starts cancelOrder and closes the dialog at once; cancelOrder's callbacks
				// report the outcome.
				cancelOrder();
				finalAlertDialog.dismiss();
			}
		});
		final AlertDialog finalAlertDialog1 = alertDialog;
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalAlertDialog1.dismiss();

			}
		});

	}

	private void cancelOrder() {
		final long startTime = System.currentTimeMillis();
		cancelAllowed = true;
		// 请求超过1秒仍未返回才显示加载框
		Handler handler = new Handler();
		// The loading dialog only appears after 1 second. A reply before then clears
		// cancelAllowed, so this runnable skips the dialog. For example, a reply at 400 ms shows
		// no dialog, while a reply at 1500 ms hides the dialog that appeared at 1000 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(cancelAllowed) {
					LoadingDialog.getInstance().show(CarControllerActivity.this);
				}
			}
		}, 1000);

		// orderType 6 sends type "2" with orderNo in the first order slot; every other type sends
		// "1" with orderNo in the second slot.
		CancelOrderRequest cancelOrderReq = orderType == 6 ?
				new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2", orderNo, "",ServerApi.TRACKID)
				: new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo,ServerApi.TRACKID);
		netManager.getData(ServerApi.Api.CANCEL_CALL_CAR, cancelOrderReq, new JsonCallback<Object>(Object.class) {

			@Override
			public void onErrors(String code, String msg) {
				if (System.currentTimeMillis() - startTime < 1000) {
					cancelAllowed =false;
				}else {
					LoadingDialog.getInstance().hideDialog(CarControllerActivity.this);
				}
			}

			@Override
			public void onMessage(String code, String msg) {
				super.onMessage(code, msg);
				// Server messages are shown as a toast whatever their code.
				ToastUtils.show(CarControllerActivity.this, msg);
			}

			@Override
			public void onSuccess(Object o, Call call, Response response) {
				if (System.currentTimeMillis() - startTime < 1000) {
					cancelAllowed =false;
				}else {
					LoadingDialog.getInstance().hideDialog(CarControllerActivity.this);
				}
				// Posts the same return_car event as a completed return, then leaves the screen.
				EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
				ActivityStack.getInstance().finishActivity(CarControllerActivity.this);
			}
		});
	}

	private void updateBottomButton() {
		// Uses the same status mapping as iv_return_car in onClick; any other status leaves the
		// text unchanged.
		if (orderStatus == 1) {
			mTvBtnBottom.setText("取消订单");
		} else if (orderStatus == 2) {
			mTvBtnBottom.setText("还车");
		}
	}

	/**
	 * 从服务器获取车辆的参数
	 */
	private void loadCarDevice() {
		// Fetches vehicle state and copies it into fields and views. The next reload is scheduled
		// before the request is sent, so the loop keeps going whether the request succeeds or
		// fails.
		if(deviceLoaded){
			LoadingDialog.getInstance().show(this);
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = new Timer();
		}
		scheduleRefresh();
		GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN,orderNo, String.valueOf(publishVehicleId));
		netManager.getData(ServerApi.Api.GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
			@Override
			public void onSuccess(CarDeviceInfo carDeviceInfo, Call call, Response response) {
				if(deviceLoaded){
					LoadingDialog.getInstance().dismiss();
				}
				// Cleared on every reply, so later background reloads never show or dismiss the
				// dialog.
				deviceLoaded = false;
				if (carDeviceInfo != null) {
					// The server status overrides the status read from the Intent.
					orderStatus = carDeviceInfo.getStatus();
					updateBottomButton();
					bluetoothFlag = carDeviceInfo.getHavaLanya();
					pinCode = carDeviceInfo.getPinCode();
					macAddress = carDeviceInfo.getMacAddress();
					securityCode = carDeviceInfo.getSecurityCode();
					endLatitude = carDeviceInfo.getLatitude();
					endLongitude = carDeviceInfo.getLongitude();
					// Mileage under 1000 is shown in metres; otherwise it is shown in whole
					// kilometres by integer division. For example, 850 shows 850米 and 2500 shows
					// 2公里.
					if(Integer.valueOf(carDeviceInfo.getMileage())<1000)
						tv_mileage.setText(carDeviceInfo.getMileage() + "米");
					else
						tv_mileage.setText(carDeviceInfo.getMileage() / 1000 + "公里");
					int veType = carDeviceInfo.getIsElectric();
					carDeviceInfo.getDeviceType();

					// Only veType 1 gets the charge label; every other value gets the fuel label.
					if(veType == 1){//电动车
						hintPowerLeft.setText("剩余电量");
					}else{
						hintPowerLeft.setText("剩余油量");
					}
					// A null level is shown as 0. A null level, "0", or a level containing 未知
					// hides the whole power row, and the row is only ever hidden here.
					tv_power_left.setText(carDeviceInfo.getElectricity() == null? "0":carDeviceInfo.getElectricity());
					if(carDeviceInfo.getElectricity() == null || carDeviceInfo.getElectricity().equals("0") || carDeviceInfo.getElectricity().contains("未知"))
						powerLayout.setVisibility(View.GONE);
					tv_time_useOrReturn.setText(carDeviceInfo.getStartTime() == null? "":carDeviceInfo.getStartTime());
					// Null credentials become empty strings because snId and snPassword go into
					// every SendCommandRequest.
					snId = carDeviceInfo.getSnId() == null ? "" : carDeviceInfo.getSnId();
					snPassword = carDeviceInfo.getSnPassword() == null ? "" : carDeviceInfo.getSnPassword();
					// A left front door value of 1 sets locked to false, and any other value sets
					// it to true. The drawables are not repainted here; that happens on the next
					// press or on a failed door command.
					if (carDeviceInfo.getLeftFrontDoor() == 1) {
						locked = false;
					} else {
						locked = true;
					}
					tvCallLicence.setText(carDeviceInfo.getVehNo());
				}
			}
			@Override
			public void onErrors(String code, String msg) {
				if(deviceLoaded){
					LoadingDialog.getInstance().dismiss();
				}
				deviceLoaded = false;
				ToastUtils.show(CarControllerActivity.this, msg);
			}
		});
	}

	@Override
	protected void initViews() {
		// Reads the order from the extras that start() writes and shows the Intent's status on the
		// bottom button before the server answers. Without extras the defaults stay, and the first
		// load still runs.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			publishVehicleId = extras.getInt(AppConstants.publishVehicleIdKey, -1);
			// Both 0 and -1 (the default when the key is absent) hide the parking entry.
			if (publishVehicleId == 0 || publishVehicleId == -1) {
				ll_parking.setVisibility(View.GONE);
			} else {
				ll_parking.setVisibility(View.VISIBLE);
			}
			orderType = extras.getInt(AppConstants.orderTypeKey, -1);
			orderNo = extras.getString(AppConstants.orderNoKey, "");
			orderStatus = extras.getInt(AppConstants.orderStatusKey, -1);
			comeTakeCarFlag = extras.getInt(AppConstants.isComeTakeCarKey, 0);

			updateBottomButton();
		}
		loadCarDevice();
	}

	@Override
	protected void initLayout() {
		// Registration comes first so the commond and Bluetooth events can be received. Views must
		// be bound before the drawables are read. timeoutTimer is created here so that the first
		// loadCarDevice starts the 10-second reload loop.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_car_controller);
		setStatusBarColor(getResources().getColor(R.color.background), 66);
		ButterKnife.bind(this);
		lineDrawable = (ClipDrawable) iv_line.getDrawable();
		curveDrawable = (ClipDrawable) iv_curve.getDrawable();
		timeoutTimer = new Timer();
		initTouchListeners();
		initHandlers();

		// hintPowerLeft is looked up by the same id as tvHintPowerLeft, so both fields refer to
		// the same view.
		powerLayout = (RelativeLayout)findViewById(R.id.rl_power);
		hintPowerLeft =  (TextView)findViewById(R.id.tv_hint_power_left);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void locationChange(MessageEvent messageEvent) {
		// Only the commond tag is handled; it carries the door command that playDoorAnimation has
		// just sent over Bluetooth.
		switch (messageEvent.getTag()) {
			case "commond":
				pendingCommand = (String) messageEvent.getT();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("CarControllerActivity", "onActivityResult");
		// For request code 111, a refusal marks the controller's Bluetooth state as UNABLE.
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				ToastUtils.show(this, "蓝牙开启成功");
			} else {
				ToastUtils.show(this, "蓝牙开启失败");
				bleController.setEnableState(BLUETOOTH_ENABLE.UNABLE);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBLEEvent(ControlResponseBean response){
		Log.e("CarControllerActivity", "response : " + response.getStatus() + ", " + response.getMessage());
		// A successful Bluetooth response is reported to the server using pendingCommand and
		// commandMode. A failure closes the loading dialog and shows a toast, with the refuse_for_door string when
		// the message contains 请关闭.
		bleSuccess = response.getStatus();
		bleMessage = response.getMessage();
		if(bleSuccess){
			sendCommand(pendingCommand, commandMode);
		} else {
			LoadingDialog.getInstance().dismiss();
			if(bleMessage.contains("请关闭")){
				ToastUtils.show(CarControllerActivity.this, getResources().getString(R.string.refuse_for_door));
			}else{
				ToastUtils.show(CarControllerActivity.this, bleMessage);
			}
		}
	}

	public void releaseResources() {
		// Called from onDestroy; the controller is destroyed only if initBle has created one.
		EventBus.getDefault().unregister(this);
		Log.i("CarControllerActivity", "destroy");
		if(bleController != null){
			bleController.destroy();
		}
	}

	public void disconnectBle() {
		if(bleController!=null){
			bleController.setEnableState(BLUETOOTH_ENABLE.UNABLE);
		}
	}

	private void sendCommand(final String command, int mode) {
		// Only door commands show the loading dialog here; horn and return commands run without
		// it.
		if("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)){
			LoadingDialog.getInstance().show(this);
		}
		SendCommandRequest sendCommandRequest = new SendCommandRequest(ServerApi.USER_ID, snId, snPassword, command, orderNo, mode, ServerApi.TRACKID);
		netManager.getData(ServerApi.Api.SEND_COMMAND, sendCommandRequest, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
			@Override
			public void onSuccess(SendCommandResult sendCommandResult, Call call, Response response) {
				// iv_unlock is made clickable again on every reply.
				iv_unlock.setClickable(true);
				if("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)){
					LoadingDialog.getInstance().dismiss();
				}
				// Result "1" means success. The command is then mapped to an action: OPEN_DOOR 1,
				// LOCK_DOOR 0, SEARCH_CAR 2, RETURN_CAR 3, RETURN_CAR_NEW 4, and anything else -1,
				// which does nothing.
				if ("1".equals(sendCommandResult.getResult())) {
					int action = 0;
					switch (command) {
						case "OPEN_DOOR":
							action = 1;
							break;
						case "LOCK_DOOR":
							action = 0;
							break;
						case "SEARCH_CAR":
							action = 2;
							break;
						case "RETURN_CAR":
							action = 3;
							break;
						case "RETURN_CAR_NEW":
							action = 4;
							break;
						default:
							action = -1;
							break;

					}
					switch (action) {
						case 0:
							ToastUtils.show(CarControllerActivity.this, "车门已锁");
							break;
						case 1:
							// A successful open reloads the device so the door state and fields
							// refresh.
							loadCarDevice();
							ToastUtils.show(CarControllerActivity.this, "车门已开");
							break;
						case 2:
							ToastUtils.show(CarControllerActivity.this, "鸣笛指令发送成功");
							break;
						case 3:
						// Both return commands continue to returnCar, which submits the return
						// order.
						case 4:
							returnCar();
							break;
					}
				} else {
					// Any result other than "1" reloads the device and shows a busy toast; return
					// commands also dismiss the dialog.
					switch (command){
						case "RETURN_CAR":
						case "RETURN_CAR_NEW":
							LoadingDialog.getInstance().dismiss();
							break;

						default:
							break;
					}
					loadCarDevice();
					ToastUtils.show(CarControllerActivity.this, "网络繁忙");
				}
			}


			@Override
			public void onErrors(String code, String msg) {
				// Every error reloads the device. For door commands, updateDrawables repaints with
				// the current locked value.
				loadCarDevice();
				if("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)){
					LoadingDialog.getInstance().dismiss();
				}
				iv_unlock.setClickable(true);

				int action = -1;
				switch (command) {
					case "OPEN_DOOR":
						action = 1;
						break;
					case "LOCK_DOOR":
						action = 0;
						break;
					case "RETURN_CAR":
						action = 3;
						break;
					case "RETURN_CAR_NEW":
						action = 4;
						break;
				}
				switch (action) {
					case 0:
					case 1:
						updateDrawables();
						break;
					case 3:
					case 4:
						LoadingDialog.getInstance().dismiss();
						break;

				}
				// Code 199 offers Bluetooth. Confirming builds a BleController from the cached
				// MAC, PIN and security code, so the next full hold goes over Bluetooth. Declining
				// marks Bluetooth UNABLE. Any other code shows the server message.
				if (code.equals("199")) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(CarControllerActivity.this);
					alertDialog.setMessage(getResources().getString(R.string.please_use_bluetooth));
					alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							initBle();
							dialog.dismiss();
						}
					});
					alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoadingDialog.getInstance().dismiss();
							disconnectBle();
							dialog.dismiss();
						}
					});
					alertDialog.show();
				} else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(CarControllerActivity.this);
					alertDialog.setTitle("提示");
					alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoadingDialog.getInstance().dismiss();
						}
					});
					alertDialog.setMessage(msg);
					alertDialog.show();
				}
			}
		});
	}


	/**
	 * Builds the Intent with the AppConstants keys that initViews reads back, so both sides must
	 * use the same keys.
	 */
	public static void start(Context context, int publishVehicleId, String orderNo, int orderType, int orderStatus, int isComeTakeCar) {
		Intent intent = new Intent(context, CarControllerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(AppConstants.publishVehicleIdKey, publishVehicleId);
		bundle.putString(AppConstants.orderNoKey, orderNo);
		bundle.putInt(AppConstants.orderTypeKey, orderType);
		bundle.putInt(AppConstants.orderStatusKey, orderStatus);
		bundle.putInt(AppConstants.isComeTakeCarKey, isComeTakeCar);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void initBle() {
		// Any earlier controller is destroyed before a new one is created, so repeated 199
		// confirmations leave only one.
		if(bleController != null){
			Log.i("CarControllerActivity", "createInstance destory instance");
			bleController.destroy();
			bleController = null;
		}
		// bleReady turns true right after init() returns, without waiting for any Bluetooth
		// response.
		bleController = BleController.create(true,"2.0", macAddress,pinCode,securityCode, this);
		bleController.init();
		bleReady = true;
	}

	//发起蓝牙指令
	private void sendBleCommand(byte cmd) {
		// Only reached when bleReady is true, so bleController is non-null here. The controller is
		// reset before every command.
		bleController.reset();
		bleController.sendCommand(cmd);
	}

	//缩小并淡出
	private void playFadeOut(LinearLayout layout) {
		// Shrinks the button towards its centre and fades it out over 1 second. fillAfter keeps it
		// hidden until playDoorAnimation starts the return animation.
		AnimationSet animationSet = new AnimationSet(true);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setFillAfter(true);

		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(1000);
		fadeOut.setFillAfter(true);

		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(fadeOut);

		animationSet.setDuration(1000);
		animationSet.setFillAfter(true);
		layout.startAnimation(animationSet);
	}

	private void playDoorAnimation(float startScale, LinearLayout layout, String command) {
		//按满1秒才发送开关门指令，有蓝牙时走蓝牙，否则走服务器
		if (pressDuration >= 1000) {
			// pressDuration equals 1000 only after clamping, so any hold of 1000 ms or more
			// qualifies. The drawables are repainted for the locked value set on touch-down.
			updateDrawables();
			// Over Bluetooth, the byte for the command is sent, and the command is posted with the
			// commond tag so onBLEEvent can report it to the server later with commandMode 1.
			if(bleReady){
				commandMode = 1;
				if(command.equals("OPEN_DOOR")){
					LoadingDialog.getInstance().show(this);
					sendBleCommand((byte) 0x01);
				} else if(command.equals("LOCK_DOOR")){
					LoadingDialog.getInstance().show(this);
					sendBleCommand((byte) 0x02);
				}
				EventBus.getDefault().post(new MessageEvent("commond",command));
			} else{
				// Without Bluetooth, the command goes straight to the server with mode 0.
				commandMode = 0;
				sendCommand(command, 0);
			}
		}

		// A full hold has startScale 0, which gives a 1000 ms return. A zero-length hold has
		// startScale 1, which gives a zero-length animation.
		long duration = (long) ((1 - startScale) * 1000);
		ScaleAnimation scaleAnimation = new ScaleAnimation(startScale, 1f, startScale, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(duration);
		scaleAnimation.setFillAfter(true);

		AlphaAnimation fadeOut = new AlphaAnimation(startScale, 1f);
		fadeOut.setDuration(duration);
		fadeOut.setFillAfter(true);

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(fadeOut);

		animationSet.setDuration(duration);
		animationSet.setFillAfter(true);
		layout.startAnimation(animationSet);
	}

	private void startLineFill() {
		// Fires every 5 ms from time 0, and each tick posts message 1, which adds 43 to the line
		// level. At 7560 it starts the curve fill and stops itself: (7560 - 3230) / 43 rounds up
		// to 101 ticks, about 505 ms.
		lineFillTimer = new Timer();
		lineFillTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 1;
								lineFillHandler.sendMessage(message);
								if (lineDrawable.getLevel() >= 7560) {
									startCurveFill();
									lineFillTimer.cancel();
								}
							}
						},
				0, 5);
	}

	private void startLineShrink() {
		// Lowers the line by 43 every 5 ms until the level is at or below 3233, just above the
		// base 3230 set on touch-down.
		final Timer timer = new Timer();
		lineShrinkTimer = timer;
		lineShrinkTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 2;
								lineShrinkHandler.sendMessage(message);
								if (lineDrawable.getLevel() <= 3233) {
									timer.cancel();
								}
							}
						},
				0, 5);
	}

	private void startCurveFill() {
		// Raises the curve from 2433 to at least 6770 in steps of 43, again about 101 ticks.
		// Together the line and curve fills take roughly one second, the same length as a full
		// hold.
		curveFillTimer = new Timer();
		curveFillTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 3;
								curveFillHandler.sendMessage(message);
								if (curveDrawable.getLevel() >= 6770) {
									curveFillTimer.cancel();
								}
							}
						},
				0, 5);
	}

	private void startCurveShrink() {
		// Lowers the curve to at most 2440 and then hands over to startLineShrink, so the curve
		// empties before the line.
		curveShrinkTimer = new Timer();
		curveShrinkTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 4;
								curveShrinkHandler.sendMessage(message);
								if (curveDrawable.getLevel() <= 2440) {
									startLineShrink();
									curveShrinkTimer.cancel();
								}
							}
						},
				0, 5);
	}

	private void updateDrawables() {
		// Both images are swapped together. lineDrawable and curveDrawable are read again
		// afterwards because the Handlers change levels through these fields, and the old
		// ClipDrawables belong to the replaced images.
		if(!locked){
			iv_line.setImageResource(R.drawable.clip_line);
			iv_curve.setImageResource(R.drawable.clip_curve);
		}else {
			iv_line.setImageResource(R.drawable.clip_line_green);
			iv_curve.setImageResource(R.drawable.clip_curve_green);
		}
		lineDrawable = (ClipDrawable)iv_line.getDrawable();
		curveDrawable = (ClipDrawable)iv_curve.getDrawable();
	}

}
