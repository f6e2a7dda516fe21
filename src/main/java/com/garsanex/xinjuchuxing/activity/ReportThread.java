/*
 * Builds and enqueues the report when no photo is attached. It gathers the user id, token, plate,
 * fault type and description into a JSON string and signs it with SignUtil. data, partner and sign
 * are then posted as multipart form fields to the REPORT_MALF address. The thread ends once the
 * call is enqueued, and ReportCallback handles the reply.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.utils.JsonUtils;

import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

class ReportThread extends Thread {
    final MalfunctionActivity activity;
    final long startTime;

    ReportThread(MalfunctionActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // A new client with OkHttp's default timeouts is created for each report, unlike the
        // long-timeout client the activity uses for uploads.
        OkHttpClient client = new OkHttpClient();
        String reportUrl = ServerApi.returnUrl(ServerApi.Api.REPORT_MALF);
        Map<String, String> map = new HashMap<>();
        map.put("userId", ServerApi.USER_ID);
        map.put("token", ServerApi.TOKEN);
        map.put("vehNo", activity.etMalfunctionCarnum.getText().toString().trim());
        map.put("faultTypeCode", activity.faultTypeCode);
        map.put("faultDesc", activity.etMalfIntroduction.getText().toString().trim());
        String data = JsonUtils.toJson(map);
        // sign is computed from the same data string that is sent, so both come from a single
        // serialization of the map.
        String sign = SignUtil.dataDealWith(data);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", data)
                .addFormDataPart("partner", "1000001")
                .addFormDataPart("sign", sign)
                .build();
        Request request = new Request.Builder().url(reportUrl).post(requestBody).build();
        Call call = client.newCall(request);
        call.enqueue(new ReportCallback(this));
    }
}
