/*
 * Drives the photo step before a renter takes a car. The user must photograph the vehicle in four
 * slots before continuing. Each slot tap records a request code and file name, checks camera
 * permission, then launches the camera to write a fixed file on external storage. The result
 * returns in onActivityResult and is compressed off the main thread. It is then stored in the
 * matching photoNFile field and uploaded as a signed multipart request. A useType of "A" selects
 * the short-rental endpoints and next screen; any other value selects the long-rental ones.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import lib.common.utils.JsonUtils;
import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.request.CancelOrderRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.SendCommandResult;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SignUtil;
import com.garsanex.xinjuchuxing.net.request.SendCommandRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Click handling for all bound views, the toolbar's right text included, runs through the single
 * onClick override below, which the views reach through setOnClickListener(this).
 */
public class GetCarCameraActivity extends BaseActivity {
    @BindView(R.id.tv_return)
    Button mTextBtnCommit;
    @BindView(R.id.image_btn_1)
    ImageView mImageBtn1;
    @BindView(R.id.image_btn_2)
    ImageView mImageBtn2;
    @BindView(R.id.image_btn_3)
    ImageView mImageBtn3;
    @BindView(R.id.image_btn_4)
    ImageView mImageBtn4;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.tv_call_car)
    TextView mTvCallCar;
    /**
     * Built in initViews with 100 second connect, write and read timeouts; used only for the photo
     * upload, while other requests go through netManager.
     */
    private OkHttpClient httpClient;
    /**
     * Set by onClick before the camera starts; launchCamera reads it for the output path, so it
     * must match the name onActivityResult looks for under the same request code.
     */
    private String imageFileName = "";
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Holds the compressed photo for slot 1 (likewise 2 to 4), set when compression emits a file
     * and cleared again when its upload fails; all four being non-null is what lets the commit button proceed.
     */
    private File photo1File;
    private File photo2File;
    private File photo3File;
    private File photo4File;
    private String latitude = "";
    private String longitude = "";
    private int carId;
    private String orderNo;
    private int orderStatus;
    /**
     * Shared by both cancel methods: cleared when a reply arrives within one second, so the
     * delayed runnable then skips showing the loading dialog.
     */
    private boolean showLoading = true;
    /**
     * Chosen per slot in onClick and handed to startActivityForResult, so it comes back as the
     * requestCode argument of onActivityResult.
     */
    private int requestCode;
    private String deviceSn;
    private String code;

    /**
     * Stays "A" unless the intent carries a "use_type" extra; every branch between short and long
     * rental compares against this value.
     */
    private String useType="A";

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras fall back to -1 for ids and status and an empty string for the order
            // number.
            carId = extras.getInt(AppConstants.publishVehicleIdKey, -1);
            orderStatus = extras.getInt(AppConstants.orderTypeKey, -1);
            orderNo = extras.getString(AppConstants.orderNoKey, "");
            extras.getInt(AppConstants.orderStatusKey, -1);
            extras.getInt(AppConstants.isComeTakeCarKey, 0);
            latitude = extras.getString("lat", "");
            longitude = extras.getString("lng", "");
            deviceSn = extras.getString("sn", "");
            code = extras.getString("code", "");
            useType = extras.getString("use_type", "A");
        }
        try {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The right toolbar text is handled in onClick under R.id.tv_right, which opens navigation
        // to the latitude and longitude read above.
        setRightText("导航寻车", R.color.master_color);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_get_car_camera);
        ButterKnife.bind(this);
        initToolbar("取车拍照");
        mTextBtnCommit.setOnClickListener(this);
        mImageBtn1.setOnClickListener(this);
        mImageBtn2.setOnClickListener(this);
        mImageBtn3.setOnClickListener(this);
        mImageBtn4.setOnClickListener(this);
        mTvCancelOrder.setOnClickListener(this);
        mTvCallCar.setOnClickListener(this);
    }

    @Override
    @TargetApi(19)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果用户取消拍照，不进行处理
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request codes map to slots as 2000 to img4/slot 4, 2001 to img1/slot 1, 2002 to
                // img2/slot 2 and 2003 to img3/slot 3, mirroring onClick.
                case 2000:
                    File file4 = new File(Environment.getExternalStorageDirectory(), "img4.jpg");
                    // The file is only present if the camera wrote it, because launchCamera
                    // deletes any older copy first.
                    if (file4.exists()) {
                        compressAndShowImage(file4.getPath(), "img4.jpg", mImageBtn4, 4);
                    }
                    break;
                case 2001:
                    File file = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (file.exists()) {
                        compressAndShowImage(file.getPath(), "img1.jpg", mImageBtn1, 1);
                    }
                    break;
                case 2002:
                    File file2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (file2.exists()) {
                        compressAndShowImage(file2.getPath(), "img2.jpg", mImageBtn2, 2);
                    }
                    break;
                case 2003:
                    File file3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (file3.exists()) {
                        compressAndShowImage(file3.getPath(), "img3.jpg", mImageBtn3, 3);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_btn_4:
                requestCode = 2000;
                imageFileName = "img4.jpg";
                requestCameraPermission();
                break;
            case R.id.image_btn_1:
                requestCode = 2001;
                imageFileName = "img1.jpg";
                requestCameraPermission();
                break;
            case R.id.image_btn_2:
                requestCode = 2002;
                imageFileName = "img2.jpg";
                requestCameraPermission();
                break;
            case R.id.image_btn_3:
                requestCode = 2003;
                imageFileName = "img3.jpg";
                requestCameraPermission();
                break;
            case R.id.tv_return:
                // All four compressed photos must exist; for example, with slots 1 to 3 done and
                // slot 4 missing, a toast is shown and the screen stays open.
                if (photo1File != null && photo2File != null && photo3File != null && photo4File != null) {
                    if (useType.equals("A")){
                        // Short rental opens the car controller with the vehicle id, order number,
                        // order status and the fixed values 1 and 0; long rental passes only the
                        // order number in a bundle.
                        CarControllerActivity.start(this, carId, orderNo, orderStatus, 1, 0);
                    }else {
                        Bundle bundle=new Bundle();
                        bundle.putString(AppConstants.orderNoKey, orderNo);
                        openActivity(LongCarControllerActivity.class, bundle);
                    }
                    finish();
                } else {
                    ToastUtils.show(this, "请全部拍照完成后再用车");
                }
                break;
            case R.id.tv_cancel_order:// 取消订单
                showCancelOrderDialog();
                break;
            case R.id.tv_call_car:
                sendCommand("SEARCH_CAR", 0);
                break;
            case R.id.tv_right:// 导航
                CommonUtils.findCar(this, latitude, longitude, 3);
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelCallCar() {
        // The loading dialog appears only if the reply takes over one second: a reply at 400 ms
        // clears showLoading so the delayed runnable does nothing, while a reply at 1500 ms finds
        // the dialog already shown and hides it.
        showLoading = true;
        final long startTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (showLoading) {
                    LoadingDialog.getInstance().show(GetCarCameraActivity.this);
                }
            }
        }, 1000);
        CancelOrderRequest cancelOrderRequest;
        // Order status 6 sends "2" with the order number in the fourth argument; every other
        // status sends "1" with it in the fifth.
        if (orderStatus == 6) {
            cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2", orderNo, "", ServerApi.TRACKID);
        } else {
            cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, ServerApi.TRACKID);
        }
        netManager.getData(ServerApi.Api.CANCEL_CALL_CAR, cancelOrderRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                // Errors only end the loading state here; any server message text reaches the user
                // through onMessage.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(GetCarCameraActivity.this);
                }
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.show(GetCarCameraActivity.this, message);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(GetCarCameraActivity.this);
                }
                // Other screens listening on EventBus receive this event before this activity is
                // removed through ActivityStack.
                MessageEvent messageEvent = new MessageEvent("CarControllerActivity_return_car", "1");
                EventBus.getDefault().post(messageEvent);
                ActivityStack.getInstance().finishActivity(GetCarCameraActivity.this);
            }
        });
    }

    /**
     * 取消订单(长租)
     */
    private void cancelLongOrder() {
        // Same one-second loading pattern as cancelCallCar, but it calls the long-rental cancel
        // endpoint with only user id, token and order number.
        showLoading = true;
        final long startTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (showLoading) {
                    LoadingDialog.getInstance().show(GetCarCameraActivity.this);
                }
            }
        }, 1000);
        AskForInvoiceRequest cancelOrderRequest = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.CANCEL_LONG_ORDER, cancelOrderRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(GetCarCameraActivity.this);
                }
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.show(GetCarCameraActivity.this, message);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(GetCarCameraActivity.this);
                }
                // Posts the same event as the short-rental cancel, so listeners handle both cancel
                // paths alike.
                MessageEvent messageEvent = new MessageEvent("CarControllerActivity_return_car", "1");
                EventBus.getDefault().post(messageEvent);
                ActivityStack.getInstance().finishActivity(GetCarCameraActivity.this);
            }
        });
    }

    /**
     * 请求拍照权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        // 请求拍照权限
        String[] perms = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        // Request code 0 here is what onPermissionsGranted and onPermissionsDenied match to
        // continue with the camera or show the settings prompt.
        if (EasyPermissions.hasPermissions(this, perms)) {
            launchCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission), 0, perms);
        }
    }


    private void showCancelOrderDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom layout is set
        // on a window the dialog has already set up.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(layout);

        TextView tvDialogMessage = layout.findViewById(R.id.tv_dialog_message);
        Button btnCancel = layout.findViewById(R.id.dialog_cancel);
        Button btnOk = layout.findViewById(R.id.dialog_ok);
        btnOk.setBackgroundResource(R.color.assist_color);
        tvDialogMessage.setText("您确定要取消订单吗？");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button picks the cancel endpoint by useType, then closes the dialog
                // without waiting for the network reply.
                if (useType.equals("A")){
                    cancelCallCar();
                }else {
                    cancelLongOrder();
                }
                alertDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void launchCamera() {
        // Removing the old file makes the exists check in onActivityResult reflect only a fresh
        // capture.
        deleteFileOrDirectory(new File(Environment.getExternalStorageDirectory(), imageFileName));
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageFileName));
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.garsanex.xinjuchuxing.fileprovider", new File(Environment.getExternalStorageDirectory(), imageFileName));
            camera_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The result returns to onActivityResult tagged with the slot's request code chosen in
        // onClick.
        startActivityForResult(camera_intent, requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0) {// 拍照权限
            launchCamera();
        }
    }

    /**
     * Case 0 matches the camera request made in requestCameraPermission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:// 拍照权限
                showSettingsDialog(perms, getString(R.string.request_camera_permission));
                break;
            case 1:// 存储空间权限
                showSettingsDialog(perms, getString(R.string.request_storage_permission));
                break;
        }
    }

    /**
     * 发送鸣笛指令
     */
    private void sendCommand(String command, final int status) {
        // Sends the given command for this device and order; the click handler passes "SEARCH_CAR"
        // with status 0.
        LoadingDialog.getInstance().show(this);
        SendCommandRequest sendCommandRequest = new SendCommandRequest(ServerApi.USER_ID, deviceSn, code, command, orderNo, status, ServerApi.TRACKID,useType);
        netManager.getData(ServerApi.Api.SEND_COMMAND, sendCommandRequest, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult result, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();

                // Only a result of "1" counts as success; any other value shows a busy-network
                // toast.
                if ("1".equals(result.getResult())) {
                    ToastUtils.show(GetCarCameraActivity.this, "鸣笛指令发送成功");
                } else {
                    ToastUtils.show(GetCarCameraActivity.this, "网络繁忙");
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().dismiss();
                // Network or server errors are shown in a modal alert carrying the server's
                // message.
                AlertDialog.Builder builder = new AlertDialog.Builder(GetCarCameraActivity.this);
                builder.setTitle("提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoadingDialog.getInstance().dismiss();
                            }
                        }).setMessage(message).show();
            }
        });
    }

    public void showSettingsDialog(List<String> perms, String content) {
        // The settings dialog appears only when a permission is permanently denied; otherwise
        // nothing is shown and the user can tap a slot again to be asked anew.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder appSettingsDialogBuilder = new AppSettingsDialog.Builder(this);
            appSettingsDialogBuilder.setRationale(content);
            appSettingsDialogBuilder.setTitle("权限请求");
            appSettingsDialogBuilder.setPositiveButton("设置");
            appSettingsDialogBuilder.setNegativeButton("取消");
            appSettingsDialogBuilder.build().show();
        }
    }

    /**
     * Shows the loading dialog, then builds and sends the upload off the main thread; the slot
     * preview is set only after the server reports success.
     */
    private void uploadImage(final int type, final File file, final ImageView imageView) {
        LoadingDialog.getInstance().show(this);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", ServerApi.USER_ID);
                params.put("token", ServerApi.TOKEN);
                params.put("orderNo", orderNo);
                params.put("type", String.valueOf(type));
                // isLongRent is "0" for useType "A" and "1" for anything else.
                params.put("isLongRent",useType.equals("A")?"0":"1");
                // The parameters are serialized to JSON, signed by SignUtil and sent as the query
                // values data and sign next to partner, while the photo travels as the multipart
                // body.
                String strParams = JsonUtils.toJson(params);
                String sign = SignUtil.dataDealWith(strParams);

                final String newurl = ServerApi.returnUrl(ServerApi.Api.UPLOAD_CAR_INFO_URL,
                        new GETParams().put("partner", "1000001").put("data", strParams).put("sign", (sign)));
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The part is taken from the photoNFile field for the slot, which
                // compressAndShowImage set to this same file just before calling.
                switch (type) {
                    case 1:
                        builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, photo1File));
                        break;
                    case 2:
                        builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, photo2File));
                        break;
                    case 3:
                        builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, photo3File));
                        break;
                    case 4:
                        builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, photo4File));
                        break;
                }
                MultipartBody requestBody = builder.build();
                Request request = new Request.Builder().url(newurl).post(requestBody).build();
                // OkHttp runs these callbacks on a background thread, so every dialog, toast and
                // view change is posted with runOnUiThread.
                httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        LogUtils.log("failed---->" + e.getMessage() + "xxx" + e.toString());
                        GetCarCameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(GetCarCameraActivity.this, getString(R.string.str_img_failed));
                                LoadingDialog.getInstance().hideDialog(GetCarCameraActivity.this);
                                clearPhoto(type, file);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            final JSONObject object = new JSONObject(response.body().string());
                            LogUtils.log("response------>" + object.toString() + "xxx");
                            GetCarCameraActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.getInstance().hideDialog(GetCarCameraActivity.this);
                                    ToastUtils.show(GetCarCameraActivity.this, object.optString("message"));
                                    // A missing errcode defaults to 0 and counts as success; the
                                    // compressed file is then decoded and shown in the tapped
                                    // slot.
                                    if (object.optInt("errcode", 0) == 0) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                                        imageView.setImageBitmap(bitmap);
                                    } else {
                                        clearPhoto(type, file);
                                    }
                                }
                            });
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            GetCarCameraActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.getInstance().hideDialog(GetCarCameraActivity.this);
                                    ToastUtils.show(GetCarCameraActivity.this, getString(R.string.str_img_failed));
                                    clearPhoto(type, file);
                                }
                            });
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Deletes a file, or a directory tree depth-first; a path that does not exist is left alone.
     */
    public void deleteFileOrDirectory(File target) {
        if (target.exists()) {
            if (target.isFile()) {
                target.delete();
            } else if (target.isDirectory()) {
                File[] files = target.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFileOrDirectory(files[i]);
                }
            }
            // A directory can only be removed once the loop above has emptied it.
            target.delete();
        }
    }

    private void clearPhoto(int type, File file) {
        switch (type) {
            case 1:
                if (photo1File == file) photo1File = null;
                break;
            case 2:
                if (photo2File == file) photo2File = null;
                break;
            case 3:
                if (photo3File == file) photo3File = null;
                break;
            case 4:
                if (photo4File == file) photo4File = null;
                break;
        }
    }

    /**
     * Compresses the captured photo on an io thread and delivers the result on the main thread,
     * where it is stored for the slot and uploaded.
     */
    private void compressAndShowImage(String imagePath, String fileName, final ImageView imageView, final int type) {
        Luban luBan = Luban.get(this);
        // 原图
        final File imageOriginal = new File(imagePath);
        luBan.load(imageOriginal);
        luBan.putGear(3);
        luBan.launch();
        luBan.asObservable()//进行异步图片压缩
                .subscribeOn(Schedulers.io())//开启io线程进行压缩操作
                .observeOn(AndroidSchedulers.mainThread())//主线程中得到压缩完成后的图片
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show(GetCarCameraActivity.this, getString(R.string.str_img_failed));
                    }
                })//压缩出现异常
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })//压缩异常时返回空数据
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Type 1 to 4 selects which photoNFile field takes the compressed file;
                        // the commit check in onClick reads these same fields.
                        switch (type) {
                            case 1:
                                photo1File = file;
                                break;
                            case 2:
                                photo2File = file;
                                break;
                            case 3:
                                photo3File = file;
                                break;
                            case 4:
                                photo4File = file;
                                break;
                        }
                        uploadImage(type, file, imageView);
                    }
                });
    }

}
