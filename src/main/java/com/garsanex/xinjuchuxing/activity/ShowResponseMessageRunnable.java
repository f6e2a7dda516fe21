/*
 * Runs on the UI thread for every parsed response: it suppresses or hides the loading dialog by
 * the same 1000 ms rule as the other result runnables, then toasts the response's message.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;

class ShowResponseMessageRunnable implements Runnable {
    final AutoCheckResponseCallback callback;

    ShowResponseMessageRunnable(AutoCheckResponseCallback callback) {
        this.callback = callback;
    }

    public void run() {
        long now = System.currentTimeMillis();
        if (now - callback.uploadTask.startTime < 1000)
            callback.uploadTask.activity.dialogAllowed = false;
        else
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        // optString yields an empty string when the response has no message field.
        ToastUtils.show(callback.uploadTask.activity, callback.uploadTask.activity.responseJson.optString("message"));
    }
}
