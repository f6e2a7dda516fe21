/*
 * Entry screen for identity verification. It shows the user's current verification state and
 * offers automatic verification through a face photo, manual verification, or viewing the stored
 * document pictures. initLayout binds views, wires clicks, reads turnTag and may fill pictureIds.
 * initViews then reads userInfo and the skip flag and lets refreshAuditStatus choose the visible
 * panel. The automatic path chains camera permission (request 0), storage permission (request 1)
 * and camera capture (request 2). Once face.jpg exists it opens the automatic audit screen, and if
 * capture cannot start it opens AuthenticationActivity instead.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.result.UserInfo;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AuthenticationNewActivity extends BaseActivity {

	/**
	 * Three entries in a fixed order: ID card front, ID card back, driving licence. An empty
	 * string stands for a missing id, and the index matches the "which" value sent to
	 * LookPictureActivity.
	 */
	ArrayList<String> pictureIds = new ArrayList<String>();
	/**
	 * Read from the extras in initLayout and forwarded to whichever audit screen openAuditActivity
	 * starts.
	 */
	String turnTag;
	/**
	 * 自动审核按钮
	 */
	@BindView(R.id.btn_liveness)
	Button mBtnLiveness;
	/**
	 * 手动审核按钮
	 */
	@BindView(R.id.btn_manual_audit)
	Button mBtnManualAudit;
	/**
	 * 上传照片父布局
	 */
	@BindView(R.id.rl_upload)
	RelativeLayout mRlUpload;
	/**
	 * 身份证正面
	 */
	@BindView(R.id.sdv_id_card_pos)
	SimpleDraweeView mSdvIdCardPos;
	/**
	 * 身份证反面
	 */
	@BindView(R.id.sdv_id_card_neg)
	SimpleDraweeView mSdvIdCardNeg;
	/**
	 * 驾驶证
	 */
	@BindView(R.id.sdv_driver_license)
	SimpleDraweeView mSdvDriverLicense;
	/**
	 * 审核状态父布局
	 */
	@BindView(R.id.ll_check)
	LinearLayout mLlCheck;
	private LinearLayout llLicence;
	@BindView(R.id.iv_img)
	ImageView iv_img;
	@BindView(R.id.ll_msg)
	LinearLayout ll_msg;
	@BindView(R.id.tv_msg)
	TextView tv_msg;
	private UserInfo userInfo;
	/**
	 * Stays false unless the extras carry the skip flag; when true, initViews shows the skip text.
	 */
	private boolean skipAllowed;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void requestCameraPermission() {
		// Below Android Q the camera and both storage permissions are requested together, and from
		// Q on only the camera is. Either way, success continues to requestStoragePermission,
		// which checks storage on every version.
		String[] perms = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
				? new String[]{Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE}
				: new String[]{Manifest.permission.CAMERA};
		if (EasyPermissions.hasPermissions(this, perms)) {
			requestStoragePermission();
		} else {
			// Request code 0 ties this request to case 0 in onPermissionsGranted and
			// onPermissionsDenied.
			EasyPermissions.requestPermissions(this, "" + getString(R.string.need_camera),
					0, perms);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void requestStoragePermission() {
		String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(this, perms)) {
			//If have recodePermission, start to capture info
			startCapture();
		} else {
			// Request code 1 is the storage step and leads to startCapture once granted.
			EasyPermissions.requestPermissions(this, "" + getString(R.string.need_store),
					1, perms);
		}
	}

	private void startCapture() {
		try {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtras(bundle);
			// EXTRA_OUTPUT makes the camera app write the photo to face.jpg through the
			// FileProvider URI, and the write grant lets that app write to it.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.garsanex.xinjuchuxing.fileprovider", faceFile()));
			// Request code 2 is the only code onActivityResult acts on.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			e.printStackTrace();
			// 无法拍摄人像时，改用不含人像的自动审核
			openAuditActivity(AuthenticationActivity.class);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 0: {
				requestStoragePermission();
			}
			break;

			case 1: {
				startCapture();
			}
			break;

			default:
				break;
		}
	}

	@Override
	protected void initViews() {
		// With no extras, userInfo stays null and refreshAuditStatus leaves the layout as
		// inflated.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userInfo = bundle.getParcelable(AppConstants.userInfoKey);
			skipAllowed = bundle.getBoolean(AppConstants.isCanSkipKey, false);
		}
		if (skipAllowed) {
			showRightText(getString(R.string.str_skip));
		}
		refreshAuditStatus();
	}

	/**
	 * 更新审核状态
	 */
	private void refreshAuditStatus() {
		// Rebuilds pictureIds from userInfo and picks the panel by is_verfied. 0 and 3 show the
		// upload panel. 1 and 2 show the message panel with the review or the passed image. Any
		// other value changes nothing. A blank verified message keeps the text already in tv_msg.
		if (userInfo != null) {
			pictureIds.clear();
			pictureIds.add(userInfo.getIdentity_positive_file_id() != null ? userInfo.getIdentity_positive_file_id() : "");
			pictureIds.add(userInfo.getIdentity_other_file_id() != null ? userInfo.getIdentity_other_file_id() : "");
			pictureIds.add(userInfo.getDrive_license_file_id() != null ? userInfo.getDrive_license_file_id() : "");
			switch (userInfo.getIs_verfied()) {
				case 0:
				case 3:
					ll_msg.setVisibility(View.GONE);
					mRlUpload.setVisibility(View.VISIBLE);
					mLlCheck.setVisibility(View.GONE);
					break;
				case 1:
					iv_img.setBackgroundResource(R.mipmap.tu_review);
					mRlUpload.setVisibility(View.GONE);
					mLlCheck.setVisibility(View.GONE);
					ll_msg.setVisibility(View.VISIBLE);
					if (userInfo.getVerifiedMessage() != null && !TextUtils.isEmpty(userInfo.getVerifiedMessage())) {
						tv_msg.setText(userInfo.getVerifiedMessage());
					}
					break;
				case 2:
					iv_img.setBackgroundResource(R.mipmap.tu_reviewpass);
					mRlUpload.setVisibility(View.GONE);
					mLlCheck.setVisibility(View.GONE);
					ll_msg.setVisibility(View.VISIBLE);
					if (userInfo.getVerifiedMessage() != null && !TextUtils.isEmpty(userInfo.getVerifiedMessage())) {
						tv_msg.setText(userInfo.getVerifiedMessage());
					}
					break;
			}
		}
	}

	private void bindClickListeners() {
		mBtnLiveness.setOnClickListener(this);
		mBtnManualAudit.setOnClickListener(this);
		mSdvIdCardPos.setOnClickListener(this);
		mSdvIdCardNeg.setOnClickListener(this);
		mSdvDriverLicense.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int p_requestCode, int p_resultCode, Intent p_data) {
		super.onActivityResult(p_requestCode, p_resultCode, p_data);
		switch (p_requestCode) {
			case 2:
				onPickResult(p_data, p_resultCode);
				break;
		}
	}

	private void onPickResult(Intent p_data, int p_resultCode) {
		// Only RESULT_OK continues, so a cancelled capture leaves the screen as it was.
		switch (p_resultCode) {
			case RESULT_OK:
				onPickedImage(p_data);
				break;
		}
	}

	private void onPickedImage(Intent p_data) {
		// The check is on the file itself rather than on the returned intent, because EXTRA_OUTPUT
		// sends the photo to face.jpg.
		if (faceFile().exists()) {
			openAuditActivity(AuthenticationAutoActivity.class);
		}
	}

	/**
	 * 人像照片的存放位置
	 */
	private File faceFile() {
		// One fixed file in the external storage root, so each capture overwrites the previous
		// one.
		return new File(Environment.getExternalStorageDirectory(), "face.jpg");
	}

	private void openAuditActivity(Class<?> cls) {
		Bundle bundle = new Bundle();
		// The receiving screens read these keys: "turnTag", "filePath" and "userInfo".
		bundle.putString("turnTag", turnTag);
		bundle.putString("filePath", faceFile().getPath());
		bundle.putParcelable("userInfo", userInfo);
		openActivity(cls, bundle);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle;
		switch (v.getId()) {
			// tv_right is the skip text shown by showRightText; tapping it closes this screen
			// through ActivityStack.
			case R.id.tv_right:
				ActivityStack.getInstance().finishActivity(AuthenticationNewActivity.class);
				break;
			case R.id.btn_liveness:
				CommonUtils.UmengMap(this, "authentication", "tag", "auto");
				requestCameraPermission();
				break;
			case R.id.btn_manual_audit:
				CommonUtils.UmengMap(this, "authentication", "tag", "manual");
				bundle = new Bundle();
				// Manual verification always passes "UserInfoActivity" as its turnTag, whatever
				// turnTag this screen received.
				bundle.putString("turnTag", "UserInfoActivity");
				bundle.putParcelable(AppConstants.userInfoKey, userInfo);
				openActivity(AuthenticationManualActivity.class, bundle);
				break;
			case R.id.sdv_id_card_pos:
				bundle = new Bundle();
				// Index 0 picks the ID card front entry in pictureIds; the cases below use 1 for
				// the back and 2 for the licence.
				bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
				bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureIds);
				openActivity(LookPictureActivity.class, bundle);
				break;
			case R.id.sdv_id_card_neg:
				bundle = new Bundle();
				bundle.putInt(getString(R.string.bundle_key_look_picture_which), 1);
				bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureIds);
				openActivity(LookPictureActivity.class, bundle);
				break;
			case R.id.sdv_driver_license:
				bundle = new Bundle();
				bundle.putInt(getString(R.string.bundle_key_look_picture_which), 2);
				bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), pictureIds);
				openActivity(LookPictureActivity.class, bundle);
				break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_authentication_new);
		ButterKnife.bind(this);
		initToolbar("");
		bindClickListeners();
		Bundle bundle = getIntent().getExtras();
		// Defaults to "" when the key is absent, which matches neither branch below.
		turnTag = bundle.getString("turnTag", "");
		if ("RegisterActivity".equals(turnTag)) {
			showRightText(getString(R.string.str_skip));
		} else if ("UserInfoActivity".equals(turnTag)) {
			// A local copy read from the "userInfo" extra, separate from the field. When the field
			// is non-null, initViews later rebuilds pictureIds from it.
			UserInfo userInfo = (UserInfo) getIntent().getExtras().getParcelable("userInfo");
			pictureIds.clear();
			pictureIds.add(userInfo.getIdentity_positive_file_id() != null ? userInfo.getIdentity_positive_file_id() : "");
			pictureIds.add(userInfo.getIdentity_other_file_id() != null ? userInfo.getIdentity_other_file_id() : "");
			pictureIds.add(userInfo.getDrive_license_file_id() != null ? userInfo.getDrive_license_file_id() : "");
		}
		llLicence = findViewById(R.id.ll_licence);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 0:
				showPermissionSettings(perms, "" + getString(R.string.need_camera));
				break;

			case 1:
				showPermissionSettings(perms, "" + getString(R.string.need_store));
				break;

			default:
				break;
		}
	}

	public void showPermissionSettings(List<String> perms, String text) {
		// The settings dialog appears only if a permission is permanently denied. Otherwise
		// nothing is shown, and tapping the button asks again.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(AuthenticationNewActivity.this).setRationale(text).setTitle("").setNegativeButton("").setPositiveButton("").build().show();
		}
	}

}
