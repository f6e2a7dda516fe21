/*
 * Runs on the main thread after a network failure. It shows a failure toast and relabels submit
 * for a retry, keeping both chosen files for it. It then applies the 1000 ms
 * loading-dialog rule. For example, a failure 300 ms after submit sets canDismissLoading to false
 * so the delayed show is skipped, while a failure at 2500 ms hides a dialog that is already
 * visible.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;

class DepositUploadFailedRunnable implements Runnable{
    final DepositUploadCallback uploadCallback;
    DepositUploadFailedRunnable(DepositUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
    @Override
    public void run() {
        ToastUtils.show(uploadCallback.imageUploadTask.activity, uploadCallback.imageUploadTask.activity.getString(R.string.str_img_failed));
        uploadCallback.imageUploadTask.activity.mBtnSubmit.setText("重新认证");
        uploadCallback.imageUploadTask.activity.mBtnSubmit.setClickable(true);
        long nowTime1 = System.currentTimeMillis();
        if ((nowTime1 - uploadCallback.imageUploadTask.startTime) < 1000) {
            uploadCallback.imageUploadTask.activity.canDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(uploadCallback.imageUploadTask.activity);
        }
    }
}
