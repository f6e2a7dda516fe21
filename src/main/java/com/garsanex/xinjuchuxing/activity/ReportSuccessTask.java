/*
 * Runs after a reply with errcode 0. It shows the message again and closes the activity through
 * ActivityStack, which ends the report flow.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.utils.ActivityStack;

import org.json.JSONObject;

class ReportSuccessTask implements Runnable {
    final ReportCallback reportCallback;
    final JSONObject json;

    ReportSuccessTask(ReportCallback reportCallback, JSONObject json) {
        this.reportCallback = reportCallback;
        this.json = json;
    }

    @Override
    public void run() {
        ToastUtils.show(reportCallback.reportThread.activity, json.optString("message"));
        ActivityStack.getInstance().finishActivity(reportCallback.reportThread.activity);
    }
}
