/*
 * Run on a background thread when next is pressed, it reads three compressed slot files plus
 * sourceFile from the activity and sends them with the user's id and token. The JSON of those two
 * values is signed, both go into the query string, the files go into a multipart form, and the
 * call is enqueued on activity.httpClient with AutoCheckResponseCallback handling the result.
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

class AutoCheckUploadTask implements Runnable {
    final AuthenticationAutoActivity activity;
    final long startTime;

    AutoCheckUploadTask(AuthenticationAutoActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    public void run() {
        // Order is fixed as slot 0, slot 1, slot 2, then the source file; the parts share one name
        // below, so only this order tells them apart.
        List<File> fileList = new ArrayList<>();
        fileList.add(activity.idcardFile);
        fileList.add(activity.idcardBackFile);
        fileList.add(activity.drivingFile);
        fileList.add(activity.sourceFile);
        Map<String, String> params = new HashMap<>();
        params.put("userId", ServerApi.USER_ID);
        params.put("token", ServerApi.TOKEN);

        String words = JsonUtils.toJson(params);

        // The signature is computed over the exact JSON string passed as the data parameter, so
        // both must come from the same words value.
        String sign = SignUtil.dataDealWith(words);
        String postUrl = ServerApi.returnUrl(ServerApi.Api.AUTO_CHECK, new GETParams()
                .put("partner", "1000001")
                .put("data", words)   //参数传输格式 {key:value}
                .put("sign", sign));    //数据签名

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : fileList) {
            // Every part uses "file" as both its field name and its filename.
            multipartBodyBuilder.addFormDataPart("file", "file",
                    RequestBody.create(AuthenticationAutoActivity.PNG_MEDIA_TYPE, file));
        }
        RequestBody postBody = multipartBodyBuilder.build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();
        // enqueue returns immediately; the response arrives later on an OkHttp thread.
        activity.httpClient.newCall(request).enqueue(new AutoCheckResponseCallback(this));
    }
}
