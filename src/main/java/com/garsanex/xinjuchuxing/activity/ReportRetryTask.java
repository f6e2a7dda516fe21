/*
 * Runs after a reply with a non-zero errcode. It turns the confirm button back into a clickable
 * re-upload button so the report can be sent again.
 */
package com.garsanex.xinjuchuxing.activity;

class ReportRetryTask implements Runnable {
    final ReportCallback reportCallback;

    ReportRetryTask(ReportCallback reportCallback) {
        this.reportCallback = reportCallback;
    }

    @Override
    public void run() {
        reportCallback.reportThread.activity.tv_confirm.setText("重新上传");
        reportCallback.reportThread.activity.tv_confirm.setClickable(true);
    }
}
