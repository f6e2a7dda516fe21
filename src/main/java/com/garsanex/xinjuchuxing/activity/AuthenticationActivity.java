/*
 * Collects three document photos (ID front, ID back, driving license) from the camera, compresses
 * each one, previews it in its slot, and uploads all three in one request. Tapping a slot opens a
 * source sheet that stores the target file name and request code in shared fields before checking
 * permissions. The camera or picker result comes back to onActivityResult, which maps the code to
 * a slot and hands the image to compressAndPreview. That method fills idcardFile, idcardBackFile
 * or drivingFile, and the next button works once all three are set. Submitting starts UploadTask
 * on a new thread, and its callback reports back through runnables that read and change this
 * activity's fields.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.ImageUtils;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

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

import top.zibin.luban.Luban;

public class AuthenticationActivity extends BaseActivity {


    /**
     * Slot 0 (ID front) uses an image, a masking overlay shown once a photo exists, and a hint
     * text. Slot 1 (the ...2 fields) and slot 2 (driving) follow the same pattern.
     */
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
    /**
     * 跳转来源界面的标识
     */
    String turnTag;
    /**
     * Set only when opened with turnTag "UserInfoActivity". Its is_verfied value makes the slots
     * editable (0 or 3, and also when null) or view-only (1 or 2).
     */
    private UserInfo userInfo;
    /**
     * Built in initViews with 100-second connect, write and read timeouts. It stays null if
     * building throws.
     */
    OkHttpClient httpClient;
    /**
     * Stored image URLs in slot order 0, 1, 2, with an empty string for each missing one. The slot
     * index sent to LookPictureActivity therefore selects the matching entry.
     */
    ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * 为false时,延迟弹出的加载框不再显示
     */
    boolean canDismissLoading = true;
    @BindView(R.id.ll_authentication_text)
    LinearLayout llText;


    /**
     * Launches the camera at once when CAMERA is already held. Otherwise it asks under
     * EasyPermissions code 0, and onPermissionsGranted later resumes with launchCamera. Codes 0
     * and 1 are separate from the activity result codes 2001 to 2006 kept in requestCode.
     */
    @TargetApi(16)
    private void requestCameraPermission() {
        String[] perms = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            launchCamera();
        } else {
            EasyPermissions.requestPermissions(
                    this, getString(R.string.request_camera_permission),
                    0, perms);
        }
    }

    /**
     * Same flow for the two storage permissions under EasyPermissions code 1, ending in
     * openGallery.
     */
    @TargetApi(16)
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(
                    this, getString(R.string.request_storage_permission),
                    1, perms);
        }
    }

    /**
     * The activity handles clicks on both the image and the overlay of every slot, so either one
     * reaches the same onClick case. The next button starts unclickable and grey until
     * compressAndPreview finds all three files.
     */
    private void initListeners() {
        ivUploadIdcard.setOnClickListener(this);
        idcardMasking.setOnClickListener(this);
        ivUploadDriving.setOnClickListener(this);
        drivingMasking.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivUploadIdcard2.setOnClickListener(this);
        idcardMasking2.setOnClickListener(this);
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.color.btn_background);
    }


    /**
     * Reads the shared photoFileName and requestCode fields, so showImageSourceDialog must set
     * both first. The old file at that name is removed first, so a file found afterwards by
     * onActivityResult's exists() check came from this capture.
     */
    private void launchCamera() {
        //删除上一张照片
        deleteRecursively(new File(Environment.getExternalStorageDirectory(), photoFileName));
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName));
        if (Build.VERSION.SDK_INT >= 24) {
            Uri photoUri = FileProvider.getUriForFile(this, "com.garsanex.xinjuchuxing.fileprovider",
                    new File(Environment.getExternalStorageDirectory(), photoFileName));
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getImageByCamera.putExtra("output", photoUri);
        } else {
            getImageByCamera.putExtra("output", uri);
        }
        // The camera code (2001 to 2003) comes back to onActivityResult and tells it which slot
        // the photo belongs to.
        startActivityForResult(getImageByCamera, requestCode);
    }

    /**
     * The result returns with the gallery code (2004 to 2006). onActivityResult then resolves the
     * picked image's path from the returned intent.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }


    /**
     * The loading dialog appears only if the upload has not finished within one second. The
     * delayed post checks canDismissLoading, which the result runnables set to false when they run
     * before the 1000 ms mark. startTime is passed to UploadTask so those runnables can measure
     * the elapsed time.
     */
    private void submitAuthentication() {
        final long startTime = System.currentTimeMillis();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示正在加载
                if (canDismissLoading) {
                    LoadingDialog.getInstance().show(AuthenticationActivity.this);
                }
            }
        }, 1000);
        // The upload runs off the main thread. Its results come back to it through runOnUiThread.
        new Thread(new UploadTask(this, startTime)).start();
    }

    @Override
    protected void initViews() {
        // userInfo is set only in initLayout, so stored images appear here only if that ran first.
        // State 3 shows each stored image, or a bundled placeholder when its URL is empty, under
        // the upload-again overlay so it can be replaced. States 1 and 2 show the same images but
        // hide overlays, hints, the explanatory text and the next button. Other states keep the
        // layout defaults.
        if (null != userInfo) {
            switch (userInfo.getIs_verfied()) {
                case 3:
                    if (!TextUtils.isEmpty(userInfo.getIdentity_positive_file_id())) {
                        ivUploadIdcard.setImageURI(userInfo.getIdentity_positive_file_id());
                    } else {
                        ivUploadIdcard.setImageURI("res:///2131493084");
                    }
                    if (!TextUtils.isEmpty(userInfo.getIdentity_other_file_id())) {
                        ivUploadIdcard2.setImageURI(userInfo.getIdentity_other_file_id());
                    } else {
                        ivUploadIdcard2.setImageURI("res:///2131493085");
                    }
                    if (!TextUtils.isEmpty(userInfo.getDrive_license_file_id())) {
                        ivUploadDriving.setImageURI(userInfo.getDrive_license_file_id());
                    } else {
                        ivUploadDriving.setImageURI("res:///2131493087");
                    }
                    // The overlay and its hint stay visible over the stored image, so tapping it
                    // picks a replacement.
                    idcardMasking.setVisibility(View.VISIBLE);
                    idcardRemainer.setText(R.string.str_uploadagin);
                    idcardRemainer.setTextColor(getResources().getColor(R.color.white));
                    idcardMasking2.setVisibility(View.VISIBLE);
                    idcardRemainer2.setText(R.string.str_uploadagin);
                    idcardRemainer2.setTextColor(getResources().getColor(R.color.white));
                    drivingMasking.setVisibility(View.VISIBLE);
                    drivingRemainer.setText(R.string.str_uploadagin);
                    drivingRemainer.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1:
                case 2:
                    if (!TextUtils.isEmpty(userInfo.getIdentity_positive_file_id())) {
                        ivUploadIdcard.setImageURI(userInfo.getIdentity_positive_file_id());
                    } else {
                        ivUploadIdcard.setImageURI("res:///2131493084");
                    }
                    if (!TextUtils.isEmpty(userInfo.getIdentity_other_file_id())) {
                        ivUploadIdcard2.setImageURI(userInfo.getIdentity_other_file_id());
                    } else {
                        ivUploadIdcard2.setImageURI("res:///2131493085");
                    }
                    if (!TextUtils.isEmpty(userInfo.getDrive_license_file_id())) {
                        ivUploadDriving.setImageURI(userInfo.getDrive_license_file_id());
                    } else {
                        ivUploadDriving.setImageURI("res:///2131493087");
                    }
                    idcardMasking.setVisibility(View.GONE);
                    idcardRemainer.setVisibility(View.GONE);
                    idcardMasking2.setVisibility(View.GONE);
                    idcardRemainer2.setVisibility(View.GONE);
                    drivingMasking.setVisibility(View.GONE);
                    drivingRemainer.setVisibility(View.GONE);
                    llText.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    break;
            }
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
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String path = null;
                // Gallery results (2004 to 2006) need the returned intent to resolve a file path.
                // Each case passes the slot's widgets and index 0, 1 or 2, so compressAndPreview
                // fills the matching file field.
                switch (requestCode) {
                    case 2004:
                        path = ImageUtils.getPath(this, data);
                        compressAndPreview(path, "img1.jpg", ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                        break;
                    case 2005:
                        path = ImageUtils.getPath(this, data);
                        compressAndPreview(path, "img2.jpg", ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                        break;
                    case 2006:
                        path = ImageUtils.getPath(this, data);
                        compressAndPreview(path, "img3.jpg", ivUploadDriving, drivingMasking, drivingRemainer, 2);
                        break;
                }
            }
            // Runs even when data is null, because the camera wrote its photo to the fixed file
            // named in the capture intent. The file is processed only if it exists. For example,
            // code 2002 reads img2.jpg and fills slot 1.
            switch (requestCode) {
                case 2001:
                    File file = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (file.exists()) {
                        compressAndPreview(file.getPath(), "img1.jpg", ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                    }
                    break;
                case 2002:
                    File file2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (file2.exists()) {
                        compressAndPreview(file2.getPath(), "img2.jpg", ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                    }
                    break;

                case 2003:
                    File file3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (file3.exists()) {
                        compressAndPreview(file3.getPath(), "img3.jpg", ivUploadDriving, drivingMasking, drivingRemainer, 2);
                    }
                    break;
            }
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.btn_next:
                // Submits only when all three slots hold a compressed file. Otherwise a toast asks
                // the user to select again.
                if (idcardFile != null && idcardBackFile != null && drivingFile != null) {
                    submitAuthentication();
                } else {
                    ToastUtils.showToast(this, getString(R.string.select_again));
                }
                break;
            // Skip action: opens MainActivity, then finishes every stacked activity except
            // AuthenticationActivity.
            case R.id.tv_right:
                openActivity(MainActivity.class);
                ActivityStack.getInstance().finishAllExcept(AuthenticationActivity.class);
                break;
            // States 0 and 3, or no userInfo, let the user pick a new slot-0 image (camera code
            // 2001, gallery code 2004). States 1 and 2 open LookPictureActivity at index 0 of
            // pictureUrls, and other states do nothing. The two cases below repeat this for slot 1
            // (2002/2005) and slot 2 (2003/2006).
            case R.id.idcard_masking:
            case R.id.iv_upload_idcard:
                if (null != userInfo) {
                    switch (userInfo.getIs_verfied()) {
                        case 0:
                        case 3:
                            showImageSourceDialog("img1.jpg", 2001, 2004);
                            break;
                        case 1:
                        case 2:
                            bundle = new Bundle();
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureUrls);
                            openActivity(LookPictureActivity.class, bundle);
                            break;
                    }
                } else {
                    showImageSourceDialog("img1.jpg", 2001, 2004);
                }
                break;
            case R.id.idcard_masking2:
            case R.id.iv_upload_idcard2:
                if (null != userInfo) {
                    switch (userInfo.getIs_verfied()) {
                        case 0:
                        case 3:
                            showImageSourceDialog("img2.jpg", 2002, 2005);
                            break;
                        case 1:
                        case 2:
                            bundle = new Bundle();
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 1);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureUrls);
                            openActivity(LookPictureActivity.class, bundle);
                            break;
                    }
                } else {
                    showImageSourceDialog("img2.jpg", 2002, 2005);
                }

                break;

            case R.id.driving_masking:
            case R.id.iv_upload_driving:
                if (null != userInfo) {
                    switch (userInfo.getIs_verfied()) {
                        case 0:
                        case 3:
                            showImageSourceDialog("img3.jpg", 2003, 2006);
                            break;
                        case 1:
                        case 2:
                            bundle = new Bundle();
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 2);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureUrls);
                            openActivity(LookPictureActivity.class, bundle);
                            break;
                    }
                } else {
                    showImageSourceDialog("img3.jpg", 2003, 2006);
                }

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through ActivityStack so the activity also leaves that stack, and the key
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityStack.getInstance().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        initToolbar("身份认证");
        setToolbarColor(getResources().getColor(R.color.white));
        // Expects the starting intent to carry extras, with turnTag choosing the mode. From
        // registration a skip action is shown. From the profile a "userInfo" parcelable is
        // required, and its three URLs fill pictureUrls in slot order.
        Bundle bundle = getIntent().getExtras();
        turnTag = bundle.getString("turnTag", "");
        if ("RegisterActivity".equals(turnTag)) {
            showRightText(getString(R.string.str_skip));
        } else if ("UserInfoActivity".equals(turnTag)) {
            userInfo = getIntent().getExtras().getParcelable("userInfo");
            pictureUrls.clear();
            pictureUrls.add(userInfo.getIdentity_positive_file_id() != null ? userInfo.getIdentity_positive_file_id() : "");
            pictureUrls.add(userInfo.getIdentity_other_file_id() != null ? userInfo.getIdentity_other_file_id() : "");
            pictureUrls.add(userInfo.getDrive_license_file_id() != null ? userInfo.getDrive_license_file_id() : "");
        }
        initListeners();
    }


    /**
     * Shows the source choices for one slot. fileName and the two codes are captured so that the
     * chosen option can store them before any permission check.
     */
    public void showImageSourceDialog(final String fileName, final int cameraRequestCode, final int galleryRequestCode) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("拍照");

        final ActionSheetDialog dialog = new ActionSheetDialog(this, arrayList.toArray(new String[arrayList.size()]), null);
        dialog.title("请选择上传方式");
        dialog.titleBgColor(getResources().getColor(R.color.white));
        dialog.titleTextColor(getResources().getColor(R.color.color_text_content));
        dialog.itemTextColor(getResources().getColor(R.color.color_text_important));
        dialog.lvBgColor(getResources().getColor(R.color.white));
        dialog.cancelTextColor(getResources().getColor(R.color.color_text_important));
        dialog.cancelTextSize(16f);
        dialog.layoutAnimation(null);
        dialog.cancelText("取消");
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stores the file name and camera code, and position 1 stores the
                // gallery code. These are stored before the permission check because a later grant
                // callback launches the camera or picker, which reads them.
                switch (position) {
                    case 0:
                        photoFileName = fileName;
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


    /**
     * EasyPermissions calls this after the user grants a request. Code 0 resumes the camera and
     * code 1 the gallery, using the requestCode already stored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                launchCamera();
                break;
            case 1:
                openGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, codes 0 and 1 choose the matching rationale text for showSettingsDialog.
        switch (requestCode) {
            case 0:
                showSettingsDialog(perms, getString(R.string.request_camera_permission));
                break;
            case 1:
                showSettingsDialog(perms, getString(R.string.request_storage_permission));
                break;
        }
    }

    public void showSettingsDialog(List<String> perms, String string) {
        // Shows a dialog leading to app settings only when some permission is permanently denied.
        // Otherwise nothing happens and the user can retry from the slot.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(string);
            builder.setTitle("权限请求");
            builder.setNegativeButton("取消");
            builder.setPositiveButton("设置");
            builder.build().show();
        }
    }

    /********************************图片上传代码***************************************/
    private String photoFileName = "";
    /**
     * Activity result code of the pending pick: 2001 to 2003 for camera and 2004 to 2006 for
     * gallery, covering slots 0 to 2.
     */
    private int requestCode;
    /**
     * Compressed image for each slot. compressAndPreview fills these; onClick and UploadTask read
     * them, and the result runnables delete the files.
     */
    File idcardFile;
    File idcardBackFile;
    File drivingFile;
    /**
     * Content type given to every multipart part in UploadTask.
     */
    static final MediaType mediaTypePng = MediaType.parse("image/png");

    /**
     * Deletes a file, or deletes a directory after recursively deleting its children. A path that
     * does not exist is left alone, and a null argument throws at exists().
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] listFiles = fileOrDirectory.listFiles();
                for (int i = 0; i < listFiles.length; i++)
                    deleteRecursively(listFiles[i]);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Compression runs on an I/O thread and the result arrives on the main thread, where the
     * widget updates below must happen. Errors are printed and replaced by an empty stream, so a
     * failed compression leaves the slot unchanged and no subscriber runs. type 0, 1 or 2 picks
     * the file field to fill.
     */
    private void compressAndPreview(String path, final String fileName, final ImageView imageView, final View maskingView, final TextView textView, final int type) {
        Luban luban = Luban.get(this);
        luban.load(new File(path));
        luban.putGear(3);
        luban.launch();
        luban.asObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        switch (type) {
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
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                        imageView.setImageBitmap(bitmap);
                        maskingView.setVisibility(View.VISIBLE);
                        textView.setText(R.string.str_uploadagin);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        // Checked after every slot update. For example, after slots 0 and 2 are
                        // filled, idcardBackFile is still null, so the button stays grey and
                        // unclickable.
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
