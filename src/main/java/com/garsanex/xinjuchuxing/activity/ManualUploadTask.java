/*
 * Builds the authentication upload on a worker thread and hands it to OkHttp asynchronously. It
 * reads the activity's three File fields in slot order and signs a data string built from the user
 * id and token. The URL carries partner, data and sign as parameters, and the request posts the
 * files as a multipart form. The result is delivered to ManualUploadCallback, which shares this task's
 * activity and start time.
 */
package com.garsanex.xinjuchuxing.activity;

import lib.common.utils.JsonUtils;

import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

class ManualUploadTask implements Runnable {
    final AuthenticationManualActivity activity;
    final long startTime;
    ManualUploadTask(AuthenticationManualActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Parts are added in a fixed order: front, back, driving licence.
        List<File> files = new ArrayList<>();
        files.add(activity.idcardFile);
        files.add(activity.idcardBackFile);
        files.add(activity.drivingFile);

        // The map is serialized by JsonUtils and signed by SignUtil. Both strings then travel as
        // URL parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ServerApi.USER_ID);
        map.put("token", ServerApi.TOKEN);
        String data = JsonUtils.toJson(map);
        String sign = SignUtil.dataDealWith(data);
        String url = ServerApi.returnUrl(ServerApi.Api.MALF_CHECK, new GETParams()
                .put("partner", "1000001")
                .put("data", data)
                .put("sign", sign));

        // FORM type gives a multipart/form-data body.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (File file: files) {
            // Every part uses the same field name and file name. Only the part order tells the
            // three images apart.
            requestBody.addFormDataPart("file", "file", RequestBody.create(AuthenticationManualActivity.MEDIA_TYPE_PNG, file));
        }

        RequestBody requestBodyBuilder = requestBody.build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBodyBuilder)
                .build();

        // enqueue returns at once, so run ends here. The callback runs on an OkHttp thread, not
        // the main thread.
        activity.httpClient.newCall(request).enqueue(new ManualUploadCallback(this));
    }
}
