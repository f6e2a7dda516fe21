/*
 * Posted for every parsed reply to the text-only report. It settles the loading dialog using the
 * same one-second rule as the failure task, then toasts the server's message field.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.LoadingDialog;

import org.json.JSONObject;

class ReportMessageTask implements Runnable {
    final ReportCallback reportCallback;
    final JSONObject json;

    ReportMessageTask(ReportCallback reportCallback, JSONObject json) {
        this.reportCallback = reportCallback;
        this.json = json;
    }

    @Override
    public void run() {
        final long endTime = System.currentTimeMillis();
        if ((endTime - reportCallback.reportThread.startTime) < 1000) {
            reportCallback.reportThread.activity.uploadDialogOpen = false;
        } else {
            LoadingDialog.getInstance().hideDialog(reportCallback.reportThread.activity);
        }
        ToastUtils.show(reportCallback.reportThread.activity, json.optString("message"));
    }
}
