/*
 * Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), which is not served. Starts GET and POST requests
 * that run over the served okhttp3 client, and cancels them, all or by tag, on request.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Callbacks run on the Android main thread. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels every queued and running request; their callbacks are not called any more. */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    /** Cancels the queued and running requests made with this tag; their callbacks are not called any more. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
