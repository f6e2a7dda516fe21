/*
 * Gets a 300x300 square picture from the camera or the gallery. takePicture or selectPicture
 * starts the source app, and the page must forward every onActivityResult here. This starts the
 * system crop and then hands the listener the cropped file's Uri. Steps share no state beyond
 * fixed file names in the external cache directory. Any cancelled step ends with onPhotoCancel.
 */
package com.garsanex.xinjuchuxing.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照或从相册选图, 再裁剪成正方形, 把裁剪后的图片Uri交给监听器。
 * 结果都经由页面的onActivityResult转交到本类的onActivityResult。
 */
public class PhotoUtils {

    /** 拍照 */
    public static final int REQUEST_TAKE_PHOTO = 2;
    /** 相册选图 */
    public static final int REQUEST_SELECT_PHOTO = 3;
    /** 裁剪 */
    public static final int REQUEST_CROP_PHOTO = 4;

    /**
     * Must equal the authority of the app's declared FileProvider, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.garsanex.xinjuchuxing.fileprovider";

    /** 拍照保存的文件名, 页面重建后按名找回 */
    private static final String PHOTO_NAME = "photo.jpg";
    /** 裁剪结果保存的文件名 */
    private static final String CROP_NAME = "crop.jpg";

    private OnPhotoResultListener listener;

    public PhotoUtils(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    /**
     * 打开相机拍照
     */
    public void takePicture(Activity activity) {
        File photoFile = new File(activity.getExternalCacheDir(), PHOTO_NAME);
        Uri photoUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Without these grants the camera app could not write to the app's cache file through the
        // content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 打开相册选图
     */
    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A non-OK result from any of the three steps ends the flow. The listener is called
        // without a null check, so it must be set.
        if (resultCode != Activity.RESULT_OK) {
            listener.onPhotoCancel();
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // data is not read here; the photo is found again by its fixed name, which still
                // works after the page is recreated.
                cropPicture(activity, FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, new File(activity.getExternalCacheDir(), PHOTO_NAME)));
                break;
            case REQUEST_SELECT_PHOTO:
                if (data == null || data.getData() == null) {
                    listener.onPhotoCancel();
                } else {
                    cropPicture(activity, data.getData());
                }
                break;
            case REQUEST_CROP_PHOTO:
                // The crop app wrote to CROP_NAME, so the listener receives that file. The next
                // crop overwrites it.
                listener.onPhotoResult(Uri.fromFile(new File(activity.getExternalCacheDir(), CROP_NAME)));
                break;
        }
    }

    /**
     * 裁剪为300x300的图片, 结果写入CROP_NAME
     */
    private void cropPicture(Activity activity, Uri source) {
        File cropFile = new File(activity.getExternalCacheDir(), CROP_NAME);
        Uri outputUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // ClipData together with the grant flags gives the crop app write access to the output
        // Uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // The bitmap stays out of the result Intent because the image is read back from the output
        // file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
