/*
 * Turns the HTTP outcome into work on the activity's main thread. A network failure goes to
 * DepositUploadFailedRunnable. A parsed reply first queues UploadMessageRunnable, which hides the loading
 * dialog and shows a toast. It then queues DepositUploadSuccessRunnable or UploadRetryRunnable according
 * to errcode. A body that cannot be read or parsed only dismisses the loading dialog.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.utils.JsonUtils;
import base.common.util.LogUtils;

import com.garsanex.xinjuchuxing.net.result.DepositPicBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DepositUploadCallback implements Callback {
    final ImageUploadTask imageUploadTask;
    DepositUploadCallback(ImageUploadTask imageUploadTask) {
        this.imageUploadTask = imageUploadTask;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.log("failed---->" + e.getMessage() + "xxx" + e.toString());
        imageUploadTask.activity.runOnUiThread(new DepositUploadFailedRunnable(this));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try {
            // The body can be read only once, so the parsed object is reused for logging, the
            // message toast and the bean conversion.
            final JSONObject responseJson = new JSONObject(response.body().string());
            LogUtils.log("response------>" + responseJson.toString() + "xxx");
            // Queued before success or retry, so the toast and the dialog handling always run
            // first on the main thread.
            imageUploadTask.activity.runOnUiThread(new UploadMessageRunnable(this, responseJson));
            // A missing errcode defaults to 0 and counts as success; for example {"message":"ok"}
            // goes down this branch.
            if (responseJson.optInt("errcode", 0) == 0) {
                LogUtils.log("response------>ret==0");
                DepositPicBean  picBean = JsonUtils.fromJson(responseJson.toString(), DepositPicBean.class);
                // userInfo is updated here on the network thread, before the success runnable is
                // queued.
                imageUploadTask.activity.userInfo.setFree_margin_file_id(picBean.getFree_margin_img_url());
                imageUploadTask.activity.userInfo.setFree_margin_other_file_id(picBean.getFree_margin_other_img_url());
                imageUploadTask.activity.runOnUiThread(new DepositUploadSuccessRunnable(this));
            } else {
                LogUtils.log("response------>ret!=0");
                imageUploadTask.activity.runOnUiThread(new UploadRetryRunnable(this));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            imageUploadTask.activity.runOnUiThread(new UploadDismissRunnable(this));
        }
    }
}
