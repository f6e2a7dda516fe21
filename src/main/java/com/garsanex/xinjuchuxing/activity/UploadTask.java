/*
 * Background job started by submitAuthentication that builds and enqueues the upload request. It
 * gathers the three slot files in the order ID front, ID back, driving license. It signs a data
 * string built from the user id and token, and puts partner, data and sign into the AUTO_CHECK URL
 * as GET parameters. The files go in a multipart form body, and UploadCallback handles the
 * response asynchronously.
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

class UploadTask implements Runnable {
    final AuthenticationActivity activity;
    final long startTime;

    UploadTask(AuthenticationActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        List<File> files = new ArrayList<>();
        // A null slot is replaced by a relative File with the slot's default name, so the list
        // always has three entries in slot order.
        if (activity.idcardFile == null) {
            activity.idcardFile = new File("img1.jpg");
        }
        files.add(activity.idcardFile);
        if (activity.idcardBackFile == null) {
            activity.idcardBackFile = new File("img2.jpg");
        }
        files.add(activity.idcardBackFile);
        if (activity.drivingFile == null) {
            activity.drivingFile = new File("img3.jpg");
        }
        files.add(activity.drivingFile);
        //组装post请求
        Map<String, Object> maps = new HashMap<>();
        //组装map参数
        maps.put("userId", ServerApi.USER_ID);
        maps.put("token", ServerApi.TOKEN);
        String data = JsonUtils.toJson(maps);
        //组装sign参数
        String sign = SignUtil.dataDealWith(data);
        //组装url
        String url = ServerApi.returnUrl(ServerApi.Api.AUTO_CHECK, new GETParams().put("partner", "1000001").put("data", data).put("sign", sign));
        //组装post请求
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every part uses "file" as both field name and filename, so only their order in the body
        // tells the parts apart.
        for (File file : files) {
            requestBody.addFormDataPart("file", "file", RequestBody.create(AuthenticationActivity.mediaTypePng, file));
        }
        MultipartBody build = requestBody.build();
        Request request = new Request.Builder()
                .url(url)
                .post(build)
                .build();

        // enqueue returns at once and this thread ends. The result arrives later on an OkHttp
        // thread.
        activity.httpClient.newCall(request).enqueue(new UploadCallback(this));
    }
}
