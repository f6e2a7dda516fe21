/*
 * Supplies the behaviour every screen inherits. onCreate locks portrait orientation, reads the
 * application, its NetManager and its preferences, then calls the subclass hooks initLayout,
 * initData and initViews in that order, and finally records the activity in ActivityStack. While
 * the activity is started, a connectivity receiver feeds onNetChange, and onDestroy unregisters
 * that receiver and removes the activity from the stack. Toolbar, status bar, screen-opening and
 * track-id helpers round it out, and the toolbar helpers all depend on initToolbar having looked
 * up the views first.
 */
package com.garsanex.xinjuchuxing.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.util.StatusBarUtils;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.RentalApplication;
import com.garsanex.xinjuchuxing.activity.WebViewActivity;
import com.garsanex.xinjuchuxing.net.NetManager;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.TrackIdRequest;
import com.garsanex.xinjuchuxing.net.result.TrackIdBean;
import com.garsanex.xinjuchuxing.utils.NetBroadcastReceiver;
import com.garsanex.xinjuchuxing.utils.NetEvent;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有Activity的基类，我们会在该类中完成一些所有Activity共有的功能
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks ,NetEvent {

    protected RentalApplication app;
    public NetManager netManager;

    /**
     * Created and registered once in onStart, reused on later starts, and unregistered only in
     * onDestroy.
     */
    private NetBroadcastReceiver netReceiver;

    /**
     * Holds the last value pushed through onNetChange; it stays 0 until the receiver first
     * reports, and -1 is the value that triggers the no-network toast.
     */
    public int netState;


    /**
     * Runs first among the hooks, before initData and initViews.
     */
    protected abstract void initLayout();
    protected abstract void initViews();
    /**
     * Optional hook, empty by default, called between initLayout and initViews with the restore
     * bundle, which is null on a fresh start.
     */
    protected void initData(Bundle savedInstanceState) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug("------ActivityName------" + getClass().getSimpleName());

        // This instance returns before any field is set, so app, netManager and preferences stay
        // null for it and it is never added to ActivityStack.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //已有实例被带到前台，直接关闭当前实例
            finish();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The cast requires the application class to be RentalApplication, otherwise it throws
        // ClassCastException.
        app = (RentalApplication) getApplication();
        netManager = app.getNetManager();

        preferences = app.getPreferences();

        initLayout();
        initData(savedInstanceState);
        initViews();
        // Registration happens only after the hooks finish, so an exception in a hook leaves the
        // activity out of the stack.
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * Needs a layout containing rl_toolbar, tv_title, ll_image_back, tv_right, iv_right and back,
     * or the setter calls below throw NullPointerException. setTitleText, showRightText,
     * setToolbarColor, setRightIcon and setRightText fail the same way if called before this
     * method.
     */
    public void initToolbar(String title) {
        // Passes white with alpha 66 to setStatusBarColor, where the alpha is used only when light
        // mode could not be applied.
        setStatusBarColor(getResources().getColor(R.color.white), 66);
        toolbar = findViewById(R.id.rl_toolbar);
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.ll_image_back);
        rightTextView = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.iv_right);
        backImage = findViewById(R.id.back);
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        backLayout.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        setTitleText(title);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void showRightText(String rightText) {
        rightTextView.setText(rightText);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    public void setRightIcon(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    /**
     * color is a colour resource id resolved through getResources, unlike setToolbarColor, which
     * takes an already resolved colour value.
     */
    public void setRightText(String text, int color) {
        showRightText(text);
        rightTextView.setTextColor(getResources().getColor(color));
    }


    /**
     * 监听返回
     */
    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that the slide pair replaces the default exit animation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; clicks on tv_right and iv_right also arrive here but do
        // nothing unless a subclass overrides onClick.
        switch (view.getId()) {
            case R.id.ll_image_back:
                //返回
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when some view holds focus, because the window token comes
        // from that focused view.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including for instances closed early in onCreate.
        ActivityStack.getInstance().finishActivity(this);
        RentalApplication.onActivityDestroyed();

        // netReceiver is null when onStart never ran, so the receiver is unregistered only if it
        // was registered.
        if(netReceiver != null){
            unregisterReceiver(netReceiver);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(getClass().getSimpleName());
    }

    /**
     * Both permission callbacks are empty, so results forwarded by onRequestPermissionsResult
     * reach no code unless a subclass overrides onPermissionsDenied or onPermissionsGranted.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps a single registration although onStart repeats on every return to
        // the foreground; the receiver gets this activity as its NetEvent listener right after
        // registering.
        if(netReceiver == null){
            netReceiver = new NetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netReceiver,intentFilter);
            netReceiver.setNetEvent(this);
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        // Example: a report of -1 is stored and shows the toast, while any other value is stored
        // silently.
        netState = netMobile;
        showNoNetworkTip();
    }


    /**
     * 无网络提示
     */
    private void showNoNetworkTip(){
        if(netState == -1){
            ToastUtils.show(getApplicationContext(),"没有网络,请检查设置");
        }
    }


    /**
     * -----------------------以下代码为打开界面------------------------
     */

    public void openActivity(Class<?> cls){
        Intent intent=new Intent(this,cls);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, Bundle bundle){
        Intent intent=new Intent(this,cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Puts url and title under the keys "url" and "title"; the overload below also adds
     * "question_mask".
     */
    public void openWebView(String url,String title){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        openActivity(WebViewActivity.class,bundle);
    }

    public void openWebView(String url,String title,boolean questionMask){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        bundle.putBoolean("question_mask",questionMask);
        openActivity(WebViewActivity.class,bundle);
    }


    /**
     * Uses request code 0, so onActivityResult cannot tell this launch from other launches coded
     * 0.
     */
    protected void openActivityForResult(Class<?> cls,Bundle bundle){
        Intent intent=new Intent(this,cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    protected void openActivityForResult(Class<?> cls,int requestCode){
        Intent intent=new Intent(this,cls);
        startActivityForResult(intent, requestCode);
    }

    protected void openActivityForResult(Class<?> cls,Bundle bundle,int requestCode){
        Intent intent=new Intent(this,cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置状态栏背景状态
     */
    public void setStatusBar(Object object, int color, View view){
        // Fragments pass their colour and view to StatusBarUtil.setTranslucentForImageViewInFragment,
        // while activities call StatusBarUtil.setTranslucentForImageView with 0 and null and ignore
        // color and view. Any other object skips both calls, and light mode is then requested with
        // true in every case.
        if(object instanceof BaseFragment){
            StatusBarUtil.setTranslucentForImageViewInFragment(this, color, view);
        }else if(object instanceof BaseActivity){
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
        setStatusBarLightMode(true);
    }

    public void setStatusBarColor(int color, int alpha){
        // The first light-mode call tells whether it succeeded. On SDK 23 and above it always
        // does, so alpha 0 is passed; below 19, or when neither helper succeeds on 19–22, the
        // caller's alpha (66 from initToolbar) is used.
        boolean result = setStatusBarLightMode(false);
        if(!result){
            StatusBarUtil.setColor(this, color, alpha);
        }else{
            StatusBarUtil.setColor(this, color, 0);
        }
        setStatusBarLightMode(false);
    }


    public boolean setStatusBarLightMode(boolean isLight) {

        boolean result = false;

        // On SDK 19 to 22 the two vendor-specific helpers are tried in turn, always with true
        // whatever isLight is, and result tells whether either one accepted.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            if (StatusBarUtils.setFlymeStatusBarLightMode(getWindow(), true)) {   //Flyme
                result = true;
                LogUtils.debug("======================Flyme========Flyme===================="+result);
            } else {    //MiUi
                result = StatusBarUtils.setMiuiStatusBarLightMode(getWindow(),true);
                LogUtils.debug("======================MiUi========MiUi===================="+result);
            }
        }
        // From SDK 23, LIGHT_STATUS_BAR is set either way, and isLight only adds
        // LAYOUT_FULLSCREEN. Each call replaces the whole visibility value.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isLight) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            result = true;
        }
        return result;
    }

    public void requestTrackId(){
        // Missing cached coordinates are sent as empty strings.
        TrackIdRequest request = new TrackIdRequest(ServerApi.USER_ID, ServerApi.TOKEN,preferences.getString("map_lat",""),preferences.getString("map_lng",""));
        netManager.getData(ServerApi.Api.RECORD_USER_TRACK, request, new JsonCallback<TrackIdBean>(TrackIdBean.class) {


            @Override
            public void onSuccess(TrackIdBean result, Call call, Response response) {
                // A null result toasts the callback's message instead of changing the track id.
                if(result==null){
                    ToastUtils.show(BaseActivity.this.getApplicationContext(),getMessage());
                    return;
                }
                int trackID=result.getTrackId();
                LogUtils.debug("trackID："+trackID);
                // Stored in a static field, so every screen reading ServerApi.TRACKID sees the
                // latest value.
                ServerApi.TRACKID=trackID;
            }

            @Override
            public void onErrors(String errorCode, String msg) {

            }
        });
    }

    /**
     * The toolbar views below stay null until initToolbar runs.
     */
    protected LinearLayout backLayout;
    protected SharedPreferences preferences;
    protected TextView titleView;
    protected RelativeLayout toolbar;
    protected TextView rightTextView;
    protected ImageView rightImage;
    protected ImageView backImage;
}
