/*
 * Runs after an upload reply whose errcode is 0 or missing. It shows the message and closes the
 * activity through ActivityStack.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.ActivityStack;

import org.json.JSONObject;

class UploadSuccessTask implements Runnable {
    final MalfUploadCallback uploadCallback;
    final JSONObject json;

    UploadSuccessTask(MalfUploadCallback uploadCallback, JSONObject json) {
        this.uploadCallback = uploadCallback;
        this.json = json;
    }

    @Override
    public void run() {
        ToastUtils.show(uploadCallback.uploadRunnable.activity, json.optString("message"));
        ActivityStack.getInstance().finishActivity(uploadCallback.uploadRunnable.activity);
    }
}
