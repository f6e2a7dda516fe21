/*
 * Lets the user pick a delivery or return address by panning a map: each time the camera stops,
 * the map center is reverse-geocoded and the nearby POIs fill the list. At startup it loads the
 * allowed areas from the server. Circles (center plus radius) and polygons are kept for hit tests,
 * and the raw list goes to CommonUtils.setFence with the map. Tapping a POI inside an area either
 * opens SelectCarActivity (use_car_type 1) or saves the POI title as the return address for
 * orderNo. The search button forwards the current POIs, areas, type and order number to
 * SendCarSearchActivity. Location runs once through the LocationSource callbacks and is torn down
 * after the first result.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.timeselector.util.TextUtil;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.PoiAddressAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.SaveLongReturnAddressRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.CircleBean;
import com.garsanex.xinjuchuxing.net.result.LongRentFenceListBean;
import com.garsanex.xinjuchuxing.net.result.StatusBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The map calls back into this class for camera moves and for location activation, and
 * geocodeSearch calls back with reverse-geocode results, so all four interfaces work on the shared
 * fields below.
 */
public class SendCarBranchActivity extends BaseActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, LocationSource, AMapLocationListener {

    @BindView(R.id.layout_btn_search)
    LinearLayout mLayoutBtnSearch;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.list_view_address)
    ListView mListViewAddress;

    /**
     * 高德地图相关
     */
    private AMap aMap; //高德地图实例
    /**
     * Set only by restoreLastPosition from the saved preference coordinates.
     */
    private LatLng centerLatLng; //中心点经纬对象
    /**
     * Updated each time the camera stops, together with centerLongitude.
     */
    private double centerLatitude; //中心点的纬度
    private double centerLongitude; //中心点的经度
    private GeocodeSearch geocodeSearch; //实现逆地址编码
    /**
     * One instance is created in initLayout and then mutated in place on every camera stop instead
     * of being replaced.
     */
    private LatLonPoint centerPoint; //定义一个LatLonPont对象，实现逆地址编码

    /**
     * 定位相关
     */
    private OnLocationChangedListener locationListener; //定义定位监听
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * The same list object is handed to the adapter, read by list clicks and bundled for the
     * search screen, so it is always refilled with clear/addAll rather than reassigned.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();

    private PoiAddressAdapter adapter;

    /**
     * 1 selects the send-car flow on item click; any other value saves a return address instead.
     * It defaults to 1 when the extra is absent.
     */
    private int useCarType = 1;//传值
    private String orderNo = "";
    /**
     * Each inner list holds the vertices of one polygon area; circle areas and empty areas never
     * add an entry here.
     */
    private List<List<LatLng>> fencePolygons = new ArrayList<>();

    private List<CircleBean> circleAreas = new ArrayList<>();


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_send_car_branch);
        // Binding must happen before mMapView is read on the next lines.
        ButterKnife.bind(this);

        initToolbar("送车地点");

        if (aMap == null) {
            // setupMap runs only when the map is first obtained, so listeners and style are
            // registered once.
            aMap = mMapView.getMap();
            setupMap();
        }

        //回显电子围栏内的区域
        getFenceList();

        //初始化高德地图接口实例对象
        geocodeSearch = new GeocodeSearch(this);
        // The listener is registered before any camera stop can call searchAddress.
        geocodeSearch.setOnGeocodeSearchListener(this);

        //定义一个包含经纬度的经纬点对象
        centerPoint = new LatLonPoint(0, 0);

        //恢复上次最后的定位
        restoreLastPosition();

        // Read after the async fence request has started; the values are only needed once the user
        // taps.
        useCarType = getIntent().getExtras().getInt("use_car_type", 1);
        orderNo = getIntent().getExtras().getString("orderNo", "");

    }

    /**
     * Area strings are "lng,lat;radius" for areaType 1, e.g. "116.40,39.90;500" gives a circle at
     * LatLng(39.90, 116.40) with radius 500. Other types are "lng,lat;lng,lat;..." with one vertex
     * per pair. Longitude comes first in the string, so each pair is swapped into LatLng(lat,
     * lng). A malformed number makes Double.valueOf throw inside the callback.
     */
    private void getFenceList() {
        final UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_LONG_RENT_FENCE_LIST_URL, userRequest, new JsonCallback<LongRentFenceListBean>(LongRentFenceListBean.class) {
            @Override
            public void onSuccess(LongRentFenceListBean longRentFenceListBean, Call call, Response response) {
                List<StatusBean.ReturnLocsBean> beanList = longRentFenceListBean.getData();
                for (StatusBean.ReturnLocsBean bean : beanList) {
                    String s = bean.getArea();
                    List<LatLng> ls = new ArrayList<>();

                    // Null or empty areas are skipped, leaving ls empty.
                    if (s == null || TextUtil.isEmpty(s)) {
                    } else {
                        if (bean.getAreaType() == 1) {
                            String[] area = s.split(";");

                            String[] coords = area[0].split(",");

                            Double lng = Double.valueOf(coords[0]);
                            Double lat = Double.valueOf(coords[1]);
                            Double redius = Double.valueOf(area[1]);

                            LatLng center = new LatLng(lat, lng);
                            CircleBean circle = new CircleBean(center, redius);

                            circleAreas.add(circle);

                        } else {
                            String[] pArea = bean.getArea().split(";");

                            for (int j = 0; j < pArea.length; j++) {
                                String[] p = pArea[j].split(",");
                                Double lng = Double.valueOf(p[0]);
                                Double lat = Double.valueOf(p[1]);

                                ls.add(new LatLng(lat, lng));
                            }
                        }
                    }

                    // Only polygon entries fill ls, so circles and skipped areas add nothing here.
                    if (ls.size() != 0) {
                        fencePolygons.add(ls);
                    }
                }

                // The full list, including skipped entries, is passed on, so drawing and
                // hit-testing can differ for entries parsed above.
                CommonUtils.setFence(beanList, aMap);

            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(SendCarBranchActivity.this, message);

            }

        });
    }

    /**
     * The 500 ms delay postpones the move until after initLayout returns. The stored map_lat and
     * map_lng strings are parsed by CommonUtils2.parseDouble and shown at zoom 11. When the camera
     * stops, onCameraChangeFinish reverse-geocodes the new center and fills the list.
     */
    private void restoreLastPosition() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                centerLatLng = new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")), CommonUtils2.parseDouble(preferences.getString("map_lng", "")));
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 11));
            }
        }, 500);
    }

    private void setupMap() {

        // Registering this as location source makes the map call activate and deactivate below.
        aMap.setLocationSource(this); //设置定位监听
        aMap.setOnCameraChangeListener(this); //设置地图移动监听

        // Needs aMap already set, since it applies the style path to the map.
        copyMapStyleFile(this);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);  //不显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);//不显示比例尺
        uiSettings.setRotateGesturesEnabled(false);

        // LOCATION_TYPE_LOCATE requests a single positioning instead of continuous following.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }

    @Override
    protected void initViews() {
        mLayoutBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The search screen must read these extras under the same keys, including the
                // "senceList" and "circleList" names.
                bundle.putParcelableArrayList("addressList", poiItems);

                // Each polygon travels as its own Bundle of LatLngs, so the list is Parcelable.
                ArrayList<Bundle> polygons = new ArrayList<>();
                for (List<LatLng> polygon : fencePolygons) {
                    Bundle vertices = new Bundle();
                    vertices.putParcelableArrayList("polygon", new ArrayList<>(polygon));
                    polygons.add(vertices);
                }
                bundle.putParcelableArrayList("senceList", polygons);
                bundle.putParcelableArrayList("circleList", (ArrayList<? extends Parcelable>) SendCarBranchActivity.this.circleAreas);
                bundle.putInt("use_car_type", useCarType);
                bundle.putString("orderNo", orderNo);
                openActivity(SendCarSearchActivity.class, bundle);
            }
        });

        // Reuses an adapter already created by onRegeocodeSearched, so the list is never bound to
        // two adapters.
        if (adapter == null) {
            adapter = new PoiAddressAdapter(this, poiItems);
        }
        mListViewAddress.setAdapter(adapter);

        mListViewAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes poiItems directly because the adapter was built on that same
                // list.
                LatLng latLng = new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude());

                /**
                 * 选取地点时，判断在不在围栏内，不在的话提示
                 */
                boolean in = false;
                // Stops at the first polygon for which CommonUtils.polygonCon returns true; if
                // none does, in is left false.
                for(List<LatLng> latLngs : fencePolygons){
                    in = CommonUtils.polygonCon(aMap, latLngs, latLng);
                    if (in) {
                        break;
                    }
                }

                // Circles are tested even after a polygon hit. With radius 500, a point 480 m from
                // the center gives distance 480 <= 500, so it counts as inside.
                for(CircleBean circle : circleAreas){
                    LatLng ll = circle.getLatLng();
                    double radius = circle.getRadiu();

                    float distance = AMapUtils.calculateLineDistance(ll, latLng);
                    if(distance <= radius){
                        in = true;
                        break;
                    }
                }

                if(in) {
                    // Send-car flow: the city id comes from preferences with a default of 3, and
                    // the chosen POI title is passed as the send address with isSendCar 1.
                    if (useCarType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(SendCarBranchActivity.this, AppConstants.cityAreaIdKey, Integer.valueOf(3))));
                        bundle.putInt("type", 1);
                        bundle.putString("sendCarAddress", poiItems.get(position).getTitle());
                        bundle.putInt("isSendCar", 1); //送车地址
                        openActivity(SelectCarActivity.class, bundle);
                    } else {
                        // Any other use_car_type stores the POI as the return address for orderNo
                        // instead of choosing a car.
                        saveReturnAddress(poiItems.get(position));
                    }
                }else {
                    ToastUtils.show(SendCarBranchActivity.this, "暂不支持电子围栏外地点");

                }
            }
        });

    }

    /**
     * Sends orderNo and the POI title. On success it shows the callback's getMessage() text and
     * closes this screen; on error it shows the server message and stays open.
     */
    private void saveReturnAddress(PoiItem poiItem) {
        SaveLongReturnAddressRequest request = new SaveLongReturnAddressRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, poiItem.getTitle());
        netManager.getData(ServerApi.Api.SAVE_LONG_RETURN_ADDRESS_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(SendCarBranchActivity.this, message);
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                ToastUtils.show(SendCarBranchActivity.this, getMessage());
                finish();
            }
        });
    }

    /**
     * 将 assets 中的 style.data 复制到应用文件目录下
     * 并将该文件设置为自定义地图样式
     */
    private void copyMapStyleFile(Context context) {
        InputStream is = null;
        FileOutputStream os = null;
        String path = null;
        try {
            is = context.getAssets().open("style.data");
            // The whole asset is read with one read into a buffer sized by available().
            byte[] bytes = new byte[is.available()];
            is.read(bytes);

            path = context.getFilesDir().getAbsolutePath();
            File file = new File(path + "/style.data");
            // Any previous copy is deleted so the file is rewritten with the current asset bytes
            // on every setup.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether the copy succeeded or threw.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs after the try/finally, so the style path is applied whether or not the copy
        // succeeded.
        aMap.setCustomMapStylePath(path + "/style.data");
    }

    public void searchAddress(LatLonPoint point) {
        // Asks for POIs within 200 meters of the point using AMap coordinates; the result arrives
        // later in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);//设置逆地理编码请求
        geocodeSearch.getFromLocationAsyn(query);  //获取异步返回值
    }

    /**
     * 地图移动过程中的回调方法
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 拖动结束后的回调方法
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Fires after drags and after animateCamera moves, so the restored position and later
        // moves all refresh the POI list.
        centerLatitude = cameraPosition.target.latitude;
        centerLongitude = cameraPosition.target.longitude;
        centerPoint.setLatitude(centerLatitude);
        centerPoint.setLongitude(centerLongitude);
        searchAddress(centerPoint);//触发逆地址编码事件
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs the lifecycle events of the activity forwarded to it: create, resume,
        // pause, save and destroy.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Results without POIs leave the current list and adapter unchanged.
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getPois() != null) {
            poiItems.clear();
            poiItems.addAll(regeocodeResult.getRegeocodeAddress().getPois());

            // Covers results that arrive before initViews has created the adapter.
            if (adapter == null) {
                adapter = new PoiAddressAdapter(this, poiItems);
                mListViewAddress.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    ///////////////////////////////定位相关/////////////////////////////////////////////////////////////////////////

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        // The client is created only when none is running, so repeated activation starts one
        // locating session.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // High-accuracy mode combines GPS and network positioning.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            LoadingDialog.getInstance().show(this);
        }

    }

    @Override
    public void deactivate() {
        // Clearing the listener makes any later onLocationChanged call a no-op.
        locationListener = null;
        LoadingDialog.getInstance().hideDialog(this);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener != null && aMapLocation != null) {
            // An error code of 0 marks a successful fix; anything else is reported as a failure
            // toast.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // Passes the fix to the map so it can draw the current position.
                locationListener.onLocationChanged(aMapLocation);
                /** 移动地图到当前中心点并放大 */
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15F));
                // Stopping after the first result makes locating one-shot.
                deactivate();
            } else {
                deactivate();
                ToastUtils.show(this, getString(R.string.map_text_faillocation));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks guard against the fields cleared by unbinding.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


}
