/*
 * Runs on the main thread when the reply's errcode is 0. It posts an event, deletes the three
 * returned files and the three camera files, then finishes the activity and opens MainActivity.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Environment;

import com.garsanex.xinjuchuxing.net.result.MessageEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class SuccessRunnable implements Runnable {
    final ManualUploadCallback callback;

    SuccessRunnable(ManualUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Sends an event tagged for another screen with the value "1", so that screen can react to
        // the completed upload.
        EventBus.getDefault().post(new MessageEvent("userInfoActivity_ID_Card", "1"));

        // Both the slot files and the fixed-name camera outputs are removed, so the storage root
        // holds no leftover images.
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.idcardFile);
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.idcardBackFile);
        callback.uploadTask.activity.deleteRecursively(callback.uploadTask.activity.drivingFile);
        File imgFile1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
        File imgFile2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
        File imgFile3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
        callback.uploadTask.activity.deleteRecursively(imgFile1);
        callback.uploadTask.activity.deleteRecursively(imgFile2);
        callback.uploadTask.activity.deleteRecursively(imgFile3);

        callback.uploadTask.activity.finish();
        callback.uploadTask.activity.openActivity(MainActivity.class);
    }
}
