/*
 * Applies the 1000 ms loading-dialog rule, then shows the server's "message" field as a toast. For
 * example, a reply 600 ms after submit stops the delayed show. optString gives an empty string
 * when the field is missing.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;

import org.json.JSONObject;

class UploadMessageRunnable implements Runnable{
    final DepositUploadCallback uploadCallback;
    final JSONObject responseJson;
    UploadMessageRunnable(DepositUploadCallback uploadCallback, JSONObject responseJson) {
        this.uploadCallback = uploadCallback;
        this.responseJson = responseJson;
    }
    @Override
    public void run() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - uploadCallback.imageUploadTask.startTime) < 1000) {
            uploadCallback.imageUploadTask.activity.canDismissLoading = false;
        } else {
            LoadingDialog.getInstance().hideDialog(uploadCallback.imageUploadTask.activity);
        }
        ToastUtils.show(uploadCallback.imageUploadTask.activity, responseJson.optString("message"));
    }
}
