/*
 * Lets a user fill in and submit a business-car request. On start it reads company, shop, type and
 * vehicle ids from the launching intent, takes a one-shot location fix to pre-fill the departure,
 * and loads the user name and plate number for venId. Tapping departure or destination opens
 * CallCarMapActivity for a result under codes 114 or 115, and onActivityResult writes the chosen
 * address back into the matching field. The end-time field opens a picker that runs from now to
 * three days ahead and also records startTime. Confirm checks destination, matter and end time,
 * then posts the order and closes the screen on success.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import base.common.utils.TimeUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.timeselector.TimeSelector;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.BusinessCarRequest;
import com.garsanex.xinjuchuxing.net.request.OffieMessageRequest;
import com.garsanex.xinjuchuxing.net.result.OfficeMessageBean;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements several map and geocode listener interfaces whose callbacks are all empty; the
 * location callback that does the work is the separate locationListener field.
 */
public class BusinessCarAuditActivity extends BaseActivity implements LocationSource, AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_carnum)
    TextView tvCarnum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_destinition)
    EditText tvDestinition;
    @BindView(R.id.tv_matter)
    EditText tvMatter;
    /**
     * Id sent in the office-message request; initViews reads it from the intent before that
     * request is made.
     */
    private int venId;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_confirm)
    Button tvConfirm;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    /**
     * Ids from the launching intent, sent in the order request as decimal strings built with + "".
     */
    private int companyId;
    private int shopId;
    private int companyTypeId;
    /**
     * Trimmed form values, captured on confirm just before validation and submission.
     */
    private String matter;
    private String endTime;
    private String userName;
    private String vehNo;
    /**
     * One-shot location client created in startLocation; its listener stops it after the first
     * successful fix.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private String address;
    /**
     * Coordinates written by both the location fix and a departure result (code 114), and passed
     * to the map picker as its starting point for both departure and destination.
     */
    private double latitude;
    private double longitude;
    private String departure;
    private String destination;
    /**
     * Set when the end-time picker opens, so it holds that moment rather than the submit time; the
     * order request sends it with ':00' appended as both of its start times.
     */
    private String startTime;
    /**
     * Read from the intent and sent with the order as a string.
     */
    private int publishVehId;

    @Override
    protected void initViews() {
        // getExtras() must be non-null, so the screen expects to be launched with a bundle; a
        // missing int key yields 0.
        companyId = getIntent().getExtras().getInt("companyId");
        shopId = getIntent().getExtras().getInt("shopId");
        companyTypeId = getIntent().getExtras().getInt("companyTypeId");
        venId = getIntent().getExtras().getInt("venId");
        publishVehId = getIntent().getExtras().getInt("publishVehId");
        // venId is read before loadOfficeMessage runs, so its request carries the right id.
        startLocation();
        loadOfficeMessage();
        bindClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results whose keyDown extra is false are applied; a missing lat or lng
        // extra falls back to -1.
        if (resultCode == RESULT_OK) {
            String callAddress = data.getStringExtra("select_location");
            double lat = data.getDoubleExtra("lat", -1);
            double lng = data.getDoubleExtra("lng", -1);
            String cityId = data.getStringExtra("cityName");
            boolean onKeyDown = data.getBooleanExtra("keyDown", false);
            if (!onKeyDown) {
                switch (requestCode) {
                    // Departure result: the coordinates are kept too, so later picker launches for
                    // either field start from the chosen departure.
                    case 114:
                        latitude = lat;
                        longitude = lng;
                        tvDeparture.setText(callAddress);
                        break;
                    // Destination result changes only the text; the stored coordinates stay those
                    // of the departure.
                    case 115:
                        tvDestinition.setText(callAddress);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the loading dialog, fetches the user name and vehicle number for venId and fills the
     * two labels; the dialog is hidden on both success and error, and a null bean leaves the
     * labels unchanged.
     */
    private void loadOfficeMessage() {
        LoadingDialog.getInstance().show(this);
        OffieMessageRequest request = new OffieMessageRequest(ServerApi.USER_ID, ServerApi.TOKEN, venId);
        netManager.getData(ServerApi.Api.GET_OFFICE_MESSAGE, request, new JsonCallback<OfficeMessageBean>(OfficeMessageBean.class) {
            @Override
            public void onSuccess(OfficeMessageBean officeMessageBean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(BusinessCarAuditActivity.this);
                if (officeMessageBean == null) return;
                userName = officeMessageBean.getUserName();
                vehNo = officeMessageBean.getVehNo();
                tvCarnum.setText(vehNo);
                tvName.setText(userName);
            }

            @Override
            public void onErrors(String errorCode, String message) {
                LoadingDialog.getInstance().hideDialog(BusinessCarAuditActivity.this);
                ToastUtils.show(BusinessCarAuditActivity.this, message);
            }
        });
    }

    /**
     * Routes taps on these five views to onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        tvDeparture.setOnClickListener(this);
        tvDestinition.setOnClickListener(this);
        tvEndtime.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            // Checks run in the order destination, matter, end time, and only the first empty
            // field is reported by a toast; the departure text is passed on as it stands.
            case R.id.tv_confirm:
                matter = tvMatter.getText().toString().trim();
                endTime = tvEndtime.getText().toString().trim();
                departure = tvDeparture.getText().toString().trim();
                destination = tvDestinition.getText().toString().trim();
                if (destination == null || TextUtils.isEmpty(destination)) {
                    ToastUtils.show(this, getResources().getString(R.string.nodestinition));
                } else if (matter == null || TextUtils.isEmpty(matter)) {
                    ToastUtils.show(this, getResources().getString(R.string.nomatters));
                } else if (endTime == null || TextUtils.isEmpty(endTime)) {
                    ToastUtils.show(this, getResources().getString(R.string.notime));
                } else {
                    submitBusinessCarOrder(matter, endTime, departure, destination);
                }
                break;
            // Both picker cases send the current departure text as locationCity plus the stored
            // coordinates; only the request code differs, and onActivityResult uses it to pick the
            // field that receives the result.
            case R.id.tv_departure:
                Bundle bundle = new Bundle();
                bundle.putString("locationCity", tvDeparture.getText().toString().trim());
                bundle.putDouble("latitue", latitude);
                bundle.putDouble("longitude", longitude);
                bundle.putString("hint", getResources().getString(R.string.select_location_down));
                bundle.putBoolean("isStart", false);
                LogUtils.log("--latitude:-" + "-" + latitude + ",longtitude:" + longitude);
                openActivityForResult(CallCarMapActivity.class, bundle, 114);
                break;
            case R.id.tv_destinition:
                Bundle bun = new Bundle();
                bun.putString("locationCity", tvDeparture.getText().toString().trim());
                bun.putDouble("latitue", latitude);
                bun.putDouble("longitude", longitude);
                bun.putString("hint", getResources().getString(R.string.select_location_down));
                bun.putBoolean("isStart", false);
                LogUtils.log("--latitude:-" + "-" + latitude + ",longtitude:" + longitude);
                openActivityForResult(CallCarMapActivity.class, bun, 115);
                break;
            case R.id.tv_endtime:
                showEndTimePicker();
                break;
        }
    }

    /**
     * The picker runs from now to the end of the third day after today. Calendar.MONTH is
     * zero-based, hence the +1; if today is the 5th, the day part of the upper bound is 8 and the
     * time 23:59. startTime is stored here for the later order submission.
     */
    private void showEndTimePicker() {
        Calendar calendar = Calendar.getInstance();
        startTime = TimeUtils.formatTime(System.currentTimeMillis());
        String endTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DATE) + 3) + " 23:59";
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                // The picked time gets ':00' appended, the same suffix the order request adds to
                // startTime.
                tvEndtime.setText(time + ":00");
            }
        }, startTime, endTime);
        timeSelector.setLoop(false);
        timeSelector.setTitle(getString(R.string.str_endtime));
        timeSelector.show();
    }

    /**
     * Registered in startLocation. On a fix with error code 0 it stores the address and
     * coordinates and stops the client; either way it then writes address into the departure
     * label, and a null location shows a prompt to choose a departure instead.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    address = location.getAddress();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    locationClient.stopLocation();
                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                tvDeparture.setText(address);
            } else {
                tvDeparture.setText("请选择出发地点");
            }


        }
    };
    /**
     * Asks for a single, latest fix and starts the client; results arrive in locationListener, not
     * in the activity's own onLocationChanged.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);

        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_businesscar_audit);
        ButterKnife.bind(this);
        initToolbar("申请公务用车");
    }

    /**
     * Posts the order with startTime plus ':00' in both time slots, the ids and form values as
     * strings, and the fixed literals the request constructor takes. On success the dialog is
     * hidden, a success toast shown and the screen finished; on error the server message is
     * toasted and the form stays open for another try.
     */
    private void submitBusinessCarOrder(String matter, String endTime, String departure, String destination) {
        LoadingDialog.getInstance().show(this);
        BusinessCarRequest request = new BusinessCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, "16", "0", startTime + ":00", startTime + ":00", "0", "0", "0"
        , "0", companyId + "", shopId + "", companyTypeId + "", destination, departure, matter, endTime,publishVehId + "", "0", "0", "0"
        , "0", "0", "0", "0", "0", "0", "0", "0");
        netManager.getData(ServerApi.Api.INSERT_BUSINESS_ORDER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String errorCode, String message) {
                LoadingDialog.getInstance().hideDialog(BusinessCarAuditActivity.this);
                ToastUtils.show(BusinessCarAuditActivity.this, message);
            }

            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(BusinessCarAuditActivity.this);
                String result = (String)bean;
                ToastUtils.show(BusinessCarAuditActivity.this, getResources().getString(R.string.commit_success));
                finish();
            }
        });
    }

    /**
     * The map and geocode callbacks below exist only to satisfy the implemented interfaces and do
     * nothing.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Empty; location fixes are delivered to the locationListener field registered in
     * startLocation.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
}
