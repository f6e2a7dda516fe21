/*
 * Runs on the UI thread when errcode is 0. It posts a MessageEvent on the default EventBus,
 * deletes the three compressed slot files and the three fixed camera files, then finishes
 * AuthenticationNewActivity and this activity, opening MainActivity first when the flow began from
 * registration.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Environment;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class SuccessNavigationRunnable implements Runnable {
    final AutoCheckResponseCallback callback;

    SuccessNavigationRunnable(AutoCheckResponseCallback callback) {
        this.callback = callback;
    }

    public void run() {
        EventBus.getDefault().post(new MessageEvent("userInfoActivity_ID_Card", "1"));
        // Removes the compressed outputs that compressAndShowImage stored in the slot fields.
        callback.uploadTask.activity.deleteFile(callback.uploadTask.activity.idcardFile);
        callback.uploadTask.activity.deleteFile(callback.uploadTask.activity.idcardBackFile);
        callback.uploadTask.activity.deleteFile(callback.uploadTask.activity.drivingFile);
        // launchCamera writes captures under these fixed names in the external storage root;
        // deleting them here means the next capture cannot reuse an old photo.
        File f1 = new File(Environment.getExternalStorageDirectory(),
                "img1.jpg");
        File f2 = new File(Environment.getExternalStorageDirectory(),
                "img2.jpg");
        File f3 = new File(Environment.getExternalStorageDirectory(),
                "img3.jpg");

        callback.uploadTask.activity.deleteFile(f1);
        callback.uploadTask.activity.deleteFile(f2);
        callback.uploadTask.activity.deleteFile(f3);
        // equals is called on the literal, so a null turnTag goes to the else branch instead of
        // throwing.
        if ("RegisterActivity".equals(callback.uploadTask.activity.turnTag)) {
            callback.uploadTask.activity.openActivity(com.garsanex.xinjuchuxing.activity.MainActivity.class);
            ActivityStack.getInstance().finishActivity(com.garsanex.xinjuchuxing.activity.AuthenticationNewActivity.class);
            ActivityStack.getInstance().finishActivity(com.garsanex.xinjuchuxing.activity.AuthenticationAutoActivity.class);
        } else {
            ActivityStack.getInstance().finishActivity(com.garsanex.xinjuchuxing.activity.AuthenticationNewActivity.class);
            ActivityStack.getInstance().finishActivity(com.garsanex.xinjuchuxing.activity.AuthenticationAutoActivity.class);
        }
    }
}
