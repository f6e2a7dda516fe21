/*
 * Receives the upload result on an OkHttp thread and posts each UI reaction to the main thread. On
 * a failed call it posts ManualFailureRunnable. On a parsed reply it first posts ServerMessageRunnable,
 * then SuccessRunnable or ErrorResetRunnable depending on errcode. On a read or parse error it
 * posts ResponseErrorRunnable.
 */
package com.garsanex.xinjuchuxing.activity;

import base.common.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ManualUploadCallback implements Callback {
    final ManualUploadTask uploadTask;

    ManualUploadCallback(ManualUploadTask task) {
        uploadTask = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.print("failed---->" + e.getMessage() + "xxx" + e.toString());
        // View changes must happen on the main thread, so the reaction is posted there.
        uploadTask.activity.runOnUiThread(new ManualFailureRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body can be read only once. A non-JSON body throws JSONException and goes to the
            // catch branch.
            JSONObject json = new JSONObject(response.body().string());
            LogUtils.print("response------>" + json.toString() + "xxx");
            // Posted before the success or error runnable, so the loading dialog is handled and
            // the server message is shown first.
            uploadTask.activity.runOnUiThread(new ServerMessageRunnable(this, json));

            // A missing errcode counts as 0, i.e. success. For example, {"errcode":3} leads to
            // ErrorResetRunnable instead.
            int ret = json.optInt("errcode", 0);
            if (ret == 0) {
                LogUtils.print("response------>" + "ret==0");
                uploadTask.activity.runOnUiThread(new SuccessRunnable(this));
            } else {
                LogUtils.print("response------>" + "ret!=0");
                uploadTask.activity.runOnUiThread(new ErrorResetRunnable(this));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            uploadTask.activity.runOnUiThread(new ResponseErrorRunnable(this));
        }


    }
}
