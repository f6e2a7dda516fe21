/*
 * Airport pickup booking screen: it fills the start point from stored coordinates or a fresh
 * location fix, lets the user pick start and destination on a map screen and a start time within
 * about three days, and submits the form as a ReceptionRequest. Every form field has a text
 * watcher that restyles the submit button, and the same completeness check gates the actual
 * submit. EventBus messages set which tab this page belongs to, trigger a refresh only when that
 * tab is showing, and show or hide the button that opens existing pickup orders. After a
 * successful submit the form is cleared, refilled with defaults, and the order list opens.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import base.common.utils.TimeUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.timeselector.TimeSelector;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.CallCarMapActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ReceptionRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接机
 */
public class ReceptionFragment extends BaseFragment{
    @BindView(R.id.m_progress_btn)
    Button mProgressBtn;
    @BindView(R.id.tv_start_place)
    TextView mstartPlace;
    @BindView(R.id.ll_end_name)
    LinearLayout mEndLayout;
    @BindView(R.id.tv_end_place)
    TextView mEndPlace;
    @BindView(R.id.tv_start_time)
    TextView mStartTimeText;
    @BindView(R.id.et_passenger_num)
    EditText mPassengerNumEt;
    @BindView(R.id.mReceptionBtn)
    Button mReceptionBtn;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two callbacks.
     */
    Unbinder unbinder;
    @BindView(R.id.et_matter)
    EditText mMatterEdit;

    @BindView(R.id.m_plan_path)
    EditText mPathEdittext;//航班/车次
    @BindView(R.id.m_use_time_et)
    EditText mUserTimeEdittext;//预约时长

    private LocationHelper locationHelper;
    private String cityName;
    private String startCity;
    private String startTime;
    private String startAddress;
    /**
     * Start coordinates sent with the request; they come from stored preferences, a location fix,
     * or the map picker opened with request code 114.
     */
    private double currentLat;
    private double currentLng;
    /**
     * Coordinates of the last successful location fix, also written to preferences as "map_lat"
     * and "map_lng".
     */
    private double cityLat;
    private double cityLng;
    /**
     * Destination coordinates, set only by a picker result for request code 115; they stay 0.0
     * until a destination is chosen.
     */
    private double endLat;
    private double endLng;
    /**
     * Set from "page_index" events to 1 or 101 and compared with the current tab index before a
     * map refresh.
     */
    private int  receptionState;

    /**
     * Only changes the button's look; onClick checks isFormFilled again before submitting.
     */
    private  void updateSubmitButton(){
        if(isFormFilled()){
            mReceptionBtn.setBackgroundResource(R.drawable.btn_radiu_round_blue_quan);
            mReceptionBtn.setTextColor(getResources().getColor(R.color.white));
        }else {
            mReceptionBtn.setBackgroundResource(R.drawable.btn_radiu_round_blank_quan);
            mReceptionBtn.setTextColor(getResources().getColor(R.color.master_color));
        }
    }

