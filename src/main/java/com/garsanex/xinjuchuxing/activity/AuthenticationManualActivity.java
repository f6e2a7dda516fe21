/*
 * Lets the user supply three photos, one per slot (ID card front, ID card back and driving
 * licence), and upload all three together. Tapping a slot opens a choice dialog. The dialog stores
 * the slot's file name and request code in shared fields, then checks permissions and starts the
 * camera or gallery. onActivityResult maps the returned request code back to a slot and passes the
 * image path to compressAndShowImage. That method stores the resulting File in the slot's field,
 * and it enables Next only when all three fields are set. Next starts submitAuthentication, which
 * runs ManualUploadTask on a new thread and schedules a loading dialog that the result runnables may
 * suppress.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.ImageUtils;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AuthenticationManualActivity extends BaseActivity {
    @BindView(R.id.iv_upload_idcard)
    SimpleDraweeView ivUploadIdcard;
    @BindView(R.id.idcard_masking)
    View idcardMasking;
    @BindView(R.id.idcard_remainer)
    TextView idcardRemainer;
    @BindView(R.id.iv_upload_driving)
    SimpleDraweeView ivUploadDriving;
    @BindView(R.id.driving_masking)
    View drivingMasking;
    @BindView(R.id.driving_remainer)
    TextView drivingRemainer;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_upload_idcard2)
    SimpleDraweeView ivUploadIdcard2;
    @BindView(R.id.idcard_masking2)
    View idcardMasking2;
    @BindView(R.id.idcard_remainer2)
    TextView idcardRemainer2;
    @BindView(R.id.ll_authentication_text)
    LinearLayout llText;
    /**
     * One field per slot, set on the main thread by compressAndShowImage. ManualUploadTask reads them on
     * its worker thread and SuccessRunnable deletes their files. All three being non-null is the
     * condition for enabling and handling Next.
     */
    File idcardFile;
    File idcardBackFile;
    File drivingFile;
    /**
     * Built in initViews and used by ManualUploadTask for the upload call. It stays null if building the
     * client throws.
     */
    OkHttpClient httpClient;

    /**
     * Holds the activity request code picked in the dialog (2001–2003 camera, 2004–2006 gallery).
     * launchCamera and pickImageFromGallery pass it on. It is separate from the EasyPermissions
     * codes 0 and 1, which only say which permission was asked for.
     */
    private int requestCode;
    /**
     * File name under the external storage root where the camera writes its output. It is set only
     * when the camera option is chosen.
     */
    private String imagePath = "";

    static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Read by the delayed runnable in submitAuthentication. The result runnables set it to false
     * when the reply arrives within 1000 ms of the start, so the loading dialog is never shown for
     * a fast reply.
     */
    boolean shouldDismissLoading = true;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        String[] perms = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            launchCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission),
                    0, perms);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            pickImageFromGallery();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission),
                    1, perms);
        }
    }

    private void bindClickListeners() {
        ivUploadIdcard.setOnClickListener(this);
        idcardMasking.setOnClickListener(this);
        ivUploadDriving.setOnClickListener(this);
        drivingMasking.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivUploadIdcard2.setOnClickListener(this);
        idcardMasking2.setOnClickListener(this);
        // Next starts disabled and greyed out. compressAndShowImage turns it on once every slot
        // has a file.
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.color.btn_background);
    }

    //启动照相机
    private void launchCamera() {
        // Deletes any earlier file with this name first, so the exists() check in onActivityResult
        // can only succeed if the camera wrote a new one.
        File file = new File(Environment.getExternalStorageDirectory(), imagePath);
        deleteRecursively(file);
        Intent launchCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imagePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果当前版本在7.0以上，启用内容提供者
            imageUri = FileProvider.getUriForFile(this, "com.garsanex.xinjuchuxing.fileprovider",
                    new File(Environment.getExternalStorageDirectory(), imagePath));
            // Lets the camera app open the content URI that it must write the photo to.
            launchCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            launchCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            launchCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // The stored requestCode, for example 2002, comes back in onActivityResult and picks
        // img2.jpg and the ID card back slot.
        startActivityForResult(launchCameraIntent, requestCode);
    }

    //通过选中的回调，启动选择图片
    private void pickImageFromGallery() {
        Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        startActivityForResult(imagePickerIntent, requestCode);
    }

    @Override
    protected void initViews() {
        try {
            // Long timeouts, because one request carries three image parts.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitAuthentication() {
        // Both the delayed show below and the result runnables measure against this start time, so
        // the 1000 ms checks agree.
        final long startTime = System.currentTimeMillis();
        //防止连接过快导致Loading闪现的问题
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldDismissLoading) {
                    LoadingDialog.getInstance().show(AuthenticationManualActivity.this);
                }
            }
        }, 1000);

        // ManualUploadTask reads the three File fields and builds the request off the main thread.
        Thread uploadThread = new Thread(new ManualUploadTask(this, startTime));
        uploadThread.start();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled capture or pick leaves the slot unchanged.
        if (resultCode == -1) {
            if (data != null) {
                // Gallery results carry the chosen image in the returned Intent, so these codes
                // need non-null data. ImageUtils.getPath turns it into a file path.
                switch (requestCode) {
                    case 2004: {
                        String filePath = ImageUtils.getPath(this, data);
                        compressAndShowImage(filePath, "img1.jpg", ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                        break;
                    }
                    case 2005: {
                        String filePath = ImageUtils.getPath(this, data);
                        compressAndShowImage(filePath, "img2.jpg", ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                        break;
                    }
                    case 2006: {
                        String filePath = ImageUtils.getPath(this, data);
                        compressAndShowImage(filePath, "img3.jpg", ivUploadDriving, drivingMasking, drivingRemainer, 2);
                        break;
                    }
                }
            }
            // Camera results are looked up on disk rather than from data, because the photo was
            // written to the EXTRA_OUTPUT location. Gallery codes match no case here, so no image
            // is handled twice.
            switch (requestCode) {
                case 2001:
                    File imgFile1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (imgFile1.exists()) {
                        String imgPath1 = imgFile1.getPath();
                        compressAndShowImage(imgPath1, "img1.jpg", ivUploadIdcard,idcardMasking, idcardRemainer, 0);
                    }
                    break;
                case 2002:
                    File imgFile2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (imgFile2.exists()) {
                        String imgPath2 = imgFile2.getPath();
                        compressAndShowImage(imgPath2, "img2.jpg", ivUploadIdcard2,idcardMasking2, idcardRemainer2,1);
                    }
                    break;
                case 2003:
                    File imgFile3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (imgFile3.exists()) {
                        String imgPath3 = imgFile3.getPath();
                        compressAndShowImage(imgPath3, "img3.jpg", ivUploadDriving,drivingMasking, drivingRemainer,2);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each slot's image and its masking overlay open the same dialog. The arguments are the
        // slot's camera file name, camera code and gallery code.
        switch (view.getId()) {
            case R.id.idcard_masking:
            case R.id.iv_upload_idcard:
                showUploadChoiceDialog("img1.jpg", 2001, 2004);
                break;
            case R.id.idcard_masking2:
            case R.id.iv_upload_idcard2:
                showUploadChoiceDialog("img2.jpg", 2002, 2005);
                break;
            case R.id.driving_masking:
            case R.id.iv_upload_driving:
                showUploadChoiceDialog("img3.jpg", 2003, 2006);
                break;
            case R.id.btn_next:
                // Guards again here, although Next is only made clickable once all three files
                // exist.
                if (idcardFile != null && idcardBackFile != null && drivingFile != null) {
                    submitAuthentication();
                } else {
                    ToastUtils.show(this, getString(R.string.select_again));
                }
                break;
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            // Opens MainActivity and then finishes every instance of this activity held by
            // ActivityStack.
            case R.id.tv_right:
                openActivity(MainActivity.class);
                ActivityStack.getInstance().finishActivity(AuthenticationManualActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through ActivityStack, not the default path, and consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityStack.getInstance().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initLayout() {
        // The order matters. The layout must be set before ButterKnife.bind, and the bound fields
        // are null until binding, so listeners are attached last.
        setContentView(R.layout.activity_authentication_manual_audit);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_authentication));
        setToolbarColor(getResources().getColor(R.color.white));
        bindClickListeners();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                launchCamera();
                break;
            case 1:
                pickImageFromGallery();
                break;
        }
    }

    //选择上传方式
    public void showUploadChoiceDialog(final String fileName, final int cameraRequestCode, final int galleryRequestCode) {
        // The list holds one entry, so the click handler only receives position 0 for it.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("拍照");
        final String[] items = new String[strings.size()];
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(AuthenticationManualActivity.this, strings.toArray(items), null);
        dialog.title("请选择上传方式");
        dialog.titleBgColor(getResources().getColor(R.color.white));
        dialog.titleTextColor(getResources().getColor(R.color.color_text_content));
        dialog.itemTextColor(getResources().getColor(R.color.color_text_important));
        dialog.lvBgColor(getResources().getColor(R.color.white));
        dialog.cancelTextColor(getResources().getColor(R.color.color_text_important));
        dialog.cancelTextSize(16f);
        dialog.layoutAnimation((LayoutAnimationController) null);
        dialog.cancelText("取消");
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stores the camera file name and code before asking for permission,
                // because launchCamera may run immediately or later from onPermissionsGranted.
                switch (position) {
                    case 0:
                        imagePath = fileName;
                        requestCode = cameraRequestCode;
                        requestCameraPermission();
                        dialog.dismiss();
                        break;
                    case 1:
                        requestCode = galleryRequestCode;
                        requestStoragePermission();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                showSettingsDialog(perms, getString(R.string
                        .request_camera_permission));
                break;
            case 1:
                showSettingsDialog(perms, getString(R.string
                        .request_storage_permission));
                break;
        }
    }

    public void showSettingsDialog(List<String> perms, String rationale) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale)
                    .setTitle("权限请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .build().show();
        }
    }

    /**
     * Depth-first delete: for a directory, each child is removed first, then the directory itself.
     * A missing file is ignored. It is used both for the camera's own file and by SuccessRunnable.
     */
    public void deleteRecursively(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteRecursively(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete(); // 删除文件夹
        }
    }

    /**
     * 压缩并显示图片
     * @param filePath 地址
     * @param fileName 文件名
     * @param imageView imageView
     * @param masking masking gray layer
     * @param remainer face or back difference
     * @param option 区分是身份证正面 0 还是背面 1 或者是驾驶证 2
     */
    private void compressAndShowImage(String filePath, final String fileName, final ImageView imageView,final View masking,
                                      final TextView remainer, final int option) {
        top.zibin.luban.Luban compressor = top.zibin.luban.Luban.get(this);
        compressor.load(new File(filePath));
        compressor.putGear(3);
        compressor.launch();
        // The work runs on the io scheduler and the result is delivered on the main thread, so the
        // subscriber can update views. Errors are printed and then replaced by an empty
        // Observable. On a failure the subscriber is never called, and the slot keeps its previous
        // file and image.
        compressor.asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // option picks the slot field. For example, 1 stores the file as
                        // idcardBackFile.
                        switch (option){
                            case 0:
                                idcardFile = file;
                                break;
                            case 1:
                                idcardBackFile = file;
                                break;
                            case 2:
                                drivingFile = file;
                                break;
                        }
                        // Integer division gives whole kilobytes, for example 153600 bytes logs as
                        // 150k.
                        LogUtils.log("----file -- size>" + file.length() / 1024 + "k");
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                        imageView.setImageBitmap(bitmap);
                        // Shows the overlay and the re-upload prompt so the slot reads as filled.
                        // The slot stays tappable for a new pick.
                        masking.setVisibility(View.VISIBLE);
                        remainer.setText(R.string.str_uploadagin);
                        remainer.setTextColor(getResources().getColor(R.color.white));
                        // Checked after every result, so Next is enabled only once all three slots
                        // hold a file.
                        if (idcardFile != null && idcardBackFile != null && drivingFile != null) {
                            btnNext.setClickable(true);
                            btnNext.setBackgroundResource(R.color.master_color);
                        } else {
                            btnNext.setClickable(false);
                            btnNext.setBackgroundResource(R.color.btn_background);
                        }
                    }
                });
    }
}
