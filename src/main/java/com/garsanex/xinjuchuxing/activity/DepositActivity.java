/*
 * Runs the deposit-reduction screen, where the user supplies two photos (certification and work)
 * and submits them for review. initLayout binds views, registers with EventBus and posts
 * "DepositActivity_start". getUserInfo stores the UserInfo that arrives in reply, and initViews
 * lays out the screen from its free-margin status, skipping that layout if no UserInfo has arrived
 * yet. Tapping an image opens a camera/album chooser. The chooser records the target file name and
 * request code, checks permissions and starts the picker. onActivityResult passes the picked file
 * to compressAndShowImage, which fills certificationFile or workFile. Submit needs both files and
 * starts ImageUploadTask, whose callback runnables update this activity.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.ImageUtils;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 保证金减免页面
 */
public class DepositActivity extends BaseActivity {
    @BindView(R.id.iv_certification)
    SimpleDraweeView mIvCertification;
    @BindView(R.id.masking_certification)
    View mMaskingCertification;
    @BindView(R.id.tv_certification)
    TextView mTvCertification;
    @BindView(R.id.iv_work)
    SimpleDraweeView mIvWork;
    @BindView(R.id.masking_work)
    View mMaskingWork;
    @BindView(R.id.tv_work)
    TextView mTvWork;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Filled only by getUserInfo from an event. It is read by initViews, onClick and
     * bindPreviewClick. DepositUploadCallback overwrites its two image ids on the network callback thread
     * after a successful upload.
     */
    UserInfo userInfo;
    /**
     * Built in initViews and read directly by ImageUploadTask, so it must exist before a submit.
     */
    OkHttpClient httpClient;
    /**
     * The startActivityForResult code for the pending camera or album pick, chosen in
     * showImageSourceDialog. It decides which image slot onActivityResult fills. It is separate
     * from the 0/1 codes used for permission requests.
     */
    private int requestCode;
    /**
     * Content type given to every multipart part that ImageUploadTask adds.
     */
    static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");
    /**
     * Holds the file emitted for slot 0 by compressAndShowImage; submit stays blocked while either
     * this or workFile is null.
     */
    File certificationFile;
    File workFile;

