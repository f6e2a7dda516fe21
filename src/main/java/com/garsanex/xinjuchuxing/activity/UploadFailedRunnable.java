/*
 * Handles a nonzero errcode on the main thread by deleting the compressed and camera files and
 * turning the next button into a clickable retry. The loading dialog and the server message are
 * left to ErrorMessageRunnable, which UploadCallback posts before this runnable.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Environment;

import java.io.File;

class UploadFailedRunnable implements Runnable {
    final UploadCallback callback;

    UploadFailedRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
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
    }
}
