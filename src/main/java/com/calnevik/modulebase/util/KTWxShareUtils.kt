/*
 * Helpers that build WeChat SDK requests with the app id declared below.
 */
package com.calnevik.modulebase.util

import android.app.Activity

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

const val recyclingWxAppId = "YOUR_WX_APP_ID"

/**
 * Creates a new API handle on each call and sends a user-info authorization request. The state
 * value comes back in the response, so the receiver can match it.
 */
fun wxLaunchAuthBind(activity: Activity) {

    val mWxApi = WXAPIFactory.createWXAPI(activity, recyclingWxAppId)
    val req = SendAuth.Req()
    req.scope = "snsapi_userinfo"
    req.state = "wx"
    mWxApi.sendReq(req)
}

fun IWXAPI.openMini(activity: Activity) {
    val api = WXAPIFactory.createWXAPI(activity, recyclingWxAppId)

    val req = WXLaunchMiniProgram.Req()


}
