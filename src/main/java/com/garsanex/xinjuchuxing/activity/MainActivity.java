/*
 * Runs the home screen: a drawer menu, a city label, and a tab pager whose tabs depend on a
 * numeric user type. initLayout restores the saved city, starts location and builds the tabs from
 * userType. Every onResume fetches support info, which is written into preferences and may change
 * userType and rebuild the tabs. Changing the city label re-resolves the area id and fetches
 * again. A version check either offers an APK download, which is checked against this app's
 * package and signatures before it is installed, or moves on to fetching one push message that is
 * shown in one of three dialog layouts.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.base.utils.FileUtils;
import base.common.util.LogUtils;
import base.common.utils.PrefsUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.TabFragmentAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.BusinessFragment;
import com.garsanex.xinjuchuxing.fragment.CallCarFragment;
import com.garsanex.xinjuchuxing.fragment.MapDayFragment;
import com.garsanex.xinjuchuxing.fragment.MapHourFragment;
import com.garsanex.xinjuchuxing.fragment.MapMonthFragment;
import com.garsanex.xinjuchuxing.fragment.MapLongFragment;
import com.garsanex.xinjuchuxing.fragment.NewChargeStationFragment;
import com.garsanex.xinjuchuxing.fragment.NewLongRentFragment;
import com.garsanex.xinjuchuxing.fragment.NewMenuFragment;
import com.garsanex.xinjuchuxing.fragment.ReceptionFragment;
import com.garsanex.xinjuchuxing.fragment.VarnishFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.UpdateVersionRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.DialogMsgBean;
import com.garsanex.xinjuchuxing.net.result.Message;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.StatusBean;
import com.garsanex.xinjuchuxing.net.result.UpdateUrlBean;
import com.garsanex.xinjuchuxing.net.result.UserInfo;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.garsanex.xinjuchuxing.view.NoScrollViewPager;
import com.garsanex.xinjuchuxing.view.PrivacyDialog;
import com.garsanex.xinjuchuxing.view.citylist.db.CityCodeResolver;
import com.google.android.material.tabs.TabLayout;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 描述：首页
 */
