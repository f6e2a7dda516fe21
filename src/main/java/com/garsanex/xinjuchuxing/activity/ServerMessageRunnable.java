/*
 * Runs on the main thread for every parsed reply. It settles the loading dialog the same way as
 * the other result runnables, then toasts the server's message field.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;

import org.json.JSONObject;

class ServerMessageRunnable implements Runnable {
    final ManualUploadCallback callback;
    final JSONObject json;

    ServerMessageRunnable(ManualUploadCallback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        long endTime = System.currentTimeMillis();
        // Under 1000 ms the delayed show has not fired yet, so clearing the flag is enough.
        // Otherwise the dialog is visible and must be hidden.
        if (endTime - callback.uploadTask.startTime < 1000) {
            callback.uploadTask.activity.shouldDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        }
        ToastUtils.show(callback.uploadTask.activity, json.optString("message"));
    }
}
