/*
 * Runs on the main thread for a reply with a non-zero errcode. It relabels and re-enables Next so
 * the user can submit again, while ServerMessageRunnable handles the dialog and message.
 */
package com.garsanex.xinjuchuxing.activity;

class ErrorResetRunnable implements Runnable {
    final ManualUploadCallback callback;

    ErrorResetRunnable(ManualUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Next stays enabled, and tapping it again starts a new submitAuthentication with the same
        // three files.
        callback.uploadTask.activity.btnNext.setText("重新认证");
        callback.uploadTask.activity.btnNext.setClickable(true);
    }
}
