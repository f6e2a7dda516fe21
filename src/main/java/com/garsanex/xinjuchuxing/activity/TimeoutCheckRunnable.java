/*
 * Runs on the UI thread when the response could not be read or parsed. Using the same 1000 ms rule
 * as the other runnables, it only clears dialogAllowed or hides the loading dialog, and leaves the
 * next button untouched.
 */
package com.garsanex.xinjuchuxing.activity;

import com.garsanex.dependencieslib.utils.LoadingDialog;

class TimeoutCheckRunnable implements Runnable {
    final AutoCheckResponseCallback callback;

    TimeoutCheckRunnable(AutoCheckResponseCallback callback) {
        this.callback = callback;
    }

    public void run() {
        long now = System.currentTimeMillis();
        // Example: a failure 300 ms after the tap blocks the still-pending show, while one after 2
        // s hides the visible dialog.
        if (now - callback.uploadTask.startTime < 1000)
            callback.uploadTask.activity.dialogAllowed = false;
        else
            LoadingDialog.getInstance().hideDialog(callback.uploadTask.activity);
    }
}
