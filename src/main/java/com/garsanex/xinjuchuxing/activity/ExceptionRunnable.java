/*
 * Runs when the response body cannot be read or parsed as JSON. It only hides the loading dialog,
 * or suppresses it under one second, and leaves the files and button as they are.
 */
package com.garsanex.xinjuchuxing.activity;

import com.garsanex.dependencieslib.utils.LoadingDialog;

class ExceptionRunnable implements Runnable {
    final UploadCallback callback;

    ExceptionRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        if (now - callback.uploadTask.startTime < 1000) {
            callback.uploadTask.activity.canDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        }
    }
}
