/*
 * Runs after an upload reply with a non-zero errcode. It turns the confirm button back into a
 * clickable re-upload button.
 */
package com.garsanex.xinjuchuxing.activity;

class UploadRetryTask implements Runnable {
    final MalfUploadCallback uploadCallback;

    UploadRetryTask(MalfUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        uploadCallback.uploadRunnable.activity.tv_confirm.setText("重新上传");
        uploadCallback.uploadRunnable.activity.tv_confirm.setClickable(true);
    }
}
