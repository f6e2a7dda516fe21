/*
 * Runs on the main thread when the reply body cannot be read or parsed. It only settles the
 * loading dialog, using the same 1000 ms rule as the other result runnables.
 */
package com.garsanex.xinjuchuxing.activity;

import com.garsanex.dependencieslib.utils.LoadingDialog;

class ResponseErrorRunnable implements Runnable {
    final ManualUploadCallback callback;

    ResponseErrorRunnable(ManualUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        long endTime = System.currentTimeMillis();
        // For example, an error at 400 ms clears the flag so the dialog never appears, while at
        // 2000 ms the visible dialog is hidden.
        if (endTime - callback.uploadTask.startTime < 1000) {
            callback.uploadTask.activity.shouldDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        }
    }
}
