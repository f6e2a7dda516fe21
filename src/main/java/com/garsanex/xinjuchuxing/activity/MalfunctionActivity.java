/*
 * Lets the user report a vehicle fault. onResume loads fault types into a grid, and the user fills
 * in a plate number, a description and up to three compressed photos before the report is posted.
 * showPickDialog stores a request code and a file name, and openCamera, openGallery and
 * onActivityResult all rely on them. compressAndShow fills photo1File to photo3File and
 * imageFiles. On confirm, UploadRunnable sends the photos, or ReportThread sends text only when no
 * photo exists. Both paths share startTime and the uploadDialogOpen flag with their callback
 * tasks, which decide whether the loading dialog is ever shown.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.util.ImageUtils;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.timeselector.util.TextUtil;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetMalfListRequest;
import com.garsanex.xinjuchuxing.net.result.MalfListBean;
import com.garsanex.xinjuchuxing.view.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * ButterKnife injects the views in initLayout. The Upload and Report helper classes read and write
 * the package-visible fields directly: tv_confirm, the EditTexts, request, httpClient,
 * faultTypeCode, imageFiles and uploadDialogOpen.
 */
public class MalfunctionActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.et_malfunction_carnum)
    EditText etMalfunctionCarnum;
    @BindView(R.id.malf_gridView)
    MyGridView malfGridView;
    @BindView(R.id.et_malf_introduction)
    EditText etMalfIntroduction;
    @BindView(R.id.tv_picnum)
    TextView tvPicnum;
    @BindView(R.id.malfunction_pic1)
    SimpleDraweeView malfunctionPic1;
    @BindView(R.id.malfunction_pic2)
    SimpleDraweeView malfunctionPic2;
    @BindView(R.id.malfunction_pic3)
    SimpleDraweeView malfunctionPic3;
    @BindView(R.id.malfunction_confirm)
    TextView tv_confirm;
    @BindView(R.id.scoll_view)
    ScrollView scollView;
    @BindView(R.id.idcard_masking)
    View idcardMasking1;
    @BindView(R.id.idcard_masking2)
    View idcardMasking2;
    @BindView(R.id.idcard_masking3)
    View idcardMasking3;
    @BindView(R.id.idcard_remainer)
    TextView idcardRemainer1;
    @BindView(R.id.idcard_remainer2)
    TextView idcardRemainer2;
    @BindView(R.id.idcard_remainer3)
    TextView idcardRemainer3;

    /**
     * Holds the compressed photo for each slot, set on the main thread by compressAndShow. onClick
     * treats all three being null as no photo and takes the text-only path.
     */
    private File photo1File;
    private File photo2File;
    private File photo3File;
    /**
     * UploadRunnable fills these on its worker thread just before it enqueues the call; nothing
     * else in this class reads them.
     */
    Request request;
    RequestBody requestBody;
    /**
     * Built in initListeners with 100-second connect, write and read timeouts. Only the photo
     * upload uses it; ReportThread makes its own default client.
     */
    OkHttpClient httpClient;
    /**
     * Set by showPickDialog before the permission check, so that openCamera or openGallery can
     * start their activity with it later, even when called from onPermissionsGranted. The values
     * are 2001 to 2003 for camera shots of slots 1 to 3 and 2004 to 2006 for gallery picks.
     */
    private int requestCode;
    /**
     * File name under external storage. openCamera deletes this file and then asks the camera to
     * write it; onActivityResult looks for the same fixed names, chosen by request code.
     */
    private String photoName = "";
    /**
     * Media type declared for every image part that UploadRunnable adds to the multipart body.
     */
    final static MediaType PNG_TYPE = MediaType.parse("image/png");

    /**
     * Fault types from the last successful list request. MalfAdapter and the grid click handler
     * index into this list, so the adapter is attached only once it is non-null.
     */
    private List<MalfListBean.DataBean> malfList;
    private MalfAdapter adapter;
    /**
     * 加载提示对话框是否打开，用于在短时间内快速提交后不显示对话框，只显示相应的提示内容
     */
    boolean uploadDialogOpen = true;
    /**
     * Description text of the tapped fault type, sent as faultTypeCode. It stays null until the
     * user picks a type, and onClick rejects the form while it is null.
     */
    String faultTypeCode = null;
    /**
     * Grid position to highlight. The value -1 means nothing is selected, so no cell matches it in
     * getView.
     */
    private int selectedIndex = -1;
    private int selectedMalfId;
    /**
     * Trimmed copies taken in onClick for validation only; ReportThread and UploadRunnable read
     * the EditTexts again instead of using these.
     */
    private String carNum;
    private String introduction;
    /**
     * Every file that compressAndShow delivers is appended here in place of its slot's earlier one,
     * and UploadRunnable posts all of them. Its size is the count shown in tvPicnum.
     */
    List<File> imageFiles = new ArrayList<>();

    /**
     * The fault-type list is requested again on every resume, including the return from the camera
     * or the gallery.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestMalfList();
    }

    private void requestMalfList() {
        GetMalfListRequest request = new GetMalfListRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        // On success the adapter is attached only when the data list is non-null; otherwise the
        // grid keeps whatever it showed before.
        netManager.getData(ServerApi.Api.GET_MALFlIST, request, new JsonCallback<MalfListBean>(MalfListBean.class) {
            @Override
            public void onSuccess(MalfListBean malfListBean, Call call, Response response) {
                List<MalfListBean.DataBean> data = malfListBean != null ? malfListBean.getData() : null;
                if (data != null) {
                    malfList = data;
                    malfGridView.setAdapter(adapter);
                }
            }

            @Override
            public void onErrors(String errCode, String errMsg) {
                super.onErrors(errCode, errMsg);
                String error = errCode + errMsg;
                ToastUtils.show(MalfunctionActivity.this, "获取信息失败,请重试");
                // Any failure to load the types closes the screen after the toast, so the form is
                // never left open without fault types.
                finish();
            }
        });
    }

    /**
     * Starts the upload with photos. The loading dialog is scheduled for one second later, and the
     * start time is passed on. If the server answers sooner, the callback tasks clear
     * uploadDialogOpen so the dialog never appears; otherwise they hide it. For example, a reply
     * at 600 ms skips the dialog, while a reply at 1500 ms hides it.
     */
    private void submitReport() {
        final HashMap<String, String> params = new HashMap<>();

        params.put("userid", ServerApi.USER_ID);
        final long startTime = System.currentTimeMillis();
        uploadDialogOpen = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (uploadDialogOpen) {
                    LoadingDialog.getInstance().show(MalfunctionActivity.this);
                }
            }
        }, 1000);

        // UploadRunnable runs off the main thread and only enqueues the call. The reply arrives in
        // MalfUploadCallback on an OkHttp thread, which posts its UI work back with runOnUiThread.
        new Thread(new UploadRunnable(this, startTime)).start();
    }

    /**
     * Opens the camera at once if CAMERA is already granted. Otherwise it asks with request code
     * 0, and onPermissionsGranted or onPermissionsDenied carries on from that code.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void takePhotoWithPermission() {
        String[] params = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, params)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission), 0, params);
        }
    }


    /**
     * Same pattern for gallery picks, with both storage permissions and request code 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void pickPhotoWithPermission() {
        String[] params = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, params)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_storage_permission),
                    1,
                    params);
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * Must run after ButterKnife.bind, since it attaches the listener to the injected grid. It
     * also creates the adapter that requestMalfList attaches later.
     */
    private void initListeners() {
        httpClient = new OkHttpClient.Builder().
                connectTimeout(100, TimeUnit.SECONDS).
                writeTimeout(100, TimeUnit.SECONDS).
                readTimeout(100, TimeUnit.SECONDS).build();

        adapter = new MalfAdapter();

        malfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position, id and description are read from malfList at tap time, so the list
                // must match what the adapter is showing.
                selectedIndex = position;
                selectedMalfId = malfList.get(position).getId();
                faultTypeCode = malfList.get(position).getDescription();
                view.setSelected(true);
                // Redraws every cell, so getView moves the highlight from the old selectedIndex to
                // the new one.
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void bindClickListeners() {
        tv_confirm.setOnClickListener(this);
        malfunctionPic1.setOnClickListener(this);
        malfunctionPic2.setOnClickListener(this);
        malfunctionPic3.setOnClickListener(this);
    }

    /**
     * Any old file with the same name is deleted first, so the exists check in onActivityResult
     * succeeds only if the camera wrote a new photo.
     */
    private void openCamera() {
        deleteRecursively(new File(Environment.getExternalStorageDirectory(), photoName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri picuri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), photoName));
        // 如果7.0，需要Uri.fromFile无法将文件暴露给其他应用，需要用FileProvider将其进行转换
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            picuri = FileProvider.getUriForFile
                    (this, "com.garsanex.xinjuchuxing.fileprovider",
                            new File(Environment
                                    .getExternalStorageDirectory(), photoName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, picuri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    picuri);
        }
        // The stored requestCode (2001 to 2003) tells onActivityResult which slot and file name
        // this shot belongs to.
        startActivityForResult(intent, requestCode);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Gallery results (2004 to 2006) need the returned Intent to resolve an image path. Camera
     * results (2001 to 2003) are read from the fixed file that openCamera asked for, so they are
     * handled outside the null check on data. Both paths end in compressAndShow with a slot index
     * from 0 to 2.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 2004:
                        String originPath0 = ImageUtils.getPath(this, data);
                        compressAndShow(originPath0, "img1.jpg", malfunctionPic1, idcardMasking1, idcardRemainer1, 0);
                        break;
                    case 2005:
                        String originPath1 = ImageUtils.getPath(this, data);
                        compressAndShow(originPath1, "img2.jpg", malfunctionPic2, idcardMasking2, idcardRemainer2, 1);
                        break;
                    case 2006:
                        String originPath2 = ImageUtils.getPath(this, data);
                        compressAndShow(originPath2, "img3.jpg", malfunctionPic3, idcardMasking3, idcardRemainer3, 2);
                        break;
                }
            }
            switch (requestCode) {
                case 2001:
                    File picture = new File(Environment
                            .getExternalStorageDirectory(), "img1.jpg");
                    // A missing file means no new photo was written, and the slot is left as it
                    // was.
                    if (picture.exists()) {
                        compressAndShow(picture.getPath(), "img1.jpg", malfunctionPic1, idcardMasking1, idcardRemainer1, 0);
                    }
                    break;
                case 2002:
                    File picture2 = new File(Environment
                            .getExternalStorageDirectory(), "img2.jpg");
                    if (picture2.exists()) {
                        compressAndShow(picture2.getPath(), "img2.jpg", malfunctionPic2, idcardMasking2, idcardRemainer2, 1);
                    }
                    break;
                case 2003:
                    File picture3 = new File(Environment
                            .getExternalStorageDirectory(), "img3.jpg");
                    if (picture3.exists()) {
                        compressAndShow(picture3.getPath(), "img3.jpg", malfunctionPic3, idcardMasking3, idcardRemainer3, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Confirm checks the plate, then the description, then the fault type, and stops at the first
     * empty one with a toast. With no compressed photo it sends the text-only report through
     * submitReportWithoutPhotos; otherwise submitReport uploads the photos. Each picture slot opens the
     * pick dialog with its own camera and gallery request codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.malfunction_confirm:
                carNum = etMalfunctionCarnum.getText().toString().trim();
                introduction = etMalfIntroduction.getText().toString().trim();
                if (carNum == null || TextUtil.isEmpty(carNum)) {
                    ToastUtils.show(this, "车牌号不能为空");
                    return;
                }
                if (introduction == null || TextUtil.isEmpty(introduction)) {
                    ToastUtils.show(this, "故障说明不能为空");
                    return;
                }
                if (faultTypeCode == null || TextUtil.isEmpty(faultTypeCode)) {
                    ToastUtils.show(this, "请选择故障类型");
                    return;
                }
                if (photo3File == null && photo2File == null && photo1File == null) {
                    submitReportWithoutPhotos();
                } else {
                    submitReport();
                }
                break;
            case R.id.malfunction_pic1:
                // 上传故障图片照片
                showPickDialog("img1.jpg", 2001, 2004);
                break;
            case R.id.malfunction_pic2:
                showPickDialog("img2.jpg", 2002, 2005);
                break;

            case R.id.malfunction_pic3:
                showPickDialog("img3.jpg", 2003, 2006);
                break;

            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * Views are bound before initListeners and bindClickListeners touch them. A plate number
     * stored under VEHNO_IN_ORDER prefills the plate field when present.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_malfunction);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.malfactivity));
        initListeners();
        bindClickListeners();
        String vehno = preferences.getString("VEHNO_IN_ORDER", "");
        if (vehno != null && !TextUtils.isEmpty(vehno)) {
            etMalfunctionCarnum.setText(vehno);
        }
    }

    /**
     * Sends the report without images through ReportThread. It uses the same one-second delayed
     * dialog and startTime rule as submitReport.
     */
    public void submitReportWithoutPhotos() {
        try {
            final long startTime = System.currentTimeMillis();
            uploadDialogOpen = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (uploadDialogOpen) {
                        LoadingDialog.getInstance().show(MalfunctionActivity.this);
                    }
                }
            }, 1000);

            final Thread report = new ReportThread(this, startTime);
            report.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the user grants a request from takePhotoWithPermission (code 0) or
     * pickPhotoWithPermission (code 1). showPickDialog has already stored requestCode and
     * photoName.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                openCamera();
                break;

            case 1:
                openGallery();
                break;
        }
    }

    /**
     * Shows a menu of upload methods built from mMenuTitleList, whose order fixes the positions.
     * Position 0 stores the slot's file name and camera code, position 1 stores the gallery code,
     * and each then starts its permission check.
     */
    public void showPickDialog(final String photo_name, final int requestCode, final int picCode) {
        final ArrayList<String> mMenuTitleList = new ArrayList<String>();
        mMenuTitleList.add("拍照");
        String[] mMenuTitles = new String[mMenuTitleList.size()];
        String[] titles = mMenuTitleList.toArray(mMenuTitles);
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, titles, null);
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
            public void onOperItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        // photoName must be set before the permission check, because openCamera
                        // may run later from onPermissionsGranted.
                        photoName = photo_name;
                        MalfunctionActivity.this.requestCode = requestCode;
                        takePhotoWithPermission();
                        dialog.dismiss();
                        break;
                    case 1:
                        MalfunctionActivity.this.requestCode = picCode;
                        pickPhotoWithPermission();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Each denial is passed on with its matching explanation string.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                showSettingsDialog(perms, getString(R.string.request_camera_permission));
                break;

            case 1:
                showSettingsDialog(perms, getString(R.string.request_storage_permission));
                break;
        }
    }

    /**
     * Shows the app-settings dialog only when EasyPermissions reports a permission as permanently
     * denied; an ordinary denial shows nothing.
     */
    public void showSettingsDialog(List<String> perms, String message) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(message);
            builder.setTitle("权限请求");
            builder.setNegativeButton("取消");
            builder.setPositiveButton("设置");
            builder.build().show();
        }
    }

    /**
     * Deletes a file, or deletes a directory's contents depth-first and then the directory itself.
     * A path that does not exist is ignored.
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] child = fileOrDirectory.listFiles();
                for (int i = 0; i < child.length; i++) {
                    deleteRecursively(child[i]);
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Compresses the picked image on an io thread and handles the result on the main thread.
     * Errors are printed and replaced by an empty stream, so the subscriber never runs and the
     * slot keeps its old photo. A delivered file goes into the slot chosen by index (0 to 2) and
     * replaces that slot's earlier photo in imageFiles, and the new count is shown. It is then decoded into that slot's
     * image view, and the mask and re-upload label are shown.
     */
    private void compressAndShow(final String filePath, String fileName, final ImageView image, final View maskView, final TextView remainerText, final int index) {
        top.zibin.luban.Luban luban = top.zibin.luban.Luban.get(this);
        luban.load(new File(filePath));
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
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {

                    @Override
                    public void call(File file) {
                        switch (index) {
                            case 0:
                                imageFiles.remove(photo1File);
                                photo1File = file;
                                if (photo1File != null) {
                                    imageFiles.add(photo1File);
                                    tvPicnum.setText(String.valueOf(imageFiles.size()));
                                }
                                break;
                            case 1:
                                imageFiles.remove(photo2File);
                                photo2File = file;
                                if (photo2File != null) {
                                    imageFiles.add(photo2File);
                                    tvPicnum.setText(String.valueOf(imageFiles.size()));
                                }
                                break;
                            case 2:
                                imageFiles.remove(photo3File);
                                photo3File = file;
                                if (photo3File != null) {
                                    imageFiles.add(photo3File);
                                    tvPicnum.setText(String.valueOf(imageFiles.size()));
                                }
                                break;
                        }
                        // Size is logged in whole kilobytes; for example, 153600 bytes prints as
                        // 150k.
                        LogUtils.print("----file -- size>" + (file.length() / 1024) + "k");
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                        image.setImageBitmap(bitmap);
                        maskView.setVisibility(View.VISIBLE);
                        remainerText.setText(R.string.str_uploadagin);
                        remainerText.setTextColor(getResources().getColor(R.color.white));
                    }
                });
    }

    /**
     * Grid adapter over malfList. getCount assumes malfList is non-null, which requestMalfList
     * ensures before attaching the adapter.
     */
    public class MalfAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return malfList.size();
        }

        @Override
        public Object getItem(int position) {
            return malfList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MalfViewHolder holder;
            // Recycled cells reuse the holder stored in their tag; new cells inflate
            // item_malfunction and store a new holder.
            if (convertView != null) {
                holder = (MalfViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(MalfunctionActivity.this, R.layout.item_malfunction, null);
                holder = new MalfViewHolder(convertView);
                convertView.setTag(holder);
            }
            String desc = malfList.get(position).getDescription();
            holder.tvMalf.setText(desc);
            // Only the cell at selectedIndex gets the selected background and white text. Every
            // other cell is reset, which recycled views need.
            if (selectedIndex == position) {
                holder.tvMalf.setBackgroundResource(R.mipmap.bg_select_malf);
                holder.tvMalf.setTextColor(Color.WHITE);
            } else {
                holder.tvMalf.setBackgroundResource(R.mipmap.bg_nomal_malfitem);
                holder.tvMalf.setTextColor(Color.BLACK);
            }
            return convertView;
        }
    }

    /**
     * Caches one grid cell's text view so getView does not look it up again on each bind.
     */
    static class MalfViewHolder {
        private TextView tvMalf;

        public MalfViewHolder(View view) {
            tvMalf = view.findViewById(R.id.tv_malf);
        }
    }
}
