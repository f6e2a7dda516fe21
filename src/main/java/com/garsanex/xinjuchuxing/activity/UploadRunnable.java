/*
 * Builds and enqueues the photo upload on the worker thread that submitReport starts. The form
 * fields go into a JSON string that is then signed. partner, data and sign are passed to
 * ServerApi.returnUrl as GETParams, while the body carries only the image files. The request is
 * sent with the activity's long-timeout client and answered in MalfUploadCallback.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.utils.JsonUtils;

import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

class UploadRunnable implements Runnable {
    final MalfunctionActivity activity;
    final long startTime;

    UploadRunnable(MalfunctionActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ServerApi.USER_ID);
        map.put("token", ServerApi.TOKEN);
        map.put("vehNo", activity.etMalfunctionCarnum.getText().toString().trim());
        map.put("faultTypeCode", activity.faultTypeCode);
        map.put("faultDesc", activity.etMalfIntroduction.getText().toString().trim());
        String data = JsonUtils.toJson(map);
        String sign = SignUtil.dataDealWith(data);
        GETParams params = new GETParams()
                .put("partner", "1000001")
                .put("data", data)
                .put("sign", sign);
        String reportUrl = ServerApi.returnUrl(ServerApi.Api.REPORT_MALF, params);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every entry in imageFiles becomes its own part named file, so three photos give three
        // parts with the same name. Null entries are skipped.
        for (File imageFile : activity.imageFiles) {
            if (imageFile != null) {
                builder.addFormDataPart("file", "file", RequestBody.create(MalfunctionActivity.PNG_TYPE, imageFile));
            }
        }
        activity.requestBody = builder.build();
        // Request and body are stored on the activity before sending. enqueue returns at once, so
        // run ends before the reply arrives.
        activity.request = new Request.Builder().url(reportUrl).post(activity.requestBody).build();
        activity.httpClient.newCall(activity.request).enqueue(new MalfUploadCallback(this));
    }
}
