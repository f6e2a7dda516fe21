/*
 * Stand-in for OkGo 2.x's com.lzy.okgo.callback.BitmapCallback: decodes the response body into a
 * Bitmap.
 */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) {
            throw new IllegalStateException("response body is not an image");
        }
        return bitmap;
    }
}
