/*
 * Runs when the upload reply cannot be read or parsed. It only settles the loading dialog by the
 * one-second rule and leaves the button and the screen unchanged.
 */
package com.garsanex.xinjuchuxing.activity;

import com.garsanex.dependencieslib.utils.LoadingDialog;

class UploadErrorTask implements Runnable {
    final MalfUploadCallback uploadCallback;

    UploadErrorTask(MalfUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {

        final long endTime = System.currentTimeMillis();
        if ((endTime - uploadCallback.uploadRunnable.startTime) < 1000) {
            uploadCallback.uploadRunnable.activity.uploadDialogOpen = false;
        } else {
            LoadingDialog.getInstance().hideDialog(uploadCallback.uploadRunnable.activity);
        }
    }
}
