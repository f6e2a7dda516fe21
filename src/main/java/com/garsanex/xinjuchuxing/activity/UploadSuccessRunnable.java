/*
 * Handles errcode 0 on the main thread. It passes a MessageEvent tagged "userInfoActivity_ID_Card"
 * with value "1" to the default EventBus, then deletes the compressed and camera files.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Environment;

import com.garsanex.xinjuchuxing.net.result.MessageEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class UploadSuccessRunnable implements Runnable {
    final UploadCallback callback;

    UploadSuccessRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new MessageEvent("userInfoActivity_ID_Card", "1"));
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.idcardFile);
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.idcardBackFile);
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.drivingFile);
        File file = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
        File file2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
        File file3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
        callback.uploadTask.activity.deleteRecursively(file);
        callback.uploadTask.activity.deleteRecursively(file2);
        callback.uploadTask.activity.deleteRecursively(file3);
        // A user who came from registration continues to MainActivity. From anywhere else the
        // activity finishes and returns to its caller.
        if ("RegisterActivity".equals(callback.uploadTask.activity.turnTag)) {
            callback.uploadTask.activity.openActivity(MainActivity.class);
        } else {
            callback.uploadTask.activity.finish();
        }
    }
}
