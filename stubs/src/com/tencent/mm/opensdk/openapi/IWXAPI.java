/*
 * Stand-in for the WeChat open SDK's API handle (com.tencent.mm.opensdk.openapi.IWXAPI): WeChat
 * Pay is an outside billing service and no WeChat app is present, so requests are never sent.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * @return whether the request reached WeChat
     */
    boolean sendReq(PayReq req);
}
