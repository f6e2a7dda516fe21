/*
 * Runs the settings screen: it shows the cache size and sends taps to password and phone change
 * screens, web pages, cache clearing, logout and version update. An update goes through
 * startVersionUpdate, which creates the handler and progress dialog, then checkVersion,
 * showUpdateDialog and the storage permission check. downloadApk then writes the package on a
 * background thread, and onDownloadFinished posts installApk back through the handler. The cancel
 * button and the download thread share the downloading flag. progressDialog and handler exist only
 * after startVersionUpdate has run, and the download path relies on that order.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import common.base.utils.FileUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.VersionUtils;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.RentalApplication;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.UpdateVersionRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.UpdateUrlBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ll_change_password)
    LinearLayout mLlChangePassword;
    @BindView(R.id.tv_change_password)
    TextView tvChangePsd;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_rent)
    TextView tv_rent;
    @BindView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;

    /**
     * Request code 1 lets onPermissionsGranted and onPermissionsDenied tell the storage request
     * for downloads apart from other permission results.
     */
    private final static int PERM_REQUEST_CODE_DOWNLOAD = 1;

    @BindView(R.id.user_privacy)
    TextView mUserPrivacyTv;

    @BindView(R.id.act_setting_layout_btn_change_phone)
    TextView mTextBtnChangePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared loading dialog is shown during logout, so it is dismissed here and cannot
        // outlive this screen.
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_setting));
        setToolbarColor(getResources().getColor(R.color.white));
        bindClickListeners();
        // The privacy entry is registered apart from bindClickListeners; both routes end in
        // onClick below.
        mUserPrivacyTv.setOnClickListener(this);
        // The exit button is clickable only when logged in, and its background color shows that
        // state.
        if (app.isLogin()) {
            btnExit.setBackgroundResource(R.color.master_color);
            btnExit.setClickable(true);
        } else {
            btnExit.setBackgroundResource(R.color.btn_background);
            btnExit.setClickable(false);
        }

        // The cache label is filled once when the layout is built and again only after clearing.
        refreshCacheSize();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Created in startVersionUpdate on the main thread, so runnables posted through handler run on
     * that thread even when posted from the download thread.
     */
    private ProgressDialog progressDialog;
    private Handler handler;
    @TargetApi(16)
    private void checkStoragePermissionAndDownload() {
        String [] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(EasyPermissions.hasPermissions(this, permissions)) {
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            downloadApk(AppConstants.updateUrl);
        } else {
            EasyPermissions.requestPermissions(this, "版本更新" + getString(R.string.need_store), PERM_REQUEST_CODE_DOWNLOAD, permissions);
        }
    }

    private void showExitDialog() {
        // The window content is replaced after show(), so the dialog displays this inflated layout
        // with its own message and buttons.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog,null);
        final android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(this).create();
        mDialog.show();
        mDialog.getWindow().setContentView(root);
        TextView contentTv = root.findViewById(R.id.tv_dialog_message);
        Button cancel = root.findViewById(R.id.dialog_cancel);
        Button ok = root.findViewById(R.id.dialog_ok);

        ok.setBackgroundResource(R.color.assist_color);
        contentTv.setText(R.string.exit_or_not);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Logout order: close MainActivity, clear the login flag and user data, notify
                    // listeners, reopen MainActivity as user type 0, then finish this screen.
                    LoadingDialog.getInstance().show(SettingActivity.this);
                    com.garsanex.dependencieslib.utils.ActivityStack.getInstance().finishActivity(MainActivity.class);
                    SharedPreferencesUtils.put(SettingActivity.this, "isLogins", false);
                    // The city name is read before clearUserInfo and written back afterwards, so
                    // the selected city survives logout.
                    String cityName = preferences.getString(AppConstants.cityNameKey, "");
                    app.clearUserInfo();
                    SharedPreferencesUtils.put(SettingActivity.this, AppConstants.cityNameKey, cityName);
                    EventBus.getDefault().post(new MessageEvent("refresh_tab", 0));
                    SharedPreferencesUtils.put(SettingActivity.this, "user_type", 0);
                    EventBus.getDefault().post(new MessageEvent("LoginActivity_login_out","1"));
                    CommonUtils.UmengMap(SettingActivity.this, "btn_sidebar_systemSettings_logOut", "useid", ServerApi.USER_ID);
                    int type = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_type", type);
                    openActivity(MainActivity.class, bundle);
                    // Finishing this activity is delayed by 200 ms, after the MainActivity launch
                    // has been issued.
                    RentalApplication.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            com.garsanex.dependencieslib.utils.ActivityStack.getInstance().finishActivity(SettingActivity.this);
                        }
                    }, 200L);
                } catch (Exception e){
                    e.printStackTrace();
                }
                mDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Written by the cancel button on the UI thread and read by the download thread, hence
     * volatile. The thread sets it true at start, and cancel sets it false, which ends the read
     * loop and skips installation.
     */
    private volatile boolean downloading = false;
    private class CancelDownloadListener implements DialogInterface.OnClickListener {
        //必须实现OnClickListener接口
        @Override
        public void onClick(DialogInterface dialog, int which) {
            downloading = false;
            dialog.cancel();
        }
    }

    private void onDownloadFinished() {
        // 打开新下载的APK文件
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                installApk();
            }
        });
    }

    /**
     * 刷新缓存的大小
     */
    private void refreshCacheSize() {
        // Falls back to "0k" when CacheUtils.getCacheSize throws, so the label always gets text.
        String cacheSize = "0k";
        try {
            cacheSize = com.garsanex.dependencieslib.utils.CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvCache.setText(cacheSize);
    }

    private void bindClickListeners() {
        tvChangePsd.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvVersionUpdate.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        tv_rent.setOnClickListener(this);
        mTextBtnChangePhone.setOnClickListener(this);
    }

    private void startVersionUpdate() {
        // Each tap builds a new handler and dialog, replacing those from any earlier update
        // attempt.
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog can be closed with back but not by touching outside; its button clears the
        // downloading flag through CancelDownloadListener.
        progressDialog.setCancelable(true);
        progressDialog.setButton("取消", new CancelDownloadListener());
        checkVersion();
    }

    private void checkVersion() {
        // The server is asked with the fixed value "0" and the installed version name.
        UpdateVersionRequest request = new UpdateVersionRequest("0", VersionUtils.getVersionName(this));
        netManager.getData(ServerApi.Api.CHECK_VERSION, request, new JsonCallback<UpdateUrlBean>(UpdateUrlBean.class) {
            @Override
            public void onSuccess(UpdateUrlBean bean, Call call, Response response) {
                // A null bean shows nothing, and the shared AppConstants values keep their old
                // values.
                if (bean != null) {
                    AppConstants.isLastVersion = bean.getIsLast();
                    AppConstants.updateUrl = bean.getServerUrl();
                    AppConstants.latestVersion = bean.getVersion();
                    // isLast equal to 0 means a newer version exists and opens the update dialog;
                    // any other value only shows a toast with the current version.
                    if (AppConstants.isLastVersion == 0) {
                        showUpdateDialog(bean.getVersion());
                    }  else {
                        ToastUtils.show(SettingActivity.this, "当前已是最新版本,版本号为:" + VersionUtils.getVersionName(getApplicationContext()));
                    }
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(SettingActivity.this, "检查更新失败");
            }
        });
    }

    private void showClearCacheDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false)
                .setMessage("是否立即清除缓存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The cache is cleared right away. After 500 ms a toast appears, the label
                        // is set to "0K" and the dialog closes, without reading the size again.
                        com.garsanex.dependencieslib.utils.CacheUtils.clearCache(SettingActivity.this);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(SettingActivity.this, "缓存清理完成");
                                mTvCache.setText("0K");
                                dialog.dismiss();
                            }
                        },500);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each id is sent to a screen, web page or dialog; ids not listed fall through to default
        // and do nothing.
        switch (view.getId()) {
            //修改密码
            case R.id.tv_change_password:
                openActivity(ChangePasswordActivity.class);
                break;
            //关于我们
            case R.id.tv_about:
                // The about page receives the installed version name as a query parameter.
                openWebView("http://api.carshare.example//aboutus.html?version=" + VersionUtils.getVersionName(this), getResources().getString(R.string.str_about), true);
                break;
            //版本更新
            case R.id.tv_version_update:
                startVersionUpdate();
                break;
            //用户协议
            case R.id.tv_service:
                openWebView("http://api.carshare.example/userP.html", getResources().getString(R.string.user_agree));
                break;
            case R.id.tv_rent:
                openWebView("http://api.carshare.example//rentprotocol.html", getResources().getString(R.string.common_question));
                CommonUtils.UmengMap(this, "btn_sidebar_systemSettings_agreement", "tag", "rentprotocol");
                break;
            //退出登录
            case R.id.btn_exit:
                showExitDialog();
                break;
            case R.id.user_privacy:
                //隐私政策
                openWebView("http://api.carshare.example/xieyi.html", getResources().getString(R.string.user_private_single));
                break;
            //清除缓存
            case R.id.tv_clear_cache:
                showClearCacheDialog();
                break;
            //修改绑定的手机号
            case R.id.act_setting_layout_btn_change_phone:
                openActivity(ChangePhoneFirstActivity.class);
                break;
            default:
                break;
        }
    }

    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On API 24 and newer the file is shared through a content URI from FileProvider, and the
        // installer gets read permission on it. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.garsanex.xinjuchuxing.fileprovider", FileUtils.getApkFile());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(FileUtils.getApkFile()), "application/vnd.android.package-archive");
        }

        startActivity(intent);
        // The shared flag is marked current once the installer has been launched.
        AppConstants.isLastVersion = 1;
    }

    private void showUpdateDialog(String newVersion) {
        String message = "当前版本：" + VersionUtils.getVersionName(getApplicationContext()) + "  发现新版本"
                + newVersion + " ,是否更新？";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本更新");
        builder.setMessage(message);
        // The update choice sits on the negative button and starts the permission check; the
        // positive button only dismisses.
        builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkStoragePermissionAndDownload();
            }
        });
        builder.setPositiveButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 安装包下载
    private void downloadApk(final String downloadUrl) {
        // The dialog is shown on the calling thread before the worker thread starts.
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                downloading = true;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(downloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the length is unknown, in which case the
                    // progress bar is never advanced.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    progressDialog.setMax(length);
                    fos = new FileOutputStream(FileUtils.getApkFile());
                    int count = 0;
                    byte[] buf = new byte[1024];
                    // Reads 1024-byte chunks until end of stream or cancellation. For example, a
                    // 3000-byte body reads 1024, 1024 and 952, so count reaches 3000, and the next
                    // read returns -1.
                    while (true) {
                        int numRead = is.read(buf);
                        if (numRead == -1 || !downloading) {
                            break;
                        }
                        fos.write(buf, 0, numRead);
                        count += numRead;
                        // 更新进度条
                        if (length > 0) {
                            progressDialog.setProgress(count);
                        }
                    }
                    fos.flush();
                    fos.close();
                    // Installation starts only if the user did not cancel. A cancelled download
                    // leaves a partial file without any message.
                    if (downloading) {
                        onDownloadFinished();
                    }
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            ToastUtils.show(SettingActivity.this, "下载失败");
                        }
                    });
                } finally {
                    // Streams may already be closed by the success path, so errors from closing
                    // again are ignored; the connection is always disconnected.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception ignored) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once storage access is granted, this runs the same steps as the direct path in
        // checkStoragePermissionAndDownload.
        if (requestCode == PERM_REQUEST_CODE_DOWNLOAD) {
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            downloadApk(AppConstants.updateUrl);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PERM_REQUEST_CODE_DOWNLOAD) {
            // A denial of the download permissions leads to the settings prompt below.
            showSettingsDialog(perms, "版本更新" + getString(R.string.need_store));
        }
    }

    public void showSettingsDialog(List<String> rejectedPerms, String content) {
        // The settings dialog appears only when a permission is permanently denied; an ordinary
        // denial shows nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, rejectedPerms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(content);
            builder.setTitle("权限请求");
            builder.setNegativeButton("取消");
            builder.setPositiveButton("设置");
            builder.build().show();
        }
    }
}
