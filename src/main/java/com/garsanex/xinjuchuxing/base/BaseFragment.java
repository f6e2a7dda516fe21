/*
 * Gives every fragment a common lifecycle. onAttach keeps the host as a BaseActivity, onCreate
 * reads the application, its NetManager and its preferences through that host, onCreateView
 * inflates getLayoutId, and onViewCreated binds the fields with ButterKnife before calling
 * initViews. The screen-opening helpers build their intents from the host.
 */
package com.garsanex.xinjuchuxing.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.common.util.LogUtils;

import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.RentalApplication;
import com.garsanex.xinjuchuxing.net.NetManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * 根布局
     */
    private View rootView;

    protected SharedPreferences preferences;
    /**
     * 当前Fragment所附着的Activity
     */
    protected BaseActivity activity;
    protected RentalApplication app;
    public NetManager netManager;
    /**
     * Returned as an Integer and unboxed when inflating, so returning null throws
     * NullPointerException.
     */
    public abstract Integer getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    protected void bindViews() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must extend BaseActivity or this cast throws ClassCastException; onCreate
        // relies on this field being set.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (RentalApplication) activity.getApplication();
        netManager = app.getNetManager();
        preferences = app.getPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the layout's root element are not
        // applied.
        rootView = View.inflate(getActivity(), getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initViews();
    }

    /**
     * 界面再次显示即会反显
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty, like onPermissionsGranted, so forwarded permission results do nothing unless a
     * subclass overrides them.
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
    public void onClick(View v) {

    }

    /**
     * -----------------------以下代码为打开界面------------------------
     */

    protected void openActivity(Class<?> cls){
        Intent intent=new Intent(activity,cls);
        startActivity(intent);
    }


    protected void openActivity(Class<?> cls,Bundle bundle){
        Intent intent=new Intent(activity,cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> cls,int requestCode){
        Intent intent=new Intent(activity,cls);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    protected void openActivityForResult(Class<?> cls,Bundle bundle,int requestCode){
        Intent intent=new Intent(activity,cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
