/*
 * Runs on the main thread when the upload fails at the network level. It shows a failure toast and
 * deletes the three compressed files and the camera files img1.jpg to img3.jpg. The next button
 * then becomes a clickable retry button.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Environment;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;

import java.io.File;

class FailureRunnable implements Runnable {
    final UploadCallback callback;

    FailureRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showToast(callback.uploadTask.activity, callback.uploadTask.activity.getString(R.string.str_img_failed));
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.idcardFile);
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.idcardBackFile);
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.drivingFile);
        File file = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
        File file2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
        File file3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
        callback.uploadTask.activity.deleteRecursively(file);
        callback.uploadTask.activity.deleteRecursively(file2);
        callback.uploadTask.activity.deleteRecursively(file3);
        callback.uploadTask.activity.btnNext.setText("重新认证");
        callback.uploadTask.activity.btnNext.setClickable(true);
        long now = System.currentTimeMillis();
        // 1秒内返回时加载框尚未弹出,改为不再弹出
        if (now - callback.uploadTask.startTime < 1000) {
            callback.uploadTask.activity.canDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        }
    }
}
