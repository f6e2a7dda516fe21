/*
 * Shows charging stations on an AMap map and lets the user inspect one and navigate to it.
 * bindViews registers with EventBus, sets up the map once, moves the camera, and asks the server
 * for stations around the location stored under "map_lat"/"map_lng". Each list response replaces
 * every marker. Tapping a marker highlights it, slides in the info panel and requests that
 * station's detail. The detail response fills endLat/endLng, stationCode and selectedStation, and
 * the navigation dialog and the follow-up screens read those fields. EventBus events update
 * pageIndex, and only the value 3 enables relocation, list refresh on page change and error
 * toasts.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;
import com.garsanex.dependencieslib.map.geocode.GeocodeHelper;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.NavigationHelper;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.ChargeRuleActivity;
import com.garsanex.xinjuchuxing.activity.ChargeStakeListActivity;
import com.garsanex.xinjuchuxing.activity.ChargeStationDetailActivity;
import com.garsanex.xinjuchuxing.activity.GPSNavActivity;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ChargeStationDetailRequest;
import com.garsanex.xinjuchuxing.net.request.ChargeStationListRequest;
import com.garsanex.xinjuchuxing.net.result.ChargeStationBean;
import com.garsanex.xinjuchuxing.net.result.ChargeStationListBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewChargeStationFragment extends BaseFragment
		implements AMap.OnMarkerClickListener,
		AMap.OnMapClickListener, AMap.OnMapLoadedListener {

	@BindView(R.id.map)
	TextureMapView mMapView;
	@BindView(R.id.iv_relocate)
	ImageView mIvRelocate;
	@BindView(R.id.tv_charge_station_name)
	TextView mTvChargeStationName;
	@BindView(R.id.tv_charging_rule)
	TextView mTvChargingRule;
	@BindView(R.id.tv_open_status)
	TextView mTvOpenStatus;
	@BindView(R.id.tv_location)
	TextView mTvLocation;
	@BindView(R.id.tv_distance)
	TextView mTvDistance;
	@BindView(R.id.tv_fast_charge_num)
	TextView mTvFastChargeNum;
	@BindView(R.id.tv_fast_charge_free_num)
	TextView mTvFastChargeFreeNum;
	@BindView(R.id.tv_slow_charge_num)
	TextView mTvSlowChargeNum;
	@BindView(R.id.tv_slow_charge_free_num)
	TextView mTvSlowChargeFreeNum;
	@BindView(R.id.tv_open_time)
	TextView mTvOpenTime;
	@BindView(R.id.tv_park)
	TextView mTvPark;
	@BindView(R.id.ll_to_here)
	LinearLayout mLlToHere;
	@BindView(R.id.ll_charge_station_status)
	LinearLayout mLlChargeStationStatus;
	@BindView(R.id.ll_charge_station_detail)
	LinearLayout mLlChargeStationDetail;
	@BindView(R.id.ll_charge_station)
	LinearLayout mLlChargeStation;

	/**
	 * Set only when the "to here" row is clicked, from the stored location; "0" is the default
	 * when nothing is stored.
	 */
	private LatLng hereLatLng;
	AMap map;
	/**
	 * The list from the most recent successful list response, kept as the server returned it.
	 */
	private List<ChargeStationBean> stations;
	/**
	 * Filled from preferences each time showNavigationDialog opens, and read by all three
	 * navigation paths.
	 */
	private double startLat = 0, startLng = 0;
	/**
	 * Only read by openRouteApp as the start name; nothing shown here assigns it.
	 */
	private String startName = "";
	/**
	 * Destination of the last station whose detail loaded; stays 0 until the first detail
	 * response.
	 */
	private double endLat = 0, endLng = 0;
	/**
	 * Markers currently on the map. drawMarkers and an empty list response both remove them all
	 * and then clear this list.
	 */
	private List<Marker> markers = new ArrayList<>();
	private Marker selectedMarker; //当前被点击的Marker
	/**
	 * True from a marker click until the next map click. Map clicks while it is false do nothing.
	 */
	private boolean isClickedMarker;
	private ChargeStationBean selectedStation;
	/**
	 * Station code from the last detail response. It is null until then, and is passed as-is to
	 * the rule and stake-list screens.
	 */
	private String stationCode;
	/**
	 * Last value received with the "page_index" event.
	 */
	private int pageIndex;
	/**
	 * Mirrors the direction of the latest animateStationInfo call, even if that animation is still
	 * running.
	 */
	private boolean isShow;

	/**
	 * Sends the stored start and the selected station's end coordinates, plus mode 0, to the
	 * in-app navigation screen.
	 */
	private void navigateToGps() {
		Bundle bundle = new Bundle();
		bundle.putDouble("mStartLat", startLat);
		bundle.putDouble("mStartLng", startLng);
		bundle.putDouble("mEndLat", endLat);
		bundle.putDouble("mEndLng", endLng);
		bundle.putInt("mode", 0);
		LogUtils.e("----POI--mStartLat>" + startLat + "---" + startLng);
		LogUtils.e("----POI--mEndLat>" + endLat + "---" + endLng);
		openActivity(GPSNavActivity.class, bundle);
	}

	/**
	 * Compares the city saved under cityNameKey with "map_city_name". If they match, the camera
	 * animates to the stored coordinates at zoom 11, 500 ms later, through a Handler created on
	 * the calling thread. Otherwise the city name is geocoded and the camera moves to the result
	 * at the same zoom.
	 */
	private void moveCameraToCity() {
		//如果定位城市和选择的城市一致
		if (preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity))
				.equals(preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")),
							CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
				}
			}, 500);
		} else {
			GeocodeHelper.getInstance().geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)),
					new OnGeocodeListener() {
						@Override
						public void onGeocoded(LatLonPoint latLonPoint) {
							map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 11));
						}
					});
		}
	}

	/**
	 * The menu gets an entry for AMap only if it is installed, then one for Baidu only if
	 * installed, then always an in-app entry. The click handler has to map positions back using
	 * the same install checks.
	 */
	private void showNavigationDialog() {

		// The start point is refreshed from preferences on every open, so navigation always begins
		// from the latest stored location.
		startLat = CommonUtils2.parseDouble((String) preferences.getString("map_lat", "0"));
		startLng = CommonUtils2.parseDouble((String) preferences.getString("map_lng", "0"));

		final List<String> ids = new ArrayList<>();
		if (NavigationHelper.isAmapInstalled()) {
			ids.add("");
		}
		if (NavigationHelper.isBaiduMapInstalled()) {
			ids.add("");
		}
		ids.add("");

		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(activity, ids.toArray(new String[ids.size()]), null);
		dialog.title("");
		dialog.titleBgColor(getResources().getColor(R.color.white));
		dialog.titleTextColor(getResources().getColor(R.color.color_text_content));
		dialog.itemTextColor(getResources().getColor(R.color.color_text_important));
		dialog.lvBgColor(getResources().getColor(R.color.white));
		dialog.cancelTextColor(getResources().getColor(R.color.color_text_important));
		dialog.cancelTextSize(16f);
		dialog.layoutAnimation((LayoutAnimationController) null);
		dialog.cancelText("");
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the first entry in the list. With only Baidu installed the list
				// has two entries, 0 opens Baidu and 1 opens in-app navigation. With neither app
				// installed, 0 goes straight to in-app navigation.
				switch (position) {
					case 0:
						if (NavigationHelper.isAmapInstalled()) {
							openRouteApp();
						} else if (NavigationHelper.isBaiduMapInstalled()) {
							openDrivingRoute();
						} else {
							navigateToGps();
						}
						dialog.dismiss();
						break;
					// Position 1 is Baidu only when both apps exist (AMap, Baidu, in-app). With
					// one app installed it is the in-app entry.
					case 1:
						dialog.dismiss();
						if (NavigationHelper.isAmapInstalled() && NavigationHelper.isBaiduMapInstalled()) {
							openDrivingRoute();
						} else {
							navigateToGps();
						}
						break;
					// Position 2 exists only when both apps are installed, and it is always the
					// in-app entry.
					case 2:
						dialog.dismiss();
						navigateToGps();
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Routes marker and map clicks to this fragment, hides the built-in zoom, location and scale
	 * controls, and applies the custom location style. bindViews calls it only while map is still
	 * null, so the listeners are set once.
	 */
	private void initMap() {
		map.setOnMarkerClickListener(this);
		map.setOnMapClickListener(this);
		UiSettings uiSettings = map.getUiSettings();

		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setScaleControlsEnabled(false);
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		initLocationStyle();
	}

	/**
	 * Delivered on the main thread. A location change with payload "1" recenters and reloads the
	 * stations. "page_index" carries an Integer, and the cast throws for any other type. Page 3
	 * reloads the stations, while any other page drops the selected marker reference and hides the
	 * panel.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void locationChange(MessageEvent messageEvent) {
		switch (messageEvent.getTag()) {
			case "NewMainActivity_location_change":
				String change = (String) messageEvent.getT();
				if ("1".equals(change)) {
					moveCameraToCity();
					requestStationList(preferences.getString("map_lat", ""), preferences.getString("map_lng", ""));
				}
				break;
			case "page_index":
				pageIndex = (int) messageEvent.getT();
				if (pageIndex == 3) {
					requestStationList(preferences.getString("map_lat", ""), preferences.getString("map_lng", ""));
				} else {
					selectedMarker = null;
					mLlChargeStation.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The relocate button works only while pageIndex is 3, and moves to the stored location at
	 * zoom 11. The rule and stake-list screens receive stationCode, and the detail screen receives
	 * the whole selectedStation, so all three depend on a detail response having arrived.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_relocate:
				if (pageIndex == 3) {
					map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")),
							CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
				}
				break;
			case R.id.tv_charging_rule:
				Bundle bundle = new Bundle();
				bundle.putString("chargeStationCode", stationCode);
				openActivity(ChargeRuleActivity.class, bundle);
				break;
			case R.id.ll_to_here:
				hereLatLng = new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "0")),
						CommonUtils2.parseDouble(preferences.getString("map_lng", "0")));
				if (hereLatLng != null) {
					showNavigationDialog();
				} else {
					ToastUtils.show(activity, getString(R.string.locate_failed));
				}
				break;
			case R.id.ll_charge_station_status:
				bundle = new Bundle();
				bundle.putString("chargeStationCode", stationCode);
				openActivity(ChargeStakeListActivity.class, bundle);
				break;
			case R.id.ll_charge_station_detail:
				bundle = new Bundle();
				bundle.putParcelable("chargeStationBean", selectedStation);
				openActivity(ChargeStationDetailActivity.class, bundle);
				break;
			default:
				break;
		}
	}

	/**
	 * Releases the map view and removes the EventBus registration made in bindViews.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		EventBus.getDefault().unregister(this);
		LogUtils.debug("-----NewChargeStationFragment--onDestroy");
	}

	/**
	 * After a marker has been selected, slides the panel out, gives the selected marker its normal
	 * icon back and forgets it.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if (isClickedMarker) {
			animateStationInfo(mLlChargeStation, false);
			if (selectedMarker != null) {
				selectedMarker.setIcon(BitmapDescriptorFactory
						.fromResource(R.mipmap.ic_stakestation));
				selectedMarker = null;
			}
			isClickedMarker = false;
		}
	}

	@Override
	public void onMapLoaded() {

	}

	/**
	 * The station comes from the object that drawMarkers attached to the marker. Name and distance
	 * are shown at once, while the remaining fields wait for the detail request. The previous
	 * marker's icon is reset before this one is highlighted and raised on top. Returning true
	 * tells the map the click is handled.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		isClickedMarker = true;
		ChargeStationBean station = (ChargeStationBean) marker.getObject();
		mTvChargeStationName.setText(station.getName());
		mTvDistance.setText(CommonUtils2.formatDistance(station.getDistance()));
		requestStationDetail(station.getId());
		animateStationInfo(mLlChargeStation, true);

		//把上一个点过的markerIcon变回来
		if (selectedMarker != null) {
			selectedMarker.setIcon(BitmapDescriptorFactory
					.fromResource(R.mipmap.ic_stakestation));
		}
		//把当前点击的marker icon设为选中样式
		marker.setIcon(BitmapDescriptorFactory
				.fromResource(R.mipmap.ic_stakestation_sel));
		marker.setToTop();
		selectedMarker = marker;
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		LogUtils.debug("-----NewChargeStationFragment--onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		LogUtils.debug("-----NewChargeStationFragment--onResume");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
		LogUtils.debug("-----NewChargeStationFragment--onSaveInstanceState");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The map view needs these lifecycle calls forwarded, here and in onResume, onPause,
		// onSaveInstanceState and onDestroy.
		mMapView.onCreate(savedInstanceState);
		LogUtils.debug("-----NewChargeStationFragment--onViewCreated");
	}

	/**
	 * Runs both stored points through NavigationHelper.gcj02ToBd09 and opens a Baidu driving
	 * route. The string round trip gives back the same double.
	 */
	private void openDrivingRoute() {
		double[] doubles = NavigationHelper.gcj02ToBd09(Double.parseDouble("" + startLat), Double.parseDouble("" + startLng));
		double[] doubles2 = NavigationHelper.gcj02ToBd09(Double.parseDouble("" + endLat), Double.parseDouble("" + endLng));
		NavigationHelper.openBaiduRoute(activity, doubles[0] + "", doubles[1] + "", doubles2[0] + "", doubles2[1] + "", "driving");
	}

	/**
	 * Start and end go to AMap as strings, with the app name as the source label and startName as
	 * the start name.
	 */
	private void openRouteApp() {
		NavigationHelper.openAmapRoute(activity, getResources().getString(R.string.app_name),
				startLat + "", startLng + "", startName, endLat
						+ "", endLng + "", "",
				"2"
		);
	}

	/**
	 * Five views send clicks to onClick, which dispatches on their ids.
	 */
	private void bindClickListeners() {
		mIvRelocate.setOnClickListener(this);
		mTvChargingRule.setOnClickListener(this);
		mLlToHere.setOnClickListener(this);
		mLlChargeStationStatus.setOnClickListener(this);
		mLlChargeStationDetail.setOnClickListener(this);
	}

	/**
	 * The location icon is centred on the fix. Transparent fill and stroke colours with a zero
	 * stroke width hide the accuracy circle.
	 */
	private void initLocationStyle() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.mipmap.ic_location_arrow));
		myLocationStyle.anchor(0.5f, 0.5f);
		myLocationStyle.strokeColor(android.graphics.Color.TRANSPARENT);
		myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);
		myLocationStyle.strokeWidth(0f);
		myLocationStyle.myLocationType(5);
		map.setMyLocationStyle(myLocationStyle);
		map.setMyLocationEnabled(true);
	}

	@Override
	protected void initViews() {

	}

	@Override
	public Integer getLayoutId() {
		return R.layout.fragment_charge_station;
	}

	/**
	 * The map is fetched and configured only on the first call. After that the camera moves and a
	 * station list is requested for the stored location.
	 */
	@Override
	protected void bindViews() {
		super.bindViews();
		EventBus.getDefault().register(this);
		if (map == null) {
			map = mMapView.getMap();
			initMap();
		}
		bindClickListeners();
		moveCameraToCity();
		//加载当前位置附近的充电站
		requestStationList(preferences.getString("map_lat", ""),
				preferences.getString("map_lng", ""));
	}

	/**
	 * Slides the panel out and resets the selected marker's icon. It does not change
	 * selectedMarker or isClickedMarker.
	 */
	public void clearSelection() {
		animateStationInfo(mLlChargeStation, false);
		if (selectedMarker != null) {
			selectedMarker.setIcon(BitmapDescriptorFactory
					.fromResource(R.mipmap.ic_stakestation));
		}
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * The area id comes from preferences and defaults to 3. A null response is ignored. An empty
	 * list removes all markers and shows a toast only while pageIndex is 3. Any other list goes to
	 * drawMarkers.
	 */
	private void requestStationList(String latitude, String longitude) {
		ChargeStationListRequest request = new ChargeStationListRequest(latitude, longitude, preferences.getInt(AppConstants.cityAreaIdKey, 3));
		activity.netManager.getData(ServerApi.Api.GET_CHARGE_STATION_LIST, request, new JsonCallback<ChargeStationListBean>(ChargeStationListBean.class) {
			@Override
			public void onSuccess(ChargeStationListBean stationListBean, Call call, Response response) {
				if (stationListBean != null) {
					stations = stationListBean.getData();
					if (stations.size() == 0) {
						if (pageIndex == 3) {
							ToastUtils.show(activity, "");
						}
						for (Marker marker : markers) {
							marker.remove();
						}
						markers.clear();
					} else {
						drawMarkers(stations);
					}
				}
			}

			@Override
			public void onErrors(String errorCode, String errorMessage) {
				LogUtils.e("=getChargeStationList==erro===" + errorMessage);
				if (pageIndex == 3) {
					ToastUtils.show(activity, errorMessage);
				}
			}
		});
	}

	/**
	 * On success, stores the station, its code and its parsed coordinates for later navigation and
	 * screens, then fills the panel. Errors show a toast only while pageIndex is 3.
	 */
	private void requestStationDetail(int id) {
		ChargeStationDetailRequest request = new ChargeStationDetailRequest(id);
		activity.netManager.getData(ServerApi.Api.GET_CHARGE_STATION_DETAIL, request, new JsonCallback<ChargeStationBean>(ChargeStationBean.class) {
			@Override
			public void onSuccess(ChargeStationBean station, Call call, Response response) {
				if (station != null) {
					selectedStation = station;
					stationCode = station.getStationcode();
					endLat = CommonUtils2.parseDouble(station.getLatitude());
					endLng = CommonUtils2.parseDouble(station.getLongitude());
					showStationDetail(station);
				}
			}

			@Override
			public void onErrors(String errorCode, String errorMessage) {
				LogUtils.e("=getChargeStationList==erro===" + errorMessage);
				if (pageIndex == 3) {
					ToastUtils.show(activity, errorMessage);
				}
			}
		});
	}

	/**
	 * Every marker shares one scale animation, from half size to full size over 300 ms. The old
	 * markers are removed first so repeated loads do not stack. Each marker carries its station
	 * for onMarkerClick. Double.valueOf throws if a coordinate string cannot be parsed.
	 */
	private void drawMarkers(List<ChargeStationBean> stations) {
		//Marker出现时的缩放动画
		ScaleAnimation markerAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
		markerAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		markerAnimation.setDuration(300);

		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
		for (ChargeStationBean station : stations) {
			BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_stakestation);
			MarkerOptions markerOptions = new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.draggable(true)
					.position(new LatLng(Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude())))
					.icon(markerIcon);
			Marker marker = map.addMarker(markerOptions);
			marker.setAnimation(markerAnimation);
			marker.setObject(station);
			markers.add(marker);
		}
	}

	/**
	 * The address joins city, county and road with no separators. Each charger count gets a
	 * trailing space and is coloured through setColoredText.
	 */
	private void showStationDetail(ChargeStationBean station) {
		mTvOpenStatus.setText(station.getOpen() == 0 ? "" : "");
		mTvLocation.setText(station.getCity() + station.getCounty() + station.getRoad());
		mTvOpenTime.setText(station.getOpenTime() + "");
		mTvPark.setText(station.getParking());
		setColoredText("", station.getFastTotal() + " ", mTvFastChargeNum);
		setColoredText("", station.getFastFreeNum() + " ", mTvFastChargeFreeNum);
		setColoredText("", station.getSlowTotal() + " ", mTvSlowChargeNum);
		setColoredText("", station.getSlowFreeNum() + " ", mTvSlowChargeFreeNum);
	}

	/**
	 * Only content is coloured. The span starts at the prefix length, so a 3-character prefix with
	 * content "8 " colours positions 3 to 5.
	 */
	private void setColoredText(String hasPre, String content, TextView textView) {
		SpannableStringBuilder style = new SpannableStringBuilder(hasPre + content);
		//设置文字颜色
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.master_color)), hasPre.length(), hasPre.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}

	/**
	 * Opening moves translationY from the view's height to 0, and closing moves it from 0 back to
	 * the height. For a 300 px panel that is a 300 px slide over 500 ms. The panel is made visible
	 * in both cases, so a closed panel stays visible but shifted off by its height. A view that
	 * has not been laid out has height 0 and does not move.
	 */
	public void animateStationInfo(View view, boolean isOpen) {
		isShow = isOpen;
		ObjectAnimator animator;
		if (isOpen) {
			//open
			animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
		} else {
			//close
			animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
		}
		animator.setDuration(500);
		animator.setRepeatCount(0);
		mLlChargeStation.setVisibility(View.VISIBLE);
		animator.start();
	}
}
