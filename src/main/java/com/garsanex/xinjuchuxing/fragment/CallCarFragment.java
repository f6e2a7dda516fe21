/*
 * Runs the ride-booking form on the home screen. Each handled bus event funnels into
 * refreshViewByLogin, which loads vehicle types, starts a one-shot location fix, rebuilds the
 * order dialog and checks a stored unfinished-order flag. Pickup, drop-off and vehicle type come
 * back through onActivityResult (codes 114, 115, 113); those results update the coordinate fields
 * and vehicleTypeId and then re-request the price estimate. Text changes on the four inputs
 * re-evaluate the submit button. Submitting posts the order and opens the waiting screen, while
 * phone booking goes through a confirm dialog and the CALL_PHONE permission dialogs before
 * dialing.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import base.common.util.LogUtils;
import base.common.utils.TimeUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.map.geocode.GeocodeHelper;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.timeselector.TimeSelector;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.CallCarMapActivity;
import com.garsanex.xinjuchuxing.activity.LoginActivity;
import com.garsanex.xinjuchuxing.activity.SelectCarTypeActivity;
import com.garsanex.xinjuchuxing.activity.WaitCarActivity;
import com.garsanex.xinjuchuxing.adapter.CarTypeAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CallCarRequest;
import com.garsanex.xinjuchuxing.net.request.GetCallCarPriceRequest;
import com.garsanex.xinjuchuxing.net.request.GetCallCarRequest;
import com.garsanex.xinjuchuxing.net.result.CallMessage;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.WaitCarParams;
import com.garsanex.xinjuchuxing.view.citylist.db.CityCodeResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页的 叫车的功能
 */
