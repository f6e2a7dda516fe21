/*
 * Runs on the main thread when the text-only report fails at the network level or its reply can't
 * be read. It toasts the failure string, turns the confirm button back into a clickable re-upload
 * button and settles the loading dialog.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;

class ReportFailedTask implements Runnable {
    final ReportCallback reportCallback;

    ReportFailedTask(ReportCallback reportCallback) {
        this.reportCallback = reportCallback;
    }

    @Override
    public void run() {
        ToastUtils.show(reportCallback.reportThread.activity, reportCallback.reportThread.activity.getString(R.string.str_img_failed));
        reportCallback.reportThread.activity.tv_confirm.setText("重新上传");
        reportCallback.reportThread.activity.tv_confirm.setClickable(true);
        final long endTime = System.currentTimeMillis();
        // Under one second the dialog has not been shown yet, so clearing uploadDialogOpen stops
        // the delayed runnable from showing it. Otherwise the dialog is hidden.
        if ((endTime - reportCallback.reportThread.startTime) < 1000) {
            reportCallback.reportThread.activity.uploadDialogOpen = false;
        } else {
            LoadingDialog.getInstance().hideDialog(reportCallback.reportThread.activity);
        }
    }
}
