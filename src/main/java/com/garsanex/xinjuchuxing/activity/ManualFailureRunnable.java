/*
 * Runs on the main thread after the upload call fails. It shows a failure toast and relabels and
 * re-enables Next for a retry. It then handles the loading dialog using the task's start time.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;

class ManualFailureRunnable implements Runnable {
    final ManualUploadCallback callback;

    ManualFailureRunnable(ManualUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.show(callback.uploadTask.activity, callback.uploadTask.activity
                .getString(R.string.str_img_failed));
        callback.uploadTask.activity.btnNext.setText("重新认证");
        callback.uploadTask.activity.btnNext.setClickable(true);
        long endTime = System.currentTimeMillis();
        // With a failure 600 ms after the start, the flag is cleared and the delayed show is
        // skipped. At 1500 ms the dialog is already up, so it is hidden.
        if (endTime - callback.uploadTask.startTime < 1000) {
            callback.uploadTask.activity.shouldDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        }
    }
}
