/*
 * Runs on a nonzero errcode, after the message runnable. It deletes the chosen files and the fixed
 * camera files, then relabels submit and makes it clickable again. The loading dialog was already
 * handled by the message runnable, so it is left alone here.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Environment;

import java.io.File;

class UploadRetryRunnable implements Runnable{
    final DepositUploadCallback uploadCallback;
    UploadRetryRunnable(DepositUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
    @Override
    public void run() {
        uploadCallback.imageUploadTask.activity.deleteRecursively(uploadCallback.imageUploadTask.activity.certificationFile);
        uploadCallback.imageUploadTask.activity.deleteRecursively(uploadCallback.imageUploadTask.activity.workFile);
        File picture1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
        File picture2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
        uploadCallback.imageUploadTask.activity.deleteRecursively(picture1);
        uploadCallback.imageUploadTask.activity.deleteRecursively(picture2);
        uploadCallback.imageUploadTask.activity.mBtnSubmit.setText("重新认证");
        uploadCallback.imageUploadTask.activity.mBtnSubmit.setClickable(true);
    }
}
