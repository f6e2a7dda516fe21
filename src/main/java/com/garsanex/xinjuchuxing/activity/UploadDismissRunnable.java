/*
 * Runs when the reply cannot be read or parsed. It only settles the loading dialog: if under 1000
 * ms have passed since submit, it cancels the delayed show; otherwise it hides the dialog. It
 * shows no toast and does not reset the button.
 */
package com.garsanex.xinjuchuxing.activity;

import com.garsanex.dependencieslib.utils.LoadingDialog;

class UploadDismissRunnable implements Runnable{
    final DepositUploadCallback uploadCallback;
    UploadDismissRunnable(DepositUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
    @Override
    public void run() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - uploadCallback.imageUploadTask.startTime) < 1000) {
            uploadCallback.imageUploadTask.activity.canDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(uploadCallback.imageUploadTask.activity);
        }

    }
}