    /**
     * 定位城市
     */
    private void locateCity() {
        // Runs whenever restoreLocation finds no stored address, including after each resetForm.
        locationHelper = LocationHelper.getInstance(activity);
        locationHelper.startLocation();
        locationHelper.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo locationInfo) {

            }

            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                LogUtils.log("city----" + locationInfo.toString());
                if (mstartPlace == null) {
                    locationHelper.stopLocation();
                    return;
                }
                // Overwrites the start point with the fix, so a start place picked on the map
                // before the fix arrives is replaced.
                startCity = locationInfo.city;
                cityLat = locationInfo.latitude;
                cityLng = locationInfo.longitude;
                cityName = locationInfo.getCityName();
                startAddress = locationInfo.getAddress();
                mstartPlace.setText(startAddress);
                currentLng = cityLng;
                currentLat = cityLat;
                // Stored as strings, so restoreLocation parses them back, for example 30.5 becomes
                // "30.5" and then 30.5 again.
                SharedPreferencesUtils.put(getActivity(), "map_lat", cityLat + "");
                SharedPreferencesUtils.put(getActivity(), AppConstants.cityNameKey, cityName + "");
                SharedPreferencesUtils.put(getActivity(), "map_lng", cityLng + "");
                // Reads cityName back through preferences, falling back to the cc_sp_defaultcity
                // string when the key is absent.
                cityName = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
                // Stopped after the first fix, so each locateCity call updates the form at most
                // once.
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }


    @Override
    protected void bindViews() {
        super.bindViews();
        // Paired with the unregister in onDestroy; the subscriber method below receives events
        // only while registered.
        EventBus.getDefault().register(this);
        CommonUtils.LimitExpression(mMatterEdit,getActivity());
        CommonUtils.LimitExpression(mPassengerNumEt,getActivity());
        CommonUtils.LimitExpression(mPathEdittext,getActivity());
        CommonUtils.LimitExpression(mUserTimeEdittext,getActivity());
        mstartPlace.setOnClickListener(this);
        mStartTimeText.setOnClickListener(this);
        mReceptionBtn.setOnClickListener(this);
        mEndPlace.setOnClickListener(this);
        mProgressBtn.setOnClickListener(this);
        // Called before the watchers are attached, so the default start place and time set here do
        // not restyle the button; a later location fix does, because it arrives after the watchers
        // exist.
        restoreLocation();
        addTextWatcher(mstartPlace);
        addTextWatcher(mEndPlace);
        addTextWatcher(mPassengerNumEt);
        addTextWatcher(mMatterEdit);
        addTextWatcher(mPathEdittext);
        addTextWatcher(mUserTimeEdittext);
    }

    /**
     * Every change to the watched view re-runs the completeness check, including the programmatic
     * clears in resetForm.
     */
    private  void addTextWatcher(TextView textView){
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

    @Override
    protected void initViews() {
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_reception;
    }



    /**
     * 选择日期
     */
    private void showTimeSelector() {
        Calendar calendar = Calendar.getInstance();
        String time = TimeUtils.formatTime(System.currentTimeMillis());
        //最晚可选到三天后
        String end_time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 3) + " 23:59";
        // The range runs from now to 23:59 three days ahead; Calendar.MONTH is zero-based, so
        // MONTH 4 becomes "5", and DAY_OF_MONTH 10 becomes "13".
        TimeSelector selector = new TimeSelector(activity, new TimeSelector.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                // Appending ":00" gives the same format as the default start time built in
                // restoreLocation.
                mStartTimeText.setText(time + ":00");
            }
        }, time, end_time);
        selector.setLoop(false);
        selector.setTitle(getString(R.string.cc_text_calltime));
        selector.show();

    }

    private void restoreLocation() {
        String Latitude = (String) SharedPreferencesUtils.get(getActivity(), "map_lat", "0");
        String lng = (String) SharedPreferencesUtils.get(getActivity(), "map_lng", "0");
        // Missing keys fall back to "0", so the start coordinates are 0.0 until a fix or a picker
        // result arrives.
        currentLat = Double.valueOf(Latitude);
        currentLng = Double.valueOf(lng);
        startAddress = (String) SharedPreferencesUtils.get(getActivity(), "map_location", "");
        // Only an empty stored "map_location" triggers a new location fix; otherwise the stored
        // address is shown as it is.
        if (TextUtils.isEmpty(startAddress)) {
            locateCity();

        } else {
            mstartPlace.setText(startAddress);
        }

        //默认出发时间
        startTime = TimeUtils.formatTime(System.currentTimeMillis()) + ":00";
        // Runs on every call, so resetForm also resets the start time to the current time.
        mStartTimeText.setText(startTime);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; the result's "lat" and "lng" fall back to -1 when
        // missing.
        if (Activity.RESULT_OK == resultCode) {
            String result = data.getStringExtra("select_location");
            double lat = data.getDoubleExtra("lat", -1);
            double lng = data.getDoubleExtra("lng", -1);
            String cityName = data.getStringExtra("cityName");
            boolean keyDown = data.getBooleanExtra("keyDown", false);
            switch (requestCode) {
                // 114 and 115 match the request codes passed in onClick for the start and
                // destination pickers.
                case 114:
                    // A result with "keyDown" set to true leaves the current selection unchanged.
                    if (!keyDown) {
                        currentLat = lat;
                        currentLng = lng;
                        mstartPlace.setText(result);
                        startAddress = result;
                    }
                    break;
                // Only the destination text and coordinates change; startAddress and the start
                // coordinates are kept.
                case 115:
                    if (!keyDown) {
                        endLat = lat;
                        endLng = lng;
                        mEndPlace.setText(result);
                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showTimeSelector();
                break;
            // A click on an incomplete form shows a toast and sends nothing.
            case R.id.mReceptionBtn:
                if(isFormFilled()) {
                    submitReception();
                }else {
                    ToastUtils.show(getActivity(),"请补全内容后提交");
                }
                break;
            case R.id.tv_start_place:
                // The key "latitue" is used as spelled here, and the picker has to read it under
                // that name.
                Bundle bundle = new Bundle();
                bundle.putString("locationCity", startCity);
                bundle.putDouble("latitue", currentLat);
                bundle.putString("cityName", cityName);
                bundle.putDouble("longitude", currentLng);
                bundle.putString("hint", getResources().getString(R.string.select_location));
                bundle.putBoolean("isStart", true);
                openActivityForResult(CallCarMapActivity.class, bundle, 114);
                break;
            case R.id.tv_end_place:
                Bundle destinationBundle = new Bundle();
                // Unlike the start picker, this one receives the displayed start place text as
                // "locationCity", not startCity.
                destinationBundle.putString("locationCity", mstartPlace.getText().toString().trim());
                destinationBundle.putDouble("latitue", currentLat);
                destinationBundle.putString("cityName", cityName);
                destinationBundle.putDouble("longitude", currentLng);
                destinationBundle.putString("hint", getResources().getString(R.string.select_location_down));
                destinationBundle.putBoolean("isStart", false);
                LogUtils.log("--latitude:--" + currentLat + ",longtitude:" + currentLng);
                openActivityForResult(CallCarMapActivity.class, destinationBundle, 115);
                break;
            case R.id.m_progress_btn:
                openOrderActivity();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then fills the @BindView fields from
        // that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, not onDestroyView, so events can still arrive after the views
        // are unbound.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so later callbacks must not touch them.
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.log("---BusinessFragment------onDestroy");
    }

    private   boolean isFormFilled(){
        // Start time is not checked; whitespace-only text counts as empty because every value is
        // trimmed first.
        if(!TextUtils.isEmpty(mstartPlace.getText().toString().trim())&&!TextUtils.isEmpty(mPassengerNumEt.getText().toString().trim())&&!TextUtils.isEmpty(mMatterEdit.getText().toString().trim())&&
                !TextUtils.isEmpty(mEndPlace.getText().toString().trim())&&!TextUtils.isEmpty(mPathEdittext.getText().toString().trim())&&!TextUtils.isEmpty(mUserTimeEdittext.getText().toString().trim())
                ){
            return true;
        }else {
            return false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "NewMainActivity_location_change":
                if("1".equals((String)messageEvent.getT())){

                }

                break;
            case "page_index":
                // The payload is cast to int, so a "page_index" event has to carry an Integer.
                int index = (int) messageEvent.getT();
                switch (index){
                    // Indexes 1 and 3 map to 1; index 2 and any other value map to 101.
                    case 1:
                        receptionState = 1;
                        break;
                    case 2:
                        receptionState = 100+1;
                        break;
                    case 3:
                        receptionState = 1;
                        break;
                    default:
                        receptionState = 100+1;

                        break;
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                // With 101 the refresh runs only if the current tab index also equals 101.
                if (receptionState == MainActivity.getCurrentTabIndex()){
                    CommonUtils.PublicGetSupport(netManager, preferences);
                }
                break;
            // A payload of 1 shows the order progress button; any other value hides it.
            case "HAS_RECEPTION_ORDER":
                //通知是否接机
                if((int) messageEvent.getT() == 1){
                    mProgressBtn.setVisibility(View.VISIBLE);
                }else {
                    mProgressBtn.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 跳转到预约单界面
     */
    private void openOrderActivity(){
        Bundle orderBundle = new Bundle();
        // The "reception" tag is passed to NewOrderActivity in the bundle.
        orderBundle.putString("tag","reception");
        openActivity(NewOrderActivity.class,orderBundle);
    }

    /**
     * 提交接机单
     */
    private void submitReception() {
        // The dialog is hidden in both the success and the error callback.
        LoadingDialog.getInstance().show(getActivity());
        // Passenger count and duration are parsed with Integer.valueOf; the destination
        // coordinates are sent as strings, for example 0.0 becomes "0.0".
        ReceptionRequest receptionRequest = new ReceptionRequest(ServerApi.USER_ID,ServerApi.TOKEN,mstartPlace.getText().toString().trim(),mStartTimeText.getText().toString().trim(),mMatterEdit.getText().toString().trim(),Integer.valueOf(mPassengerNumEt
                .getText().toString().trim()),currentLat+"",currentLng+"",0,0,mEndPlace.getText().toString().trim(),mPathEdittext.getText().toString().trim(),Integer.valueOf(mUserTimeEdittext.getText().toString().trim()),
                endLat+"",endLng+"");
        netManager.getData(ServerApi.Api.APPLY_RECEPTION_CAR, receptionRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(getActivity());
                ToastUtils.show(getActivity(),getMessage());
                // The form is cleared before the order screen opens, so returning to this page
                // shows defaults.
                resetForm();
                openOrderActivity();
            }

            @Override
            public void onErrors(String code, String msg) {
                super.onErrors(code, msg);
                // The error path keeps the form contents so the user can resubmit.
                LoadingDialog.getInstance().hideDialog(getActivity());
                ToastUtils.show(getActivity(),getMessage());
            }
        });
    }

    /**
     * 重置数据
     */
    private   void resetForm(){
        // Each clear fires its text watcher, so the button returns to its inactive style.
        mPassengerNumEt.setText("");
        mstartPlace.setText("");
        mStartTimeText.setText("");
        mEndPlace.setText("");
        mMatterEdit.setText("");
        mPathEdittext.setText("");
        mUserTimeEdittext.setText("");
        // Refills the start place, either from the stored address or through a new fix, and the
        // start time with now.
        restoreLocation();
    }
}
