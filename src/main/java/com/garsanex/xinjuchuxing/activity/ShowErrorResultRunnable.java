/*
 * Runs on the UI thread when the response has a nonzero errcode: it relabels the next button for a
 * retry, makes it clickable again and toasts the server message, while
 * ShowResponseMessageRunnable, posted just before, has already handled the loading dialog.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

class ShowErrorResultRunnable implements Runnable {
    final AutoCheckResponseCallback callback;

    ShowErrorResultRunnable(AutoCheckResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.uploadTask.activity.btnNext.setText("重新认证");
        callback.uploadTask.activity.btnNext.setClickable(true);
        ToastUtils.show(callback.uploadTask.activity, callback.uploadTask.activity.responseJson.optString("message"));
    }
}
