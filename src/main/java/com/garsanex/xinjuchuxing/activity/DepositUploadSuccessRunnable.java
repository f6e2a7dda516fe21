/*
 * Runs after the message runnable on a successful reply. It posts "userInfoActivity_Deposit" so
 * subscribers can react to the new images. It deletes the chosen files and the fixed camera files,
 * then closes the screen. The loading dialog is not touched here, since UploadMessageRunnable
 * already handled it.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Environment;

import com.garsanex.xinjuchuxing.net.result.MessageEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class DepositUploadSuccessRunnable implements Runnable{
    final DepositUploadCallback uploadCallback;
    DepositUploadSuccessRunnable(DepositUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
    @Override
    public void run() {
        EventBus.getDefault().post(new MessageEvent("userInfoActivity_Deposit", "1"));
        uploadCallback.imageUploadTask.activity.deleteRecursively(uploadCallback.imageUploadTask.activity.certificationFile);
        uploadCallback.imageUploadTask.activity.deleteRecursively(uploadCallback.imageUploadTask.activity.workFile);
        File picture1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
        File picture2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
        uploadCallback.imageUploadTask.activity.deleteRecursively(picture1);
        uploadCallback.imageUploadTask.activity.deleteRecursively(picture2);
        uploadCallback.imageUploadTask.activity.finish();
    }
}
