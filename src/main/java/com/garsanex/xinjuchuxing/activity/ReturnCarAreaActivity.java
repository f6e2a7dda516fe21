/*
 * Shows a map of return-car points: it loads a custom map style, turns on a location dot, moves
 * the camera to the end coordinates passed in the intent extras, then requests return-area data
 * and draws one marker per branch. Each branch's fields are stored on its marker as a string
 * array. A marker click reads that array back into a bottom popup, whose button
 * opens RoutePoiActivity with that branch's coordinates. map must be assigned in initViews before
 * any camera, network-callback or marker code runs, and the activity forwards its lifecycle calls
 * to mMapView.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.amap.api.services.core.LatLonPoint;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;
import com.garsanex.dependencieslib.map.geocode.GeocodeHelper;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.MapDataNew;
import com.garsanex.xinjuchuxing.net.result.MapSelector;
import com.garsanex.xinjuchuxing.net.result.ReturnCarAreaBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReturnCarAreaActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.layout_main)
    LinearLayout mLayoutMain;

    private AMap map; // 地图对象
    /**
     * Reused by drawBranchMarkers for the marker just added in each loop pass; after drawing, it
     * holds the last branch's marker.
     */
    private Marker lastMarker; // 最近添加的网点标记
    private LatLng destLatLng; // 记录终点的坐标
    /**
     * Markers drawn for the current response; they are destroyed and the list is emptied before
     * each redraw.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<MapDataNew.MapDataLisBean.BranchBean> branches = new ArrayList<>();
    /**
     * Coordinates of the branch last shown in the popup, read only when the navigation button is
     * tapped.
     */
    private String branchLat; // 网点纬度
    private String branchLng; // 网点经度
    private View popupView; // 展示网点信息的pop对象
    private PopupWindow popupWindow;
    private Button navigationButton;
    private TextView branchNameView;
    private TextView branchAddressView;
    private TextView stopNumberView;
    private TextView branchDescView;
    /**
     * Captured in initViews; every camera move reads endLat and endLng from it, so it must be set
     * first.
     */
    private Bundle intentExtras;

    /**
     * Shows the location dot with a custom arrow icon centred on the position and an invisible
     * accuracy circle (transparent stroke and fill, zero width).
     */
    private void enableMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f); //锚点的位置
        myLocationStyle.strokeColor(Color.TRANSPARENT);  //设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);  //设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);  //设置圆形的边框粗细
        // 设置定位蓝点的展示模式
        myLocationStyle.myLocationType(5);
        map.setMyLocationStyle(myLocationStyle);

        // Enabled only after setMyLocationStyle, so the layer starts with the style built above.
        map.setMyLocationEnabled(true);
    }

    /**
     * Centres the map at zoom 16 on the endLat/endLng extras and stores them in destLatLng. When
     * the saved city name differs from the stored map city, the move waits for GeocodeHelper to
     * locate the saved city and happens in its callback, which ignores the located point.
     * Otherwise the move runs after a fixed 500 ms delay on a Handler.
     */
    private void moveCameraToEndPoint() {
        String lastCityName = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
        String mapCityName = preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity));
        // Both reads fall back to cc_sp_defaultcity, so when neither key is saved the names match
        // and the delayed branch runs.
        if (!lastCityName.equals(mapCityName))
            GeocodeHelper.getInstance().geocodeCity(this,
                    preferences.getString(AppConstants.cityNameKey, getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                        @Override
                        public void onGeocoded(LatLonPoint latLonPoint) {
                            destLatLng = new LatLng(CommonUtils2.parseDouble(intentExtras.getString("endLat")), CommonUtils2.parseDouble(intentExtras.getString("endLng")));
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(intentExtras.getString("endLat")), CommonUtils2.parseDouble(intentExtras.getString("endLng"))), 16));
                        }
                    });
        else
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    destLatLng = new LatLng(CommonUtils2.parseDouble(intentExtras.getString("endLat")), CommonUtils2.parseDouble(intentExtras.getString("endLng")));
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            destLatLng, 16));
                }
            }, 500);
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * 设置AMap对象
     */
    private void setupMap() {
        // loadMapStyle calls into map, so map must be assigned before setupMap runs.
        loadMapStyle(this);
        map.setOnMarkerClickListener(this);
        map.setOnMapLoadedListener(this);

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//设置变焦控件，默认是true
        uiSettings.setMyLocationButtonEnabled(false);//设置定位按钮显示，默认是false
        uiSettings.setScaleControlsEnabled(false);//不显示比例尺
        uiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
        uiSettings.setTiltGesturesEnabled(false); // 禁止倾斜手势
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        enableMyLocation();
    }

    @Override
    protected void initViews() {
        // The caller must start this activity with extras holding endLat and endLng as strings.
        intentExtras = getIntent().getExtras();
        MapSelector mapSelector = new MapSelector("0", "0",
                "500", intentExtras.getString("endLng") + "," + intentExtras.getString("endLat"),
                String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, 1503)),
                "ECON", "AUTO");
        // map is fetched and configured only once per instance, so style and listeners are not
        // applied again if initViews runs again.
        if (map == null) {
            //地图渲染
            map = mMapView.getMap();
            //地图设置
            setupMap();
            map.setOnMarkerClickListener(this);
        }
        //移动到终点
        moveCameraToEndPoint();
        // Starts the return-area request that draws the branch markers.
        loadReturnCarArea();

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_return_car_area);
        // Binds the two @BindView fields right after inflating, so mMapView is non-null by the
        // time onCreate and initViews use it.
        ButterKnife.bind(this);
        initToolbar("还车区域");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is used right after super.onCreate, so it must have been bound during that
        // call.
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * This method and the next two forward the activity lifecycle to the map view, so it can
     * resume, pause and release its rendering along with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy(); //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view write its own state into the bundle it later receives in onCreate.
        mMapView.onSaveInstanceState(outState);  //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        LogUtils.info("---MapHourFragment------onDestroy");
    }

    /**
     * Inflates the marker layout and sets ParkId as the drawee image; passing 0 keeps the layout's
     * default image.
     */
    private View createMarkerView(int ParkId) {
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView simpleDraweeView = view.findViewById(R.id.sdv_map_marker);
        if (ParkId != 0)
            simpleDraweeView.setImageResource(ParkId);
        return view;
    }

    /**
     * 获取还车区域的数据
     */
    private void loadReturnCarArea() {
        // Sends the user id and token to the return-area endpoint. When the return-location list
        // is non-null, it wipes the map and the old markers before redrawing, so repeated
        // responses do not stack markers. Errors are ignored and the map stays as it was.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.CHECK_RETURN_CAR_AREA_URL, request,
                new JsonCallback<ReturnCarAreaBean>(ReturnCarAreaBean.class) {
                    @Override
                    public void onSuccess(ReturnCarAreaBean returnCarAreaBean, Call call, Response response) {
                        LogUtils.debug("---MapHourFragment---地图数据：" + response.body().toString());
                        // A null body ends handling with the map untouched.
                        if (returnCarAreaBean == null) return;
                        if (returnCarAreaBean.getReturnLocs() != null) {
                            // clear removes every overlay; drawBranchMarkers then passes the map
                            // to CommonUtils.setFenceList before it draws the markers.
                            map.clear(); //清理地图数据
                            for (Marker marker : markers) {
                                marker.destroy();
                            }

                            markers.clear(); // 清理marker数据
                            branches.clear();
                            drawBranchMarkers(returnCarAreaBean);
                        }
                    }

                    @Override
                    public void onErrors(String errorCode, String errorMsg) {
                    }


                });
    }

    /**
     * 绘制网点
     *
     * @param returnCarAreaBean 还车区域数据对象
     */
    private void drawBranchMarkers(ReturnCarAreaBean returnCarAreaBean) {
        CommonUtils.setFenceList(netManager, preferences, map);
        // This local list hides the branches field; only markers is filled here.
        List<ReturnCarAreaBean.BranchListBean> branches = returnCarAreaBean.getBranchList();
        for (ReturnCarAreaBean.BranchListBean branch : branches) {
            if (null != branch) {
                // Builds a fresh view-based icon from the return-point image for each branch.
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.image_btn_return_car_point));
                lastMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(Double.valueOf(branch.getLatitude()), Double.valueOf(branch.getLongitude())))
                        .icon(descriptor));
                // A z-index of -1 marks this as a branch marker: onMarkerClick opens the popup
                // only for markers whose z-index is not 0.
                lastMarker.setZIndex(-1f);

                // 给marker添加气泡窗口数据
                lastMarker.setObject(new String[]{String.valueOf(branch.getBranchName()),
                        String.valueOf(branch.getLatitude()),
                        String.valueOf(branch.getLongitude()),
                        String.valueOf(branch.getAddress()),
                        String.valueOf(branch.getBranchParkingNo()),
                        (TextUtils.isEmpty(branch.getBranchDesc()) ? " " : branch.getBranchDesc())});

                // The marker's object now holds name, latitude, longitude, address, parking count and
                // description as a string array in the order showBranchPopup reads them. An empty
                // description becomes a space.
                markers.add(lastMarker);
            }
        }
        // After drawing, the camera moves to the saved map_lat/map_lng preferences at zoom 16,
        // replacing the end-point view set by moveCameraToEndPoint.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")), CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 16));
    }

    /**
     * 加载自定义样式
     *
     * @param context 上下文
     */
    private void loadMapStyle(Context context) {
        // Copies the asset style.data into the app's files directory, replacing any earlier copy,
        // and then gives the map that file's path.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String filePath = null;
        try {
            // 1.获取assets中的数据
            inputStream = context.getAssets().open("style.data");
            // 2.获取可读取的字节长度
            int available = inputStream.available();
            // 3.定义一个字节数组接收数据
            byte[] bytes = new byte[available];
            // 4.从输入流中最多byte.length个字节读到字节数组
            inputStream.read(bytes);
            // 5.定义样式文件的路径
            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/style.data");
            if (file.exists()) {
                // Deleting first means the written file holds only the current asset's bytes.
                file.delete();
            }
            // 6.创建样式文件
            file.createNewFile();
            // 7.文件输出流写入文件
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally; any IOException is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        map.setCustomMapStylePath(filePath + "/style.data");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (null == marker) {
            return false;
        }

        if (0 != marker.getZIndex()) {
            showBranchPopup(marker);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Inflates the popup view and creates the PopupWindow on first use, then reuses both; each
     * call refills the texts from the clicked marker's string-array object.
     */
    private void showBranchPopup(Marker marker) {
        if (null == popupView) {
            popupView = LayoutInflater.from(this).inflate(R.layout.return_car_area_pop_up_window, null);
            navigationButton = popupView.findViewById(R.id.bt_navigation); // 导航按钮
            branchNameView = popupView.findViewById(R.id.text_branch_name);
            branchAddressView = popupView.findViewById(R.id.text_branch_address);
            stopNumberView = popupView.findViewById(R.id.text_stop_number);
            branchDescView = popupView.findViewById(R.id.text_branch_desc);
        }

        if (null == popupWindow) {
            // The true passed here is overridden by setFocusable(false) below; closing the popup
            // on an outside touch relies on the background drawable set next.
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // 设置弹窗的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);// 点击外部自动消失
            popupWindow.setFocusable(false);// 弹窗不获取焦点

        }

        Object markerObject = marker.getObject();
        // A marker with no field array still opens the popup, which then shows whatever the
        // previous branch left in it.
        if (markerObject instanceof String[]) {
            String[] markerStringArray = (String[]) markerObject;
            branchNameView.setText(markerStringArray[0]);
            branchAddressView.setText(markerStringArray[3]);
            // Field 4 is the parking count, shown with a unit suffix.
            stopNumberView.setText(markerStringArray[4] + "个");
            branchDescView.setText(markerStringArray[5]);
            branchLat = markerStringArray[1];
            branchLng = markerStringArray[2];


            // The listener is replaced on every call; it reads branchLat/branchLng only when
            // tapped, so it always uses the branch shown last.
            navigationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("endLat", branchLat);
                    bundle.putString("endLng", branchLng);
                    bundle.putInt("page", 1);
                    bundle.putInt("routeType", 2);
                    // Navigation starts only when both coordinates are non-empty; otherwise a
                    // toast is shown.
                    if (!TextUtils.isEmpty(branchLat) && !TextUtils.isEmpty(branchLng)) {
                        openActivity(RoutePoiActivity.class, bundle);
                    } else {
                        ToastUtils.show(ReturnCarAreaActivity.this, getString(R.string.no_latlng));
                    }
                }
            });
        }

        showPopupAtBottom(mLayoutMain);
    }

    /**
     * Shows the popup along the bottom of the given view's window with no offset, and does nothing
     * before showBranchPopup has created it.
     */
    private void showPopupAtBottom(View lineaLayout) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(lineaLayout, Gravity.BOTTOM, 0, 0);
        }
    }
}
