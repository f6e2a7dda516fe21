/*
 * OkHttp callback for the upload request. OkHttp calls it off the main thread, so every outcome is
 * wrapped in a runnable and posted with runOnUiThread.
 */
package com.garsanex.xinjuchuxing.activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback implements Callback {
    final UploadTask uploadTask;

    UploadCallback(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        uploadTask.activity.runOnUiThread(new FailureRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject object = new JSONObject(response.body().string());
            // The message runnable is posted before the outcome runnable, so the dialog is handled
            // and the toast shown first. A missing errcode counts as 0, meaning success. For
            // example, {"errcode":2} leads to UploadFailedRunnable.
            uploadTask.activity.runOnUiThread(new ErrorMessageRunnable(this, object));
            int errCode = object.optInt("errcode", 0);
            if (errCode == 0) {
                uploadTask.activity.runOnUiThread(new UploadSuccessRunnable(this));
            } else {
                uploadTask.activity.runOnUiThread(new UploadFailedRunnable(this));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            uploadTask.activity.runOnUiThread(new ExceptionRunnable(this));
        }
    }
}
