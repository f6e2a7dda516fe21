/*
 * Posted for every parsed response. It hides the loading dialog, or stops it from appearing when
 * under one second has passed. It then toasts the response's "message" field, which optString
 * turns into an empty string when absent.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;

import org.json.JSONObject;

class ErrorMessageRunnable implements Runnable {
    final UploadCallback callback;
    final JSONObject response;


    ErrorMessageRunnable(UploadCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        if (now - callback.uploadTask.startTime < 1000) {
            callback.uploadTask.activity.canDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
        }
        ToastUtils.showToast(callback.uploadTask.activity, response.optString("message"));
    }
}
