/*
 * Posted for every parsed upload reply. It settles the loading dialog by the one-second rule, then
 * toasts the server's message field.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;

import org.json.JSONObject;

class UploadMessageTask implements Runnable {
    final MalfUploadCallback uploadCallback;
    final JSONObject json;

    UploadMessageTask(MalfUploadCallback uploadCallback, JSONObject json) {
        this.uploadCallback = uploadCallback;
        this.json = json;
    }

    @Override
    public void run() {
        final long endTime = System.currentTimeMillis();
        if ((endTime - uploadCallback.uploadRunnable.startTime) < 1000) {
            uploadCallback.uploadRunnable.activity.uploadDialogOpen = false;
        } else {
            LoadingDialog.getInstance().hideDialog(uploadCallback.uploadRunnable.activity);
        }
        ToastUtils.show(uploadCallback.uploadRunnable.activity, json.optString("message"));
    }
}
