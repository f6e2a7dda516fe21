/*
 * Receives the auto-check HTTP outcome on an OkHttp thread and hands all UI work to runnables
 * posted with runOnUiThread. A network failure goes to ShowFailureMessageRunnable. A parsed body
 * is stored in the activity's responseJson, then a message runnable is followed by a success or
 * error runnable. A read or parse failure goes to TimeoutCheckRunnable.
 */
package com.garsanex.xinjuchuxing.activity;

import base.common.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AutoCheckResponseCallback implements Callback {
    final AutoCheckUploadTask uploadTask;

    AutoCheckResponseCallback(AutoCheckUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("failed---->" + e.getMessage() + "xxx" + e.toString());
        uploadTask.activity.runOnUiThread(new ShowFailureMessageRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body can be read only once, so the parsed object is kept on the activity where
            // the posted runnables read it.
            uploadTask.activity.responseJson = new JSONObject(response.body().string());
            LogUtils.e("response------>" + uploadTask.activity.responseJson.toString() + "xxx");
            uploadTask.activity.runOnUiThread(new ShowResponseMessageRunnable(this));
            // A body with no errcode defaults to 0 and is treated as success.
            if (uploadTask.activity.responseJson.optInt("errcode", 0) == 0) {
                LogUtils.e("response------>ret==0");
                uploadTask.activity.runOnUiThread(new SuccessNavigationRunnable(this));
            } else {
                LogUtils.e("response------>ret!=0");
                uploadTask.activity.runOnUiThread(new ShowErrorResultRunnable(this));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            uploadTask.activity.runOnUiThread(new TimeoutCheckRunnable(this));
        }
    }
}
