/*
 * Stand-in for OkGo 2.x's com.lzy.okgo.request.GetRequest: a GET of the url.
 */
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
