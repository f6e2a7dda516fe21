/*
 * Shows one reception order's car and driver on an AMap view and lets the passenger call the
 * driver. initLayout binds the views, sets up the map once and starts a Handler loop. In that loop
 * refreshRunnable fetches the order details by the Intent's order number, stores the driver's
 * mobile and passes the result to bindOrderData, which fills the text views, redraws the car
 * marker and moves the camera. The map view's lifecycle calls are forwarded from the matching
 * activity callbacks, and onPause and onStop cancel the pending refresh. Tapping the phone number
 * leads through a confirm dialog and a permission check to a direct call.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CancelOrderRequest;
import com.garsanex.xinjuchuxing.net.result.ReceptionListBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ReceptionOrderDetailsActivity extends BaseActivity {
    @Override
    protected void initViews() {

    }

    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;


    //地图
    @BindView(R.id.m_mapview)
    TextureMapView mMapview;
    @BindView(R.id.m_car_vehno)//车牌号
            TextView mCarVehno;
    @BindView(R.id.m_car_type)//小车
            TextView mCarType;
    @BindView(R.id.m_driver_name)//司机
            TextView mDriverName;
    @BindView(R.id.m_driver_tel)//手机号
            TextView mDriverTel;
    private AMap aMap;
    private String driverMobile;

    /**
     * Created while the activity is constructed on the main thread, so refreshRunnable and the
     * view updates it triggers run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * currentLatLng is rebuilt from the fetched coordinates in every bindOrderData call, lastLatLng
     * only on the first, and lastLatLng is set to currentLatLng once the segment is drawn.
     */
    private LatLng lastLatLng, currentLatLng;
    /**
     * True until the first bindOrderData call, so the first result skips aMap.clear because
     * nothing has been drawn yet.
     */
    private boolean isFirstLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs mMapview to be bound by the time super.onCreate returns; if it is not, this
        // line throws NullPointerException.
        mMapview.onCreate(savedInstanceState);

        //返回按钮
        ll_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceptionOrderDetailsActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapview.onPause();
        // Cancels the queued refresh so that no request or map update is scheduled while the
        // activity is in the background.
        handler.removeCallbacks(refreshRunnable);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapview.onResume();
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapview.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each run fetches the details and then reposts itself 10000 ms later, so the car position
     * updates every 10 seconds while it stays queued. The repost does not wait for the response.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            loadOrderDetails();
            //10秒刷新一次地图坐标
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_reception_details);
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.reception_details));

        // Removes any earlier post first, so running initLayout again never starts a second loop
        // beside the first.
        handler.removeCallbacks(refreshRunnable);
        //1秒后开始刷新
        handler.postDelayed(refreshRunnable, 1000);

        //地图对象
        if (aMap == null) {
            // The null check means the map is fetched and styled only once.
            aMap = mMapview.getMap();
            //初始化地图
            initMyLocation();
        }

        //打电话
        mDriverTel.setOnClickListener(new View.OnClickListener() {
            // driverMobile is read when the number is tapped, so the dialog shows the number from
            // the latest successful fetch.
            @Override
            public void onClick(View v) {
                //弹出拨号确认框
                showCallDialog(driverMobile);
            }
        });

    }


    /**
     * setContentView is called after show(), so the custom layout replaces the content the
     * AlertDialog installs when it is first shown.
     */
    private void showCallDialog(final String phone) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog callDialog = new AlertDialog.Builder(this).create();
        callDialog.show();
        callDialog.getWindow().setContentView(view);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_message);
        Button btnCancel = view.findViewById(R.id.dialog_cancel);
        Button btnOK = view.findViewById(R.id.dialog_ok);
        ImageView iv_title = (ImageView)view.findViewById(R.id.iv_dialog_title);
        iv_title.setImageResource(R.mipmap.ic_laugh_d);

        tvDialogTitle.setText(getResources().getString(R.string.str_check_ok) + phone);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPermission(phone);
                callDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
            }
        });
    }

    private void checkCallPermission(String phone) {
        // If the result for CALL_PHONE equals PERMISSION_GRANTED, the number is dialed at once.
        // Any other result shows the rationale dialog before any system prompt.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone(phone);
        } else {
            showPermissionRationale(phone);
        }
    }

    /**
     * Reached only from the rationale dialog's 允许 button. If the check passes it dials; otherwise
     * EasyPermissions requests CALL_PHONE with request code 0, and the outcome arrives in
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void checkEasyPermission(String phone) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            dialPhone(phone);
        } else {
            EasyPermissions.requestPermissions(this, "联系客服" +
                            getString(R.string.request_call_phone_permission),
                    0, perms);
        }
    }


    /**
     * 取消 only closes the dialog, with no call and no system prompt, while 允许 continues to
     * checkEasyPermission with the same number.
     */
    private void showPermissionRationale(String phone) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle("权限申请")
                .setMessage("我们需要获取您的通话话权限以进行拨号操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkEasyPermission(phone);
                    }
                })
                .show();
    }

    /**
     * ACTION_CALL places the call without the dialer's confirmation screen and needs CALL_PHONE.
     * Every caller here reaches this method from one of the permission paths above.
     */
    @SuppressLint("MissingPermission")
    private void dialPhone(String phone) {
        //打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    //获取送客订单详情
    private void loadOrderDetails() {
        // The order number is read again from the launching Intent's "mOrderNo" extra on every
        // poll; if the extra is missing, null goes into the request.
        String mOrderNo = getIntent().getStringExtra("mOrderNo");
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, mOrderNo);
        netManager.getData(ServerApi.Api.RECEPTION_ORDER_DETAILS,
                cancelOrderRequest,
                new JsonCallback<ReceptionListBean.ReceptionBean>(ReceptionListBean.ReceptionBean.class) {
                    @Override
                    public void onSuccess(ReceptionListBean.ReceptionBean bean, Call call, Response response) {
                        // A null body leaves the screen and driverMobile unchanged, and polling
                        // goes on because the runnable has already reposted itself.
                        if (bean == null) return;
                        driverMobile = bean.getMobile();
                        bindOrderData(bean);
                    }

                    @Override
                    public void onErrors(String code, String errmsg) {
                        super.onErrors(code, errmsg);
                        // The toast shows on every failed poll, so a lasting failure repeats it
                        // about every 10 seconds.
                        ToastUtils.show(ReceptionOrderDetailsActivity.this, errmsg);
                    }
                });
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Uses the field, which may hold a newer number than the one the confirm dialog showed if
        // a poll finished in between.
        dialPhone(driverMobile);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial leads to a dialog only when showSettingsDialog finds a permanent denial; a
        // plain denial ends with nothing shown.
        showSettingsDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    public void showSettingsDialog(List<String> perms, String message) {
        // Offers the app settings only after a permanent denial, because in that case a new
        // runtime request would not show a system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder appSettingsDialog = new AppSettingsDialog.Builder(this);
            appSettingsDialog.setRationale(message);
            appSettingsDialog.setTitle("权限请求");
            appSettingsDialog.setNegativeButton("取消");
            appSettingsDialog.setPositiveButton("设置");
            appSettingsDialog.build().show();

        }
    }


    /**
     * Hides the zoom, my-location and scale controls and replaces the location marker with a
     * centred arrow icon. It makes the accuracy circle invisible with a transparent fill and
     * border and a zero stroke, then turns the location layer on.
     */
    private void initMyLocation() {
        //初始化定位
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        //定位按钮
        uiSettings.setMyLocationButtonEnabled(false);

        uiSettings.setScaleControlsEnabled(false);

        //定位的类型为定位模式
        aMap.setMyLocationType(1);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        //定位处的自定义图标的锚点为图标的中心。
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //精度圈边框宽度为0
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        //定位显示
        aMap.setMyLocationEnabled(true);

    }


    private void bindOrderData(ReceptionListBean.ReceptionBean bean) {
        if (lastLatLng == null) lastLatLng = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));
        currentLatLng = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));

        LogUtils.log(bean.getLatitude() + "," + bean.getLongitude());

        mDriverTel.setText(bean.getMobile());
        mCarType.setText(bean.getVehicleTypeNameNo());
        mCarVehno.setText(bean.getVehNo());
        mDriverName.setText(bean.getDriverName());

        // Every result after the first clears the earlier marker and polyline before redrawing, so
        // the map keeps one car marker at a time instead of adding one every 10 seconds.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            aMap.clear();
        }
        addCarMarker(currentLatLng, R.mipmap.ic_car);
        if (!lastLatLng.equals(currentLatLng)) {
            drawRoute(lastLatLng, currentLatLng);
            lastLatLng = currentLatLng;
        }
        // Animates to the car at zoom 15 on every update, so the view follows the car even after
        // the user pans away.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15f));

    }

    private void addCarMarker(LatLng point, int iconRid) {
        MarkerOptions options = new MarkerOptions();
        options.position(point).anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory.fromResource(iconRid));
        aMap.addMarker(options);
    }

    private void drawRoute(LatLng firstPoint, LatLng lastPoint) {
        aMap.addPolyline(new PolylineOptions().
                add(firstPoint, lastPoint)
                .width(28f)
                .geodesic(true)
                .color(getResources().getColor(R.color.master_color)));
    }

}
