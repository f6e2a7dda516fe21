/*
 * Static helpers shared by the app's screens: time and number formatting, input and click
 * throttling, network and Bluetooth queries, and drawing the server's return-area fences on an
 * AMap. The fence path runs from setFenceList (a GET_SUPPORT request) through setFence, which
 * defers drawing, to drawFenceForOther, which picks the polygon or circle drawer by area type.
 * Every drawer parses an area string of "longitude,latitude" pairs and adds each point to the
 * shared static boundsBuilder. PublicGetSupport makes the same request but saves the response into
 * preferences and posts an EventBus event instead of drawing. Several methods dismiss the
 * LoadingDialog singleton, immediately and again 500 ms later.
 */
package com.garsanex.xinjuchuxing.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import base.common.utils.PrefsUtils;
import lib.common.util.ToastUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.timeselector.util.TextUtil;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.RentalApplication;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.activity.CarControllerActivity;
import com.garsanex.xinjuchuxing.activity.GetCarCameraActivity;
import com.garsanex.xinjuchuxing.activity.LongCarControllerActivity;
import com.garsanex.xinjuchuxing.activity.RoutePoiActivity;
import com.garsanex.xinjuchuxing.net.NetManager;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.OrderEvaluateRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.MapData;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ResultBean;
import com.garsanex.xinjuchuxing.net.result.StatusBean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CommonUtils {

    /**
     * Return codes of getNetWorkState; they are private, so callers compare against the raw values
     * -1, 0 and 1.
     */
    private static final int NETWORK_NONE = -1;
    private static final int NETWORK_MOBILE = 0;
    private static final int NETWORK_WIFI = 1;
    /**
     * Window in milliseconds for isNotFastClick.
     */
    private static final int MIN_DELAY_TIME = 1000;
    public static NetManager mNetManager;
    /**
     * Collects every point drawn by the fence drawers across all calls; no method in this class
     * clears it, so the bounds it builds cover every fence drawn so far.
     */
    public static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Timestamps start at 0, so the first call to isNotFastClick or isCanSearch is always allowed.
     */
    private static long lastClickTime;
    private static long repeatSearch;
    /**
     * 搜索间隔时间
     */
    private static final int MIN_SEARCH_TIME = 500;

    /**
     * Converts a duration in milliseconds to "HH:MM:SS", e.g. 3725000 becomes 3725 s, then 1 hour
     * with 125 left, then 2 minutes with 5 left, giving "01:02:05". Hours are not capped at 24, so
     * 100 hours prints "100:00:00"; a negative input skips every branch and yields "00:00:00".
     */
    public static String getCountTimeByLong(long finishTime) {
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0, minute = 0, second = 0;

        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        if (0 <= totalTime) {
            second = totalTime;
        }

        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    public static void UmengMap(Context applicationContext, String string, String timeBuket, String type) {
    }

    //时间转换
    public static String dateToString(Date data) {
        // Uses the deprecated Date getters, so year needs +1900 and month +1; month and day are
        // not zero-padded, and the seconds always come out as ":00" from hourFormat.
        return (data.getYear() + 1900) + "-" + (data.getMonth() + 1) + "-" + data.getDate() + " " + hourFormat(data, true);
    }

    public static Date stringToDate(String text) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; text that does
        // not match the pattern yields null, so callers must check for it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    //转换为String
    public static String hourFormat(Date data, boolean b) {
        String hourStr;
        if (String.valueOf(data.getHours()).length() == 1) {
            hourStr = "0" + String.valueOf(data.getHours());
        } else {
            hourStr = String.valueOf(data.getHours());
        }

        if (String.valueOf(data.getMinutes()).length() == 1) {
            hourStr += ":" + "0" + String.valueOf(data.getMinutes());
        } else {
            hourStr += ":" + String.valueOf(data.getMinutes());
        }

        if (b) {
            ///是否需要显示秒
            hourStr += ":" + "00";
        }
        return hourStr;
    }

    //拦截匹配的输入
    public static void LimitExpression(EditText editText, final Context mContext) {
        // setFilters replaces the EditText's whole filter array, so any earlier filter such as a
        // length limit is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            // 表情等基本平面外的字符(代理对), 与EditNameActivity拒绝的字符相同
            Pattern pattern = Pattern.compile("[\\ud800-\\udfff]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The surrogate range matches any UTF-16 surrogate code unit; when none is
                // present, returning null keeps the typed text as is.
                if (!pattern.matcher(source).find()) {
                    return null;
                }
                ToastUtils.show(mContext, "");
                // Returning a non-null value replaces the typed range with it, which discards the
                // whole inserted text, not just the emoji.
                return "";
            }
        }});
    }

    /**
     * Null or empty lists are skipped here; setFence itself does not check for null.
     */
    public static void SetMapFence(List<StatusBean.ReturnLocsBean> fenceList, AMap aMap) {
        if (fenceList != null && fenceList.size() > 0) {
            setFence(fenceList, aMap);
        }
    }

    public static void setFence(final List<StatusBean.ReturnLocsBean> fenceList, final AMap aMap) {
        // Drawing is deferred through the application's post instead of running on the caller's
        // stack; the list is read when the runnable runs, so it should not be changed in between.
        RentalApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fenceList.size(); i++) {
                    StatusBean.ReturnLocsBean returnLocsBean = fenceList.get(i);
                    // Null entries and a null map are skipped per item instead of aborting the
                    // loop.
                    if (null != aMap && null != returnLocsBean) {
                        drawFenceForOther(returnLocsBean, aMap);
                    }
                }
            }
        });
    }


    /**
     * 获取并设置围栏数据
     */
    public static void setFenceList(NetManager mNetManager, SharedPreferences sharedPreferences, final AMap aMap) {
        // Falls back to city area 3 when no city has been stored.
        int cityAreaId = sharedPreferences.getInt(AppConstants.cityAreaIdKey, 3);
        // The token is sent only when a user id exists; a guest sends both fields empty.
        UserRequest userRequest = new UserRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN,
                cityAreaId);


        mNetManager.getData(ServerApi.Api.GET_SUPPORT, userRequest, new JsonCallback<StatusBean>(StatusBean.class) {
            @Override
            public void onErrors(final String msg, String response) {
                // Dismisses the loading dialog after the base callback's error handling.
                super.onErrors(msg, response);
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onSuccess(StatusBean statusBean, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                List<StatusBean.ReturnLocsBean> fenceList = statusBean.getReturnLocs();
                //添加围栏
                if (fenceList != null && fenceList.size() > 0) {

                    setFence(fenceList, aMap);
                }
                // A second dismissal 500 ms later closes a dialog that may be shown after this
                // response arrives.
                RentalApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 500L);
            }


        });
    }

    //选地址 绘制其他分店围栏
    public static void drawFenceForOther(StatusBean.ReturnLocsBean returnLocsBean, AMap aMap) {
        // Types 0 and 2 both go to the polygon drawer, so a rectangle must be stored as its corner
        // points; any other type draws nothing.
        switch (returnLocsBean.getAreaType()) {
            case 0: //多边形
                drawPolygonForRet(returnLocsBean, aMap);
                break;
            case 1: //圆
                drawCircleForRet(returnLocsBean, aMap);
                break;
            case 2: //矩形
                drawPolygonForRet(returnLocsBean, aMap);
                break;
        }
        // Each call schedules its own dismissal, so drawing a list of N fences queues N delayed
        // dismissals.
        RentalApplication.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.getInstance().dismiss();
            }
        }, 500L);
    }

    /**
     * 绘制多边形  //选地址的其他网点的电子围栏
     */
    public static void drawPolygonForRet(StatusBean.ReturnLocsBean returnLocsBean, AMap aMap) {
        List<LatLng> polygons = new ArrayList<LatLng>();
        PolygonOptions polygonOptions = new PolygonOptions();
        String returnArea = returnLocsBean.getArea();

        // The area string is a ";"-separated list of "longitude,latitude" pairs, e.g.
        // "120.1,30.2;120.3,30.2;120.3,30.4".
        if (returnArea == null || TextUtil.isEmpty(returnArea)) {
            return;
        }


        String[] mReturnArea0 = returnLocsBean.getArea().split(";");

        for (int i = 0; i < mReturnArea0.length; i++) {
            String[] lntlg = mReturnArea0[i].split(",");


            // Each pair gives longitude first, but LatLng takes latitude first, hence the swap:
            // "120.1,30.2" becomes LatLng(30.2, 120.1). A pair without a comma throws
            // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException,
            // and neither is caught.
            Double lnt = Double.valueOf(lntlg[0]);
            Double lnt1 = Double.valueOf(lntlg[1]);

            polygons.add(new LatLng(lnt1, lnt));

            boundsBuilder.include(new LatLng(lnt1, lnt));
        }
        polygonOptions.addAll(polygons);
        polygonOptions.strokeColor(AppConstants.mainBlueColor).fillColor(AppConstants.translucentBlueColor).strokeWidth(3);
        aMap.addPolygon(polygonOptions);
    }

    /**
     * 画圆 选地址   其他网点的电子围栏
     */
    public static void drawCircleForRet(StatusBean.ReturnLocsBean returnLocsBean, AMap aMap) {
        String area = returnLocsBean.getArea();
        if (area == null || TextUtil.isEmpty(area)) {
            return;
        }

        // The circle format is "longitude,latitude;radius", e.g. "120.1,30.2;500" gives a
        // 500-metre circle (AMap radii are in metres) centred at LatLng(30.2, 120.1).
        String[] str = area.split(";");
        String[] split = str[0].split(",");
        Double lnt = Double.valueOf(split[0]);
        Double lnt1 = Double.valueOf(split[1]);
        Double double1 = Double.valueOf(str[1]);
        LatLng latLng = new LatLng(lnt1, lnt);

        aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(double1)
                .strokeColor(AppConstants.mainBlueColor)
                .fillColor(AppConstants.translucentBlueColor)
                .strokeWidth(3));

        // Only the centre is added to the bounds, so a bounds fit may cut off the circle's edge.
        boundsBuilder.include(latLng);
    }


    /**
     * 绘制多边形 还车
     */
    private static void drawPolygon(MapData.DataBean dataBean, AMap aMap) {
        List<LatLng> polygons = new ArrayList<LatLng>();
        PolygonOptions polygonOptions = new PolygonOptions();
        String returnArea = dataBean.getReturnArea();
        if (returnArea == null || TextUtil.isEmpty(returnArea)) {
            return;
        }

        String[] mReturnArea0 = dataBean.getReturnArea().split(";");
        for (int i = 0; i < mReturnArea0.length; i++) {
            String[] lntlg = mReturnArea0[i].split(",");
            Double lnt = Double.valueOf(lntlg[0]);
            Double lnt1 = Double.valueOf(lntlg[1]);

            polygons.add(new LatLng(lnt1, lnt));

            boundsBuilder.include(new LatLng(lnt1, lnt));
        }
        polygonOptions.addAll(polygons);
        polygonOptions.strokeColor(AppConstants.mainBlueColor).fillColor(AppConstants.translucentBlueColor).strokeWidth(3);
        aMap.addPolygon(polygonOptions);
    }

    /**
     * 画圆 还车
     */
    private static void drawCircle(MapData.DataBean dataBean, AMap aMap) {
        String returnArea = dataBean.getReturnArea();
        if (returnArea == null || TextUtil.isEmpty(returnArea)) {
            return;
        }

        String[] str = returnArea.split(";");
        String[] split = str[0].split(",");
        Double lnt = Double.valueOf(split[0]);
        Double lnt1 = Double.valueOf(split[1]);
        Double double1 = Double.valueOf(str[1]);

        LatLng latLng = new LatLng(lnt1, lnt);

        aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(double1)
                .strokeColor(AppConstants.mainBlueColor)
                .fillColor(AppConstants.translucentBlueColor)
                .strokeWidth(3));

        boundsBuilder.include(latLng);
    }


    /**
     * 判断电子围栏类型 还车
     */
    public static void drawFence(MapData.DataBean dataBean, AMap aMap) {
        // Unlike drawFenceForOther, this dispatches on the electric type field and schedules no
        // dialog dismissal; unknown types draw nothing.
        int returnAreaType = dataBean.getElectricType();
        switch (returnAreaType) {
            case 0: //多边形
                drawPolygon(dataBean, aMap);
                break;
            case 1: //圆
                drawCircle(dataBean, aMap);
                break;
            case 2: //矩形
                drawPolygon(dataBean, aMap);
                break;
        }
    }

    /**
     * 查找停车点
     */
    public static void findCar(Context mContext, String lat, String lng, int routeType) {
        // Passes the destination to RoutePoiActivity under the keys endLat, endLng and routeType.
        Intent intent3 = new Intent(mContext, RoutePoiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("endLat", lat);
        bundle.putString("endLng", lng);
        bundle.putInt("routeType", routeType);

        intent3.putExtras(bundle);
        // Only the latitude is checked; an empty lat shows the no_latlng message instead of
        // opening the screen.
        if (!TextUtils.isEmpty(lat)) {
            mContext.startActivity(intent3);
        } else {
            ToastUtils.show(mContext, mContext.getString(R.string.no_latlng));
        }
    }

    public static String numToChinese(int i) {
        String noInt = "";
        switch (i) {
            case 0:

                noInt = "";
                break;
            case 1:

                noInt = "";
                break;
            case 2:

                noInt = "";
                break;
            case 3:
                noInt = "";
                break;
            case 4:
                noInt = "";
                break;
            case 5:
                noInt = "";
                break;
            case 6:
                noInt = "";
                break;
        }
        return noInt;
    }


    //两位小数处理
    public static String DoubleUtils(Double d) {
        // Always two decimal places and at least one integer digit, e.g. 3.5 gives "3.50".
        // DecimalFormat rounds half-even, so 0.125 gives "0.12".
        String style = "######0.00";
        DecimalFormat decimalFormat = new DecimalFormat(style);
        String price = decimalFormat.format(d);// 格式化65850.6828小数，不足的补0
        return price;
    }

    public static double TransDouble6(Double number) {
        String style = "";
        DecimalFormat decimalFormat = new DecimalFormat(style);
        String price = decimalFormat.format(number);
        double b = Double.valueOf(price).doubleValue();
        return b;
    }

    /**
     * Side effect: turns Bluetooth on if it is off and leaves it on.
     */
    public static String GetLocalMacAddress() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (!bt.isEnabled()) {
            if (bt.enable()) {
                // Polls every 100 ms for up to 5 s until the adapter reports STATE_ON, then reads
                // the address whether or not it got there.
                long deadline = System.currentTimeMillis() + 5000;
                while ((bt.getState() == BluetoothAdapter.STATE_TURNING_ON
                        || bt.getState() != BluetoothAdapter.STATE_ON) && System.currentTimeMillis() < deadline) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String mac = bt.getAddress();

        return mac;
    }


    //搜周边点
    public static boolean isCanSearch() {
        long currentTime = System.currentTimeMillis();
        boolean can = false;
        if (currentTime - repeatSearch >= MIN_SEARCH_TIME) {
            can = true;
        }
        repeatSearch = currentTime;
        return can;
    }

    //网络判断
    public static int getNetWorkState(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected networks of other types, such as Ethernet, fall through to NETWORK_NONE as
        // well.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        } else {
            return NETWORK_NONE;
        }
        return NETWORK_NONE;
    }

    /**
     * Same throttle as isCanSearch with a 1000 ms window. The state is a single static field, so
     * every caller in the app shares the same window.
     */
    public static boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    public static boolean isNumeric(String str) {
        // matches() requires the whole string to be ASCII digits, so "-1" and "1.5" fail, while an
        // empty string passes because * allows zero digits; a null string throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Uses AMap's own containment test by adding the points as an invisible polygon, testing the
     * point, and removing the polygon again, so it needs a live map.
     */
    public static boolean polygonCon(AMap aMap, List<LatLng> latLngs, LatLng point) {
        boolean bo = false;
        Polygon polygon;

        PolygonOptions pOption = new PolygonOptions();
        for (LatLng p : latLngs) {
            pOption.add(p);
        }
        pOption.visible(false); // 多边形不可见
        polygon = aMap.addPolygon(pOption);
        bo = polygon.contains(point);
        polygon.remove(); // 地图上的多边形对象移除, 避免计算影响
        return bo;
    }

    public static void PublicGetSupport(final NetManager mNetManager, final SharedPreferences sharedPreferences) {
        // Same request parameters as setFenceList, but the response is saved rather than drawn.
        int cityAreaId = sharedPreferences.getInt(AppConstants.cityAreaIdKey, 3);

        UserRequest userRequest = new UserRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN,
                cityAreaId);

        mNetManager.getData(ServerApi.Api.GET_SUPPORT, userRequest, new JsonCallback<StatusBean>(StatusBean.class) {
            @Override
            public void onErrors(final String msg, String response) {
                // Unlike setFenceList, this does not call the base class's error handling.
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onSuccess(StatusBean statusBean, Call call, Response response) {

                final int isHourToKey = statusBean.getIsHourToKey();
                final int isLongToKey = statusBean.getIsLongToKey();
                // These edits become visible only when PrefsUtils.apply runs at the end of this
                // method; the SharedPreferencesUtils calls in between write separately to the
                // application context's preferences.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("HOUR_TO_KEY", isHourToKey);
                edit.putInt("LONG_TO_KEY", isLongToKey);


                final String mReturnArea = statusBean.getReturnArea();
                // An empty or missing custom return area keeps the previously stored one.
                if (mReturnArea != null && !TextUtils.isEmpty(mReturnArea)) {
                    SharedPreferencesUtils.put(RentalApplication.getInstance(), "custom_return_area", mReturnArea);
                }

                String jifei = statusBean.getJifei();
                if (jifei != null) {
                    SharedPreferencesUtils.put(RentalApplication.getInstance(), "jifei", jifei);
                }

                // Also kept in the static ServerApi field so code can read it without going to
                // preferences.
                ServerApi.ISRREPAY = statusBean.getIsRrepay();
                SharedPreferencesUtils.put(RentalApplication.getInstance(), "isRrepay", ServerApi.ISRREPAY);

                statusBean.getIsHourToKey();
                statusBean.getIsLongToKey();

                String boundMessageStr = statusBean.getBondMessage();
                SharedPreferencesUtils.put(RentalApplication.getInstance(), "boundMessage", boundMessageStr);

                SharedPreferencesUtils.put(RentalApplication.getInstance(), "DepositType", statusBean.getDepositType());

                // Subscribers get the public-drive flag under the tag HAS_RECEPTION_ORDER.
                EventBus.getDefault().post(new MessageEvent("HAS_RECEPTION_ORDER", statusBean.getIsPublicDrive()));

                edit.putString("CUSTOMER_MOBIE", statusBean.getCustomerMobie());
                // HOUR_TO_KEY and LONG_TO_KEY were put earlier with the same values; the later put
                // on the same editor is the one stored.
                edit.putInt("HOUR_TO_KEY", statusBean.getIsHourToKey());
                edit.putString("VEHNO_IN_ORDER", statusBean.getVehNo());
                edit.putInt("LONG_TO_KEY", statusBean.getIsLongToKey());
                edit.putString("hourOrderNo", statusBean.getHourOrderNo());
                edit.putInt("publishHourVehId", statusBean.getPublishHourVehId());
                edit.putString("longOrderNo", statusBean.getLongOrderNo());
                edit.putInt("publishLongVehId", statusBean.getPublishLongVehId());

                edit.putInt("isCallOrder", statusBean.getIsCallOrder());
                edit.putInt("hourStatus", statusBean.getHourStatus());
                edit.putInt("longStatus", statusBean.getLongStatus());

                edit.putInt("hourPickBranchId", statusBean.getHourPickBranchId());
                edit.putString("minimumMoney", statusBean.getMinimumMoney());
                // The long-rental order type is stored under the plain key orderType.
                edit.putInt("orderType", statusBean.getLongOrderType());
                edit.putString("getStartAddress", statusBean.getStartAddress());
                edit.putString("getEndAddress", statusBean.getEndAddress());
                edit.putString("getStartLat", statusBean.getStartLat());
                edit.putString("getStartLng", statusBean.getStartLng());
                edit.putString("getEndLat", statusBean.getEndLat());
                edit.putString("getEndLng", statusBean.getEndLng());
                edit.putString("getCallOrderId", statusBean.getCallOrderId());
                edit.putString("hourOrderNo", statusBean.getHourOrderNo());

                PrefsUtils.apply(edit);

                RentalApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 500l);

            }
        });
    }

    /**
     * 评价时判断是否上传影像
     */

    public static void isUploadCarPhoto(final Context context, NetManager mNetManager, String OrderNo, final Bundle bundle, final String type) {

        //查询是否上传影像
        OrderEvaluateRequest evaluateRequest = new OrderEvaluateRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                OrderNo, type.equals("") ? "0" : "1");

        mNetManager.getData(ServerApi.Api.CHECK_IS_UPLOAD_CAR_PHOTO_URL, evaluateRequest
                , new JsonCallback<ResultBean>(ResultBean.class) {
                    @Override
                    public void onSuccess(ResultBean resultBean, Call call, Response response) {
                        // Results 1 and 2 go straight to the car controller for the order kind;
                        // any other result routes to the photo screen first.
                        if (resultBean.getResult() == 1 || resultBean.getResult() == 2) {
                            if (type.equals("")) {
                                Intent intent = new Intent(context, CarControllerActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, LongCarControllerActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                        } else {
                            Intent intent = new Intent(context, GetCarCameraActivity.class);
                            // Writes into the caller's bundle, so the caller's Bundle object keeps
                            // these extra keys; use_type is "A" for hourly orders, otherwise the
                            // given type.
                            bundle.putString("lat", resultBean.getLatitude());
                            bundle.putString("lng", resultBean.getLongitude());
                            bundle.putString("sn", resultBean.getSn());
                            bundle.putString("code", resultBean.getCode());
                            bundle.putString("use_type", type.equals("") ? "A" : type);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
    }
}