public class MainActivity extends BaseActivity implements
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, pub.devrel.easypermissions.EasyPermissions.RationaleCallbacks {
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.tv_right_list)
    TextView mTvRight;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.fragment_menu)
    LinearLayout mFragmentMenu;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.sliding_tabs)
    TabLayout mSlidingTabs;
    @BindView(R.id.vp_noScroll)
    NoScrollViewPager mVpNoScroll;
    /**
     * Static so getReturnLocs can hand it out without an instance. It stays null until a support
     * response carries a non-null list, and each such response replaces it.
     */
    private static List<StatusBean.ReturnLocsBean> returnLocs;

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always differs by more than 2000 ms and only shows the toast.
     */
    private long lastBackPressTime = 0;
    private ReceptionFragment receptionFragment;
    private MapHourFragment hourMapFragment;
    private MapLongFragment longMapFragment;
    private VarnishFragment varnishFragment;
    private NewMenuFragment menuFragment;
    private TabFragmentAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private NewChargeStationFragment chargeStationFragment;

    /**
     * Pages for the pager, rebuilt by initViewPager in the same order as tabTitles, so index i of
     * both lists describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Static page index, set from the pager callback in initViewPager and 0 until then. onClick,
     * onKeyDown and the support response read it to choose the rent type and the right button's
     * visibility.
     */
    private static int currentTabIndex;

    private LocationHelper locationClient;

    private String[] tabTitles;
    private PrivacyDialog privacyDialog;

    private MagicIndicator magicIndicator;

    /**
     * Copies of the hour and long key flags from the last support response. The visibility check
     * reads the HOUR_TO_KEY and LONG_TO_KEY preference keys instead.
     */
    private int hourToKeyFlag;

    private int longToKeyFlag;
    private StatusBean statusBean;
    /**
     * Public static, -1 until it is set from the launching intent, a support response or a
     * refresh_tab event. initTabs and initViewPager both switch on it, so every change is followed
     * by initTabs to keep the titles and pages matched.
     */
    public static int userType = -1;

    /**
     * Set and cleared within a single support response, only to decide whether initTabs runs.
     */
    private boolean userTypeChanged = false;

    public static List<StatusBean.ReturnLocsBean> getReturnLocs() {
        return returnLocs;
    }

    /**
     * 选择的城市名
     */
    private String pickedCity;


    /**
     * Created only in initProgressDialog, together with handler. checkStoragePermission,
     * downloadApk, onDownloadFinished and the permission callback all use them, so those paths
     * rely on that method having run first.
     */
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Shared between the UI thread and the download thread. downloadApk sets it true and
     * CancelDownloadListener sets it false; the read loop and the final install step both check
     * it.
     */
    private volatile boolean downloading = false;

    private RequestManager requestManager;


    /**
     * 请求用户信息,跳转认证页面
     */
    private void requestUserInfo() {
        // Sends the logged-in id and token. Its only caller, the push-message click routing, calls
        // it only when ServerApi.USER_ID is non-empty.
        UserRequest request = new UserRequest(ServerApi.USER_ID,
                ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_USER_INFO, request,
                new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo data, Call call,
                                          Response response) {
                        // On success, opens the authentication screen with the fetched UserInfo as
                        // a parcelable and turnTag set to UserInfoActivity.
                        Bundle args = new Bundle();
                        args.putString("turnTag", "UserInfoActivity");
                        args.putParcelable("userInfo", data);
                        openActivity(AuthenticationNewActivity.class, args);
                    }

                    @Override
                    public void loginOutDate() {
                        // When the login has expired, the base handling runs first, then the app
                        // is logged out and a relogin toast is shown.
                        super.loginOutDate();
                        app.logout();
                        ToastUtils.show(MainActivity.this, "登录已过期,请重新登陆");
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        ToastUtils.show(MainActivity.this, msg);
                    }
                });
    }

    /**
     * 上传位置信息 (RECORD_USER_TRACK), 服务器返回的轨迹 id 存入 ServerApi.TRACKID
     */
    private void uploadLocation() {
        requestTrackId();
    }

    private void initListeners() {
        mIvMenu.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every setText of the location label, including the calls in initLayout,
                // onResume and onActivityResult. It reads pickedCity rather than the label,
                // because the label may hold a shortened name, so each of those callers assigns
                // pickedCity before setText.
                String cityName = pickedCity;
                CityCodeResolver cityCodeResolver = new CityCodeResolver(
                        MainActivity.this);
                cityCodeResolver.init();
                // The resolved id and the name are put in the editor and applied through
                // PrefsUtils.apply before requestSupportInfo, which reads cityAreaIdKey back from
                // preferences to build its request.
                int cityAreaId = cityCodeResolver.getAreaId(cityName);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(AppConstants.cityAreaIdKey, cityAreaId);
                editor.putString(AppConstants.cityNameKey, cityName);
                PrefsUtils.apply(editor);
                requestSupportInfo();
                EventBus.getDefault().post(
                        new MessageEvent("NewMainActivity_location_change", "1"));
            }
        });
    }

    private void initLocation() {
        // Takes the shared LocationHelper instance and starts it; onPause stops it again on every
        // pause.
        locationClient = LocationHelper.getInstance(this);
        locationClient.startLocation();
        locationClient.setLocationListener(new LocationListener() {

            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                LogUtils.d(
                        "----MainActivity---city----" + locationInfo.toString());
                // Coordinates are stored as strings by concatenating them with an empty literal.
                String latStr = "" + locationInfo.getLat();
                String lngStr = "" + locationInfo.getLng();
                //将定位信息保存至SharedPreferences
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("map_location", locationInfo.getAddress());
                editor.putString("map_lat", latStr);
                editor.putString("map_lng", lngStr);
                editor.putString("map_city_name",
                        CommonUtils2.truncate(locationInfo.cityName, 6));
                String tempCityName = CommonUtils2
                        .truncate(locationInfo.cityName, 6);
                // City name and area id are written only when no city is stored yet, so a city
                // chosen in the picker is not replaced by the located one. The id is resolved from
                // the full cityName, while the stored name is the truncated copy.
                if (TextUtils.isEmpty(preferences.getString(AppConstants.cityNameKey,
                        ""))) {
                    editor.putString(AppConstants.cityNameKey, tempCityName);
                    CityCodeResolver cityCodeResolver = new CityCodeResolver(
                            MainActivity.this);
                    cityCodeResolver.init();
                    int cityAreaId = cityCodeResolver
                            .getAreaId(locationInfo.cityName);
                    editor.putInt(AppConstants.cityAreaIdKey, cityAreaId);
                }

                PrefsUtils.apply(editor);

                // Hands a MessageEvent tagged relocation, with payload 1, to EventBus.getDefault().post after the
                // editor has been applied.
                MessageEvent eventBus = new MessageEvent("relocation",
                        1);
                EventBus.getDefault().post(eventBus);

                // The location upload runs only for a logged-in user, that is, when
                // ServerApi.USER_ID is non-empty.
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    uploadLocation();
                }

            }

            @Override
            public void onLocationFailed() {
                // A failure is only logged; the stored location and city stay as they were.
                LogUtils.d("1111111111initLocation onFailed");
            }

            @Override
            public void onLocationChanged(LocationInfo locationInfo) {

            }
        });
    }

    /**
     * Builds the title strip from tabTitleList. The count is 0 when the list is null, and each
     * title view selects its own page when clicked. initTabs calls it before initViewPager on
     * every rebuild.
     */
    private void initMagicIndicator() {
        magicIndicator = findViewById(R.id.magic_indicator1);
        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        if (commonNavigator.getAdapter() != null) {
            commonNavigator.getAdapter().notifyDataSetChanged();
        }
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null list, so the navigator can be set before initTabs has
                // produced titles.
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitleList.get(index));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.text_grey));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.master_color));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each title jumps to its own position; for
                        // example, the third title of a four-tab layout selects page 2.
                        mVpNoScroll.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mVpNoScroll);
    }


    private List<String> tabTitleList;

    /**
     * 首页网络请求
     */
    private void requestSupportInfo() {
        // Anonymous users send an empty id and an empty token. The city area id falls back to 3
        // when none has been stored.
        UserRequest request = new UserRequest(
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.USER_ID,
                !TextUtils.isEmpty(ServerApi.USER_ID) ? ServerApi.TOKEN : "",
                preferences.getInt(AppConstants.cityAreaIdKey, 3));
        netManager.getData(ServerApi.Api.GET_SUPPORT, request,
                new JsonCallback<StatusBean>(StatusBean.class) {
                    @Override
                    public void onSuccess(StatusBean data, Call call,
                                          Response response) {
                        // The loading dialog is dismissed only on success; the error callback is
                        // empty, so every stored value keeps its previous content.
                        LoadingDialog.getInstance().dismiss();
                        statusBean = data;
                        if (data != null) {
                            //停车点
                            returnLocs = data.getReturnLocs();
                            if (returnLocs != null) {
                                setReturnLocs(returnLocs);
                            }

                            //判断用户类型,重新加载fragment
                            userType = data.getUserType();
                            LogUtils.d("返回用户类型：" + userType + "      " + app.userType);

                            // Tabs are rebuilt only when the server's type differs from
                            // app.userType. For example, if app.userType is 0 and the server says
                            // 3, the pager is rebuilt to six pages; if the server also says 0,
                            // the pager is kept as is.
                            if (userType != app.userType) {
                                userTypeChanged = true;
                                app.userType = userType;
                            }

                            if (userTypeChanged) {
                                userTypeChanged = false;
                                SharedPreferencesUtils.put(MainActivity.this,
                                        "user_type", userType);
                                initTabs();
                            }

                            String notice = data.getDeductionPrompt();

                            // The deduction prompt and jifei are saved whenever they are non-null,
                            // and returnArea only when it is also non-empty. The prompts below are
                            // saved unconditionally.
                            if (notice != null) {
                                SharedPreferencesUtils.put(MainActivity.this,
                                        "bjmp_str", notice);
                            }

                            String returnstr = data.getReturnArea();

                            if (returnstr != null && !TextUtils.isEmpty(returnstr)) {
                                SharedPreferencesUtils.put(MainActivity.this,
                                        "custom_return_area",
                                        returnstr);
                            }
                            String jifeistr = data.getJifei();
                            if (jifeistr != null) {
                                SharedPreferencesUtils.put(MainActivity.this,
                                        "jifei",
                                        jifeistr);
                            }
                            // The repay flag is kept both in the ServerApi static and in
                            // preferences.
                            ServerApi.ISRREPAY = data.getIsRrepay();
                            SharedPreferencesUtils.put(MainActivity.this,
                                    "isRrepay",
                                    ServerApi.ISRREPAY);

                            hourToKeyFlag = data.getIsHourToKey();
                            longToKeyFlag = data.getIsLongToKey();
                            String boundMessage = data.getBondMessage();
                            SharedPreferencesUtils.put(MainActivity.this,
                                    "boundMessage", boundMessage);
                            SharedPreferencesUtils.put(MainActivity.this,
                                    "HOUR_RENT_NOTICE",
                                    data.getHourPrompt());
                            SharedPreferencesUtils.put(MainActivity.this,
                                    "LONG_RENT_NOTICE",
                                    data.getLongRentPrompt());
                            SharedPreferencesUtils.put(MainActivity.this,
                                    "VARNISH_RENT_NOTICE",
                                    data.getCommutingPrompt());
                            SharedPreferencesUtils.put(MainActivity.this,
                                    "BUSINESS_RENT_NOTICE",
                                    data.getOfficialPrompt());
                            SharedPreferencesUtils.put(MainActivity.this,
                                    "DepositType",
                                    data.getDepositType());
                            // Hands a MessageEvent tagged HAS_RECEPTION_ORDER, carrying
                            // getIsPublicDrive, to EventBus.getDefault().post.
                            EventBus.getDefault()
                                    .post(new MessageEvent("HAS_RECEPTION_ORDER",
                                            data.getIsPublicDrive()));
                            //保存客服电话
                            SharedPreferences.Editor editor = preferences
                                    .edit();
                            // Order, vehicle and route fields go into one editor batch and are
                            // applied together at the end.
                            editor.putString("CUSTOMER_MOBIE",
                                    data.getCustomerMobie());
                            editor.putInt("HOUR_TO_KEY",
                                    data.getIsHourToKey());
                            //车牌号
                            editor.putString(
                                    "VEHNO_IN_ORDER",
                                    data.getVehNo());
                            editor.putInt(
                                    "LONG_TO_KEY",
                                    data.getIsLongToKey());
                            editor.putString(
                                    "hourOrderNo",
                                    data.getHourOrderNo());
                            editor.putInt(
                                    "publishHourVehId",
                                    data.getPublishHourVehId());
                            editor.putString(
                                    "longOrderNo",
                                    data.getLongOrderNo());
                            editor.putInt(
                                    "publishLongVehId",
                                    data.getPublishLongVehId());
                            editor.putInt(
                                    "isCallOrder",
                                    data.getIsCallOrder());
                            editor.putInt(
                                    "hourStatus",
                                    data.getHourStatus());
                            editor.putInt(
                                    "longStatus",
                                    data.getLongStatus());
                            editor.putInt(
                                    "hourPickBranchId",
                                    data.getHourPickBranchId());
                            editor.putString(
                                    "minimumMoney",
                                    data.getMinimumMoney());
                            editor.putInt(
                                    "orderType",
                                    data.getLongOrderType());
                            editor.putString(
                                    "getStartAddress",
                                    data.getStartAddress());
                            editor.putString(
                                    "getEndAddress",
                                    data.getEndAddress());
                            editor.putString(
                                    "getStartLat",
                                    data.getStartLat());
                            editor.putString(
                                    "getStartLng",
                                    data.getStartLng());
                            editor.putString("getEndLat",
                                    data.getEndLat());
                            editor.putString(
                                    "getEndLng",
                                    data.getEndLng());
                            editor.putString(
                                    "getCallOrderId",
                                    data.getCallOrderId());
                            PrefsUtils.apply(editor);
                            // Right-button rules: tabs 0 to 2 with HOUR_TO_KEY 1 hide it, tab 3
                            // with LONG_TO_KEY 1 hides it, tabs 0 to 2 otherwise leave it
                            // unchanged, and any other index hides it. For example, tab 2 with
                            // HOUR_TO_KEY 0 keeps the current visibility, while tab 4 always hides
                            // it.
                            if (currentTabIndex == 0 && preferences
                                    .getInt("HOUR_TO_KEY", 0) == 1) {
                                mTvRight.setVisibility(View.GONE);
                            } else if (currentTabIndex == 1 && preferences
                                    .getInt("HOUR_TO_KEY", 0) == 1) {
                                mTvRight.setVisibility(View.GONE);
                            } else if (currentTabIndex == 2 && preferences
                                    .getInt("HOUR_TO_KEY", 0) == 1) {
                                mTvRight.setVisibility(View.GONE);
                            } else if (currentTabIndex == 3 && preferences
                                    .getInt("LONG_TO_KEY", 0) == 1) {
                                mTvRight.setVisibility(View.GONE);
                            } else if (currentTabIndex == 0 || currentTabIndex == 1
                                    || currentTabIndex == 2) {

                            } else {
                                mTvRight.setVisibility(View.GONE);
                            }
                            // Tagged EVENT_BUS_MAP_REFRESH with payload "1", and handed over only
                            // after every value above has been stored.
                            EventBus.getDefault()
                                    .post(new MessageEvent("EVENT_BUS_MAP_REFRESH",
                                            "1"));
                        }

                    }

                    @Override
                    public void onErrors(String code, String msg) {
                    }
                });
    }


    /**
     * Titles by user type: -1, 0 and any unlisted value give five tabs, 1 adds 公务专车, 2 adds 通勤, and
     * 3 adds both; 1 and 3 also add 公务用车 after 叫车 and 充电. This switch has to stay in step with
     * the one in initViewPager, or titles and pages will no longer line up.
     */
    private void initTabs() {

        tabTitles = null;
        switch (userType) {
            case -1:
                tabTitles = new String[]{"分时", "日租", "月租", "短租", "长租"};
                break;
            case 0:
            default:
                tabTitles = new String[]{"分时", "日租", "月租", "短租", "长租"};
                break;
            case 1:
                tabTitles = new String[]{"分时", "公务专车", "日租", "月租", "短租", "长租"};
                break;
            case 2:
                tabTitles = new String[]{"分时", "通勤", "日租", "月租", "短租", "长租"};
                break;
            case 3:
                tabTitles = new String[]{"分时", "公务专车", "通勤", "日租", "月租", "短租", "长租"};
                break;
        }
        // 叫车 and 充电 follow the tabs of every user type, as their pages follow in initViewPager.
        tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 2);
        tabTitles[tabTitles.length - 2] = "叫车";
        tabTitles[tabTitles.length - 1] = "充电";
        // 公务用车 (user types 1 and 3) comes last, so that 日租 and 月租 stay at the positions that
        // MapDayFragment and MapMonthFragment work out from the user type.
        if (userType == 1 || userType == 3) {
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = "公务用车";
        }

        tabTitleList = null;
        tabTitleList = new ArrayList<String>();
        // Arrays.asList gives a fixed-size list backed by tabTitles; the ArrayList created just
        // before is discarded.
        tabTitleList = Arrays.asList(tabTitles);

        //初始化ViewPager和TabLayout
        initMagicIndicator();
        initViewPager(userType);
    }

    /**
     * 下载相关
     */
    private void initProgressDialog() {
        // The handler is created on the thread that runs this method. onDownloadFinished later
        // posts to it from the download thread.
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog can be cancelled. Its 取消 button goes to CancelDownloadListener, which stops
        // the read loop in downloadApk.
        progressDialog.setCancelable(true);
        progressDialog.setButton("取消", new CancelDownloadListener());
        //刚进入页面,也检测版本
        checkVersion();
    }

    private void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        // Sends "0" together with the current version name. If isLast is 0 the update dialog is
        // shown; otherwise, and on any error, a getPushMessage event is handed over. onDialogEvent
        // answers that tag with requestPushMessage, so the push message is fetched only after the
        // version question is settled.
        UpdateVersionRequest request = new UpdateVersionRequest("0",
                getVersionName(this));
        netManager.getData(ServerApi.Api.CHECK_VERSION, request,
                new JsonCallback<UpdateUrlBean>(UpdateUrlBean.class) {
                    @Override
                    public void onSuccess(UpdateUrlBean data, Call call,
                                          Response response) {
                        if (data != null) {
                            // The results are stored in AppConstants before the decision, so
                            // updateUrl is already set when a download starts.
                            AppConstants.isLastVersion = data.getIsLast();
                            AppConstants.updateUrl = data.getServerUrl();
                            AppConstants.latestVersion = data.getVersion();
                            if (AppConstants.isLastVersion == 0) {
                                showUpdateDialog(data.getVersion());
                            } else {
                                MessageEvent eventBus = new MessageEvent(
                                        "getPushMessage", "1");
                                EventBus.getDefault().post(eventBus);
                            }
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {

                        MessageEvent eventBus = new MessageEvent("getPushMessage",
                                "1");
                        EventBus.getDefault().post(eventBus);
                    }
                });
    }

    /**
     * 显示位置权限申请的理由
     */
    private void showLocationPermissionDialog() {
        // pr_agree is set to 1 as soon as this explanation appears. checkLocationPermission skips
        // the dialog once pr_agree is 1, so it is shown from there at most once.
        SharedPreferencesUtils.put(MainActivity.this, "pr_agree",
                1);
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("权限申请")
                .setMessage("我们需要您的位置权限以及读取手机当前的状态来为您寻找附近车辆，请点击“允许”")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                        // 允许 goes on to requestLocationPermission; 取消 only dismisses the dialog,
                        // and location does not start.
                        requestLocationPermission();
                    }
                })
                .show();
    }

    public static int getCurrentTabIndex() {
        return currentTabIndex;
    }


    /**
     * 拉取推送消息
     */

    private void requestPushMessage() {
        // Anonymous users send "0" as the id with an empty token, unlike requestSupportInfo, which
        // sends an empty id.
        UserRequest request = new UserRequest(
                TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN);

        netManager.getData(ServerApi.Api.GET_PUSH_MESSAGE_NEW, request,
                new JsonCallback<Message>(Message.class) {
                    @Override
                    public void onSuccess(Message message, Call call,
                                          Response response) {
                        // A null message shows nothing; errors are ignored.
                        if (message != null) {
                            showPushMessage(message);
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the one onClick uses to open CityLocationActivity. pickedCity keeps the full
        // name and the label gets the truncated copy. pickedCity is assigned before setText so the
        // text watcher resolves the full name; a missing extra becomes an empty string.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String tempCity = data.getStringExtra(
                    "picked_city") != null ? data.getStringExtra(
                    "picked_city") : "";
            String resultCity = CommonUtils2.truncate(tempCity, 6);//控制城市名称字数
            pickedCity = data.getStringExtra(
                    "picked_city") != null ? data
                    .getStringExtra(
                            "picked_city") : "";
            mTvLocation.setText(resultCity);
        } else if (requestCode == 16061) {
            // For request code 16061, the location permissions are checked again and location
            // starts if that check passes.
            String[] perms = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            };
            List<String> permList = new ArrayList<>();
            permList.add(perms[0]);
            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
                initLocation();
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_menu:
                // The refresh_menu event carries userType and is handed over before the login
                // check, so it goes out even when the user is sent to the login screen.
                EventBus.getDefault()
                        .post(new MessageEvent("refresh_menu",
                                userType));
                // A logged-in user toggles the drawer and triggers a MENU event; anyone else is
                // sent to LoginActivity.
                if (app.isLoggedIn()) {
                    toggleDrawer();
                    EventBus.getDefault()
                            .post(new MessageEvent("MENU",
                                    "1"));
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_location:
                openActivityForResult(CityLocationActivity.class, 100);
                break;
            case R.id.tv_right_list:
                String rentType = "rent";
                // Tab index to rent type: 0 gives time_rent, 1 gives day_rent, 2 gives month_rent,
                // and any other index keeps rent.
                switch (currentTabIndex) {
                    case 0:
                        rentType = "time_rent";
                        break;
                    case 1:
                        rentType = "day_rent";
                        break;
                    case 2:
                        rentType = "month_rent";
                        break;
                    case 3:
                    case 4:
                        rentType = "rent";
                        break;
                    default:
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Rent_Type", rentType);
                openActivity(CarListActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus.getDefault().register(this) call at the start of initLayout.
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(MessageEvent eventBus) {
        // Switches on the event tag. Tags other than the three below are ignored.
        String msgStr = eventBus.getTag();
        switch (msgStr) {
            case "dialo_dismiss":
                // The payload has to be a DialogMsgBean. The dismiss delay is getToolTipTime
                // seconds times 1000; for example, 4 gives 4000 ms.
                DialogMsgBean dialogMsgBean = (DialogMsgBean) eventBus.getT();
                final Dialog dialog = dialogMsgBean.getDialog();
                int ToolTipTime = dialogMsgBean.getToolTipTime();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, (ToolTipTime * 1000));
                break;
            case "refresh_tab":
                // The payload is cast to int and becomes the new userType before the tabs are
                // rebuilt.
                userType = (int) eventBus.getT();
                LogUtils.d("类型：" + userType);
                initTabs();
                break;
            case "getPushMessage":
                requestPushMessage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentTabIndex == fragments.indexOf(chargeStationFragment) && chargeStationFragment.isShow()) {
            chargeStationFragment.clearSelection();
            return true;
        }
        // Back pressed twice within 2000 ms finishes the activity. For example, a press at t and
        // another at t + 1500 finishes it, while a press at t + 2500 shows the toast again and
        // restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //如果点击Back键时间间隔超过2秒
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(getApplicationContext(), R.string.main_text_twice);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();

            }
            // The back key is consumed in both branches; all other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationClient.stopLocation();
        // Schedules a drawer check 500 ms after pausing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        }, 500);
        LogUtils.d("获取城市：" + preferences.getString(AppConstants.cityNameKey,
                ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Support info is fetched again on every resume, so coming back from any screen refreshes
        // the stored order data and may rebuild the tabs.
        requestSupportInfo();

        // The label is filled from the stored city only when it is empty. pickedCity is set first
        // so the text watcher resolves the stored name.
        if (TextUtils.isEmpty(mTvLocation.getText().toString().trim())) {
            pickedCity = preferences.getString(AppConstants.cityNameKey, "");
            mTvLocation.setText(CommonUtils2.truncate(preferences.getString(AppConstants.cityNameKey, ""), 6));
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(int usertype) {
        // Every call clears the list and creates fresh fragments, so the previous pages are
        // dropped: taken off the pager and removed, so that each is destroyed (and leaves EventBus).
        mVpNoScroll.setAdapter(null);
        androidx.fragment.app.FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
        for (Fragment page : fragments) {
            removal.remove(page);
        }
        removal.commitNowAllowingStateLoss();
        fragments.clear();

        hourMapFragment = null;
        varnishFragment = null;
        receptionFragment = null;
        longMapFragment = null;

        hourMapFragment = new MapHourFragment();
        receptionFragment = new ReceptionFragment();
        longMapFragment = new MapLongFragment();
        fragments.add(hourMapFragment);

        // The pages mirror initTabs. For example, usertype 2 gives hour, varnish, day, month, long
        // for 分时, 通勤, 日租, 月租, 短租, and an unlisted value falls through with hour, day, month
        // and long.
        switch (usertype) {
            case -1:
                break;
            case 0:
                break;
            case 1:
                fragments.add(receptionFragment);
                break;
            case 2:
                varnishFragment = new VarnishFragment();
                fragments.add(varnishFragment);
                break;
            case 3:
                fragments.add(receptionFragment);
                varnishFragment = new VarnishFragment();
                fragments.add(varnishFragment);
                break;
        }

        fragments.add(new MapDayFragment());
        fragments.add(new MapMonthFragment());
        // The long-rent map and then long-term rental follow, matching 短租 and 长租; 叫车 and 充电
        // come next, and 公务用车 last.
        fragments.add(longMapFragment);
        fragments.add(new NewLongRentFragment());
        fragments.add(new CallCarFragment());
        chargeStationFragment = new NewChargeStationFragment();
        fragments.add(chargeStationFragment);
        // 公务用车 last, as in initTabs
        if (usertype == 1 || usertype == 3) {
            fragments.add(new BusinessFragment());
        }

        pagerAdapter = null;
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(),
                fragments,
                tabTitles);
        mVpNoScroll.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so every page stays alive while switching
        // tabs.
        mVpNoScroll.setOffscreenPageLimit(tabTitles.length);
        if (pageChangeListener != null) {
            mVpNoScroll.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // The onPageSelected(position) callback stores the position in currentTabIndex, hands over
                // page_index with userType and EVENT_BUS_MAP_REFRESH with an empty payload, then
                // sends a broadcast restricted by a permission string.
                currentTabIndex = position;
                MessageEvent eventBus = new MessageEvent("page_index", userType);
                EventBus.getDefault().post(eventBus);
                EventBus.getDefault().post(new MessageEvent("EVENT_BUS_MAP_REFRESH", ""));
                Intent intent = new Intent("");
                sendBroadcast(intent, "com.anddle.receiver.receivebroadcast");
            }
        };
        mVpNoScroll.addOnPageChangeListener(pageChangeListener);
        // Each rebuild starts again on the first page.
        mVpNoScroll.setCurrentItem(0);
        mSlidingTabs.setupWithViewPager(mVpNoScroll);
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initViews() {

        //需要同意用户协议时弹出协议弹框
        if ((int) SharedPreferencesUtils.get(MainActivity.this,
                "need_agree", 1) == 1 && privacyDialog == null) {
            showPrivacyDialog();
        } else {
            initProgressDialog();
            checkLocationPermission();
        }


    }

    /**
     * 展示用户协议的隐私政策弹框
     */
    private void showPrivacyDialog() {
        PrivacyDialog.PrivacyDialogBuilder mPrivateDialogBuilder = new PrivacyDialog.PrivacyDialogBuilder(
                this);
        mPrivateDialogBuilder
                .setContent(getResources().getString(R.string.user_private));
        mPrivateDialogBuilder
                .setPositiveButton(getResources().getString(R.string.agree_for_use), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Agreeing stores need_agree 0 (as the splash screen does) and moves on
                        // to the location explanation dialog; declining stores 1 and finishes
                        // every activity on the stack.
                        SharedPreferencesUtils.put(MainActivity.this,
                                "need_agree", 0);
                        showLocationPermissionDialog();
                    }
                });
        mPrivateDialogBuilder
                .setNegativeButton(
                        getResources().getString(R.string.not_use_now),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferencesUtils.put(MainActivity.this,
                                        "need_agree",
                                        1);
                                ActivityStack.getInstance().finishAllActivities();
                            }
                        });
        privacyDialog = mPrivateDialogBuilder.create();

        // The dialog is shown only when it is not already showing and the activity is not
        // finishing, since showing a dialog for a finishing activity can fail.
        if (!privacyDialog.isShowing() && !this.isFinishing()) {
            privacyDialog.show();
        }

    }


    /**
     * 检查定位权限,已授予则开始定位,否则弹框说明
     */
    private void checkLocationPermission() {
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
        // If the permission check passes, location starts. Otherwise only the explanation dialog
        // may appear (when pr_agree is not 1); no system request is made here.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            initLocation();
        } else {

            int pr_agree = (int) SharedPreferencesUtils.get(MainActivity.this,
                    "pr_agree", 0);
            if (pr_agree != 1) {
                // 自定义弹框，告知用户应用将获取此权限
                showLocationPermissionDialog();
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkStoragePermission() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // If the permission check passes, the download starts at once. Otherwise a request is made
        // with code 1, which the callback b(int, List) answers by downloading.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            downloadApk(AppConstants.updateUrl);
        } else {
            //Do not have permissions, request them now
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                    "版本更新" + getString(R.string.need_store), 1, perms);

        }
    }

    private void onDownloadFinished() {
        // Called from the download thread, so cancelling the dialog and installing are posted to
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                installApk();
            }
        });
    }

    /**
     * 位置相关
     **/
    private void requestLocationPermission() {
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
        // Uses request code 0, which the permission callbacks map to starting location or to the
        // settings dialog.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            initLocation();
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                    getString(R.string.request_location_permission_force),
                    0, perms);
        }
    }


    @Override
    protected void initLayout() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_last_main);
        ButterKnife.bind(this);
        mTvRight.setVisibility(View.GONE);
        // The stored city is restored only when an area id has been saved; -1 means none.
        if (preferences.getInt(AppConstants.cityAreaIdKey, -1)
                != -1) {
            pickedCity = preferences.getString(AppConstants.cityNameKey, "");
            mTvLocation.setText(CommonUtils2
                    .truncate(preferences.getString(AppConstants.cityNameKey,
                            ""), 6));
        }

        initLocation();
        //保存地址
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            uploadLocation();
        }
        initListeners();

        com.jaeger.library.StatusBarUtil.setColorForDrawerLayout(this, mDrawerLayout,
                getResources().getColor(R.color.white));
        //禁止滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });
        menuFragment = new NewMenuFragment();
        addFragment(menuFragment, R.id.fragment_menu);

        // If extras exist but lack user_type, getInt returns 0. Without extras, the static
        // userType keeps its value, which is -1 on first load. app.userType is synced before
        // initTabs, so the next support response compares against it.
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            userType = intentBundle.getInt("user_type");
        }
        app.userType = userType;
        initTabs();


    }


    protected void addFragment(Fragment fragment, int container) {
        // A null fragment is ignored.
        if (fragment == null) {
            return;
        }

        androidx.fragment.app.FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.add(container, fragment);
        transaction.commit();

    }


    /**
     * 安装下载好的APK
     */
    void installApk() {
        // Installs only after the package and signature check passes; a failed check shows a toast
        // and stops.
        if (!isSignedLikeThisApp(FileUtils.getApkFile())) {
            ToastUtils.show(MainActivity.this, "安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 on, passing file URIs to other apps raises FileUriExposedException. So the
        // Uri comes from FileProvider.getUriForFile with the app's provider authority, and read
        // permission is granted on it.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(this,
                    "com.garsanex.xinjuchuxing.fileprovider",
                    FileUtils.getApkFile());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(FileUtils.getApkFile()),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // isLastVersion is set to 1 once the installer has been launched.
        AppConstants.isLastVersion = 1;
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apk) {
        // A null or missing file is rejected before the PackageManager is asked.
        if (apk == null || !apk.exists()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(
                    apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects an archive that cannot be parsed, has no signatures, or declares a different
            // package name.
            if (archive == null || archive.signatures == null
                    || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same length and order. For example, an APK that carries one
            // extra certificate fails even if the others match.
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, the APK is treated as not matching.
            return false;
        }
    }

    //下载相关

    /**
     * 弹出更新版本窗口
     */
    private void showUpdateDialog(String newVersionCode) {
        final StringBuilder sb = new StringBuilder();
        String name = getVersionName(getApplicationContext());
        sb.append("当前版本：").append(name).append("  发现新版本")
                .append(newVersionCode).append(" ,是否更新？");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                this);
        builder.setTitle("版本更新");
        builder.setMessage(sb.toString());
        //当点确定按钮时从服务器上下载 新的apk 然后安装
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkStoragePermission();
            }
        });
        builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //不再检测版本 并且直接请求推送消息
                MessageEvent eventBus = new MessageEvent("getPushMessage",
                        "1");
                EventBus.getDefault().post(eventBus);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MessageEvent eventBus = new MessageEvent("getPushMessage",
                        "1");
                EventBus.getDefault().post(eventBus);
            }
        });
        builder.create().show();
    }

    /**
     * 从服务器中下载APK
     */
    private void downloadApk(final String url) {
        // The progress dialog is shown before the thread starts, so it is visible for the whole
        // read loop.
        progressDialog.show();
        new Thread() {
            public void run() {
                downloading = true;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url1 = new URL(url);
                    conn = (HttpURLConnection) url1
                            .openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the size is unknown, and then progress is
                    // never updated. For example, with a length of 3072 and full 1024-byte reads,
                    // progress goes to 1024, 2048, 3072.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    progressDialog.setMax(length);
                    fos = new FileOutputStream(
                            FileUtils.getApkFile());
                    int count = 0;
                    byte[] buf = new byte[1024];

                    while (true) {
                        int numRead = is.read(buf);
                        // The loop ends at end of stream or as soon as downloading has been
                        // cleared by the cancel button.
                        if (numRead != -1 && downloading) {
                            fos.write(buf, 0, numRead);
                            count += numRead;
                            if (length > 0) {
                                progressDialog.setProgress(count);
                            }
                        } else {
                            break;
                        }
                    }

                    fos.flush();
                    fos.close();
                    // Installing happens only when the download was not cancelled.
                    if (downloading) {
                        onDownloadFinished();
                    }
                } catch (Exception e) {
                    // Exceptions are printed, the dialog is cancelled and a toast is shown;
                    // onDownloadFinished is not reached.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            ToastUtils.show(MainActivity.this, "下载失败");
                        }
                    });
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }.start();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Only logs the request code.
        Log.d("1111111111111",
                "onRationaleDenied requestCode=" + requestCode);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Only logs the request code.
        Log.d("1111111111111",
                "onRationaleAccepted requestCode=" + requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 1 comes from checkStoragePermission and starts the download; code 0 comes from
        // requestLocationPermission and starts location.
        switch (requestCode) {
            case 1:
                progressDialog.setTitle("正在下载");
                progressDialog.setMessage("请稍候...");
                downloadApk(AppConstants.updateUrl);
                break;
            case 0:
                initLocation();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Code 1 goes to checkPermanentlyDenied. For code 0, when pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied
        // returns true for the given perms, an AppSettingsDialog is built with 设置 and 取消 buttons
        // and a note that the app cannot be used without location.
        switch (requestCode) {
            case 1:
                checkPermanentlyDenied(perms,
                        "版本更新" + getString(R.string.need_store), 1);
                break;
            case 0:
                boolean permanentlyDenied = pub.devrel.easypermissions.EasyPermissions
                        .somePermissionPermanentlyDenied(this, perms);
                if (permanentlyDenied) {
                    // Do something when the permission is permanently denied.
                    new AppSettingsDialog.Builder(this)
                            .setPositiveButton("设置")
                            .setNegativeButton("取消")
                            .setTitle("必要权限")
                            .setRationale("如果您不授予定位权限您将无法使用APP")
                            .build()
                            .show();
                }
                break;
        }

    }

    public void checkPermanentlyDenied(List<String> perms, String rationale, int requestCode) {
        pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    private class CancelDownloadListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The flag is cleared before the dialog is cancelled, so the download thread stops
            // writing at its next read.
            downloading = false;
            dialog.cancel();
        }
    }

    public void setReturnLocs(List<StatusBean.ReturnLocsBean> returnLocs) {
        // Writes the static field, so getReturnLocs sees the new list.
        this.returnLocs = returnLocs;
    }

    /**
     * 版本名
     */
    public static String getVersionName(Context context) {
        // Returns an empty string when the package lookup fails.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return versionName;
    }

    //活动提醒
    //1、弹窗形式 消息为text文本
    //2、弹窗形式 消息为图片形式  点击之后打开网页
    //3、消息通过两部分构成   消息标题（messageTitle）和  消息描述（description）点击打开网页


    private void showPushMessage(final Message message) {
        // Nothing is shown for a null message.
        if (message == null) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Detail type 1 shows a text dialog. It is dismissed after getToolTipTime seconds through
        // a dialo_dismiss event, the tag onDialogEvent handles with a delayed dismiss.
        if (message.getDetailType() == 1) {
            RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(
                    R.layout.custom_dialog_push_text, null);
            TextView tv_message = dialogLayout.findViewById(R.id.tv_msg);
            dialog.setContentView(dialogLayout);
            tv_message.setText(message.getDetailMessage());
            Window dialogWindow = dialog.getWindow();
            // ColorDrawable with no color is fully transparent and replaces the window's default
            // dialog background.
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            int ToolTipTime = message.getToolTipTime();
            DialogMsgBean dialogMsgBean = new DialogMsgBean();
            dialogMsgBean.setDialog(dialog);
            dialogMsgBean.setToolTipTime(ToolTipTime);
            MessageEvent eventBus = new MessageEvent("dialo_dismiss", dialogMsgBean);
            EventBus.getDefault().post(eventBus);
        } else {
            // For other detail types, isSuccess 0 shows the image layout and any other value shows
            // the title and description layout.
            if (message.getIsSuccess() == 0) {
                //图片
                RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(
                        R.layout.custom_dialog_push_message, null);
                ImageView img_message = dialogLayout.findViewById(R.id.sdv_push_message);

                // The close icon is made visible only from the listener callback that receives a
                // loaded resource rather than an Exception. Both callbacks return false.
                final ImageView img_dismiss = dialogLayout.findViewById(R.id.img_dismiss);

                dialog.setContentView(dialogLayout);
                requestManager = com.bumptech.glide.Glide.with(this);
                com.bumptech.glide.DrawableTypeRequest<String> imageRequest = requestManager.load(message.getImgUrl());
                imageRequest.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                     Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
                                     Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache,
                                     boolean isFirstResource) {
                        img_dismiss.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                imageRequest.into(img_message);

                img_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                img_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Detail type 0 opens the content as a web page, with the third argument
                        // true when it contains "?". Detail type 2 opens a screen by app page 1 to
                        // 4. The dialog is dismissed after any click, including unmatched values.
                        if (message.getDetailType() == 0) {
                            if (message.getMessageContent().contains("?")) {
                                openWebView(message.getMessageContent(),
                                        "消息内容",
                                        true);
                            } else {
                                openWebView(message.getMessageContent(),
                                        "消息内容",
                                        false);
                            }
                        } else if (message.getDetailType() == 2) {
                            switch (message.getAppPage()) {
                                case 1://登录
                                    openActivity(LoginActivity.class);
                                    break;
                                case 2://充值
                                    openActivity(RechargeMoneyActivity.class);
                                    break;
                                case 3://优惠券
                                    openActivity(PrivilegeActivity.class);
                                    break;
                                case 4://用户信息
                                    // User info is fetched only for a logged-in user.
                                    if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                                        requestUserInfo();
                                    }
                                    break;
                            }
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                //标题+详细
                RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(
                        R.layout.custom_dialog_push_message1, null);
                // Title and description layout; the image is loaded without a listener, and only
                // the detail text reacts to clicks.
                TextView tv_message = dialogLayout.findViewById(R.id.tv_push_message);
                TextView tv_title = dialogLayout.findViewById(R.id.tv_push_title);
                TextView tv_detail = dialogLayout.findViewById(R.id.tv_detail);
                ImageView img_message = dialogLayout.findViewById(R.id.sdv_push_message);
                dialog.setContentView(dialogLayout);
                com.bumptech.glide.Glide.with(this).load(message.getImgUrl()).into(img_message);
                tv_message.setText(message.getDescription());
                tv_title.setText(message.getMessageTitle());
                // Same routing as the image click, triggered here by the detail text.
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getDetailType() == 0) {
                            if (message.getMessageContent().contains("?")) {
                                openWebView(message.getMessageContent(),
                                        "消息内容",
                                        true);
                            } else {
                                openWebView(message.getMessageContent(),
                                        "消息内容",
                                        false);
                            }
                        } else if (message.getDetailType() == 2) {
                            switch (message.getAppPage()) {
                                case 1://登录
                                    openActivity(LoginActivity.class);
                                    break;
                                case 2://充值
                                    openActivity(RechargeMoneyActivity.class);
                                    break;
                                case 3://优惠券
                                    openActivity(PrivilegeActivity.class);
                                    break;
                                case 4://用户信息
                                    if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                                        requestUserInfo();
                                    }
                                    break;
                            }
                        }
                        dialog.dismiss();
                    }
                });
            }
            // Window setup shared by both non-text layouts, done before the dialog is shown.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }
}