public class CallCarFragment extends BaseFragment {
    /**
     * The companion binder class assigns these views by id, and its unbind sets them back to null.
     */
    @BindView(R.id.gv_cartype)
    GridView gv_cartype;//车型列表
    @BindView(R.id.ll_want_car)
    LinearLayout ll_want_car;//我要用车
    @BindView(R.id.ll_phone_car)
    LinearLayout ll_phone_car;//电话叫车
    @BindView(R.id.tv_start)
    TextView tv_start;//上车地点
    @BindView(R.id.tv_end)
    TextView tv_end;//下车地点
    @BindView(R.id.tv_time)
    TextView mTvTime;//预约时间
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_call_other)
    LinearLayout mLlOtherCarType;
    @BindView(R.id.tv_call_price)
    TextView callPrice;
    @BindView(R.id.ll_call_price)
    LinearLayout llCallPrice;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;
    @BindView(R.id.space)
    Space mSpace;

    /**
     * Singleton helper obtained in initLocator; it is stopped after the first successful fix.
     */
    private LocationHelper locator;
    /**
     * Full type list from the last successful server response. It stays null until then, which is
     * why updateSubmitButton and the other-type button check it before use.
     */
    private List<CallMessage.TypeNameBean> typeNames;
    /**
     * Holds at most the first three entries of typeNames and backs the grid adapter. The same list
     * instance is cleared and refilled in place, so notifyDataSetChanged is enough to redraw the
     * grid.
     */
    private List<CallMessage.TypeNameBean> visibleTypes = new ArrayList<>();
    /**
     * The start and end coordinates stay 0.0 until a location fix or a map result sets them; the
     * requests send them as strings.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private CarTypeAdapter carTypeAdapter;
    /**
     * Index into the three grid slots, not into typeNames; a type-picker result replaces the entry
     * in this slot.
     */
    private int selectedTypeIndex = 0;//默认选中第一个车型
    private String brandName;
    /**
     * Empty until types load; both the price request and the order request send it.
     */
    private String vehicleTypeId = "";
    /**
     * Set from the server response, and overwritten from preferences when the phone button is
     * tapped.
     */
    private String customerMobile;
    /**
     * The pickup city name and its coordinates come from the location fix or from geocoding the
     * stored city; the start map screen opens centred on them.
     */
    private String startCity;
    private double cityLat;
    private double cityLng;
    /**
     * Rebuilt on every refresh, then shown and dismissed around opening the waiting screen.
     */
    private AlertDialog orderDialog;

    // 当前页面索引（来自 page_index 事件），5 时才弹出提示
    private int userType;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_call_call;
    }

    /**
     * Every clickable view routes to onClick, which tells them apart by view id.
     */
    @Override
    protected void initViews() {
        ll_want_car.setOnClickListener(this);
        ll_phone_car.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mLlOtherCarType.setOnClickListener(this);
        addInputWatcher(tv_end);
        addInputWatcher(tv_start);
        addInputWatcher(et_phone);
        addInputWatcher(mTvTime);
    }

    /**
     * The home screen's pager shows this page: the form loads then, and not only on a later event.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            refreshViewByLogin();
        }
    }

    /**
     * The base binding runs first so the bound views exist before any event handler touches them;
     * onDestroy makes the paired EventBus call.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Every handled tag ends in refreshViewByLogin, except that
     * page_index refreshes only when the new value is 5. Unknown tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "page_index":

                // The payload is cast to int, so it must be an Integer or the cast throws.
                userType = (int) messageEvent.getT();
                if (userType == 5) {
                    refreshViewByLogin();
                }

                break;
            case "LoginActivity_login_out":
                LogUtils.info("EVENT_BUS_LOGIN_OUT");
                refreshViewByLogin();
                break;
            case "LoginActivity_login_in":
                refreshViewByLogin();
                break;
            case "NewMainActivity_location_change":
                //切换城市，需要刷新
                refreshViewByLogin();
                break;
        }
    }

    /**
     * Logged in, it loads types for the stored city and enables the form. Logged out, it hides the
     * grid, disables the fields and offers login only on page 5. In both cases it then restarts
     * location, rebuilds the order dialog, resets the time to now and checks
     * for an unfinished order.
     */
    private void refreshViewByLogin() {
        if (!getUserVisibleHint()) {
            return; // an offscreen page waits until it is shown (setUserVisibleHint)
        }
        if (app.isLogin()) {
            // An empty id makes loadCarTypes fall back to the city id stored in preferences.
            loadCarTypes("");
            mEmpty.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
            gv_cartype.setVisibility(View.VISIBLE);
            tv_start.setClickable(true);
            tv_end.setClickable(true);
            mTvTime.setClickable(true);
            mLlOtherCarType.setClickable(true);
        } else {
            mEmpty.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.VISIBLE);
            gv_cartype.setVisibility(View.GONE);
            tv_start.setClickable(false);
            tv_end.setClickable(false);
            mTvTime.setClickable(false);
            mLlOtherCarType.setClickable(false);
            // The placeholder is 12 characters long, so the exact 11-character check in onClick
            // never passes it to submitCallCar.
            et_phone.setText("未登录状态请使用电话叫车");
            if (userType == 5) {
                showLoginDialog();
            }
        }
        initLocator();
        initOrderAlertDialog();
        // submitCallCar appends ":00" to whatever this field holds.
        mTvTime.setText(TimeUtils.formatTime(System.currentTimeMillis()));
        checkUnfinishedOrder();
    }

    /**
     * Only RESULT_OK results are handled. Code 113 comes from the type picker; any other code is
     * treated as a map result and then dispatched on 114 or 115.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //界面返回数据加载
            if (requestCode == 113) {
                // The picker must return its index into typeNames as a decimal string; a missing
                // or non-numeric extra makes parseInt throw.
                int position = Integer.parseInt(data.getStringExtra("position"));
                brandName = typeNames.get(position).getBrandName();
                vehicleTypeId = typeNames.get(position).getCompanyVehicleTypeId() + "";

                carTypeAdapter.setSelectedPosition(selectedTypeIndex);

                //从选择车型返回后，用选中的车型替换当前选中位置上的车型
                visibleTypes.clear();
                // Rebuilds the first min(size, 3) entries and swaps only the selected slot.
                // Example: typeNames [A,B,C,D,E], selectedTypeIndex 1, position 4 gives [A,E,C].
                for (int i = 0; i < (typeNames.size() > 3 ? 3 : typeNames.size()); i++) {
                    if (i != selectedTypeIndex) {
                        visibleTypes.add(typeNames.get(i));
                    } else {
                        visibleTypes.add(typeNames.get(position));
                    }
                }
                carTypeAdapter.notifyDataSetChanged();
                updatePriceEstimate();
            } else {
                // 地图界面返回数据加载
                String address = data.getStringExtra("select_location");
                // Missing coordinates default to -1.
                double lat = data.getDoubleExtra("lat", -1);
                double lng = data.getDoubleExtra("lng", -1);

                String selectCity = data.getStringExtra("cityName");//通过选择地图返回的city请求对应城市车型
                // When keyDown is true the whole map result is ignored and no field changes.
                if (!data.getBooleanExtra("keyDown", false)) {
                    switch (requestCode) {
                        case 114:
                            startLat = lat;
                            startLng = lng;
                            tv_start.setText(address);
                            // A new pickup can be in another city, so types are reloaded for that
                            // city's code, which is turned into a string by concatenation.
                            loadCarTypes(new CityCodeResolver(activity).getAreaId(selectCity) + "");
                            break;
                        case 115:
                            endLat = lat;
                            endLng = lng;
                            tv_end.setText(address);
                            // A new drop-off only needs a fresh price, not new types.
                            updatePriceEstimate();
                            break;
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_want_car:
                // Counts the characters of the trimmed text; exactly 11 is required to submit, and
                // the error toast appears only on page 5.
                int length = et_phone.getText().toString().trim().toCharArray().length;
                if (length == 11) {
                    submitCallCar();
                } else {
                    if (userType == 5) {
                        ToastUtils.show(activity, R.string.error_phonenumber);
                    }
                }

                break;
            case R.id.ll_phone_car:
                // Reads the stored number under the key spelled "CUSTOMER_MOBIE", replacing the
                // value from the server. If it is empty but the page value isn't 5, the confirm
                // dialog still opens and shows an empty number.
                customerMobile = preferences.getString("CUSTOMER_MOBIE", "");
                if (TextUtils.isEmpty(customerMobile) && userType == 5) {
                    ToastUtils.show(activity, getString(R.string.cc_text_refurbish));
                } else {
                    showConfirmCallDialog();
                }
                break;
            case R.id.tv_start:
                Bundle bundleStart = new Bundle();
                // The extras use the key spellings "latitue" and "longitude", so the map screen
                // must read exactly these names.
                bundleStart.putString("locationCity", startCity);
                bundleStart.putDouble("latitue", cityLat);
                bundleStart.putDouble("longitude", cityLng);
                bundleStart.putString("hint", getResources().getString(R.string.select_location));
                bundleStart.putBoolean("isStart", true);
                openActivityForResult(CallCarMapActivity.class, bundleStart, 114);
                break;
            case R.id.tv_end:
                Bundle bundleEnd = new Bundle();
                // The drop-off map is centred on the current pickup point and receives the pickup
                // text as its city.
                bundleEnd.putString("locationCity", tv_start.getText().toString().trim());
                bundleEnd.putDouble("latitue", startLat);
                bundleEnd.putDouble("longitude", startLng);
                bundleEnd.putString("hint", getResources().getString(R.string.select_location_down));
                bundleEnd.putBoolean("isStart", false);
                LogUtils.debug("--latitude:--" + startLat + ",longtitude:" + startLng);
                openActivityForResult(CallCarMapActivity.class, bundleEnd, 115);
                break;
            case R.id.tv_time:
                showTimeSelector();
                break;
            case R.id.ll_call_other:
                // The picker opens only after a load has returned at least one type.
                if (typeNames != null && typeNames.size() > 0) {
                    openActivityForResult(SelectCarTypeActivity.class, 113);
                } else {
                    if (userType == 5) {
                        ToastUtils.show(activity, getString(R.string.cc_text_nocartype));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * ACTION_CALL dials without user confirmation and needs CALL_PHONE to be granted at run time;
     * NEW_TASK is added to the intent.
     */
    private void callPhone() {
        Uri uri = Uri.parse("tel:" + customerMobile);
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    private void callPhoneWithPermission() {
        // When the check returns PERMISSION_GRANTED it dials at once; otherwise the rationale
        // dialog leads to requestCallPermission.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            showCallPermissionRationale();
        }
    }


    //提示叫车的弹窗
    private void showUnfinishedOrderDialog() {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(activity);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        // show is called first so the dialog window exists, and its content is then replaced with
        // the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView text = layout.findViewById(R.id.tv_dialog_message);
        Button btnCancel = layout.findViewById(R.id.dialog_cancel);
        Button btnOk = layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = layout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        text.setText("当前有未完结叫车订单，是否立即查看？");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The order is rebuilt from values saved in preferences. If a stored coordinate is
                // missing, the empty default makes Double.valueOf throw NumberFormatException.
                WaitCarParams paramsStart = new WaitCarParams(preferences.getString("getStartAddress", ""), Double.valueOf(preferences.getString("getStartLat", "")), Double.valueOf(preferences.getString("getStartLng", "")));
                WaitCarParams paramsEnd = new WaitCarParams(preferences.getString("getEndAddress", ""), Double.valueOf(preferences.getString("getEndLat", "")), Double.valueOf(preferences.getString("getEndLng", "")));
                bundle.putParcelable("startParam", paramsStart);
                bundle.putParcelable("endParam", paramsEnd);
                // The waiting screen reads the same three keys that submitCallCar passes it after
                // a live order.
                bundle.putString("orderId", preferences.getString("getCallOrderId", ""));
                openActivity(WaitCarActivity.class, bundle);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //确认拨打号码的弹窗
    private void showConfirmCallDialog() {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(activity);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView text = layout.findViewById(R.id.tv_dialog_message);
        Button btnCancel = layout.findViewById(R.id.dialog_cancel);
        Button btnOk = layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = layout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        // customerMobile is the value read from preferences in onClick just before this dialog
        // opens.
        text.setText("是否确认拨打号码：" + customerMobile);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission handling runs before the dialog is dismissed.
                callPhoneWithPermission();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //请求登录弹窗
    private void showLoginDialog() {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(activity);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView text = layout.findViewById(R.id.tv_dialog_message);
        Button btnCancel = layout.findViewById(R.id.dialog_cancel);
        Button btnOk = layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = layout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        text.setText("当前为未登录状态，是否立即登录");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login only; once the user is logged in, a later login or page event
                // refreshes the form.
                openActivity(LoginActivity.class);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //改变提交按钮颜色
    public void updateSubmitButton() {
        if (!isAdded()) {
            return; // an answer that comes after the home screen dropped this page
        }
        // Enabled only when the four texts are non-empty and types have loaded. The phone length
        // is not checked here; onClick enforces 11 characters.
        if (!TextUtils.isEmpty(tv_end.getText().toString().trim())
                && !TextUtils.isEmpty(et_phone.getText().toString().trim())
                && !TextUtils.isEmpty(tv_start.getText().toString().trim())
                && !TextUtils.isEmpty(mTvTime.getText().toString().trim())
                && typeNames != null && typeNames.size() > 0) {
            ll_want_car.setBackgroundColor(getResources().getColor(R.color.master_color));
            ll_want_car.setClickable(true);
            // Sets the listener again each time the button is enabled, so clicks still reach
            // onClick.
            ll_want_car.setOnClickListener(this);
        } else {
            ll_want_car.setBackgroundColor(getResources().getColor(R.color.btn_background));
            ll_want_car.setClickable(false);
        }
    }

    private void loadCarTypes(String cityAreaId) {
        // An empty cityAreaId falls back to the stored city id, which defaults to 3.
        GetCallCarRequest request = new GetCallCarRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                TextUtils.isEmpty(cityAreaId) ? (preferences.getInt(AppConstants.cityAreaIdKey, 3) + "") : cityAreaId);
        netManager.getData(ServerApi.Api.GET_BRANDLIST, request, new JsonCallback<CallMessage>(CallMessage.class) {
            @Override
            public void onSuccess(CallMessage callMessage, Call call, Response response) {
                // Cleared before the null check, so an empty response leaves no visible types and
                // updatePriceEstimate then hides the price.
                visibleTypes.clear();
                if (callMessage != null && callMessage.getTypeName() != null) {
                    typeNames = callMessage.getTypeName();
                    for (int i = 0; i < (typeNames.size() > 3 ? 3 : typeNames.size()); i++) {
                        visibleTypes.add(typeNames.get(i));
                    }
                    // Replaces the phone field with the server's mobile number, including the
                    // logged-out placeholder.
                    et_phone.setText(callMessage.getMobile());
                    if (visibleTypes.size() > 0) {
                        // The first visible type becomes the default selection, matching the
                        // adapter's initial position 0.
                        brandName = visibleTypes.get(0).getBrandName();
                        vehicleTypeId = visibleTypes.get(0).getCompanyVehicleTypeId() + "";
                        mEmpty.setVisibility(View.GONE);
                        mSpace.setVisibility(View.GONE);
                        gv_cartype.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.VISIBLE);
                        mSpace.setVisibility(View.VISIBLE);
                        gv_cartype.setVisibility(View.GONE);
                    }
                    customerMobile = callMessage.getCustomerMobile();


                    // A new adapter is built on every load. Its selection callback updates the
                    // slot index, brand and type id, then re-prices.
                    selectedTypeIndex = 0;
                    carTypeAdapter = new CarTypeAdapter(activity, visibleTypes, 0) {
                        @Override
                        public void onTypeSelected(int position) {
                            selectedTypeIndex = position;
                            brandName = visibleTypes.get(position).getBrandName();
                            vehicleTypeId = visibleTypes.get(position).getCompanyVehicleTypeId() + "";
                            updatePriceEstimate();
                        }
                    };
                    gv_cartype.setAdapter(carTypeAdapter);
                }
                // Always called; it returns early unless pickup, drop-off, phone and types are all
                // present.
                updatePriceEstimate();
            }

            @Override
            public void onErrors(String error_code, String error_msg) {

            }
        });
    }


    //添加输入框的监听
    private void addInputWatcher(TextView textView) {
        // Only afterTextChanged acts; any edit to a watched field re-runs updateSubmitButton.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();

            }
        });
    }

    //提交叫车
    private void submitCallCar() {
        // The seconds ":00" are appended to the minute-precision time text; "AA" is passed as
        // given.
        CallCarRequest request = new CallCarRequest(et_phone.getText().toString().trim(),
                tv_start.getText().toString().trim(),
                tv_end.getText().toString().trim(),
                mTvTime.getText().toString().trim() + ":00",
                ServerApi.USER_ID, vehicleTypeId, startLat + "", startLng + "",
                endLat + "", endLng + "", "AA");
        netManager.getData(ServerApi.Api.CALL_CAR, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                try {
                    // The response body is expected to be the order id string. Any other type
                    // throws here and is caught, so no broadcast or navigation happens.
                    String data = (String)o;
                    //通知刷新首页
                    Intent intent = new Intent();
                    // Broadcasts with action AppConstants.loginKey and refreshHome=true.
                    intent.setAction(AppConstants.loginKey);
                    intent.putExtra("refreshHome", true);
                    activity.sendBroadcast(intent);
                    // The dialog is shown and dismissed in the same call, around opening the
                    // waiting screen.
                    orderDialog.show();
                    Bundle bundle = new Bundle();
                    WaitCarParams paramsStart = new WaitCarParams(tv_start.getText().toString().trim(), startLat, startLng);
                    WaitCarParams paramsEnd = new WaitCarParams(tv_end.getText().toString().trim(), endLat, endLng);
                    bundle.putParcelable("startParam", paramsStart);
                    bundle.putParcelable("endParam", paramsEnd);
                    bundle.putString("orderId", data);
                    // A call order's number is the id that CALL_CAR answers; the details ask for it.
                    bundle.putString("orderNo", data);
                    openActivity(WaitCarActivity.class, bundle);
                    orderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrors(String error_code, String error_msg) {
                // Server errors are toasted only while page 5 is current.
                if (userType == 5) {
                    ToastUtils.show(activity, error_msg);
                }
            }
        });
    }

    //提交叫车成功的弹窗
    private void initOrderAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_alert, null);
        builder.setView(view);
        orderDialog = builder.create();
        // Outside taps cannot dismiss this dialog.
        orderDialog.setCanceledOnTouchOutside(false);
    }

    private void checkUnfinishedOrder() {
        if (userType == 5) {
            // A stored value of 1 under "isCallOrder" marks an unfinished order; it is checked
            // only on page 5.
            int anInt = preferences.getInt("isCallOrder", 0);
            if (anInt == 1) {
                showUnfinishedOrderDialog();
            }
        }
    }

    private void initLocator() {
        // The listener is set after startLocation on the shared instance, and each refresh
        // replaces it.
        locator = LocationHelper.getInstance(activity);
        locator.startLocation();
        locator.setLocationListener(new LocationListener() {
            @Override
            public void onLocationSuccess(LocationInfo info) {
                if (!isAdded()) {
                    return; // a fix that comes after the home screen dropped this page (its tabs were rebuilt)
                }
                LogUtils.debug("city----" + info.toString());
                // If the fix is in the stored city (default from a resource string), the real
                // address becomes the pickup. Otherwise the stored city is geocoded, its centre
                // becomes the start point, and the pickup text is cleared so the user must choose
                // one.
                if (preferences.getString(AppConstants.cityNameKey,
                        getString(R.string.cc_sp_defaultcity)).equals(info.city)) {
                    startCity = info.locationCity;
                    cityLat = info.latitude;
                    cityLng = info.longitude;
                    startLng = cityLng;
                    startLat = cityLat;
                    tv_start.setText(info.address);
                } else {
                    GeocodeHelper.getInstance().geocodeCity(activity, preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity)),
                            new OnGeocodeListener() {
                                @Override
                                public void onGeocoded(LatLonPoint latlon) {
                                    startCity = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
                                    cityLat = latlon.getLatitude();
                                    cityLng = latlon.getLongitude();
                                    startLng = cityLng;
                                    startLat = cityLat;
                                    tv_start.setText("");
                                }
                            });
                }

                // Stops after the first success so later fixes cannot overwrite a pickup the user
                // has chosen; failures leave locating running.
                locator.stopLocation();

            }

            @Override
            public void onLocationChanged(LocationInfo info) {
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    //预约时间的选择
    private void showTimeSelector() {
        // Limits choices from now to 23:59 three days later. Calendar months count from zero,
        // hence +1; for example, month index 4 and day 10 give "-5-13 23:59" after the year.
        Calendar calendar = Calendar.getInstance();
        String nowStr = TimeUtils.formatTime(System.currentTimeMillis());
        String beforeStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" +
                (calendar.get(Calendar.DAY_OF_MONTH) + 3) + " 23:59";

        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                mTvTime.setText(time);
            }
        }, nowStr, beforeStr);
        timeSelector.setLoop(false);
        timeSelector.setTitle(getString(R.string.cc_text_calltime));
        timeSelector.show();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        showAppSettingsDialog(list, "叫车" + getString(R.string.request_call_phone_permission));
    }

    //申请拨号权限
    private void requestCallPermission() {
        // Dials if already granted; otherwise it asks, using request code 0 and a rationale
        // prefixed with "联系客服".
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            callPhone();
        } else {
            EasyPermissions.requestPermissions(this,
                    "联系客服" + getString(R.string.request_call_phone_permission), 0, perms);
        }
    }

    //拨号权限未授予时的提示对话框
    private void showCallPermissionRationale() {
        // The Cancel button only closes the dialog; Allow goes to requestCallPermission.
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle("权限申请")
                .setMessage("我们需要获取您的通话话权限以进行拨号操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户同意后申请拨号权限
                        requestCallPermission();
                    }
                })
                .show();
    }

    public void showAppSettingsDialog(List<String> list, String message) {
        // Acts only when some permission in the list is permanently denied; otherwise it does
        // nothing. The builder receives the message and three fixed strings before being built.
        if (EasyPermissions.somePermissionPermanentlyDenied(CallCarFragment.this, list)) {
            AppSettingsDialog.Builder dialogBuilder = new AppSettingsDialog.Builder(CallCarFragment.this);
            dialogBuilder.setRationale(message);
            dialogBuilder.setTitle("权限请求");
            dialogBuilder.setNegativeButton("取消");
            dialogBuilder.setPositiveButton("设置");
            dialogBuilder.build().show();
        }
    }

    /**
     * Hides the price row and shows the spacer until every input is present, then sends the
     * request with the current coordinates and type.
     */
    private void updatePriceEstimate() {
        //当上下车地点，车型，手机号都填写完整时才去请求预估价格接口
        if (TextUtils.isEmpty(tv_start.getText().toString().trim())
                || TextUtils.isEmpty(tv_end.getText().toString().trim())
                || TextUtils.isEmpty(et_phone.getText().toString().trim())
                || visibleTypes.size() == 0) {
            llCallPrice.setVisibility(View.GONE);
            mSpace.setVisibility(View.VISIBLE);
            return;
        }
        llCallPrice.setVisibility(View.VISIBLE);
        mSpace.setVisibility(View.GONE);
        // Each point is sent as "lng,lat", with the end point passed before the start point.
        GetCallCarPriceRequest request = new GetCallCarPriceRequest(endLng + "," + endLat, startLng + "," + startLat, vehicleTypeId, ServerApi.TOKEN, ServerApi.USER_ID);
        netManager.getData(ServerApi.Api.ESTIMATED_COST,
                request, new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onErrors(String error_code, String error_msg) {
                        if (userType == 5) {
                            ToastUtils.show(activity, error_msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data, Call call, Response response) {
                        try {
                            // The response must be a Double; anything else is caught and the
                            // previous price stays.
                            double price = (Double) data;
                            callPrice.setText(price + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
