/*
 * Starts the WeChat or Alipay client to pay an order the server has already signed. wxPay copies
 * the server's parameters into a PayReq and sends it without waiting for the outcome. aliPay runs
 * the blocking Alipay call on a new thread and posts the result map to the caller's Handler. Both
 * methods are static, so callers need no instance.
 */
package com.garsanex.xinjuchuxing.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.garsanex.dependencieslib.pay.WxPayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 调起微信/支付宝客户端支付
 */
public class NewPayUtils {

    /** 支付宝支付结果发给页面Handler时的what */
    public static final int SDK_ALIPAY_FLAG = 1;

    private static NewPayUtils newPayUtils;

    private NewPayUtils() {
    }

    /**
     * Creates the shared instance lazily; synchronized so two threads cannot both see null and
     * build two.
     */
    public static synchronized NewPayUtils getNewPayUtils() {
        if (newPayUtils == null) {
            newPayUtils = new NewPayUtils();
        }
        return newPayUtils;
    }

    /**
     * 微信支付, 服务器下单返回的参数原样交给微信
     */
    public static void wxPay(Context context, WxPayInfo wxPayInfo) {
        wxPay(context, wxPayInfo, null);
    }

    /**
     * @param extData 微信在支付结果里原样带回的数据(订单号等)
     */
    public static void wxPay(Context context, WxPayInfo wxPayInfo, String extData) {
        WxPayInfo.WxPayParams params = wxPayInfo.getPayParams();
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), params.getAppId());
        api.registerApp(params.getAppId());
        PayReq req = new PayReq();
        req.appId = params.getAppId();
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        // The two-argument form leaves extData null. WeChat returns it unchanged with the pay
        // result, so the caller can tell which order finished.
        req.extData = extData;
        api.sendReq(req);
    }

    /**
     * 支付宝支付: 在子线程调起支付宝, 结果Map以what=1发给handler
     *
     * @param orderInfo 服务器签好名的订单串
     */
    public static void aliPay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the user leaves Alipay, which is why this runs on a worker
                // thread. true asks the SDK to show its loading indicator.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = result;
                // The Handler delivers the map on its own looper's thread, so the page can update
                // views there.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
