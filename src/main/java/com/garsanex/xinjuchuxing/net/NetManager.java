/*
 * Sends the app's signed JSON requests and loads images through OkGo. getData and upload both turn
 * a request object into JSON, sign that JSON with SignUtil, and put partner, sign and data into
 * the query string of a ServerApi URL. getData then sends a GET through sendRequest, while upload
 * sends a multipart POST through postRequest. setImageURI loads a bitmap with a cache-first policy
 * and puts it into the given view. The context given to the constructor is the tag on every JSON
 * request.
 */
package com.garsanex.xinjuchuxing.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import lib.common.utils.JsonUtils;
import base.common.util.LogUtils;

import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SignUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class NetManager {
    /**
     * Used only as the OkGo tag for the JSON requests, so those requests are grouped under the
     * context that created this manager.
     */
    private        Context mContext;

    public NetManager(Context mContext) {
        this.mContext = mContext;
    }



    /**
     * Sends the file as one multipart part whose form field name is key. The URL already carries
     * the signed query, so no other body fields are added.
     */
    private void postRequest(String key, String url, File file, JsonCallback jsonCallback) {
        PostRequest postRequest = OkGo.<String>post(url)
                .tag(mContext)
                .isMultipart(true)
                .params(key, file);

        postRequest.execute(jsonCallback);

    }


    /**
     * Plain GET, because all request data already sits in the URL's query string.
     */
    private void sendRequest(String url, JsonCallback jsonCallback) {
        GetRequest getRequest = OkGo.<String>get(url)
                .tag(mContext);
        getRequest.execute(jsonCallback);
    }




    /**
     * T only passes through to the callback. The sign value is computed from the same JSON string
     * that is sent as data, so the object is serialized once and both values come from that one
     * string.
     */
    public <T> void getData(ServerApi.Api api, Object object, JsonCallback<T> jsonCallback) {
        String json = JsonUtils.toJson(object);
        String sign = SignUtil.dataDealWith(json);
        // partner is the fixed value 1000001 on every signed request built here.
        String       url    = ServerApi.returnUrl(api, new GETParams().put("partner", "1000001").put("sign", sign).put("data", json));
        LogUtils.debug("---------url--:" + url + "=======data======:" + json);
        sendRequest(url, jsonCallback);
    }
    /**
     * key names the cache entry, so two calls with the same key share one cached bitmap even if
     * their URLs differ. With FIRST_CACHE_THEN_REQUEST and a cache time of -1 (never expire), a
     * cached copy is delivered first and the network result follows, so the view can be set twice.
     * This request is tagged with the manager itself, not with mContext.
     */
    public void setImageURI(ImageView imageView, String imgUrl, String key){
        GetRequest getRequest = OkGo.<Bitmap>get(imgUrl)
                .tag(this)
                .cacheKey(key)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(-1);
        getRequest.execute(new BitmapCallback(){
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                LogUtils.info("BitmapCallback--------> onBefore");
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                LogUtils.info("BitmapCallback--------> onCacheError" + "//Message" +e.getMessage() +"LocalizedMessage" + e.getLocalizedMessage());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.info("BitmapCallback--------> onError");
            }

            @Override
            public void parseError(Call call, Exception e) {
                super.parseError(call, e);
                LogUtils.info("BitmapCallback--------> parseError");
            }

            @Override
            public void onAfter(Bitmap bitmap, Exception e) {
                super.onAfter(bitmap, e);
                LogUtils.info("BitmapCallback--------> onAfter");
            }

            @Override
            public void onCacheSuccess(Bitmap bitmap, Call call) {
                super.onCacheSuccess(bitmap, call);
                LogUtils.info("BitmapCallback--------> onCacheSuccess");
                // A null bitmap leaves whatever the view already shows.
                if (bitmap!=null){

                    imageView.setImageBitmap(bitmap);

                }
            }

            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                LogUtils.info("BitmapCallback--------> onSuccess");
                // Also sets the view after a cached copy was shown, so the fresh network image
                // replaces the cached one.
                if (bitmap!=null){

                    imageView.setImageBitmap(bitmap);

                }
            }
        });
    }
    /**
     * Uses the same signing as getData but puts the same three keys in a different order. The file
     * goes as the multipart part named avatar, while the JSON still travels in the URL rather than
     * in the body.
     */
    public <T> void upload(ServerApi.Api api, Object object, File file, JsonCallback<T> jsonCallback) {
        String json = JsonUtils.toJson(object);
        String sign = SignUtil.dataDealWith(json);
        String       url    = ServerApi.returnUrl(api, new GETParams().put("data", json).put("partner", "1000001").put("sign", sign));
        LogUtils.info("--url--:" + url + "=======data======:" + json);
        postRequest("avatar", url, file, jsonCallback);
    }

}
