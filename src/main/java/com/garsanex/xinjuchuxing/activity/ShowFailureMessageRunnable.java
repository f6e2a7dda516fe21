/*
 * Runs on the UI thread after a network failure: it shows any earlier response message, makes the
 * next button clickable again with a retry label, and resolves the loading dialog.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;

class ShowFailureMessageRunnable implements Runnable {
    final AutoCheckResponseCallback callback;

    ShowFailureMessageRunnable(AutoCheckResponseCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // 请求失败时可能还没有收到过任何响应
        if (callback.uploadTask.activity.responseJson != null)
            ToastUtils.show(callback.uploadTask.activity, callback.uploadTask.activity.responseJson.optString("message"));
        callback.uploadTask.activity.btnNext.setText("重新认证");
        callback.uploadTask.activity.btnNext.setClickable(true);
        long now = System.currentTimeMillis();
        // Example: a failure 400 ms after the tap clears dialogAllowed so the delayed show at 1000
        // ms is skipped; a failure after 3 s hides the dialog that is already visible.
        if (now - callback.uploadTask.startTime < 1000)
            callback.uploadTask.activity.dialogAllowed = false;
        else
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
    }
}
