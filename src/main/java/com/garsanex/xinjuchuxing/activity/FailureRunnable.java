/*
 * Runs on the main thread when the upload fails at the network level. It shows a failure toast and
 * keeps the three compressed files on the form, so the next button, now a clickable retry button,
 * sends them again.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;

class FailureRunnable implements Runnable {
    final UploadCallback callback;

    FailureRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showToast(callback.uploadTask.activity, callback.uploadTask.activity.getString(R.string.str_img_failed));
        callback.uploadTask.activity.btnNext.setText("重新认证");
        callback.uploadTask.activity.btnNext.setClickable(true);
        long now = System.currentTimeMillis();
        // 1秒内返回时加载框尚未弹出,改为不再弹出
        if (now - callback.uploadTask.startTime < 1000) {
            callback.uploadTask.activity.canDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        }
    }
}
