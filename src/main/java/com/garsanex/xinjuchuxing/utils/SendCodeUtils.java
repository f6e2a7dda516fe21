/*
 * Asks the server through NetManager to text a verification code to a phone, and keeps the value
 * the server returns in the static field AppConstants.placeholderTextC. Each successful send
 * overwrites that field. A failure only shows the server's message as a toast and leaves the field
 * as it was, so a page comparing against it still sees the last successful reply.
 */
package com.garsanex.xinjuchuxing.utils;

import android.content.Context;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.NetManager;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.SendCodeRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发送短信验证码
 */
public class SendCodeUtils {

    /**
     * 请求服务器给phone发送验证码, 服务器返回验证码的md5, 存入AppConstants.placeholderTextC供页面比对
     *
     * @param type 验证码类型: "1" 注册, "2" 验证手机号
     */
    public static void sendCode(final Context context, NetManager netManager, String phone, String type) {
        SendCodeRequest request = new SendCodeRequest(phone, type);
        netManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object code, Call call, Response response) {
                // The cast requires the reply body to parse to a String.
                AppConstants.placeholderTextC = (String) code;
            }

            @Override
            public void onErrors(String errCode, String message) {
                ToastUtils.show(context, message);
            }
        });
    }
}
