/*
 * Receives the text-only report's reply on an OkHttp thread and hands all UI work to the
 * activity's main thread through the Report tasks.
 */
package com.garsanex.xinjuchuxing.activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback implements Callback {
    final ReportThread reportThread;

    ReportCallback(ReportThread reportThread) {
        this.reportThread = reportThread;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network-level failures, including timeouts, go to ReportFailedTask.
        reportThread.activity.runOnUiThread(new ReportFailedTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject json;
            String str;
            json = new JSONObject(response.body().string());
            // The message task is posted first for every parsed reply, so the dialog is settled
            // before the success or retry task runs. A missing errcode reads as 0 and counts as
            // success.
            reportThread.activity.runOnUiThread(new ReportMessageTask(this, json));
            str = json.optString("message");
            int ret  = json.optInt("errcode");
            if ( ret== 0) {
                reportThread.activity.runOnUiThread(new ReportSuccessTask(this, json));
            } else {
                reportThread.activity.runOnUiThread(new ReportRetryTask(this));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            reportThread.activity.runOnUiThread(new ReportFailedTask(this));
        }
    }
}
