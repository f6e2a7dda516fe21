/*
 * Runs on the thread started by DepositActivity.startUpload. It puts the two chosen files into a
 * multipart form POST, addressed by a URL whose query carries JSON of userId and token, a
 * signature over that JSON, and a partner value. The request is queued on the activity's
 * httpClient, and DepositUploadCallback handles the reply.
 */
package com.garsanex.xinjuchuxing.activity;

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

import lib.common.utils.JsonUtils;
import base.common.util.LogUtils;

//图片上传
class ImageUploadTask implements Runnable {
    final DepositActivity activity;
    final long startTime;
    ImageUploadTask(DepositActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }
    @Override
    public void run() {
        // Certification first, then work. Both parts share the form name "file", so their order in
        // the body is all that distinguishes them.
        List<File> listFile = new ArrayList<>();
        listFile.add(activity.certificationFile);
        listFile.add(activity.workFile);
        Map<String,Object> params = new HashMap<>();
        params.put("userId", ServerApi.USER_ID);
        params.put("token", ServerApi.TOKEN);
        String data = JsonUtils.toJson(params);
        // The sign is computed from this exact JSON string, which is also sent as "data", so the
        // two must stay identical.
        String sign = SignUtil.dataDealWith(data);
        String url = ServerApi.returnUrl(ServerApi.Api.MARGIN_IMAGE, new GETParams()
                .put("partner", "1000001")
                .put("data", data)
                .put("sign", sign));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : listFile) {
            builder.addFormDataPart("file", "file", RequestBody.create(DepositActivity.PNG_MEDIA_TYPE, file));
        }
        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        // 只记录路径，查询参数中含有token
        LogUtils.log("---uploadImg-url>" + request.url().encodedPath());
        // enqueue returns at once and the reply arrives on an OkHttp thread, so the upload thread
        // ends here.
        activity.httpClient
                .newCall(request)
                .enqueue(new DepositUploadCallback(this));
    }
}
