/*
 * Runs on the main thread when the photo upload fails at the network level. It toasts the failure
 * string, turns the confirm button back into a clickable re-upload button and settles the loading
 * dialog.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;

class UploadFailedTask implements Runnable {
    final MalfUploadCallback uploadCallback;

    UploadFailedTask(MalfUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        ToastUtils.show(uploadCallback.uploadRunnable.activity, uploadCallback.uploadRunnable.activity.getString(R.string.str_img_failed));
        uploadCallback.uploadRunnable.activity.tv_confirm.setText("重新上传");
        uploadCallback.uploadRunnable.activity.tv_confirm.setClickable(true);
        final long endTime = System.currentTimeMillis();
        // Before one second has passed, the delayed dialog is suppressed by clearing
        // uploadDialogOpen; after that, the dialog is already showing and is hidden here.
        if ((endTime - uploadCallback.uploadRunnable.startTime) < 1000) {
            uploadCallback.uploadRunnable.activity.uploadDialogOpen = false;
        } else {
            LoadingDialog.getInstance().hideDialog(uploadCallback.uploadRunnable.activity);
        }
    }
}
