/*
 * Shows a user's profile from a UserInfo passed in the launching intent, and lets the user change
 * the avatar or nickname or open the identity-verification and deposit screens. initLayout
 * registers with EventBus, binds the views, wires the row clicks and creates the PhotoUtils
 * helper; initViews fills the views and relies on all of that, so it must run afterwards. An
 * avatar change runs from the source dialog through a permission check to PhotoUtils, which
 * reports a picked or taken image to onPhotoResult and then uploadLogo. EventBus messages from
 * other screens update the verification, deposit and phone labels in place. onDestroy unregisters
 * the subscriber that initLayout registered.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;
import base.common.utils.UriUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.request.UpdateUserLogoRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.UpdateUserLogoBean;
import com.garsanex.xinjuchuxing.net.result.UserInfo;
import com.garsanex.xinjuchuxing.utils.PhotoUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.iv_user_logo)
    SimpleDraweeView ivUserLogo;
    @BindView(R.id.rl_edit_logo)
    RelativeLayout rlEditLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_edit_nickname)
    RelativeLayout rlEditNickname;
    @BindView(R.id.tv_rel_name)
    TextView tvRelName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_edit_authencation)
    RelativeLayout rlEditAuthencation;
    @BindView(R.id.tv_authencation_statu)
    TextView tvAuthencationStatu;
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDeposit;
    @BindView(R.id.tv_deposit_status)
    TextView tvDepositStatus;

    /**
     * Current nickname, passed to the edit screen and replaced when that screen returns with
     * request code 1000.
     */
    private String nickName;
    private PhotoUtils photoUtils;
    /**
     * Profile from the intent; it may be null, in which case initViews leaves every view as the
     * layout set it.
     */
    private UserInfo userInfo;
    private int verifiedStatus;

    /**
     * Request code 1 links this request to the album branches of onPermissionsGranted and
     * onPermissionsDenied.
     */
    @TargetApi(16)
    private void checkStoragePermission() {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openAlbum();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request), 1, perms);
        }
    }

    /**
     * A missing camera permission is not requested straight away: the explanation dialog appears
     * first, and only its positive button goes on to requestCameraPermission.
     */
    @TargetApi(16)
    private void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // 有权限
            openCamera();
        } else {
            // 没权限
            showCameraPermissionRationale();
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Request code 0 links this request to the camera branches of onPermissionsGranted and
        // onPermissionsDenied; the check is repeated because the dialog may be answered later.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_camera_pession),
                    0, perms);
        }
    }

    /**
     * All four rows route to this activity's onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        rlEditLogo.setOnClickListener(this);
        rlEditNickname.setOnClickListener(this);
        rlEditAuthencation.setOnClickListener(this);
        rlDeposit.setOnClickListener(this);
    }

    /**
     * 初始化图片选择相关的工具方法
     */
    private void initPhotoUtils() {
        // The listener given here is how a chosen or captured image reaches uploadLogo; cancelling
        // does nothing.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {

                // Only a non-null uri with a non-empty path is uploaded; anything else is silently
                // dropped.
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    uploadLogo(uri);
                    LogUtils.log("===========头像uri========uri==" + uri + ",path:" + uri.getPath());
                }

            }

            @Override
            public void onPhotoCancel() {

            }
        });



    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // photoUtils is created in initLayout, so this and openAlbum must not be reached before
        // it.
        photoUtils.takePicture(this);

        LogUtils.log("----openCamera>");
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        photoUtils.selectPicture(this);
    }

    /**
     * 没有相机权限时，给用户一个申请权限的说明，点击允许，申请授权权限
     */
    private void showCameraPermissionRationale() {
        // Cancelling just dismisses the dialog, so nothing is requested; the positive button calls
        // requestCameraPermission.
        new android.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("权限申请")
                .setMessage("我们需要获取您的相机权限以进行拍照操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 这里最好监听一下取消事件
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCameraPermission();
                    }
                })
                .show();
    }

    @Override
    protected void initViews() {
        // Null when the intent carries no "userInfo" extra; the whole fill-in below is then
        // skipped.
        userInfo = getIntent().getParcelableExtra("userInfo");


        if (userInfo != null) {

            // A non-empty avatar id is loaded directly; otherwise a bundled image is picked by
            // sex, where "2" selects one resource and any other value, including null, selects the
            // other.
            if (!TextUtils.isEmpty(userInfo.getAvatar_file_id())) {
                ivUserLogo.setImageURI(userInfo.getAvatar_file_id());
            } else {
                if ("2".equals(userInfo.getSex())) {
                    ivUserLogo.setImageURI("res:///2131492873");
                } else {
                    ivUserLogo.setImageURI("res:///2131492874");
                }

            }

            // Null name and phone fields are shown as empty text rather than passed to setText as
            // null.
            nickName = userInfo.getNick_name() != null ? userInfo.getNick_name() : "";
            tvNickname.setText(userInfo.getNick_name() != null ? userInfo.getNick_name() : "");
            tvRelName.setText(userInfo.getUser_name() != null ? userInfo.getUser_name() : "");
            tvPhone.setText(userInfo.getMobile_account() != null ? userInfo.getMobile_account() : "");

            // A null sex is mapped to "" because switching on a null String throws
            // NullPointerException; values other than "1" to "4" leave tvSex unchanged.
            switch (userInfo.getSex() != null ? userInfo.getSex() : "") {
                case "1":
                    tvSex.setText(R.string.str_men);
                    break;
                case "2":
                    tvSex.setText(R.string.str_women);
                    break;
                case "3":
                    tvSex.setText(R.string.str_secrecy);
                    break;
                case "4":
                    tvSex.setText(R.string.not_set);
                    break;
            }
            verifiedStatus=userInfo.getIs_verfied();
            // A status outside 0 to 3 leaves the label text and colour as the layout set them;
            // states 0 and 3 share red.
            switch (userInfo.getIs_verfied()) {
                case 0:// -- 0：未认证；
                    tvAuthencationStatu.setText(R.string.str_unauthencation);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 1:// -- 1：认证中；
                    tvAuthencationStatu.setText(R.string.str_vertification);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.master_color));
                    break;
                case 2:// -- 2：认证成功；
                    tvAuthencationStatu.setText(R.string.str_authencation);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
                case 3://-- 3：认证失败；
                    tvAuthencationStatu.setText(R.string.str_vertification_failed);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
            // States 0 and 3 get the same text and red colour, so the screen does not distinguish
            // an empty deposit from a failed one.
            switch (userInfo.getFree_margin_status()) {
                case 0://押金状态 0 为空 1 打款中 2 成功 3失败
                    tvDepositStatus.setText(R.string.deposit_no);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 1:
                    tvDepositStatus.setText(R.string.deposit_ing);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.master_color));
                    break;
                case 2:
                    tvDepositStatus.setText(R.string.deposit_yes);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
                case 3:
                    tvDepositStatus.setText(R.string.deposit_no);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }
    }

    @Override
    @TargetApi(19)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 2 to 4 are handed to PhotoUtils, which may end in onPhotoResult and an
                // upload.
                case 2:
                case 3:
                case 4:
                    // 调用选择/拍照后返回
                    photoUtils.onActivityResult(this, requestCode, resultCode, data);
                    break;
                case 1000:
                    // 昵称更改后返回
                    nickName = data.getExtras().getString("nickName");
                    tvNickname.setText(nickName);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_edit_logo://修改相关信息
                showImageSourceDialog();
                break;
            case R.id.rl_edit_nickname:
                //修改昵称
                Bundle bundle = new Bundle();
                bundle.putString("nickName", nickName);
                // Request code 1000 is what onActivityResult matches to read the new nickname
                // back.
                openActivityForResult(EditNameActivity.class, bundle, 1000);
                break;
            case R.id.rl_edit_authencation:
                //跳转到身份认证相关
                Bundle bundle1 = new Bundle();
                // The tag and the current userInfo tell the authentication screen where it was
                // opened from and what it starts with.
                bundle1.putString("turnTag","UserInfoActivity");
                bundle1.putParcelable("userInfo", userInfo);
                openActivity(AuthenticationNewActivity.class,bundle1);


                break;
            case R.id.rl_deposit:
                //跳转到打款相关
                openActivity(DepositActivity.class);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        // Registration comes before the views are bound, so an event handled in between would
        // touch unbound views.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_user_info));
        setToolbarColor(getResources().getColor(R.color.white));
        setClickListeners();
        initPhotoUtils();
    }

    public void showImageSourceDialog() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        // The array is sized from names, and toArray fills it, so item positions 0 and 1 match
        // "拍照" and "相册" as handled in the click listener below.
        final String[] stringItems = new String[names.size()];

        final ActionSheetDialog dialog = new ActionSheetDialog(this, names.toArray(stringItems), null);
        //title
        dialog.title("请选择上传方式");
        dialog.titleBgColor(getResources().getColor(R.color.white));

        dialog.titleTextColor(getResources().getColor(R.color.color_text_content));

        dialog.itemTextColor(getResources().getColor(R.color.color_text_important));
        dialog.lvBgColor(getResources().getColor(R.color.white));
        dialog.cancelTextColor(getResources().getColor(R.color.color_text_important));

        dialog.cancelTextSize(16f);

        // A null controller turns off the dialog's item layout animation.
        dialog.layoutAnimation((LayoutAnimationController) null);
        dialog.cancelText("取消");
        dialog.show();
        // Tapping outside the sheet dismisses it without choosing an item.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //拍照
                        checkCameraPermission();
                        dialog.dismiss();
                        break;
                    case 1:
                        //相册
                        checkStoragePermission();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Delivered on the main thread so the labels can be changed directly; the status branches act
     * only when the payload, expected to be a String, equals "1", and they also update userInfo so
     * it matches the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadIdCard(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "userInfoActivity_ID_Card"://身份认证成功与否
                if ("1".equals((String) messageEvent.getT())) {
                    userInfo.setIs_verfied(1);
                    tvAuthencationStatu.setText(R.string.str_vertification);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.master_color));
                }
                break;
            case "userInfoActivity_Deposit"://押金提交成功与否
                if ("1".equals((String) messageEvent.getT())) {
                    userInfo.setFree_margin_status(1);
                    tvDepositStatus.setText(getString(R.string.deposit_ing));
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.master_color));
                }
                break;
            case "event_bus_refresh_user_info":
                // Shows the phone held in the static ServerApi field, which
                // VerificationPhoneActivity sets on login, instead of the value from userInfo.
                tvPhone.setText(com.garsanex.xinjuchuxing.net.api.ServerApi.USER_PHONE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                //授权相机访问
                openCamera();
                break;
            case 1:
                //授权读取内存卡和写入内存卡访问
                openAlbum();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        switch (requestCode) {
            case 0:
                //授权相机访问
                showSettingsDialog(perms, getString(R.string.request_camera_pession));
                break;
            case 1:
                //授权读取内存卡和写入内存卡访问
                showSettingsDialog(perms, getString(R.string.need_request));
                break;
        }
    }

    //显示弹出框
    public void showSettingsDialog(List<String> perms, String content) {
        // After an ordinary denial nothing is shown and the user can retry from the same row; only
        // a permanent denial points to system settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 用户点击不再提示 且为拒绝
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
     * 修改用户头像
     *
     */
    private void uploadLogo(Uri uri) {

        // The uri is resolved to a file path for the multipart upload; the logged size uses
        // integer division, so for example 1536 bytes logs as 1k.
        File file = new File(UriUtils.getPath(uri,this));
        LogUtils.log("----file -- size>" + file.length() / 1024 + "k");

        // User id and token come from the static ServerApi fields filled at login.
        UpdateUserLogoRequest updateUserLogoRequest = new UpdateUserLogoRequest(com.garsanex.xinjuchuxing.net.api.ServerApi.USER_ID,com.garsanex.xinjuchuxing.net.api.ServerApi.TOKEN);

        netManager.upload(com.garsanex.xinjuchuxing.net.api.ServerApi.Api.UPLOAD_USER_LOGO, updateUserLogoRequest, file, new JsonCallback<UpdateUserLogoBean>(UpdateUserLogoBean.class) {
            @Override
            public void onSuccess(UpdateUserLogoBean updateUserLogoBean, Call call, Response response) {
                // On success the returned avatar URL is both displayed and saved under the
                // preference key "img"; a null body changes nothing.
                if (updateUserLogoBean != null) {
                    ivUserLogo.setImageURI(updateUserLogoBean.getAvatar_img_url());
                    String img_url = updateUserLogoBean.getAvatar_img_url();
                    SharedPreferencesUtils.put(UserInfoActivity.this,"img",img_url);

                }
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                LogUtils.log("===error===" + errorMessage);
                // Only error code "-101" is shown to the user; every other error is only logged.
                if ("-101".equals(errorCode)) {
                    ToastUtils.show(UserInfoActivity.this, errorMessage);
                }
            }

            @Override
            public void onMessage(String infoCode, String infoMessage) {
                // Informational messages from the server are always shown as a toast.
                ToastUtils.show(UserInfoActivity.this,infoMessage);
            }
        });

    }
}