    /**
     * Camera results are located through fixed file names, while album results need the returned
     * Intent data; onActivityResult branches on these codes.
     */
    private static final int CAMERA_PREVIEW_CERTIFICATION = 2001;
    private static final int CAMERA_PREVIEW_WORK = 2002;
    private static final int ALBUM_CERTIFICATION = 2004;
    private static final int ALBUM_WORK = 2005;
    /**
     * The URL list handed to LookPictureActivity. bindPreviewClick always fills it as
     * [certification id, work id], using "" for a null id so that indexes 0 and 1 stay aligned.
     */
    ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * Decides whether the loading dialog, shown 1000 ms after submit, appears at all. A result
     * runnable that runs within 1000 ms sets it to false so the dialog is skipped. For example,
     * with a reply at 400 ms the flag is false at 1000 ms and no dialog shows. With a reply at
     * 1500 ms the dialog was already shown at 1000 ms, and the runnable hides it.
     */
    boolean canDismissLoading = true;
    /**
     * Name of the camera output file under the external storage root. It is set only when the
     * camera option is picked and is read by openCamera, possibly later from onPermissionsGranted.
     */
    private String imageFileName = "";
    /**
     * Opens the camera at once if permission is already held. Otherwise it asks with permission
     * request code 0, and onPermissionsGranted or onPermissionsDenied continues through their 0
     * branch.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        String[] perms = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_camera_permission),
                    0,
                    perms);
        }
    }

    /**
     * Same flow for the album: both storage permissions must be held, and the request uses
     * permission code 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_storage_permission),
                    1,
                    perms);
        }
    }
    /**
     * A two-step dispatch: the tag is first mapped to a number and then acted on. Only
     * "userInfoActivity_UserInfo" maps to 0 and stores the payload as UserInfo. Any other tag
     * leaves -1 and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(MessageEvent messageEvent) {
        LogUtils.log("----getBean--userInfo11111>");
        String currTag = messageEvent.getTag();
        int switchTag = -1;
        switch (currTag) {
            //用户信息
            case "userInfoActivity_UserInfo":
                switchTag = 0;
                break;
        }
        switch (switchTag) {
            case 0:
                userInfo = (UserInfo) messageEvent.getT();
                LogUtils.log("----getBean--userInfo22222>");
                break;
        }
    }
    @Override
    protected void initViews() {
        if(userInfo!=null){
            switch (userInfo.getFree_margin_status()){
                case 0:
                    mBtnSubmit.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if(!TextUtils.isEmpty(userInfo.getFree_margin_file_id())){
                        mIvCertification.setImageURI(userInfo.getFree_margin_file_id());
                        //为了方便预览
                        bindPreviewClick(mIvCertification, 0);
                    }else{
                        mIvCertification.setImageURI("res:///2131493084");
                    }
                    if(!TextUtils.isEmpty(userInfo.getFree_margin_other_file_id())) {
                        mIvWork.setImageURI(userInfo.getFree_margin_other_file_id());
                        //为了方便预览
                        bindPreviewClick(mIvWork, 1);
                    }else{
                        mIvWork.setImageURI("res:///2131493085");
                    }
                    mMaskingCertification.setVisibility(View.GONE);
                    mTvCertification.setVisibility(View.GONE);
                    mMaskingWork.setVisibility(View.GONE);
                    mTvWork.setVisibility(View.GONE);
                    mBtnSubmit.setVisibility(View.GONE);
                    break;
                // No bindPreviewClick here, so image taps reach onClick, which opens the chooser
                // again for status 3.
                case 3:
                    if(!TextUtils.isEmpty(userInfo.getFree_margin_file_id())){
                        mIvCertification.setImageURI(userInfo.getFree_margin_file_id());
                    }else{
                        mIvCertification.setImageURI("res:///2131493084");
                    }
                    if(!TextUtils.isEmpty(userInfo.getFree_margin_other_file_id())) {
                        mIvWork.setImageURI(userInfo.getFree_margin_other_file_id());
                    }else{
                        mIvWork.setImageURI("res:///2131493085");
                    }
                    mMaskingCertification.setVisibility(View.VISIBLE);
                    mTvCertification.setText(R.string.str_uploadagin);
                    mTvCertification.setTextColor(getResources().getColor(R.color.white));
                    mMaskingWork.setVisibility(View.VISIBLE);
                    mTvWork.setText(R.string.str_uploadagin);
                    mTvWork.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    if(!TextUtils.isEmpty(userInfo.getFree_margin_file_id())){
                        mIvCertification.setImageURI(userInfo.getFree_margin_file_id());
                        //为了方便预览
                        bindPreviewClick(mIvCertification, 0);
                    }else{
                        mIvCertification.setImageURI("res:///2131493084");
                    }
                    if(!TextUtils.isEmpty(userInfo.getFree_margin_other_file_id())) {
                        mIvWork.setImageURI(userInfo.getFree_margin_other_file_id());
                        //为了方便预览
                        bindPreviewClick(mIvWork, 1);
                    }else{
                        mIvWork.setImageURI("res:///2131493085");
                    }
                    mMaskingCertification.setVisibility(View.GONE);
                    mTvCertification.setVisibility(View.GONE);
                    mMaskingWork.setVisibility(View.GONE);
                    mTvWork.setVisibility(View.GONE);
                    mBtnSubmit.setVisibility(View.GONE);
                    break;
            }
        }
        //100的超时时间 图片上传请求
        try {
            // Built whether or not userInfo arrived, so a submit always finds a client.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick changes nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    // Album picks need the returned Intent, whose URI ImageUtils.getPath turns into a
                    // file path; index 0 and 1 select the slot.
                    case ALBUM_CERTIFICATION:
                        //util中的方法（仅限4.4以上），作用为根据系统自动返回的uri 来获取一个正确的路径
                        compressAndShowImage(ImageUtils.getPath(this, data), "img1.jpg", mIvCertification
                                , mMaskingCertification, mTvCertification, 0);
                        break;
                    case ALBUM_WORK:
                        //util中的方法（仅限4.4以上），作用为根据系统自动返回的uri 来获取一个正确的路径
                        compressAndShowImage(ImageUtils.getPath(this, data), "img2.jpg", mIvWork
                                , mMaskingWork, mTvWork, 1);
                        break;
                }
            }
            // Camera cases run even when data is null. The photo is read from the EXTRA_OUTPUT
            // location set in openCamera rather than from the Intent, because a capture written to
            // EXTRA_OUTPUT may come back with no data.
            switch (requestCode) {
                case CAMERA_PREVIEW_CERTIFICATION:
                    //调用相机后返回
                    File picture1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    // openCamera deletes this file beforehand, so its existence here means the
                    // camera wrote a fresh capture.
                    if (picture1.exists()) {
                        compressAndShowImage(picture1.getPath(), "img1.jpg", mIvCertification
                                , mMaskingCertification, mTvCertification, 0);
                    }
                    break;
                case CAMERA_PREVIEW_WORK:
                    File picture2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (picture2.exists()) {
                        compressAndShowImage(picture2.getPath(), "img2.jpg", mIvWork
                                , mMaskingWork, mTvWork, 1);
                    }
                    break;
            }
        }

    }

    /**
     * Submit proceeds only when both slots hold a file; otherwise it shows a toast. An image or
     * mask tap with a null userInfo does nothing. Status 0 or 3 opens the chooser for that slot
     * with its own file name and request codes. Status 1 or 2 opens the picture viewer, always at
     * index 0 on this path.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if (certificationFile == null || workFile == null) {
                    ToastUtils.show(this, getString(R.string.select_again));
                } else {
                    startUpload();
                }
                break;
            case R.id.masking_certification:
            case R.id.iv_certification:
                if (userInfo != null) {
                    switch (userInfo.getFree_margin_status()) {
                        case 3:
                        case 0:
                            showImageSourceDialog("img1.jpg", CAMERA_PREVIEW_CERTIFICATION, ALBUM_CERTIFICATION);
                            break;
                        case 1:
                        case 2:
                            Bundle bundle = new Bundle();
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureUrls);
                            openActivity(LookPictureActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.masking_work:
            case R.id.iv_work:
                if (userInfo != null) {
                    switch (userInfo.getFree_margin_status()) {
                        case 3:
                        case 0:
                            showImageSourceDialog("img2.jpg", CAMERA_PREVIEW_WORK, ALBUM_WORK);
                            break;
                        case 1:
                        case 2:
                            Bundle bundle = new Bundle();
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureUrls);
                            openActivity(LookPictureActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }
    /**
     * Pairs with the register call in initLayout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Views are bound before listeners are attached. The subscriber is registered before the start
     * event is posted, so a reply posted back on the main thread can reach getUserInfo straight
     * away.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_deposit);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("DepositActivity_start", "1"));
        initToolbar("保证金减免");
        setToolbarColor(getResources().getColor(R.color.white));
        bindClickListeners();
    }

    /**
     * 0 and 1 are the permission codes passed by requestCameraPermission and
     * requestStoragePermission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            openCamera();
        } else if (requestCode == 1) {
            openGallery();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            showSettingsDialog(perms, getString(R.string.request_camera_permission));
        } else if (requestCode == 1) {
            showSettingsDialog(perms, getString(R.string.request_storage_permission));
        }
    }

    /**
     * Shows the app-settings dialog only when a permission is permanently denied. For any other
     * denial, nothing further happens.
     */
    public void showSettingsDialog(List<String> permsList, String content) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, permsList)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(content)
                    .setTitle("权限请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .build()
                    .show();
        }
    }

    /**
     * Sends all five views to onClick. bindPreviewClick may later replace the two image listeners
     * with direct viewer listeners.
     */
    private void bindClickListeners() {
        mIvCertification.setOnClickListener(this);
        mMaskingCertification.setOnClickListener(this);
        mIvWork.setOnClickListener(this);
        mMaskingWork.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }
    /**
     * Offers "take photo" (item 0) and "album" (item 1). Both branches set their fields before the
     * permission request, because openCamera or openGallery may run immediately or later from
     * onPermissionsGranted, and they read the fields at that point. Only the camera branch sets
     * imageFileName.
     */
    public void showImageSourceDialog(String imagFileName, int cameraRequestCode, int galleryRequestCode) {
        List<String> mMenuItems = new ArrayList<>();
        mMenuItems.add("拍照");
        mMenuItems.add("相册");
        String[] items = new String[mMenuItems.size()];
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, mMenuItems.toArray(items), null);
        dialog.title("请选择上传方式");
        dialog.titleBgColor(getResources().getColor(R.color.white));
        dialog.titleTextColor(getResources().getColor(R.color.color_text_content));
        dialog.itemTextColor(getResources().getColor(R.color.color_text_important));
        dialog.lvBgColor(getResources().getColor(R.color.white));
        dialog.cancelTextColor(getResources().getColor(R.color.color_text_important));
        dialog.cancelTextSize(16.0F);
        dialog.layoutAnimation((LayoutAnimationController) null);
        dialog.cancelText("取消");
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        imageFileName = imagFileName;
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
    private void openCamera() {
        deleteRecursively(new File(Environment.getExternalStorageDirectory(), imageFileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //file改为uri
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageFileName));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.garsanex.xinjuchuxing.fileprovider", new File(Environment.getExternalStorageDirectory(), imageFileName));

            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the picker with the shared request code; the chosen item's URI returns in the result
     * Intent.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /**
     * Deletes a file directly. A directory has its children removed depth-first before the
     * directory itself is deleted. A missing path does nothing.
     */
    public void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Passes the source file to the chained Luban calls, whose asObservable() runs on the io
     * scheduler and delivers on the main thread. An error is printed and then replaced by an empty
     * stream, so a failure leaves both the slot and the view unchanged. The emitted file is stored
     * by index (0 is certification, 1 is work), decoded into the image view and covered with the
     * "upload again" mask.
     */
    private void compressAndShowImage(String srcPath, String fileName,
                                      ImageView imageView, View maskView, TextView textView, int index) {

        top.zibin.luban.Luban t = top.zibin.luban.Luban.get(this);
        t.load(new File(srcPath));
        t.putGear(3);
        t.launch();
        t.asObservable()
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
                        switch (index) {
                            case 0:
                                certificationFile = file;
                                break;
                            case 1:
                                workFile = file;
                                break;
                            default:
                                break;
                        }
                        LogUtils.log("----file -- size>" + file.length() / (1024) + "k");
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
                        imageView.setImageBitmap(bitmap);
                        maskView.setVisibility(View.VISIBLE);
                        textView.setText(R.string.str_uploadagin);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        // Example: after only the certification pick, workFile is null and submit
                        // stays unclickable with the grey background; after the work pick both are
                        // set and it turns clickable.
                        if (certificationFile != null && workFile != null) {
                            mBtnSubmit.setClickable(true);
                            mBtnSubmit.setBackgroundResource(R.color.master_color);
                        } else {
                            mBtnSubmit.setClickable(false);
                            mBtnSubmit.setBackgroundResource(R.color.btn_background);
                        }
                    }
                });
    }
    /**
     * Showing the loading dialog is delayed by 1000 ms so a quick reply never flashes it;
     * canDismissLoading lets the result runnables cancel the delayed show. The upload runs on a
     * plain thread.
     */
    private void startUpload() {
        final long startTime = System.currentTimeMillis();
        canDismissLoading = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (canDismissLoading) {
                    LoadingDialog.getInstance().show(DepositActivity.this);
                }
            }
        }, 1000);


        Thread thread = new Thread(new ImageUploadTask(this, startTime));
        thread.start();
    }
    /**
     * Rebuilds pictureUrls with both ids on every call, so calling it once per image still leaves
     * exactly two entries. The new listener replaces the onClick route and opens the viewer at
     * this image's index.
     */
    private void bindPreviewClick(View view, int index) {
        pictureUrls.clear();
        pictureUrls.add(userInfo.getFree_margin_file_id() !=null?userInfo.getFree_margin_file_id():"");
        pictureUrls.add(userInfo.getFree_margin_other_file_id() !=null?userInfo.getFree_margin_other_file_id():"");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), index);
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureUrls);
                openActivity(LookPictureActivity.class, bundle);
            }
        });
    }
}
