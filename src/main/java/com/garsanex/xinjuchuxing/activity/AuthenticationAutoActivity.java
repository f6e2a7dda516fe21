/*
 * Lets the user supply three images (slots 0, 1 and 2, each tied to a fixed file name img1.jpg,
 * img2.jpg or img3.jpg and a pair of request codes), compresses each one, shows it in its slot and
 * enables the next button only once all three slots hold a file. A slot click opens
 * showPickerDialog, which stores pendingFileName and requestCode. A permission check then starts
 * the camera or gallery, and onActivityResult maps the returned code back to its slot for
 * compressAndShowImage. Pressing next calls startAutoCheck, which runs AutoCheckUploadTask on a
 * new thread. That task and the callback runnables read and write this activity's package-private
 * fields (the files, httpClient, responseJson, dialogAllowed, btnNext), so initViews must have
 * built httpClient before any upload starts.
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
import com.garsanex.dependencieslib.util.ImageUtils;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.UserInfo;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class AuthenticationAutoActivity extends BaseActivity {
    @BindView(R.id.iv_upload_idcard)
    com.facebook.drawee.view.SimpleDraweeView ivUploadIdcard;
    @BindView(R.id.idcard_masking)
    View idcardMasking;
    @BindView(R.id.idcard_remainer)
    TextView idcardRemainer;
    @BindView(R.id.iv_upload_driving)
    com.facebook.drawee.view.SimpleDraweeView ivUploadDriving;
    @BindView(R.id.driving_masking)
    View drivingMasking;
    @BindView(R.id.driving_remainer)
    TextView drivingRemainer;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_authentication_text)
    LinearLayout llText;
    @BindView(R.id.iv_upload_idcard2)
    com.facebook.drawee.view.SimpleDraweeView ivUploadIdcard2;
    @BindView(R.id.idcard_masking2)
    View idcardMasking2;
    @BindView(R.id.idcard_remainer2)
    TextView idcardRemainer2;

    /**
     * Slot 0 result, set only in compressAndShowImage's subscriber on the main thread and null
     * until a compression succeeds; idcardBackFile (slot 1) and drivingFile (slot 2) follow the
     * same rule, and AutoCheckUploadTask reads all three off the main thread.
     */
    File idcardFile;
    File idcardBackFile;
    File drivingFile;
    /**
     * Built from the filePath extra in initLayout and sent as the fourth upload part after the
     * three slot files.
     */
    File sourceFile;

    /**
     * Copied from the turnTag extra; SuccessNavigationRunnable opens MainActivity only when it
     * equals "RegisterActivity".
     */
    String turnTag;

    /**
     * Must be assigned before a permission request, because both the direct launch and
     * onPermissionsGranted start the activity with whatever value is stored here.
     */
    private int requestCode; //启动拍照或相册时使用的requestCode
    /**
     * Only launchCamera reads this; onActivityResult looks up the fixed name again from the
     * request code instead of using this field.
     */
    private String pendingFileName = ""; //待压缩的图片的名称

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_authentication_auto);
        ButterKnife.bind(this);
        initToolbar("自动审核");
        // Requires the launching intent to carry extras; getExtras() returns null otherwise and
        // this line throws.
        String tag = getIntent().getExtras().getString("turnTag");
        turnTag = tag;

        String filePath = getIntent().getExtras().getString("filePath");
        // The same path is kept in shared preferences under the key "img" as well as in sourceFile
        // below.
        SharedPreferencesUtils.put(this,"img",filePath);

        UserInfo userInfo = getIntent().getExtras().getParcelable("userInfo");

        // A missing filePath extra makes this constructor throw, so the launcher must always
        // supply it.
        sourceFile = new File(filePath);

        bindClickListeners();
    }

    /**
     * The activity itself handles every click in onClick; next starts unclickable and grey until
     * compressAndShowImage finds all three slots filled.
     */
    private void bindClickListeners() {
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
     * 申请存储权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        // Request code 1 here is the one onPermissionsGranted and onPermissionsDenied switch on
        // for storage.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            pickImageFromGallery();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_storage_permission),
                    1, perms);
        }
    }

    /**
     * 在获得相机权限后，启动相机拍照
     */
    private void launchCamera() {
        //先删除之前存在的同名文件(如果存在的话)
        deleteFile(new File(Environment.getExternalStorageDirectory(), pendingFileName));
        //调用拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This file URI is used only below API 24.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                pendingFileName));
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(this,
                    "com.garsanex.xinjuchuxing.fileprovider",
                    new File(Environment.getExternalStorageDirectory(), pendingFileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // requestCode is one of 2001–2003 here, which onActivityResult uses to find the photo
        // under its fixed name in the external storage root.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 在获得存储权限后，从相册选取图片
     */
    private void pickImageFromGallery() {
        // The chosen image comes back as a URI in the result intent, which onActivityResult
        // resolves to a path through ImageUtils.getPath.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 调用自动审核接口
     */
    private void startAutoCheck() {
        // The result runnables compare against this time. A response within 1000 ms clears
        // dialogAllowed so the delayed show below is skipped; a later one hides the dialog that is
        // already showing.
        final long startTime = System.currentTimeMillis();
        // Called from onClick on the main thread, so this Handler posts the delayed show back onto
        // the main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialogAllowed)
                    LoadingDialog.getInstance().show(AuthenticationAutoActivity.this);
            }
        }, 1000);
        com.garsanex.xinjuchuxing.activity.AutoCheckUploadTask uploadTask = new AutoCheckUploadTask(this, startTime);
        // The thread only builds and enqueues the request; OkHttp performs the network call and
        // invokes AutoCheckResponseCallback on its own threads.
        new Thread(uploadTask).start();
    }

    /**
     * Written by AutoCheckResponseCallback on an OkHttp thread and read by the runnables it posts
     * to the UI thread; it stays null until a body has been parsed.
     */
    JSONObject responseJson;

    /**
     * Starts true; the result runnables set it false when a response arrives under 1000 ms after
     * the tap, so the pending show in startAutoCheck does nothing.
     */
    boolean dialogAllowed = true;

    /**
     * Applied as the content type to every file part built in AutoCheckUploadTask.
     */
    static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");

    /**
     * Dereferenced by AutoCheckUploadTask.run, so it has to be built in initViews before the next
     * button can start an upload.
     */
    OkHttpClient httpClient;

    @Override
    protected void initViews() {
        try {
            // Connect, write and read may each wait up to 100 seconds before the call ends in
            // AutoCheckResponseCallback.onFailure.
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
    protected void onActivityResult(int _requestCode, int resultCode, Intent data) {
        super.onActivityResult(_requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                //从相册选取的图片
                switch (_requestCode) {
                    case 2006:
                        compressAndShowImage(ImageUtils.getPath(this, data), "img3.jpg", ivUploadDriving, drivingMasking, drivingRemainer, 2);
                        break;
                    case 2004:
                        compressAndShowImage(ImageUtils.getPath(this, data), "img1.jpg", ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                        break;
                    case 2005:
                        compressAndShowImage(ImageUtils.getPath(this, data), "img2.jpg", ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                        break;
                }
            }
            //拍照得到的图片
            switch (_requestCode) {
                case 2003:
                    File photoFile = new File(Environment.getExternalStorageDirectory(),
                            "img3.jpg");
                    // Skips compression when the camera wrote no file, for example after the
                    // capture was abandoned.
                    if (photoFile.exists()) {
                        compressAndShowImage(photoFile.getPath(), "img3.jpg", ivUploadDriving, drivingMasking, drivingRemainer, 2);
                    }
                    break;
                case 2001:
                    File photoFile2 = new File(Environment.getExternalStorageDirectory(),
                            "img1.jpg");
                    if (photoFile2.exists()) {
                        compressAndShowImage(photoFile2.getPath(), "img1.jpg", ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                    }
                    break;
                case 2002:
                    File photoFile3 = new File(Environment.getExternalStorageDirectory(),
                            "img2.jpg");
                    if (photoFile3.exists()) {
                        compressAndShowImage(photoFile3.getPath(), "img2.jpg", ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Same effect as the hardware back key handled in onKeyDown: the activity is removed
            // through ActivityStack.
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            // Leaves the flow by opening MainActivity and finishing this activity through
            // ActivityStack.
            case R.id.tv_right:
                openActivity(MainActivity.class);
                ActivityStack.getInstance().finishActivity(AuthenticationAutoActivity.class);
                break;
            case R.id.iv_upload_idcard:
            case R.id.idcard_masking:
                // Each slot passes its fixed file name, camera code and gallery code; these must
                // stay in step with the cases in onActivityResult or results land in the wrong
                // slot.
                showPickerDialog("img1.jpg", 2001, 2004);
                break;
            case R.id.iv_upload_idcard2:
            case R.id.idcard_masking2:
                showPickerDialog("img2.jpg", 2002, 2005);
                break;
            case R.id.iv_upload_driving:
            case R.id.driving_masking:
                showPickerDialog("img3.jpg", 2003, 2006);
                break;
            case R.id.btn_next:
                // Rejects the tap when any slot is still empty, repeating the check
                // compressAndShowImage uses to enable the button.
                if (idcardFile == null || idcardBackFile == null || drivingFile == null) {
                    ToastUtils.show(this, getString(R.string.select_again));
                    return;
                }
                startAutoCheck();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the activity is removed through ActivityStack rather than by
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            ActivityStack.getInstance().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        // Request code 0 marks the camera case in onPermissionsGranted and onPermissionsDenied.
        String[] perms = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            launchCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_camera_permission),
                    0, perms);
        }
    }

    /**
     * Position 0 stores res and camera_perm before asking for camera permission, and position 1
     * stores pick_pick_perm before asking for storage, so the later launch and onActivityResult
     * see the slot that was tapped.
     */
    public void showPickerDialog(final String res, final int camera_perm, final int pick_pick_perm) {
        final ArrayList<String> menu = new ArrayList<String>();
        menu.add("拍照");
        // toArray fills this array because it is sized exactly to the list.
        String[] strMenu = new String[menu.size()];
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(AuthenticationAutoActivity.this, menu.toArray(strMenu), null);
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
            public void onOperItemClick(final AdapterView<?> parent, View view,
                          int position, long id) {
                switch (position) {
                    case 0:
                        pendingFileName = res;
                        requestCode = camera_perm;
                        requestCameraPermission();
                        dialog.dismiss();
                        break;
                    case 1:
                        requestCode = pick_pick_perm;
                        requestStoragePermission();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0: //相机权限
                launchCamera();
                break;
            case 1: //存储权限
                pickImageFromGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0: //相机权限
                showSettingsDialog(perms, getString(R.string.request_camera_permission));
                break;
            case 1: //存储权限
                showSettingsDialog(perms, getString(R.string.request_storage_permission));
                break;
        }
    }

    /**
     * Compression runs on the io scheduler and the result is delivered on the main thread. type 0,
     * 1 or 2 chooses which file field receives the output, then the slot's image, mask and label
     * are updated and the next button is re-evaluated.
     */
    private void compressAndShowImage(String path, String saveName, final ImageView view,
                                      final View mask, final TextView textView, final int type) {
        Luban luban = Luban.get(this);
        luban.load(new File(path));
        luban.putGear(3);
        luban.launch();
        luban.asObservable()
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
                        // Turning the error into an empty stream ends it without emitting, so the
                        // subscriber never runs and the slot keeps its previous file. Without
                        // this, an error reaching a subscribe with no error action would throw
                        // OnErrorNotImplementedException.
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
                            default:
                                break;
                        }
                        // Integer division rounds down, for example 250,000 bytes logs as 244k.
                        LogUtils.d("----file -- size>" + file.length() / 1024 + "k");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                        view.setImageBitmap(bitmap);
                        mask.setVisibility(View.VISIBLE);
                        textView.setText(R.string.str_uploadagin);
                        textView.setTextColor(getResources().getColor(R.color.white));

                        // Evaluated after every slot update, so the button turns clickable only
                        // once all three files are non-null.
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

    public void showSettingsDialog(List<String> perms, String tip) {
        // Opens the settings dialog, with tip as its message, only when at least one of perms was
        // permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder positiveButton = new AppSettingsDialog.Builder(this);
            positiveButton.setRationale(tip);
            positiveButton.setTitle("权限请求");
            positiveButton.setNegativeButton("取消");
            positiveButton.setPositiveButton("设置");
            positiveButton.build().show();
        }
    }

    /**
     * Deletes depth first: each child of a directory is removed before the directory itself, and a
     * path that does not exist is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            // For a directory this runs after its children are gone, so it removes the now-empty
            // folder.
            file.delete(); // 删除文件夹
        }
    }

}
