/*
 * Receives the photo upload's reply on an OkHttp thread and posts every UI change to the main
 * thread. Network failures are logged and go to UploadFailedTask. A parsed reply always posts
 * UploadMessageTask, then UploadSuccessTask or UploadRetryTask depending on errcode. A body that
 * cannot be read, or is not JSON, posts UploadErrorTask.
 */
package com.garsanex.xinjuchuxing.activity;

import base.common.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MalfUploadCallback implements Callback {
    final UploadRunnable uploadRunnable;

    MalfUploadCallback(UploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String msg = e.getMessage();
        String msg1 = e.toString();
        LogUtils.log("failed----" + ">" + msg + "xxx" + msg1);
        uploadRunnable.activity.runOnUiThread(new UploadFailedTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject json;
            String str;
            json = new JSONObject(response.body().string());
            LogUtils.log("response------>" + json.toString() + "xxx");
            uploadRunnable.activity.runOnUiThread(new UploadMessageTask(this, json));
            str = json.optString("message");
            // A missing errcode defaults to 0 and counts as success; for example, {"errcode":3}
            // leads to the retry task.
            int ret = json.optInt("errcode", 0);
            if (ret == 0) {
                LogUtils.log("response------>" + "" + "ret==0");
                uploadRunnable.activity.runOnUiThread(new UploadSuccessTask(this, json));
            } else {
                LogUtils.log("response------>" + "" + "ret!=0");
                uploadRunnable.activity.runOnUiThread(new UploadRetryTask(this));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            uploadRunnable.activity.runOnUiThread(new UploadErrorTask(this));
        }
    }
}
